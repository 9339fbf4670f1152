/*
 * Sends business messages through the service binder, either asynchronously with a WDCallBack or
 * synchronously returning the service's JSON reply. The field-by-field overloads build a
 * WDBizMessage with an empty bizId and delegate to the message overloads. Those serialize the
 * message with toString and hand it to the binder.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.WDCallBack;

import org.json.JSONObject;

public class WDBusinessManager extends IManager {

    private static WDBusinessManager sInstance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static WDBusinessManager getInstance() {
        if (sInstance == null) {
            synchronized (WDBusinessManager.class) {
                if (sInstance == null) {
                    sInstance = new WDBusinessManager();
                }
            }
        }
        return sInstance;
    }

    private WDBusinessManager() {
    }


    public void sendFamilyDoctorMsg(int type, String content, String sid, String rid, String bizCode, long ts, String data, WDCallBack callBack) {
        WDBizMessage wdBizMessage = new WDBizMessage();
        wdBizMessage.setType(type);
        wdBizMessage.setContent(content);
        wdBizMessage.setSid(sid);
        wdBizMessage.setRid(rid);
        // bizId is always empty here; these overloads give callers no way to set one.
        wdBizMessage.setBizId("");
        wdBizMessage.setBizCode(bizCode);
        wdBizMessage.setData(data);
        wdBizMessage.setTs(ts);
        sendFamilyDoctorMsg(wdBizMessage, callBack);
    }


    public void sendFamilyDoctorMsg(WDBizMessage wdBizMessage,final WDCallBack callback) {
        // When unbound, checkBinder calls callback.onError with null and requests a rebind; the
        // message is not queued or retried.
        if (checkBinder(callback)) {
            try {
                BinderManager.getInstance().getBinder().sendFamilyDoctorMsg(wdBizMessage.toString(), new ICallBack.Stub() {
                    @Override
                    public void callback(String data) {
                        // The reply arrives from the binder; callBack reposts it to the main
                        // thread and passes whatever string the service returned to onSuccess.
                        callBack(callback, data);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 同步发送opendocax业务消息
     */
    public JSONObject sendFamilyDoctorMsg(WDBizMessage wdBizMessage) {
        // Starts as an empty object, so an unbound binder, a RemoteException or an unparsable
        // reply all return an empty JSONObject rather than null.
        JSONObject res = new JSONObject();
        if (checkBinder()) {
            try {
                // Blocks the calling thread until the service returns its reply string.
                String result = BinderManager.getInstance().getBinder().sendFamilyDoctorMsgSync(wdBizMessage.toString());
                res = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * 同步发送opendocax业务消息
     *
     * @param type     消息中心类型/调用方
     * @param content  消息内容
     * @param sid      发送方id
     * @param rid      接收方id
     * @param bizCode  消息类型
     * @param ts       消息时间戳
     * @param data     自定义内容
     * @return 服务器返回json
     */
    public JSONObject sendFamilyDoctorMsg(int type, String content, String sid, String rid, String bizCode, long ts, String data) {
        WDBizMessage wdBizMessage = new WDBizMessage();
        wdBizMessage.setType(type);
        wdBizMessage.setContent(content);
        wdBizMessage.setSid(sid);
        wdBizMessage.setRid(rid);
        wdBizMessage.setBizId("");
        wdBizMessage.setBizCode(bizCode);
        wdBizMessage.setData(data);
        wdBizMessage.setTs(ts);
        return sendFamilyDoctorMsg(wdBizMessage);
    }
}
