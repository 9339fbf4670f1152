// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.util;

import android.os.Looper;

/** The engine is driven from the main thread only. */
public final class SccThreadGuard {
    private SccThreadGuard() {
    }

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("SccEngine must be called on the main thread");
        }
    }
}
