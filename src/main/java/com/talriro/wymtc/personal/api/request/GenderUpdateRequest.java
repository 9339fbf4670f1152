/*
 * Sends the chosen sex code to the gender endpoint as {"sex": n} and wraps the reply in an
 * ApiResponse; the code values are listed on the class.
 */
package com.talriro.wymtc.personal.api.request;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改性别: 1 男, 2 女
 */
public class GenderUpdateRequest extends BaseRequest<ApiResponse> {

    private int sex;

    /**
     * There is no range check, so any int passed here is sent as is.
     */
    public GenderUpdateRequest(int sex) {
        this.sex = sex;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/doctor/gender";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("sex", sex);
        return object.toString();
    }

    @Override
    protected ApiResponse result(JSONObject json) {
        return new ApiResponse(json);
    }
}
