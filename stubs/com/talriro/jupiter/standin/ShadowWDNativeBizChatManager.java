// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeBizChatManager (the
// native library can't be had), attached by the host as a Robolectric shadow.
package com.talriro.jupiter.standin;

import com.google.gson.JsonObject;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeBizChatManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Business and custom messages go to their receiver through the IM server; so does the do-not-disturb mode. */
@Implements(value = WDNativeBizChatManager.class, isInAndroidSdk = false)
public class ShadowWDNativeBizChatManager {

    private static JsonObject msg(String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        return body;
    }

    private static JsonObject mode(String sid, String rid) {
        JsonObject body = new JsonObject();
        body.addProperty("sid", sid);
        body.addProperty("rid", rid);
        return body;
    }

    @Implementation
    public static void sendBizChatMsg(String msg, ICallBack cb) {
        NativeCore.get().async("biz", msg(msg), cb);
    }

    @Implementation
    public static void sendBizCustomChatMsg(String msg, ICallBack cb) {
        NativeCore.get().async("custom", msg(msg), cb);
    }

    @Implementation
    public static void setNotDisturbMode(boolean disturbMode, String sid, String rid, ICallBack cb) {
        JsonObject body = mode(sid, rid);
        body.addProperty("mode", disturbMode);
        NativeCore.get().async("notDisturb.set", body, cb);
    }

    @Implementation
    public static void getNotDisturbMode(String sid, String rid, ICallBack cb) {
        NativeCore.get().async("notDisturb.get", mode(sid, rid), cb);
    }
}
