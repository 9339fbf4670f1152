/*
 * Builds a request reporting one error, with url() giving the relative path
 * "/modulelog/errorupload.json". The body is gzip-compressed JSON. getBody places the error time,
 * description and detail as the single element of an info array beside the channel, then encodes
 * that text as UTF-8 and compresses it. result hands the response JSON back as a string.
 */
package com.talriro.devkit.visitlog;

import com.talriro.devkit.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorUploadRequest extends com.talvetor.talriro.network.core.request.BaseRequest {

    private String errorDesc;
    private String channel;
    private long errorTime;
    private String errorDetail;

    @Override
    protected Object result(JSONObject json) {
        return resultToString(json);
    }

    public ErrorUploadRequest(String channel, long errorTime, String errorDesc, String errorDetail) {

        this.channel = channel;
        this.errorDesc = errorDesc;
        this.errorTime = errorTime;
        this.errorDetail = errorDetail;
    }


    @Override
    protected byte[] getBody() throws JSONException {

        //--------- params-------
        JSONObject jBase = new JSONObject();
        // For channel "app", time 1000, desc "d" and detail "x", the text holds channel "app" and
        // info [{errorTime 1000, errorDesc "d", errorDetail "x"}]; a null field is left out
        // because JSONObject.put with null removes the key.
        jBase.put("channel", channel);
        JSONArray jArray = new JSONArray();
        JSONObject jErrorDetail = new JSONObject();
        jErrorDetail.put("errorTime", errorTime);
        jErrorDetail.put("errorDesc", errorDesc);
        jErrorDetail.put("errorDetail", errorDetail);
        jArray.put(jErrorDetail);
        jBase.put("info", jArray);
        return gzip(jBase.toString(), "UTF-8");
    }


    private byte[] gzip(String s, String encode) {
        // Null or empty text gives an empty body rather than a gzip header with no data.
        if (s == null || s.length() == 0) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            // If encoding or writing fails, the error is recorded and whatever reached out is
            // still returned.
            gzip.write(s.getBytes(encode));
        } catch (IOException e) {
            LogUtils.recordError("VisitExceptionRequest", e.getMessage(), e);
        } finally {
            if (gzip != null) {
                try {
                    // close() finishes compression and writes the gzip trailer, so out must be
                    // read only after this point or the data would be truncated.
                    gzip.close();
                } catch (IOException e) {
                    LogUtils.recordError("VisitExceptionRequest", e.getMessage(), e);
                }
            }
        }
        return out.toByteArray();
    }

    @Override
    protected String url() {
        return "/modulelog/errorupload.json";
    }

    /**
     * The whole response JSON becomes the result string; no field is extracted.
     */
    protected String resultToString(JSONObject json) {
        return json.toString();
    }
}
