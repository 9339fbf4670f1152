/*
 * Static native calls for sending business chat messages and for setting or reading do-not-disturb
 * mode per sid and rid. Results return through ICallBack, and extending INativeManager makes the
 * libraries load first.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeBizChatManager extends INativeManager{
    public static native void sendBizChatMsg(String msg, ICallBack cb);
    public static native void sendBizCustomChatMsg(String msg, ICallBack cb);
    public static native void setNotDisturbMode(boolean disturbMode,String sid, String rid, ICallBack cb);
    public static native void getNotDisturbMode(String sid, String rid,ICallBack cb);

}
