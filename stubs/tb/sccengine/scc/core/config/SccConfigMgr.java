// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.core.config;

import android.content.Context;

/** The engine's process-wide configuration: keeps the server URI (null: the engine's own). */
public final class SccConfigMgr {
    private static String serverURI;

    private SccConfigMgr() {
    }

    public static int config(Context context, String uri) {
        serverURI = uri;
        return 0;
    }

    public static String serverURI() {
        return serverURI;
    }
}
