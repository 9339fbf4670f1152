/*
 * Compresses a report string with gzip and schedules it as a ReportRequest. Any failure while
 * doing so goes to the callback's onFailed instead of being thrown.
 */
package com.talriro.libreport.net;

import com.talvetor.talriro.network.core.request.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public  class ReportSender {
    public static void send(String domain, String url, String body, ResultCallback<String> callback) {
        try {
            // callback must be non-null, because it also receives exceptions from construction and
            // scheduling.
            ReportRequest reportRequest = new ReportRequest(domain, url, gzip(body, "UTF-8"));
            reportRequest.schedule(callback);
        } catch (Exception e) {
            callback.onFailed(e);
        }
    }

    private static byte[] gzip(String str, String encoding) {
        // Null or empty input yields a null body rather than an empty gzip stream.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(encoding));
            // close writes the gzip trailer, so the buffer must not be read before it. On
            // IOException the bytes written so far are still returned.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
