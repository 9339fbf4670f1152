// Stand-in for the third-party SCC media engine (its native library and Java face, which can't be had here): no media.
package tb.sccengine.scc;

import android.content.Context;
import android.media.AudioManager;

/** Playback route: 0 loudspeaker, 2 earpiece, applied to the AudioManager. */
class AudioDeviceMgrImpl {
    private AudioManager audioManager;
    private int playback = 0;

    void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    void destroy() {
        audioManager = null;
    }

    int setPlaybackDevice(int device) {
        playback = device;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(device == 0);
        }
        return 0;
    }

    int getPlaybackDevice() {
        return playback;
    }
}
