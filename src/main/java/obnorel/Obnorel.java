/*
 * Static native entry points into the Go package for SRP hashing, handshakes and constant-time
 * comparison. Loading the class runs Seq setup and then _init, so native calls follow
 * initialization.
 */
package obnorel;

import go.Seq;

public abstract class Obnorel {
    static { Seq.touch(); _init(); }

    private Obnorel() {} // uninstantiable

    private static native void _init();

    /**
     * Empty on purpose: calling it forces class loading and thus the static initializer.
     */
    public static void touch() {}

    public static native byte[] srpCompleteHandshake(byte[] arg0, byte[] arg1, byte[] arg2, byte[] arg3, byte[] arg4, byte[] arg5);

    //bind 恒定时间比较算法
    public static native long srpConstantTimeCompare(byte[] arg0, byte[] arg1);

    public static native byte[] srpHash(byte[] arg0);

    public static native byte[] srpInitiateHandshake();

    public static native byte[] srpNewClient(byte[] arg0, byte[] arg1);
}
