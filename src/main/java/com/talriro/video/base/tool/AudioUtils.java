/*
 * Static helpers over the system AudioManager for call audio; each call fetches the service from
 * the given Context. Volume is read and adjusted on the voice-call stream, not the music stream.
 * setSpeakerphoneOn(false) also routes output to the earpiece, makes the activity's volume keys
 * drive the voice-call stream and puts the device into communication mode. Turning the speaker on
 * changes none of those.
 */
package com.talriro.video.base.tool;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void adjustMusicVolume(Context context, boolean isRaiseVolume, boolean showUI) {
        int direction = isRaiseVolume ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        int flags = showUI ? AudioManager.FLAG_SHOW_UI : 0;
        // FLAG_REMOVE_SOUND_AND_VIBRATE is added whether or not the UI flag is set, so a volume
        // step plays no feedback tone or vibration.
        flags |= AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;
        getAudioManager(context).adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, flags);
    }

    public static int getCurrentVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static int getMaxVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static int getMode(Context context) {
        return getAudioManager(context).getMode();
    }

    public static void setMode(Context context, int mode) {
        getAudioManager(context).setMode(mode);
    }

    public static void setSpeakerphoneOn(boolean on, Activity activity) {
        AudioManager audioManager = getAudioManager(activity);
        if (on) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            // 把声音设定成Earpiece（听筒）出来，设定为正在通话中
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            // From here on, the hardware volume keys pressed in this activity change call volume
            // rather than the default stream.
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static boolean isSpeakerphoneOn(Activity activity) {
        return getAudioManager(activity).isSpeakerphoneOn();
    }
}
