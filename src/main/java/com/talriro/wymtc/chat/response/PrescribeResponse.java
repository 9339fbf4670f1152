/*
 * Reads the status code, flag and message, then the prescription URL and toast text from the
 * "data" object.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

public class PrescribeResponse extends ApiResponse {
    public int statusCode;
    public int statusFlag;
    public String prescribeUrl;
    public String message;
    public String toast;
    public PrescribeResponse(JSONObject jObj) throws JSONException {
        super(jObj);
        if (jObj != null) {

            this.statusCode = jObj.optInt("code");
            this.statusFlag = jObj.optInt("flag");
            this.message = jObj.optString("message");

            // getJSONObject throws JSONException when "data" is missing or is not an object, so
            // construction fails instead of leaving the URL null.
            JSONObject data = jObj.getJSONObject("data");
            if(data != null) {
                this.prescribeUrl = data.optString("prescribeUrl");
                this.toast = data.optString("toast");
            }
        }

    }
}
