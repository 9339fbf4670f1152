package com.talriro.wyhcg.application;

import b.ab;
import b.z;

import com.talvetor.netmonitor.NetMonitor;
import com.talvetor.netmonitor.utils.GtraceGreenDaoUtils;
import com.talvetor.netmonitor.utils.NetMonitorGreenDaoUtils;

import http.HttpRequest;
import http.HttpResponse2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network monitor's record hook on the app's client: every request, answered or failed, is
 * stored as a trace and for the URL statistics while the monitor runs (NetMonitor.initialized; the server can switch it off).
 */
class MonitorInterceptor implements Interceptor {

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
            if (NetMonitor.initialized) {
                GtraceGreenDaoUtils.getGreenDaoUtils().exceptionInsertOrReplace(new HttpRequest(request), e.toString());
                NetMonitorGreenDaoUtils.getGreenDaoUtils().exceptionInsertOrReplace(new z(request), e.toString());
            }
            throw e;
        }
        if (NetMonitor.initialized) {
            String body = response.peekBody(BODY_LIMIT).string();
            GtraceGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(new HttpResponse2(response), body);
            NetMonitorGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(new ab(response), body);
        }
        return response;
    }
}
