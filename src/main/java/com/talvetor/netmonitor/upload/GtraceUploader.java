/*
 * Uploads gzip-compressed trace data to the trace collection endpoint through one shared instance,
 * reusing the base class's request builder. A success body with code 0 marks the uploaded rows
 * finished in the trace database, and flag 2 also clears NetMonitor.initialized. Any body that
 * parses as JSON resets NetMonitor's batch size and interval. Failures are only logged, with no
 * retry to another server.
 */
package com.talvetor.netmonitor.upload;

import android.text.TextUtils;
import android.util.Log;

import b.ab;
import b.e;
import b.f;
import b.r;
import b.z;

import com.talvetor.talriro.base.network.client.HttpClientManager;
import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetUtil;

import java.io.IOException;

import org.json.JSONObject;

public class GtraceUploader extends StatisticUploader{
    private static GtraceUploader instance;

    /**
     * Lazily created singleton, guarded by a double-checked lock on the class.
     */
    public static GtraceUploader getInstance(){
        if (instance==null){
            synchronized (GtraceUploader.class){
                if (instance==null){
                    instance = new GtraceUploader();
                }
            }
        }
        return instance;
    }

    @Override
    public void uploadStatistic(String baseUrl, final String content) {

        // With debug on, content.length() is read before the empty check, so content must not be
        // null here.
        if (NetMonitor.debugEnabled) {
            Log.e("GtraceHttpClient", "uploadStatistic start1 : " + content.length());
        }

        // Nothing is sent when NetMonitor has no config or content is null or empty.
        if (NetMonitor.getConfig() != null && !TextUtils.isEmpty(content)) {

            String url = baseUrl + "/modulelog/trace/app/collect.json";

            if (NetMonitor.debugEnabled) {

            }
            // Headers are built from both the content and the url; the Content-Encoding pair names
            // gzip to match the body compressed below.
            r httpHeaders = HttpClientManager.getInstance().getHeaderFactory()
                    .createHeaders(content, url).c()
                    .c("Content-Encoding", "gzip").a();

            z request = buildRequest(url, NetUtil.compress(content, NetUtil.GZIP_TYPE), httpHeaders);

            NetMonitor.getConfig().a(request).a(new f() {
                @Override
                public void a(e call, IOException e) {

                    if (NetMonitor.debugEnabled) {
                        Log.e("GtraceHttpClient", "uploadStatistic?onFailure ");
                    }
                }

                @Override
                public void a(e call, ab response) throws IOException {
                    String body = response.g().e();
                    if (NetMonitor.debugEnabled) {
                        Log.e("GtraceHttpClient", "uploadStatistic?onResponse " + response.b() + " content " + body);

                    }
                    if (response.c()) {
                        try {
                            JSONObject object = new JSONObject(body);
                            // A missing code or flag defaults to 0, so a body without them counts
                            // as success.
                            int code = object.optInt("code", 0);
                            int flag = object.optInt("flag", 0);
                            // Set from any body that parses as JSON, before code is checked;
                            // missing keys fall back to 100 and 180. For example,
                            // {"code":0,"flag":2} sets both defaults, marks the rows done and
                            // clears initialized.
                            NetMonitor.batchSize = object.optInt("batchSize", 100);
                            NetMonitor.intervalSeconds = object.optInt("interval", 180);

                            if (code == 0 && flag == 0) {

                                // The uploaded content string is turned back into trace entries,
                                // so exactly those rows are marked finished.
                                GtraceGreenDaoUtils.getGreenDaoUtils().updateUploadFinishForString(NetUtil.uploadStringToListForGtrace(content));
                            } else if (code == 0 && flag == 2) {
                                GtraceGreenDaoUtils.getGreenDaoUtils().updateUploadFinishForString(NetUtil.uploadStringToListForGtrace(content));
                                NetMonitor.initialized = false;
                            }
                        } catch (Throwable e1) {
                            // A body that is not JSON ends here, leaving rows unmarked and
                            // settings unchanged.
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
