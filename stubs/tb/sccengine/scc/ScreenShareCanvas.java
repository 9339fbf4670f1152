// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class ScreenShareCanvas {
    Player player;
    int uid;
    ViewGroup view;

    /** The view a shared screen plays in. */
    static class Player extends FrameLayout {
        long render;

        Player(Context context) {
            super(context);
        }

        void stopPlay() {
        }

        long getRender() {
            return render;
        }
    }
}
