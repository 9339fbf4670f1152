/*
 * Static native bindings for call control: creating a one-to-one or group call, reading call info,
 * joining, accepting, rejecting or ending a call, and reporting member video status. All but
 * joinCallByRoomId take one string plus an ICallBack that receives the result; joinCallByRoomId
 * takes a long instead.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeCallManager extends INativeManager{
    public static native void createCall(String createCall, ICallBack cb);
    public static native void createGroupCall(String createGroupCall, ICallBack cb);
    public static native void getCallInfo(String roomId, ICallBack cb);
    public static native void joinCall(String joinCall, ICallBack cb);
    public static native void joinCallByRoomId(long monitorId, ICallBack cb);
    public static native void acceptCall(String acceptCall, ICallBack cb);
    public static native void rejectCall(String rejectCall, ICallBack cb);
    public static native void endCall(String endCall, ICallBack cb);
    public static native void videoMemberStatusNotice(String videoMemberStatusNotice, ICallBack cb);

}
