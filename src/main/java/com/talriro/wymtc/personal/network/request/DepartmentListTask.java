/*
 * Asks for the common diseases of the given departments. The ids go out as a JSON array under
 * departmentIds, and the reply's "data" maps onto DepartmentListResponse.
 */
package com.talriro.wymtc.personal.network.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.network.response.DepartmentListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生所在科室的常见疾病
 */
public class DepartmentListTask extends BaseRequest<DepartmentListResponse> {

    private ArrayList<String> departmentIds;

    public DepartmentListTask(ArrayList<String> departmentIds) {
        this.departmentIds = departmentIds;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/disease/department";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // The JSONArray copies the ids in list order; for example, ids a and b give
        // {"departmentIds":["a","b"]}.
        object.put("departmentIds", new JSONArray(departmentIds));
        return object.toString();
    }

    @Override
    protected DepartmentListResponse result(JSONObject json) {
        // A missing "data" parses as "{}", so the response holds an empty items list.
        return new Gson().fromJson(json.optString("data", "{}"), DepartmentListResponse.class);
    }
}
