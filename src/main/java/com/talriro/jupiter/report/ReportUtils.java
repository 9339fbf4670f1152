/*
 * Sends HTTP requests to report servers through the xUtils client. httpSyncRequest blocks the
 * calling thread and returns the response text, while uploadUserLogFile posts a log file
 * asynchronously. The upload reads its default server from WDService.mConfigInner and embeds the
 * whole file, Base64-encoded, in a JSON body. It deletes the local file only after the post
 * succeeds.
 */
package com.talriro.jupiter.report;

import android.text.TextUtils;

import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.Base64Utils;
import com.talriro.jupiter.utils.FileUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportUtils {
    private static final String TAG = "ReportUtils";
    /**
     * 同步发送请求
     * @param type 请求类型，1为GET，其他为POST
     * @param uri 请求的URL
     * @param headers 请求的Header，JSON格式
     * @param bodyContent 请求内容，JSON格式
     * @param timeout 连接超时时间，单位秒
     * @return 字符串类型的返回结果，失败时为"-1"
     */
    public static String httpSyncRequest(int type, String uri, String headers, String bodyContent, int timeout) {
        HttpMethod httpMethod;
        // Only the value 1 selects GET; every other value, including 0 or negatives, falls through
        // to POST.
        if (type == 1) {
            httpMethod = HttpMethod.GET;
        } else {
            httpMethod = HttpMethod.POST;
        }
        RequestParams requestParams = new RequestParams(uri);
        try {
            // Headers arrive as one JSON object whose keys become header names. If the string is
            // not valid JSON, the constructor throws before any header is set, and the request
            // still goes out without them.
            if (!TextUtils.isEmpty(headers)) {
                JSONObject jsonObject = new JSONObject(headers);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    requestParams.setHeader(key, jsonObject.optString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.setBodyContent(bodyContent);
        // The timeout is given in seconds and xUtils takes milliseconds, so 15 becomes 15000.
        requestParams.setConnectTimeout(timeout * 1000);
        requestParams.addHeader("Content-Type","application/json");
        String result;

        try {
            result = x.http().requestSync(httpMethod, requestParams, String.class);
            Logs.d(TAG, "httpSyncRequest >>> " + result);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any Throwable from the synchronous call, network or conversion alike, is turned into
            // the string "-1" instead of propagating.
            result = "-1";
        }

        return result;
    }

    /**
     * 上传用户日志文件
     * @param monitorReport ：UserLogMonitorReport对象
     */
    public static void uploadUserLogFile(final UserLogMonitorReport monitorReport) {
        if (TextUtils.isEmpty(monitorReport.filePath)) {
            Logs.e(TAG, "uploadUserLogFile path is empty");
            return;
        }

        if (!FileUtils.isFileExist(monitorReport.filePath)) {
            Logs.e(TAG, "uploadUserLogFile the origin file is not exist or not file");
            return;
        }

        String requestUrl = WDService.mConfigInner.reportServer + "/monitor/userLog/upload";
        // A non-empty requestBaseUrl replaces the whole URL, so the "/monitor/userLog/upload" path
        // is not appended to it.
        if (!TextUtils.isEmpty(monitorReport.requestBaseUrl)) {
            requestUrl = monitorReport.requestBaseUrl;
        }

        Logs.d(TAG, "uploadUserLogFile requestUrl  >>>  " + requestUrl);
        RequestParams params = new RequestParams(requestUrl);

        JSONObject responseData = new JSONObject();
        try {
            responseData.put("reportKey", monitorReport.reportKey);
            responseData.put("userKey", monitorReport.userKey);
            responseData.put("appId", monitorReport.appId);
            responseData.put("name", monitorReport.name);
            responseData.put("type", monitorReport.type);
            responseData.put("logTime", monitorReport.logTime);
            // The file is read and Base64-encoded into the JSON body in memory, so the request
            // size grows with the file size.
            responseData.put("content", Base64Utils.encodeBase64File(monitorReport.filePath));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logs.d(TAG, responseData.toString());

        params.setBodyContent(responseData.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Logs.d(TAG, "onSuccess >>> " + result);
                // The file is removed on any successful HTTP reply, whatever the body says; on
                // error or cancellation it stays on disk.
                FileUtils.delFile(monitorReport.filePath);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logs.d(TAG, "onError >>> " + ex.getMessage());
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Logs.d(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
