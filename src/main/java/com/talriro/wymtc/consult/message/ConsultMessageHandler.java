/*
 * Filters IM system messages down to order pushes, then sends each one two ways: a main-thread
 * dispatch through the shared WaitRoomManager, and a notification whose intent carries the push
 * fields to HomeTabActivity. Messages that are not server notices, content that is null or not
 * JSON, and any type other than "order" are dropped without a trace.
 */
package com.talriro.wymtc.consult.message;

import android.content.Context;
import android.content.Intent;

import com.talriro.devkit.util.LogUtils;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.wymtc.consult.manager.ConsultManager;
import com.talriro.wymtc.consult.workbench.HomeTabActivity;
import com.talriro.wymtc.notification.IdGenerator;
import com.talriro.wymtc.notification.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order pushes of the IM (a ServerNotice whose data is {"type":"order", orderKey, hospitalId,
 * businessType, patientName, patientContent, appCode}): the waiting room hears of the order, and a
 * notification (kept under "notFinishOrder" until the clinic is opened) hands the order to the home
 * tab host's NotificationHandler when tapped.
 */
public class ConsultMessageHandler implements OnIMSystemMessageListener {

    /**
     * String fields copied as they are into the notification intent; businessType is copied
     * separately as an int.
     */
    private static final String[] KEYS = {"orderKey", "hospitalId", "patientName", "patientContent", "appCode"};

    private final Context context;

    public ConsultMessageHandler(Context context) {
        // Holding the application context keeps this listener from pinning the caller's activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSystemMessageReceived(WDSystemMessage message) {
        if (message.getSystemMsgType() != WDSystemMessage.SystemMsgType.ServerNotice) {
            return;
        }
        JSONObject data;
        try {
            // A null content reaches the parser and surfaces as a NullPointerException, which is
            // caught and dropped like malformed JSON.
            data = new JSONObject(message.getContent());
        } catch (JSONException | NullPointerException e) {
            return;
        }
        if (!"order".equals(data.optString("type"))) {
            return;
        }
        LogUtils.info("ConsultMessageHandler", "order push " + data.optString("orderKey"));
        ConsultManager.getInstance().getWaitRoomManager().dispatchNewOrder(data.optString("hospitalId"));

        // NEW_TASK lets the intent start from an application context; SINGLE_TOP delivers the tap
        // to onNewIntent when HomeTabActivity is already on top, and the action "notification"
        // with extra type "order" marks it for the handler there.
        Intent intent = new Intent(context, HomeTabActivity.class)
                .setAction("notification")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("type", "order")
                .putExtra("businessType", data.optInt("businessType"));
        for (String key : KEYS) {
            intent.putExtra(key, data.optString(key));
        }
        // optString turns a missing patientName or patientContent into empty text, so the
        // notification body never shows null.
        NotificationUtils.getInstance(context).showTitledNotification(IdGenerator.registerId("notFinishOrder"),
                "新的问诊", data.optString("patientName") + "：" + data.optString("patientContent"), intent);
    }
}
