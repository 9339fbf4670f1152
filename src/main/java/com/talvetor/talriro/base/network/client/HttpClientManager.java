/*
 * Process-wide holder of request settings, created eagerly and read by every request each time it
 * builds a call. init stores the base URL, header option and UI handler; until it runs they are
 * null. The OkHttp client starts with defaults and is rebuilt whenever an interceptor is added.
 */
package com.talvetor.talriro.base.network.client;

import com.talvetor.talriro.common.http.handler.HttpUiHandler;
import com.talvetor.talriro.common.http.option.HttpOption;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds what all requests share: the base URL that relative urls are resolved against, the
 * header option, the UI handler and the OkHttp client. The app calls init once at start.
 */
public class HttpClientManager {

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private String baseUrl;
    private HttpOption option;
    private HttpUiHandler uiHandler;
    /**
     * Replaced rather than changed by addInterceptor, since an OkHttpClient cannot be modified;
     * calls built earlier keep the old client.
     */
    private OkHttpClient client = new OkHttpClient();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param baseUrl   e.g. "http://127.0.0.1:8080"; a request url "/mtcbase/login/login" is sent to
     *                  baseUrl + url
     * @param option    builds the headers of every request
     * @param uiHandler shows loading dialogs and error toasts, may be null
     */
    public void init(String baseUrl, HttpOption option, HttpUiHandler uiHandler) {
        this.baseUrl = baseUrl;
        this.option = option;
        this.uiHandler = uiHandler;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The registered HttpOption, which creates the headers. */
    public HttpOption getHeaderFactory() {
        return option;
    }

    public HttpUiHandler getUiHandler() {
        return uiHandler;
    }

    /** Adds an interceptor (once) to the client of every later request (e.g. the network monitor's). */
    public void addInterceptor(Interceptor interceptor) {
        // contains uses equals, so passing the same interceptor again does nothing; newBuilder
        // keeps the existing settings and interceptors.
        if (!client.interceptors().contains(interceptor)) {
            client = client.newBuilder().addInterceptor(interceptor).build();
        }
    }

    public OkHttpClient getClient() {
        return client;
    }
}
