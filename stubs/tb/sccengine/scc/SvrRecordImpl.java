// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import android.os.Handler;
import android.os.Looper;

/** Server-side recording: start answers 0 and tells the handler later, on the main thread. */
class SvrRecordImpl implements SccSvrRecordKit {
    boolean initialized;
    private ISccSvrRecordEvHandler handler;

    @Override
    public void setSccSvrRecordHandler(ISccSvrRecordEvHandler handler) {
        this.handler = handler;
    }

    @Override
    public int start(String config, int type) {
        final ISccSvrRecordEvHandler h = handler;
        if (h != null) {
            new Handler(Looper.getMainLooper()).post(h::onSvrRecordStart);
        }
        return 0;
    }

    void destroy() {
        handler = null;
        initialized = false;
    }
}
