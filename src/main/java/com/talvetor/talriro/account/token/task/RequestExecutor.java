/*
 * Holds the current login token in static fields guarded by the class lock and renews it. execute
 * sends the stored refresh token, and on success overwrites every field with the reply before the
 * caller's callback runs; setToken and clearToken may be called from any thread.
 */
package com.talvetor.talriro.account.token.task;

import com.talvetor.talriro.account.token.model.TokenResult;
import com.talvetor.talriro.network.core.request.BaseRequest;
import com.talvetor.talriro.network.core.request.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the login token and refreshes it with the refresh token.
 */
public class RequestExecutor {

    private static String token;
    private static long tokenTime;
    private static long expiresIn;
    private static String refreshToken;

    /**
     * @param tokenTime when the token was received, in ms
     * @param expiresIn as the login reply gives it
     */
    public static synchronized void setToken(String auth, long tokenTime, long expiresIn, String refreshToken) {
        RequestExecutor.token = auth;
        RequestExecutor.tokenTime = tokenTime;
        RequestExecutor.expiresIn = expiresIn;
        RequestExecutor.refreshToken = refreshToken;
    }

    public static synchronized void clearToken() {
        setToken(null, 0, 0, null);
    }

    /**
     * POSTs {"refreshToken":...} to /mtcbase/token/refresh, stores the new token and hands a
     * TokenResult to the callback (on the main thread).
     */
    public static void execute(final ResultCallback<TokenResult> callback) {
        // Read once under the lock, so the request carries one consistent value even while
        // setToken runs on another thread.
        String current;
        synchronized (RequestExecutor.class) {
            current = refreshToken;
        }
        // hideToast leaves failures to the caller's callback; a null refresh token is dropped by
        // JSONObject.put, so the body becomes {}.
        new TokenRefreshRequest(current).hideToast().schedule(new ResultCallback<TokenResult>() {
            @Override
            public void onSuccess(TokenResult result) {
                // tokenTime is the local clock when the reply is delivered, not when the request
                // was sent.
                setToken(result.token, System.currentTimeMillis(), result.expiresIn, result.refreshToken);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(Throwable e) {
                callback.onFailed(e);
            }
        });
    }

    /**
     * Its url is relative, so the request goes to the base URL held by HttpClientManager.
     */
    private static class TokenRefreshRequest extends BaseRequest<TokenResult> {

        private String refreshToken;

        TokenRefreshRequest(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @Override
        protected String url() {
            return "/mtcbase/token/refresh";
        }

        @Override
        protected String body() throws JSONException {
            return new JSONObject().put("refreshToken", refreshToken).toString();
        }

        @Override
        protected TokenResult result(JSONObject json) {
            return new TokenResult(json);
        }
    }
}
