// Stand-in for gomobile's go.Seq (bind/java runtime), which no registry serves: only what the
// obnorel classes call. It loads the Go library "gojni" when present and counts references to the
// Go objects that Java proxies stand for; the native methods of obnorel still need that library.
package go;

import java.util.HashMap;
import java.util.Map;

/**
 * Only per-refnum counts are kept: the GoObject arguments are ignored and no count is ever
 * lowered.
 */
public class Seq {

    private static final Map<Integer, Integer> refCounts = new HashMap<>();

    static {
        try {
            System.loadLibrary("gojni");
        } catch (UnsatisfiedLinkError e) {
            // Without the Go library only the native calls fail, when they are made.
        }
    }

    private Seq() {
    }

    public static void touch() {
    }

    public static synchronized void trackGoRef(int refnum, GoObject obj) {
        if (!refCounts.containsKey(refnum)) {
            refCounts.put(refnum, 0);
        }
    }

    public static synchronized void incGoRef(int refnum, GoObject obj) {
        Integer count = refCounts.get(refnum);
        refCounts.put(refnum, count == null ? 1 : count + 1);
    }

    public interface GoObject {
        int incRefnum();
    }

    public interface Proxy extends GoObject {
    }
}
