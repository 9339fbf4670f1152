/*
 * Client-side wrapper that turns call operations into JSON strings and sends them through the
 * Binder interface returned by BinderManager. Most operations come as a pair: an overload that
 * takes individual fields and builds the JSON payload, and a string overload that makes the remote
 * call. Changes to the payload format therefore belong in the field-based versions. The
 * asynchronous variants give the binder an ICallBack stub whose reply goes through the inherited
 * callBack helper. The synchronous variants wait for a String reply and parse it into a
 * JSONObject. Every entry point first calls the inherited checkBinder and stops early when it
 * returns false.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.WDCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class WDCallManager extends IManager {

    /**
     * Set by getInstance and then shared by all callers; the class declares no instance fields, so
     * each method works only from its arguments and the binder.
     */
    private static WDCallManager manager;
    private static final String TAG = "WDCallManager";

    /**
     * Constructs the instance under a lock on the class when the field is still null, and
     * otherwise returns the stored instance.
     */
    public static WDCallManager getInstance() {
        if (null == manager) {
            synchronized (WDCallManager.class) {
                manager = new WDCallManager();
            }
        }
        return manager;
    }

    private WDCallManager() {
    }

    /*----------------- 异步调用 ----------------*/
    public void createCall(String sid, String rid, String provider, String bizId, String bizType, String model, final WDCallBack callback) {
        // When checkBinder returns false, the method returns without building the payload or
        // calling the binder.
        if (!checkBinder(callback)) return;
        // TextUtils.isEmpty is true for both null and "", so a missing bizId becomes "". This
        // matters because Android's JSONObject.put removes the key when the value is null, so
        // without this line the bizId field would be absent from the payload.
        if (TextUtils.isEmpty(bizId)) bizId = "";
        // The keys are non-null literals and the values are strings, so put is not expected to
        // throw here. Null arguments other than bizId are simply left out of the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hands off to the string overload, which repeats the binder check. For a null bizId the
        // payload carries "bizId":"" next to the other five fields.
        createCall(jsonObject.toString(), callback);
    }

    /**
     * Sends a caller-built JSON string as it is; calling this overload directly skips the bizId
     * defaulting done by the field-based version.
     */
    public void createCall(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            // The reply comes through the stub's callback method, which passes the result string
            // and the caller's WDCallBack to the inherited callBack helper.
            BinderManager.getInstance().getBinder().createCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // A failed transaction is reported through onError. createGroupCall does the same,
            // while the other asynchronous methods only print the stack trace and never call the
            // callback.
            callback.onError(e);
        }
    }

    /**
     * Unlike createCall, bizId is not defaulted here, so a null bizId drops its key. roomInfo has
     * no parameter and is always sent as an empty string.
     */
    public void createGroupCall(String sid, String rid, String provider, String bizId, String bizType, String model, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
            jsonObject.put("roomInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createGroupCall(jsonObject.toString(), callback);
    }

    public void createGroupCall(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            // Targets the binder's createGroupCall but otherwise follows the same stub pattern as
            // createCall.
            BinderManager.getInstance().getBinder().createGroupCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // As in createCall, a transaction failure reaches the caller through onError.
            callback.onError(e);
        }
    }

    public void rejectCall(Long roomId, String bizType, Long videoRoomId, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        // A null videoRoomId is replaced by 0, so the videoRoomId key is always present. roomId
        // gets no such default and is dropped from the JSON when null.
        if (null == videoRoomId) videoRoomId = Long.valueOf(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            // The bizType argument is written under the key "action", not "bizType"; endCall uses
            // the same mapping.
            jsonObject.put("action", bizType);
            jsonObject.put("videoRoomId", videoRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rejectCall(jsonObject.toString(), callback);
    }

    public void rejectCall(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            BinderManager.getInstance().getBinder().rejectCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // On a RemoteException the callback is never invoked, so a caller waiting on it
            // receives neither a result nor an error.
            e.printStackTrace();
        }
    }

    public void acceptCall(String sid, String rid, Long roomId, String action, String roomInfo, String provider, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        // A null or empty roomInfo becomes "", so the roomInfo key stays in the payload. A null
        // sid, rid, roomId, action or provider is omitted instead.
        if (TextUtils.isEmpty(roomInfo)) roomInfo = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("roomInfo", roomInfo);
            jsonObject.put("provider", provider);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        acceptCall(jsonObject.toString(), callback);
    }

    public void acceptCall(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            BinderManager.getInstance().getBinder().acceptCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // As in rejectCall, a transaction failure is only printed and the callback receives
            // nothing.
            e.printStackTrace();
        }
    }

    public void endCall(Long roomId, String bizType, String msg, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        // A null msg becomes "", so its key survives put. For example, endCall(42L, "x", null, cb)
        // sends {"roomId":42,"action":"x","msg":""}.
        if (TextUtils.isEmpty(msg)) msg = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", bizType);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        endCall(jsonObject.toString(), callback);
    }

    public void endCall(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            BinderManager.getInstance().getBinder().endCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // The failure is printed only; the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * 通知视频会话成员状态变化
     */
    /*-----------------------------------------------------------
    如果action在(start_talk, join_room)范围内
    {
        "roomId": 11111111, //会话id
        "jid": "",  //操作人
        "action": "start_talk" //开始通话
    }
    -----------------------------------------------------------*/
    public void videoMemberStatusNotice(Long roomId, String jid, String action, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            // Nothing is defaulted here, so a null jid or action is omitted from the payload
            // rather than sent as an empty string.
            jsonObject.put("jid", jid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        videoMemberStatusNotice(jsonObject.toString(), callback);
    }

    /**
     * 通知视频会话成员状态变化
     */
    /*-----------------------------------------------------------
    如果action在(start_talk, join_room)范围内
    {
        "roomId": 11111111, //会话id
        "jid": "",  //操作人
        "action": "start_talk" //开始通话
    }
    -----------------------------------------------------------*/
    public void videoMemberStatusNotice(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            BinderManager.getInstance().getBinder().videoMemberStatusNotice(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // A RemoteException is printed only, so the callback gets no reply.
            e.printStackTrace();
        }
    }

    /**
     * 加入已失败的call会话
     * 只有查不到会话的时候，才会调用这个方法
     * 本方法会缓存登录和匹配房间前拿到的有关本次会话的参数，进行二次加入房间，以觉得法邀请方及其他参与方感知
     */
    /*-----------------------------------------------------------
    json示例:
    {
    "roomId":15658942 // 房间号
    }
    -----------------------------------------------------------*/
    public void joinCall(long roomId, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // put(String, long) stores the primitive, so roomId is always present;
            // joinCall(15658942, cb) sends {"roomId":15658942}.
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        joinCall(jsonObject.toString(), callback);
    }

    /**
     * 加入已失败的call会话
     * 只有查不到会话的时候，才会调用这个方法
     * 本方法会缓存登录和匹配房间前拿到的有关本次会话的参数，进行二次加入房间，以觉得法邀请方及其他参与方感知
     */
    /*-----------------------------------------------------------
    json示例:
    {
    "roomId":15658942 // 房间号
    }
    -----------------------------------------------------------*/
    public void joinCall(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            BinderManager.getInstance().getBinder().joinCall(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // A transaction failure is printed and the callback is left uncalled.
            e.printStackTrace();
        }
    }

    /**
     * 通知视频会话成员状态变化
     */
    /*-----------------------------------------------------------
    如果action在(start_talk, join_room)范围内
    {
        "roomId": 11111111, //会话id
        "jid": "",  //操作人
        "action": "start_talk" //开始通话
    }
    -----------------------------------------------------------*/
    public JSONObject videoMemberStatusNoticeSync(Long roomId, String jid, String action) {
        JSONObject jsonResult = new JSONObject();
        // The binder is checked before the payload is built, and the delegate checks again. A
        // failed check returns this empty object without any remote call.
        if (!checkBinder()) return jsonResult;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("jid", jid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoMemberStatusNoticeSync(jsonObject.toString());
    }

    public JSONObject videoMemberStatusNoticeSync(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            // The calling thread waits for the binder method to return the reply string.
            String result = BinderManager.getInstance().getBinder().videoMemberStatusNoticeSync(param);
            // Parsing happens inside the same try block, so a null or malformed reply lands in the
            // catch just as a RemoteException does.
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so a log line is
            // always written.
            Log.e(TAG, String.valueOf(e.getMessage()));
            // Every failure yields a new empty object. Callers can only tell an error from an
            // empty reply by the absence of the keys they expect.
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    /*---------------------------- 同步调用--------------------------------*/
    public JSONObject createCall(String sid, String rid, String provider, String bizId, String bizType, String model) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        // Uses the same bizId defaulting as the asynchronous createCall, so both paths send the
        // same payload for the same arguments.
        if (TextUtils.isEmpty(bizId)) bizId = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createCall(jsonObject.toString());
    }

    public JSONObject createCall(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            // Each synchronous overload calls a separate *Sync binder method that returns the
            // reply directly instead of taking an ICallBack.
            String result = BinderManager.getInstance().getBinder().createCallSync(param);
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    public JSONObject createGroupCall(String sid, String rid, String provider, String bizId, String bizType, String model) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
            // As in the asynchronous version, bizId is not defaulted and roomInfo is fixed to an
            // empty string.
            jsonObject.put("roomInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createGroupCall(jsonObject.toString());
    }

    public JSONObject createGroupCall(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            String result = BinderManager.getInstance().getBinder().createGroupCallSync(param);
            // A null or non-JSON reply fails here and is turned into an empty object by the catch
            // below.
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    public JSONObject rejectCall(Long roomId, String bizType, Long videoRoomId) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        // Defaults videoRoomId the same way as the asynchronous rejectCall; rejectCall(7L, "t",
        // null) sends {"roomId":7,"action":"t","videoRoomId":0}.
        if (null == videoRoomId) videoRoomId = Long.valueOf(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            // bizType is again sent under "action", matching the asynchronous payload.
            jsonObject.put("action", bizType);
            jsonObject.put("videoRoomId", videoRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rejectCall(jsonObject.toString());
    }

    public JSONObject rejectCall(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            String result = BinderManager.getInstance().getBinder().rejectCallSync(param);
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    public JSONObject acceptCall(String sid, String rid, Long roomId, String action, String roomInfo, String provider) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        // The roomInfo defaulting matches the asynchronous acceptCall, so both paths produce the
        // same JSON.
        if (TextUtils.isEmpty(roomInfo)) roomInfo = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("roomInfo", roomInfo);
            jsonObject.put("provider", provider);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acceptCall(jsonObject.toString());
    }

    public JSONObject acceptCall(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            // Waits for acceptCallSync's reply. A RemoteException, a null reply or a parse error
            // all end in the empty object below.
            String result = BinderManager.getInstance().getBinder().acceptCallSync(param);
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    /**
     * Takes a primitive long roomId, unlike the asynchronous endCall's Long, so the roomId key can
     * never be dropped here.
     */
    public JSONObject endCall(long roomId, String bizType, String msg) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        // A null or empty msg becomes "", as in the asynchronous endCall.
        if (TextUtils.isEmpty(msg)) msg = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", bizType);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return endCall(jsonObject.toString());
    }

    public JSONObject endCall(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            // Any failure, including a reply that is not a JSON object, gives back an empty
            // JSONObject.
            String result = BinderManager.getInstance().getBinder().endCallSync(param);
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    /**
     * 加入已失败的call会话
     * 只有查不到会话的时候，才会调用这个方法
     * 本方法会缓存登录和匹配房间前拿到的有关本次会话的参数，进行二次加入房间，以觉得法邀请方及其他参与方感知
     */
    /*-----------------------------------------------------------
    json示例:
    {
    "roomId":15658942 // 房间号
    }
    -----------------------------------------------------------*/
    public JSONObject joinCall(long roomId) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        JSONObject jsonObject = new JSONObject();
        try {
            // The primitive roomId means the payload always contains exactly one key, roomId.
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joinCall(jsonObject.toString());
    }

    /**
     * 加入已失败的call会话
     * 只有查不到会话的时候，才会调用这个方法
     * 本方法会缓存登录和匹配房间前拿到的有关本次会话的参数，进行二次加入房间，以觉得法邀请方及其他参与方感知
     */
    /*-----------------------------------------------------------
    json示例:
    {
    "roomId":15658942 // 房间号
    }
    -----------------------------------------------------------*/
    public JSONObject joinCall(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            // Uses joinCallSync and parses its reply; failures are logged under TAG and yield an
            // empty object.
            String result = BinderManager.getInstance().getBinder().joinCallSync(param);
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    /**
     * 获取当前会话信息
     * @param bizType 业务标识
     * @param bizId 业务id
     */
    public void getCallInfo(String bizType, String bizId, final WDCallBack callback) {
        // Neither bizType nor bizId is defaulted, so a null value leaves that key out of the
        // payload.
        if (!checkBinder(callback)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", bizType);
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getCallInfo(jsonObject.toString(), callback);
    }

    /**
     * 获取当前会话信息
     */
    /*-----------------------------------------------------------
    {
        "bizType": "business_type", //业务标识
        "bizId": "business_id" //业务id
    }
    -----------------------------------------------------------*/
    public void getCallInfo(String param, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            BinderManager.getInstance().getBinder().getCallInfo(param, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // The failure is printed only, and no result reaches the callback.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前会话信息
     * @param bizType 业务标识
     * @param bizId 业务id
     */
    public JSONObject getCallInfo(String bizType, String bizId) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", bizType);
            // Builds the same two-key payload as the asynchronous getCallInfo, then delegates to
            // the string overload.
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getCallInfo(jsonObject.toString());
    }

    /**
     * 获取当前会话信息
     */
    /*-----------------------------------------------------------
    {
        "bizType": "business_type", //业务标识
        "bizId": "business_id" //业务id
    }
    -----------------------------------------------------------*/
    public JSONObject getCallInfo(String param) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            String result = BinderManager.getInstance().getBinder().getCallInfoSync(param);
            // The reply from getCallInfoSync is parsed as a JSON object; a non-object reply such
            // as a bare array triggers the catch and an empty result.
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }

    /**
     * 根据roomId加入会话
     * @param roomId 房间号
     */
    public void joinCallByRoomId(long roomId, final WDCallBack callback) {
        if (!checkBinder(callback)) return;
        try {
            // roomId is passed to the binder as a long argument rather than wrapped in JSON,
            // unlike joinCall.
            BinderManager.getInstance().getBinder().joinCallByRoomId(roomId, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    callBack(callback, result);
                }
            });
        } catch (RemoteException e) {
            // As with every asynchronous method other than the two create methods, a
            // RemoteException does not reach the callback.
            e.printStackTrace();
        }
    }

    /**
     * 根据roomId加入会话
     * @param roomId 房间号
     */
    public JSONObject joinCallByRoomIdSync(long roomId) {
        JSONObject jsonResult = new JSONObject();
        if (!checkBinder()) return jsonResult;
        try {
            // Passes the raw roomId to joinCallByRoomIdSync and parses the returned string; any
            // failure, including a non-JSON reply, leaves the caller with an empty object.
            String result = BinderManager.getInstance().getBinder().joinCallByRoomIdSync(roomId);
            jsonResult = new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            jsonResult = new JSONObject();
        }
        return jsonResult;
    }
}
