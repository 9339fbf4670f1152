/*
 * Filters IM system messages down to server notices that carry a module push. It hands the module
 * name, message type and data text to ModuleManager, which passes them on to the module listeners.
 */
package com.talriro.wymtc.chat.handler;

import android.content.Context;

import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.wymtc.module.ModuleManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The business pushes of the chat modules as the IM delivers them: a ServerNotice whose data is
 * {"type":"module", "module", "msgtype", "data"} goes to the module listeners (ModuleManager).
 */
public class ChatPushHandler implements OnIMSystemMessageListener {

    private final Context context;

    public ChatPushHandler(Context context) {
        // Keeps the application context rather than the caller's, so the handler holds no
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSystemMessageReceived(WDSystemMessage message) {
        if (message.getSystemMsgType() != WDSystemMessage.SystemMsgType.ServerNotice) {
            return;
        }
        JSONObject push;
        try {
            push = new JSONObject(message.getContent());
        } catch (JSONException | NullPointerException e) {
            return;
        }
        if ("module".equals(push.optString("type"))) {
            // Missing fields reach ModuleManager as empty strings.
            ModuleManager.getInstance().dispatch(context, push.optString("module"), push.optString("msgtype"),
                    push.optString("data"));
        }
    }
}
