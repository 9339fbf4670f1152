// Stand-in for WebRTC's Java classes the SCC engine uses (the native WebRTC library can't be had here).
package org.webrtc;

/** An EGL base; no GL is touched. */
public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    /**
     * Sets up no EGL context, unlike WebRTC's create().
     */
    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
