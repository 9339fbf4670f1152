/*
 * Uses the same phone endpoint as ChatRequest but sends no userId parameter, and parses the reply
 * into a ChatMessageInfo; Callback ties the listener to that type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatMessageInfo;
import org.json.JSONException;
import org.json.JSONObject;

/** The phone the doctor is called back on by default. */
public class ChatRequestAlt extends ChatBaseRequest<ChatMessageInfo> {

    public ChatRequestAlt() {
        super("/mtcchat/phone/get");
    }

    @Override
    protected ChatMessageInfo result(JSONObject json) throws JSONException {
        return new ChatMessageInfo(json);
    }

    public interface Callback extends SuccessListener<ChatMessageInfo> {
    }
}
