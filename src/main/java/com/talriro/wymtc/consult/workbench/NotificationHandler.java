/*
 * Turns notification-launched intents into work-order actions on a host screen. Each lifecycle
 * callback checks for the "notification" action and passes the intent to a handler that branches
 * on the "type" extra. An order either goes straight to dispatchOrder or is parked in pendingOrder
 * while the host's isReady returns true, until the host calls flushPendingOrder. dispatchOrder
 * first drops any queued order for the same hospital, then shows a notice, opens the chat page or
 * trims the queue. All effects go through the NotificationHost, whose activity is the context for
 * chat navigation.
 */
package com.talriro.wymtc.consult.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.wymtc.lifecycle.LifecycleListener;

/**
 * 推送处理类
 */
public class NotificationHandler implements LifecycleListener {

    public NotificationHandler(NotificationHost host) {
        this.host = host;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Intent intent) {
        // a notification tap that starts the host
        String action = intent == null ? "" : intent.getAction();
        // A null intent maps to the empty action, and an intent without an action yields null;
        // neither equals "notification", so only tagged intents reach handleNotification.
        if ("notification".equals(action)) {
            handleNotification(intent);
        }
    }

    @Override
    public void onActivityRestored(@Nullable Bundle savedInstanceState, Intent intent) {
        String action = intent == null ? "" : intent.getAction();
        if ("notification".equals(action)) {
            handleNotification(intent);
        }
    }

    /**
     * Handles taps that arrive while the host activity already exists, using the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String action = intent == null ? "" : intent.getAction();
        if ("notification".equals(action)) {
            handleNotification(intent);
        }
    }

    NotificationHost host;

    /**
     * Branches on the "type" extra: "order" goes through the ready check, "cn_medicine" opens the
     * chat page at once with no queue handling, and any other or missing type has no effect.
     */
    private void handleNotification(Intent intent) {
        Bundle data = intent.getExtras();
        String type = data.getString("type");

        if ("order".equals(type)) {
            handleOrder(data);
        } else if ("cn_medicine".equals(type)) {
            handleCnMedicine(data);
        } else if ("newMessage".equals(type)) {
        }
    }

    private void handleCnMedicine(Bundle data) {
        String orderKey = data.getString("orderKey");
        String hospitalId = data.getString("hospitalId");
        String patientName = data.getString("patientName");
        String patientContent = data.getString("patientContent");
        String appCode = data.getString("appCode");

        openChat(hospitalId, patientName, patientContent, orderKey, appCode);
    }

    private void handleOrder(Bundle data) {
        String orderKey = data.getString("orderKey");
        String hospitalId = data.getString("hospitalId");
        // getInt returns 0 when businessType is absent, and 0 falls to the default branch of
        // dispatchOrder, which shows a notice with the sound flag set.
        int businessType = data.getInt("businessType");
        String patientName = data.getString("patientName");
        String patientContent = data.getString("patientContent");
        String appCode = data.getString("appCode");

        // When isReady is false the order is dispatched now; when it is true only the latest order
        // survives, because each parked order replaces the previous pendingOrder.
        if (!host.isReady()) {
            dispatchOrder(hospitalId, orderKey, businessType, patientContent, patientName, appCode);
        } else {
            pendingOrder = new PendingOrder();
            pendingOrder.orderKey = orderKey;
            pendingOrder.hospitalId = hospitalId;
            pendingOrder.businessType = businessType;
            pendingOrder.patientContent = patientContent;
            pendingOrder.patientName = patientName;
            pendingOrder.appCode = appCode;
        }
    }

    /**
     * 分发不同类型的工单
     */
    private void dispatchOrder(String hospitalId, String orderKey, int businessType,
                               String patientContent, String patientName, String appCode) {

        // For every business type, the entry the host reports for this hospital is removed before
        // the type-specific step.
        int findMatchIndex = host.findOrderIndex(hospitalId);
        if (findMatchIndex != -1) {
            host.removeOrderAt(findMatchIndex);
        }

        // Types 1 to 3 and any unlisted value show a sounding notice; 4 opens the chat page; 5
        // removes the host's latest entry and shows a silent notice, but does nothing more when
        // findLatestIndex returns -1.
        switch (businessType) {

            case 1:
            case 2:
            case 3:
                host.showNotice(true,appCode);
                break;
            case 4:
                openChat(hospitalId, patientName, patientContent, orderKey, appCode);
                break;
            case 5:
                int index = host.findLatestIndex();
                if (index != -1) {
                    host.removeOrderAt(index);
                    host.showNotice(false,appCode);
                }
                break;
            default:
                host.showNotice(true,appCode);
        }
    }

    /**
     * Shared by type-4 orders and cn_medicine pushes; hospitalId travels under the key
     * "hospitalUUID", and orderType is the only derived value, so a null appCode gives 0.
     */
    private void openChat(String hospitalId, String patientName, String patientContent, String orderKey, String appCode) {
        RouterParams params = new RouterParams();
        params.put("hospitalUUID", hospitalId);
        params.put("patientName", patientName);
        params.put("patientContent", patientContent);
        params.put("orderKey", orderKey);
        // appCode 为 tcm_inquiry 时 orderType 为 1，否则为 0
        if (StringUtil.isNotEmpty(appCode) && appCode.equals("tcm_inquiry")) {
            params.put("orderType", 1);
        } else {
            params.put("orderType", 0);
        }
        Router.navigate(host.getActivity2(), AR.ChatModule.R.CHATCONSULT, params);
    }

    /**
     * 分发暂存的工单，有暂存工单时返回 true
     */
    public boolean flushPendingOrder() {
        // Clearing pendingOrder after dispatch makes a second call return false until another
        // order is parked.
        if (pendingOrder != null) {
            dispatchOrder(pendingOrder.hospitalId, pendingOrder.orderKey, pendingOrder.businessType, pendingOrder.patientContent, pendingOrder.patientName, pendingOrder.appCode);
            pendingOrder = null;
            return true;
        }
        return false;
    }

    /**
     * At most one order parked by handleOrder; null means nothing is waiting.
     */
    PendingOrder pendingOrder;

    /**
     * 待分发工单
     */
    private static class PendingOrder {
        private int businessType;
        private String hospitalId;
        private String orderKey;
        private String patientContent;
        private String patientName;
        private String appCode;

    }

    /**
     * 推送处理者宿主
     */
    public interface NotificationHost {

        /**
         * 获取一个Activity作为启动目标页面的上下文
         */
        Activity getActivity2();

        /**
         * 为 true 时推送工单先暂存，待 flushPendingOrder 时再分发
         */
        boolean isReady();

        /**
         * 在宿主上显示一个推送提示
         *
         * @param sound   提示标志
         * @param appCode 工单的 appCode
         */
        void showNotice(boolean sound, String appCode);

        /**
         * 寻找相匹配的订单在订单队列的中的索引
         *
         * @param hospitalId :医院 id
         * @return :对应工单的角标，无则为 -1
         */
        int findOrderIndex(String hospitalId);

        /**
         * 找到队列的最后一个位置，无则为 -1
         */
        int findLatestIndex();

        /**
         * 移除列表里队列中在对应角标的的推送消息
         *
         * @param findMatchIndex : 待移除推送消息的位置
         */
        void removeOrderAt(int findMatchIndex);
    }
}
