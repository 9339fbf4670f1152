/*
 * Helpers for the video module. saveLocalMsg packs call-end details into a VideoEndMessage and
 * sends it through VideoMeaasgeBroadcastMgr. isTelephonyIdle reports whether the phone's call
 * state is idle.
 */
package com.talriro.video.base.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talriro.video.base.notify.VideoEndMessage;

public class WYVideoUtils {

    public static void saveLocalMsg(Context context, int type, String biz, long sendId, int status, boolean isLaunch) {
        // This shorter overload leaves the message text null.
        saveLocalMsg(context, type, biz, sendId, status, null, isLaunch);
    }

    public static void saveLocalMsg(Context context, int type, String biz, long sendId, int status, String msg, boolean isLaunch) {
        VideoEndMessage message = new VideoEndMessage();
        message.type = type;
        message.bizType = biz;
        message.sendId = sendId;
        message.status = status;
        message.msg = msg;
        message.isLaunch = isLaunch;
        VideoMeaasgeBroadcastMgr.getInstance().sendBroadcast(context, message);
    }

    //判断电话是否空闲
    public static boolean isTelephonyIdle(Context mContext) {
        boolean isIdle = false;
        // Any exception while fetching or querying the telephony service is logged and leaves
        // isIdle false. A failure therefore reads as not idle, and the result is also logged at
        // info level.
        try {
            TelephonyManager telPhoneManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            isIdle = telPhoneManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        }catch (Exception e){
            VideoLog.e(VideoLog.LOG_TAG, "isTelephonyIdle error:" + e.getMessage());
        }
        VideoLog.i(VideoLog.LOG_TAG, "isTelephonyIdle idle:" + isIdle);
        return isIdle;
    }
}
