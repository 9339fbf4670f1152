/*
 * Parses pushes of the followUpChat module into ChatEvents and passes them to one registered page.
 * parseMessage keeps only its own module, and onMessage forwards the event only while a listener
 * is set. Pushes that arrive with no page attached reach no one.
 */
package com.talriro.wymtc.chat.handler;

import android.content.Context;

import com.talriro.wymtc.chat.event.ChatEvent;
import com.talriro.wymtc.module.ModuleManager;
import com.talriro.wymtc.module.ModuleMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns follow-up chat pushes (module "followUpChat": {"patientId","doctorUserId"}) into
 * ChatEvents for the open follow-up chat page.
 */
public class ChatEventListener implements ModuleManager.ModuleListener {

    public static final String MODULE = "followUpChat";

    private Listener listener;

    public void addListener(Listener listener) {
        // There is only one slot, so a second call replaces the first listener.
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    @Override
    public Priority getPriority() {
        // Normal priority, below the HIGH of the consult listener.
        return Priority.NORMAL;
    }

    @Override
    public DisplayMode getDisplayMode() {
        return DisplayMode.VISIBLE_MODE;
    }

    @Override
    public void onMessage(Context context, ModuleMessage message) {
        if (listener != null && message instanceof ChatEvent) {
            listener.onEvent((ChatEvent) message);
        }
    }

    @Override
    public ModuleMessage parseMessage(String module, String msgtype, String data) throws JSONException {
        if (!MODULE.equals(module)) {
            return null;
        }
        // Malformed data throws JSONException out of parseMessage; missing fields become empty
        // strings through optString.
        JSONObject json = new JSONObject(data);
        ChatEvent event = new ChatEvent();
        event.patientId = json.optString("patientId");
        event.doctorUserId = json.optString("doctorUserId");
        return event;
    }

    /** The follow-up chat page. */
    public interface Listener {
        void onEvent(ChatEvent event);
    }
}
