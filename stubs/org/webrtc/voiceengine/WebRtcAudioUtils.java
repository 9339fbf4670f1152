// Stand-in for WebRTC's Java classes the SCC engine uses (the native WebRTC library can't be had here).
package org.webrtc.voiceengine;

public final class WebRtcAudioUtils {
    /**
     * Starts at 48000, unlike WebRTC's default of 16000.
     */
    private static int defaultSampleRateHz = 48000;

    private WebRtcAudioUtils() {
    }

    public static synchronized void setDefaultSampleRateHz(int hz) {
        defaultSampleRateHz = hz;
    }

    public static synchronized int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }
}
