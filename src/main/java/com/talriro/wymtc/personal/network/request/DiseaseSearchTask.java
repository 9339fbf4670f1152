/*
 * Searches diseases by name: the keyword goes out as {"keyword": ...}, and the reply's "data" maps
 * onto DiseaseSearchResponse items.
 */
package com.talriro.wymtc.personal.network.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.network.response.DiseaseSearchResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按名称搜索疾病
 */
public class DiseaseSearchTask extends BaseRequest<DiseaseSearchResponse> {

    private String keyword;

    public DiseaseSearchTask(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/disease/search";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // With a null keyword, org.json removes the key, so the body is just {}.
        object.put("keyword", keyword);
        return object.toString();
    }

    @Override
    protected DiseaseSearchResponse result(JSONObject json) {
        // A missing "data" yields an empty items list, not null.
        return new Gson().fromJson(json.optString("data", "{}"), DiseaseSearchResponse.class);
    }
}
