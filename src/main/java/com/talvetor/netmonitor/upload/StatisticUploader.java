/*
 * Sends gzip-compressed statistics to a server and, once the server accepts them, marks the sent
 * rows as uploaded in the NetMonitor database. uploadStatistic builds headers, compresses the
 * content and hands the request from buildRequest to NetMonitor's config. The response callback
 * then either marks rows, clears NetMonitor.initialized or retries. A network failure, a response
 * where c() is false, or a code/flag pair other than 0/0 and 0/2 retries through
 * NetMonitor.getServerUrl(), but a body that fails to parse does not.
 */
package com.talvetor.netmonitor.upload;

import android.text.TextUtils;
import android.util.Log;

import b.aa;
import b.ab;
import b.e;
import b.f;
import b.r;
import b.u;
import b.z;

import com.talvetor.talriro.base.network.client.HttpClientManager;
import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.utils.NetMonitorGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;

import java.io.IOException;

import org.json.JSONObject;

public class StatisticUploader {

    /**
     * Both parameters are final because the anonymous callback reads them to decide on and perform
     * the retry.
     */
    public void uploadStatistic(final String baseUrl, final String content) {

        if (NetMonitor.getConfig() != null && !TextUtils.isEmpty(content)) {

            String url = baseUrl + "/modulelog/loopbackurlstatistics.json";

            // Headers come from the shared client's header factory, built from the content only;
            // the gzip Content-Encoding pair matches the compression below.
            r httpHeaders = HttpClientManager.getInstance().getHeaderFactory()
                    .createHeaders(content).c()
                    .c("Content-Encoding", "gzip").a();

            z request = buildRequest(url, NetUtil.compress(content, NetUtil.GZIP_TYPE), httpHeaders);

            NetMonitor.getConfig().a(request).a(new f() {
                @Override
                public void a(e call, IOException e) {

                    if (NetMonitor.debugEnabled) {
                        Log.i("HttpNetClient", "uploadStatistic?onFailure ");
                    }
                    // retry once against the configured server when it differs from this one
                    if (!TextUtils.isEmpty(NetMonitor.getServerUrl()) && !baseUrl.equals(NetMonitor.getServerUrl())) {
                        try {
                            // The retry passes the server url as baseUrl, so if it fails too the
                            // check above sees equal urls and stops; for example, a failure at "A"
                            // retries at "B", and a failure at "B" ends there.
                            uploadStatistic(NetMonitor.getServerUrl(), content);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(e call, ab response) throws IOException {
                    String body = response.g().e();
                    if (NetMonitor.debugEnabled) {
                        Log.i("HttpNetClient", "uploadStatistic?onResponse " + response.b() + " content " + body);

                    }
                    if (response.c()) {
                        try {
                            JSONObject object = new JSONObject(body);
                            // A missing code or flag reads as 0, so such a body is treated as
                            // success.
                            int code = object.optInt("code", 0);
                            int flag = object.optInt("flag", 0);
                            if (code == 0 && flag == 0) {
                                // Code 0 with flag 0 marks the rows named in content as uploaded;
                                // flag 2 does the same and also clears NetMonitor.initialized.
                                NetMonitorGreenDaoUtils.getGreenDaoUtils().updateUploadFinishForString(NetUtil.uploadStringToList(content));
                            } else if (code == 0 && flag == 2) {
                                NetMonitorGreenDaoUtils.getGreenDaoUtils().updateUploadFinishForString(NetUtil.uploadStringToList(content));
                                NetMonitor.initialized = false;
                            } else {
                                // Any other code or flag pair retries against the configured
                                // server under the same rule as a network failure.
                                if (!TextUtils.isEmpty(NetMonitor.getServerUrl()) && !baseUrl.equals(NetMonitor.getServerUrl())) {
                                    try {
                                        uploadStatistic(NetMonitor.getServerUrl(), content);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Throwable e1) {
                            // A body that is not valid JSON ends here, with no retry and no rows
                            // marked.
                            e1.printStackTrace();
                        }
                    } else {
                        // When response.c() is false, the same retry rule as a network failure
                        // applies.
                        if (!TextUtils.isEmpty(NetMonitor.getServerUrl()) && !baseUrl.equals(NetMonitor.getServerUrl())) {
                            try {
                                uploadStatistic(NetMonitor.getServerUrl(), content);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Also used by GtraceUploader; body is used as given, so callers compress it first, and the
     * media-type string stays JSON while the gzip encoding comes from the caller's headers.
     */
    public z buildRequest(String url, byte[] body, r httpHeaders) {

        aa requestBody = aa.a(u.a("application/json; charset=utf-8"), body);

        z request = new z.a_2()
                .a(httpHeaders)
                .a(url)
                .a(requestBody)
                .a();
        return request;
    }
}
