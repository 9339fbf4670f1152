/*
 * Fetches a page URL for a business type from the server behind a progress-showing task and passes
 * it to an H5UrlCallback. call() runs fetchUrl, which sends the nested H5UrlRequest and takes the
 * url field from the parsed H5UrlResponse. onSuccess forwards that URL through deliverUrl, and
 * onException forwards the exception to onFailure.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talriro.android.utils.StringUtil;
import com.talriro.wymtc.base.ProgressRoboAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class H5UrlTask extends ProgressRoboAsyncTask {

    private String type;
    private String param;
    private H5UrlCallback callback;

    public H5UrlTask(Activity activity, String type, String param, H5UrlCallback callback) {
        super(activity);
        this.type = type;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return fetchUrl();
    }

    @Override
    protected void onSuccess(Object t) throws ApiException {
        // The cast holds because fetchUrl is the only source of call()'s result.
        deliverUrl((String) t);
    }

    public String fetchUrl() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return ((H5UrlResponse) new H5UrlRequest(type, param).execute()).url;
    }

    /**
     * Base success handling runs before the callback, and the URL is passed on without an empty
     * check.
     */
    protected void deliverUrl(String url) throws ApiException {
        super.onSuccess(url);
        if (callback != null) {
            callback.onSuccess(url);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
    }

    /**
     * Request whose JSON body carries the type and, only when it is non-empty, the param.
     */
    private static class H5UrlRequest extends BaseRequest {

        private String type;
        private String param;

        public H5UrlRequest(String type, String param) {
            this.type = type;
            this.param = param;
        }

        @Override
        protected String url() {
            return "/common/businessconfig/geth5url.json";
        }

        @Override
        protected String body() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("type", type);
            // A null or empty param is left out rather than sent as an empty field, so type "a"
            // with param "" gives {"type":"a"}.
            if (StringUtil.isNotEmpty(param)) {
                object.put("param", param);
            }
            return object.toString();
        }

        @Override
        protected Object result(JSONObject jsonObject) {
            // Wraps the JSON reply in an H5UrlResponse so fetchUrl can read its url field.
            return toResponse(jsonObject);
        }

        protected H5UrlResponse toResponse(JSONObject jsonObject) {
            return new H5UrlResponse(jsonObject);
        }

    }

    private static class H5UrlResponse extends ApiResponse {

        public String url;

        public H5UrlResponse(JSONObject jsonObj) {
            super(jsonObj);
            parse(jsonObj);
        }

        private void parse(JSONObject jsonObj) {
            // optString yields an empty string, not null, when the url key is absent, so a caller
            // can receive "" as a success.
            url = jsonObj.optString("url");
        }

    }

    public interface H5UrlCallback {
        void onSuccess(String url);

        void onFailure(Exception e);
    }

}
