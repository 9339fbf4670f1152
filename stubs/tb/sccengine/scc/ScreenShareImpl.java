// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import android.content.Context;

import java.util.List;

import tb.sccengine.scc.bridge.SccEngineBridge;

/** Screen sharing: no screen is ever shared here, so its canvas list stays empty. */
class ScreenShareImpl {
    boolean initialized;
    List<ScreenShareCanvas> mCanvasList;
    Context mContext;
    final SccEngineBridge bridge = new SccEngineBridge();

    void destroy() {
        if (mCanvasList != null) {
            mCanvasList.clear();
        }
        initialized = false;
    }
}
