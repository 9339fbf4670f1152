// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc.core.render;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

/** A canvas for one video stream: a frame holding its surface (nothing is ever drawn). */
public class SccVideoContainer extends FrameLayout {

    /** The surface a stream renders to (the WebRTC SurfaceViewRenderer's calls). */
    public static class SccSurfaceView extends SurfaceView {
        public RendererCommon.ScalingType scalingType;
        public boolean mirror;
        public boolean released;

        public SccSurfaceView(Context context) {
            super(context);
        }

        public void setScalingType(RendererCommon.ScalingType type) {
            scalingType = type;
        }

        public void setMirror(boolean mirror) {
            this.mirror = mirror;
        }

        public void release() {
            released = true;
        }
    }

    public final SccSurfaceView surfaceView;
    public int renderMode;

    public SccVideoContainer(Context context) {
        super(context);
        surfaceView = new SccSurfaceView(context);
        addView(surfaceView, -1, -1);
    }

    public void init(EglBase.Context eglContext) {
        surfaceView.released = false;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void release() {
        surfaceView.release();
    }
}
