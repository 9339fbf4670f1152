/*
 * Reads an address reply: the relative address, prefix URL and id are copied from the "data"
 * object, and the two address fields fall back to empty strings when "data" is absent.
 */
package com.talriro.wymtc.chat.response;

import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;

public class AddressResponse extends ApiResponse {

    public String relativeAddress;
    public String preUrl;
    public String kanoId;

    public AddressResponse(JSONObject jObj) {
        super(jObj);

        JSONObject data = jObj.optJSONObject("data");
        if (data != null) {
            relativeAddress = data.optString("relativeAddress");
            preUrl = data.optString("preUrl");
            kanoId = data.optString("kanoId");
        } else {
            relativeAddress = "";
            preUrl = "";
        }
    }

}
