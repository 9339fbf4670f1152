/*
 * Abstract header source: BaseRequest calls buildHeaders with the body and the relative url for
 * every request, and both createHeaders overloads only forward to it.
 */
package com.talvetor.talriro.common.http.option;

import b.r;

/**
 * Supplies the headers of every request. The app registers its subclass through
 * HttpClientManager.init.
 */
public abstract class HttpOption {

    /**
     * @param body      the body that is sent (a String, or byte[] for binary bodies), may be null
     * @param requestId the url the request names (relative path or full URL), may be null
     */
    public abstract r buildHeaders(Object body, String requestId);

    public abstract String getAuthToken();

    /**
     * Passes null as the url, for callers that have none.
     */
    public r createHeaders(Object body) {
        return buildHeaders(body, null);
    }

    public r createHeaders(Object body, String url) {
        return buildHeaders(body, url);
    }
}
