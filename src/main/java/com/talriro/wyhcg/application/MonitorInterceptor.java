/*
 * An OkHttp interceptor that stores a trace of each call in the monitor's database and passes the
 * call on unchanged.
 */
package com.talriro.wyhcg.application;

import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;

import http.HttpRequest;
import http.HttpResponse2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network monitor's record hook on the app's client: every request, answered or failed, is
 * stored as a trace while the monitor runs (NetMonitor.initialized; the server can switch it off).
 */
class MonitorInterceptor implements Interceptor {

    /**
     * One shared instance; the interceptor keeps no state of its own.
     */
    static final MonitorInterceptor INSTANCE = new MonitorInterceptor();

    /** The most of a reply's body that is kept with its trace. */
    private static final long BODY_LIMIT = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // A failed call is stored with its request and the exception text, then rethrown so
            // the caller still sees the same failure.
            if (NetMonitor.initialized) {
                GtraceGreenDaoUtils.getGreenDaoUtils().exceptionInsertOrReplace(new HttpRequest(request), e.toString());
            }
            throw e;
        }
        if (NetMonitor.initialized) {
            GtraceGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(new HttpResponse2(response),
                    response.peekBody(BODY_LIMIT).string());
        }
        return response;
    }
}
