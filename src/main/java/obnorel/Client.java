/*
 * Proxies a Go-side object that holds two byte arrays and an error string, identified only by an
 * integer reference number. Every getter and setter is native and reads or writes the Go value
 * directly, so equals, hashCode and toString each fetch fresh copies through those accessors. The
 * static block loads Obnorel first, which initializes the Go package before any native call.
 */
package obnorel;

import go.Seq;

import java.util.Arrays;

//bind SRP认证客户端类
public final class Client implements Seq.Proxy {
    /**
     * The handle every native accessor uses to reach the Go object.
     */
    private final int refnum;

    @Override public final int incRefnum() {
        // Raises the Go-side reference count for this proxy before the same number is handed back
        // to Go.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    static {
        // Ensures the Go package is initialized before use.
        Obnorel.touch();
    }

    /**
     * Wraps a Go object that already exists, registering it so its lifetime follows this Java
     * object.
     */
    Client(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Allocates a fresh Go object through __New and tracks it the same way.
     */
    public Client() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native byte[] getOne();
    public final native void setOne(byte[] v);

    public final native byte[] getTwo();
    public final native void setTwo(byte[] v);

    public final native String getErr();
    public final native void setErr(String v);

    /**
     * Compares field by field, with arrays by content, so two proxies with different refnums can
     * be equal; a null field matches only another null.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
        byte[] this_One = getOne();
        byte[] that_One = that.getOne();
        if (this_One == null) {
            if (that_One != null) {
                return false;
            }
        } else if (!Arrays.equals(this_One, that_One)) {
            return false;
        }
        byte[] this_Two = getTwo();
        byte[] that_Two = that.getTwo();
        if (this_Two == null) {
            if (that_Two != null) {
                return false;
            }
        } else if (!Arrays.equals(this_Two, that_Two)) {
            return false;
        }
        String this_Err = getErr();
        String that_Err = that.getErr();
        if (this_Err == null) {
            if (that_Err != null) {
                return false;
            }
        } else if (!this_Err.equals(that_Err)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the byte arrays by content, which keeps it consistent with equals.
        return java.util.Arrays.deepHashCode(new Object[] {getOne(), getTwo(), getErr()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        // append(Object) on a byte array prints its type and identity hash, not its bytes.
        b.append("One:").append(getOne()).append(",");
        b.append("Two:").append(getTwo()).append(",");
        b.append("Err:").append(getErr()).append(",");
        return b.append("}").toString();
    }
}
