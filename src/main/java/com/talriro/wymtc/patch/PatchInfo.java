/*
 * Parses a patch lookup response. After ApiResponse reads its own part, the optional "item" object
 * supplies patchUrl, patchVersion and messageDigest, and sets hasItem.
 */
package com.talriro.wymtc.patch;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

public class PatchInfo extends ApiResponse {

    public boolean hasItem = false;
    public String patchUrl = "";
    public String patchVersion = "";
    public String messageDigest = "";

    public PatchInfo(JSONObject object) {
        super(object);
        JSONObject item;
        // A missing, JSON-null or non-object "item" leaves hasItem false and all three strings
        // empty. Keys absent inside a present item default to empty strings.
        if (!object.isNull("item")) {
            item = object.optJSONObject("item");
        } else {
            item = null;
        }

        if (item != null) {
            this.messageDigest = item.optString("messageDigest", "");
            this.patchUrl = item.optString("patchUrl", "");
            this.patchVersion = item.optString("patchVersion", "");
            this.hasItem = true;
        }
    }
}
