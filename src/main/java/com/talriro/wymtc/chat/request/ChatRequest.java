/*
 * Looks up the call-back phone for a given user id and parses the reply into a ChatMessageInfo;
 * Callback only ties the success listener to that response type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatMessageInfo;
import org.json.JSONException;
import org.json.JSONObject;

/** The phone the doctor is called back on for a patient. */
public class ChatRequest extends ChatBaseRequest<ChatMessageInfo> {

    public ChatRequest(String userId) {
        super("/mtcchat/phone/get");
        param("userId", userId);
    }

    @Override
    protected ChatMessageInfo result(JSONObject json) throws JSONException {
        return new ChatMessageInfo(json);
    }

    public interface Callback extends SuccessListener<ChatMessageInfo> {
    }
}
