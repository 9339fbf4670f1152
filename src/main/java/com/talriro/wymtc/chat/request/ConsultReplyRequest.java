/*
 * Posts a doctor's reply to a consult and always sends all five parameters; replyType decides
 * which of content, images or voiceFile carries the reply, and the answer is parsed into a
 * ConsultReplyResponse.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ConsultReplyResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** A doctor's reply in a consult: text, uploaded image ids or a voice id (replyType 1 text, 2 images, 3 voice). */
public class ConsultReplyRequest extends ChatBaseRequest<ConsultReplyResponse> {

    public ConsultReplyRequest(String orderKey, String content, String images, String voiceFile, int replyType) {
        super("/mtcchat/consult/reply");
        param("orderKey", orderKey);
        param("content", content);
        // images is a single string, so several image ids must already be combined into it before
        // the call.
        param("images", images);
        param("voiceFile", voiceFile);
        param("replyType", replyType);
    }

    @Override
    protected ConsultReplyResponse result(JSONObject json) throws JSONException {
        return new ConsultReplyResponse(json);
    }
}
