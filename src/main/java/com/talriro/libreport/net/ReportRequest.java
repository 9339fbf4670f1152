/*
 * Carries one report upload's domain, path and compressed body for the BaseRequest network layer,
 * which reads them through the overridden getters below. The result JSON comes back as its string
 * form.
 */
package com.talriro.libreport.net;

import android.util.Log;

import b.r;

import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talriro.libreport.ReportConfig;

import org.json.JSONObject;

public class ReportRequest extends BaseRequest  {
    private String url;
    private byte[] body;
    private String domain;

    @Override
    protected Object result(JSONObject resultJson) {
        // Delegates to toJsonString so a subclass can change the result form without touching this
        // override.
        return toJsonString(resultJson);
    }

    public ReportRequest(String domain, String url, byte[] body){
        this.url = url;
        this.body = body;
        this.domain = domain;
        if (ReportConfig.debug) {
            // Logs only the body length, which is 0 for a null body, and only when debug is on.
            Log.d("ReportRequest", "ReportRequest:mUrl: " + this.url + " mBody  " + (body == null ? 0 : body.length) + " mDomain:  " + this.domain);
        }
    }


    @Override
    public String getDomain() {
        return this.domain;
    }

    @Override
    public r getExtHeader() {
        // Hands the pair Content-Encoding / gzip to the builder chain and returns its product; the
        // pair matches the body that ReportSender compresses.
        r headers = new r.a_2().c("Content-Encoding", "gzip").a();
        return headers;
    }

    @Override
    protected String url() {
        return this.url;
    }

    @Override
    protected byte[] body() {
        return this.body;
    }

    protected String toJsonString(JSONObject jsonResult){
        return jsonResult.toString();
    }
}
