/*
 * Sends a message part as a file together with its type and size, and parses the reply into a
 * TranslateResponse whose result holds the server value.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.TranslateResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns a message part into its server value: type 1 an image, type 2 a voice file, sent as a local path and stored under the server's address. */
public class TranslateRequest extends ChatBaseRequest<TranslateResponse> {

    public TranslateRequest(int type, String content, int size) {
        super("/mtcchat/file/translate");
        param("type", type);
        // content is registered through fileParam, so it must be a local path, not message text.
        fileParam("content", content);
        param("size", size);
    }

    @Override
    protected TranslateResponse result(JSONObject json) throws JSONException {
        return new TranslateResponse(json);
    }
}
