/*
 * Describes the patch lookup call: a relative url, a JSON body carrying the given patch version,
 * and a result hook that turns the reply into a PatchInfo.
 */
package com.talriro.wymtc.patch;

import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchInfoRequest extends BaseRequest {

    private int patchVersion;
    public PatchInfoRequest(int patchVersion) {
        this.patchVersion = patchVersion;
    }

    @Override
    protected String url() {
        return "/common/patch/getinfo.json";
    }

    @Override
    protected String body() throws JSONException {
        // A value of -1 means no version is sent, so the body becomes {} instead of, for example,
        // {"patchVersion":3}.
        if(patchVersion != -1){
            return new JSONObject().put("patchVersion",patchVersion).toString();
        } else {
            return new JSONObject().toString();
        }
    }

    @Override
    protected Object result(JSONObject json) {

        return parsePatchInfo(json);
    }

    /**
     * Subclasses can override this to parse the reply into a different PatchInfo.
     */
    protected PatchInfo parsePatchInfo(JSONObject response) {
        return new PatchInfo(response);
    }
}
