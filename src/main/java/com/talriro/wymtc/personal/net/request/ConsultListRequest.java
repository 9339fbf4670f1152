/*
 * Queries one page of consultation history. The constructor stores the filters, body() writes all
 * of them into one JSON object, and result() maps the reply's "data" onto ConsultListResponse with
 * Gson.
 */
package com.talriro.wymtc.personal.net.request;

import com.google.gson.Gson;
import com.talriro.wymtc.personal.net.response.ConsultListResponse;
import com.talvetor.talriro.network.core.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史问诊, one page
 */
public class ConsultListRequest extends BaseRequest<ConsultListResponse> {

    private int status;
    private long endTime;
    private String hospitalUuid;
    private int pageNo;
    private int pageSize;
    private String keyword;
    private long startTime;
    private String appCode;

    /**
     * @param status    0 全部, 1 已完成, 2 已退诊
     * @param endTime   end of the period (ms), 0 with startTime 0 for all time
     */
    public ConsultListRequest(int status, long endTime, String hospitalUuid, int pageNo, int pageSize,
                              String keyword, long startTime, String appCode) {
        this.status = status;
        this.endTime = endTime;
        this.hospitalUuid = hospitalUuid;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.startTime = startTime;
        this.appCode = appCode;
    }

    @Override
    protected String url() {
        return "/mtcpersonal/consult/history";
    }

    @Override
    protected String body() throws JSONException {
        // Every filter is written, but org.json put with a null value removes the key, so a null
        // keyword, hospitalUuid or appCode is left out of the body.
        JSONObject object = new JSONObject();
        object.put("status", status);
        object.put("startTime", startTime);
        object.put("endTime", endTime);
        object.put("hospitalUuid", hospitalUuid);
        object.put("appCode", appCode);
        object.put("keyword", keyword);
        object.put("pageNo", pageNo);
        object.put("pageSize", pageSize);
        return object.toString();
    }

    @Override
    protected ConsultListResponse result(JSONObject json) {
        // Without "data", parsing "{}" gives totalPage 0 and an empty orders list rather than
        // null.
        return new Gson().fromJson(json.optString("data", "{}"), ConsultListResponse.class);
    }
}
