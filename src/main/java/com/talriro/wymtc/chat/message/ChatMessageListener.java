/*
 * Receives module pushes for the consult chat page bound to one order key. parseMessage handles
 * prescription pushes itself, keeping only those for this order, and lets the page's Callback
 * parse every other module. onMessage then sends prescription messages to onPrescriptionChanged
 * and the rest to onConsultMessage. With no Callback set, nothing is parsed or delivered.
 */
package com.talriro.wymtc.chat.message;

import android.content.Context;

import com.talriro.wymtc.module.ModuleManager;
import com.talriro.wymtc.module.ModuleMessage;

import org.json.JSONException;

/**
 * Pushes for one consult order: "ConsultingIm" (a new message, business type 2) and
 * "consultRefresh" reload the chat page; "consultPrescription" tells it the prescription changed.
 */
public class ChatMessageListener implements ModuleManager.ModuleListener {

    private final String orderKey;
    private Callback listener;

    public ChatMessageListener(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        // HIGH priority, above the NORMAL of the follow-up chat listener.
        return Priority.HIGH;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.VISIBLE_MODE;
    }

    @Override
    public ModuleMessage parseMessage(String module, String msgtype, String data) throws JSONException {
        if (listener == null) {
            return null;
        }
        if ("consultPrescription".equals(module)) {
            ConsultMessage msg = new ConsultMessage();
            msg.parse(data);
            // A push for another order, or any push while orderKey is null, turns into null here.
            return orderKey != null && orderKey.equals(msg.orderKey) ? msg : null;
        }
        // The Callback decides which other modules it accepts, and it must return a
        // ConsultMessage, because onMessage casts to that type.
        return listener.parseConsultMessage(module, msgtype, data);
    }

    @Override
    public void onMessage(Context context, ModuleMessage message) {
        if (listener == null) {
            return;
        }
        ConsultMessage msg = (ConsultMessage) message;
        if ("consultPrescription".equals(msg.getModule())) {
            listener.onPrescriptionChanged(msg);
        } else {
            listener.onConsultMessage(context, msg);
        }
    }

    /** The consult chat page. */
    public interface Callback {
        void onPrescriptionChanged(ConsultMessage msg);

        ConsultMessage parseConsultMessage(String moduleName, String msgtype, String data) throws JSONException;

        void onConsultMessage(Context context, ConsultMessage msg);
    }
}
