// Stand-in for libjupiter's natives of com.talriro.jupiter._native.WDNativeCallManager (the
// native library can't be had), attached by the host as a Robolectric shadow.
package com.talriro.jupiter.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeCallManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Call signalling: each request goes to the IM server's call rooms as it came. */
@Implements(value = WDNativeCallManager.class, isInAndroidSdk = false)
public class ShadowWDNativeCallManager {

    private static void call(String op, String request, ICallBack cb) {
        NativeCore.get().async(op, JsonParser.parseString(request).getAsJsonObject(), cb);
    }

    @Implementation
    public static void createCall(String createCall, ICallBack cb) {
        call("call.create", createCall, cb);
    }

    @Implementation
    public static void createGroupCall(String createGroupCall, ICallBack cb) {
        call("call.createGroup", createGroupCall, cb);
    }

    @Implementation
    public static void getCallInfo(String roomId, ICallBack cb) {
        call("call.info", roomId, cb);
    }

    @Implementation
    public static void joinCall(String joinCall, ICallBack cb) {
        call("call.join", joinCall, cb);
    }

    @Implementation
    public static void joinCallByRoomId(long monitorId, ICallBack cb) {
        JsonObject body = new JsonObject();
        body.addProperty("roomId", monitorId);
        NativeCore.get().async("call.join", body, cb);
    }

    @Implementation
    public static void acceptCall(String acceptCall, ICallBack cb) {
        call("call.accept", acceptCall, cb);
    }

    @Implementation
    public static void rejectCall(String rejectCall, ICallBack cb) {
        call("call.reject", rejectCall, cb);
    }

    @Implementation
    public static void endCall(String endCall, ICallBack cb) {
        call("call.end", endCall, cb);
    }

    @Implementation
    public static void videoMemberStatusNotice(String videoMemberStatusNotice, ICallBack cb) {
        call("call.member", videoMemberStatusNotice, cb);
    }
}
