/*
 * Maps a failure to the text a user sees and sorts failures into kinds, which BaseRequest's toast
 * and callers' error handling rely on.
 */
package com.talvetor.talriro.core.net.error;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * Text shown to the user for a failed request or task.
 */
public class ErrorMessageUtil {

    private static final String NETWORK_ERROR = "网络连接失败，请检查网络";
    private static final String REQUEST_ERROR = "请求失败，请稍后重试";
    private static final String SERVER_ERROR = "服务器异常，请稍后重试";

    /**
     * Transport errors get a fixed text (no network, bad request, bad reply); any other error,
     * such as ApiException, shows its own message, which may be empty.
     */
    public static String getErrorMessage(Throwable e) {
        // Checked first: any IOException, including a timeout or a cancelled OkHttp call, gets the
        // network text.
        if (e instanceof IOException) {
            return NETWORK_ERROR;
        }
        if (e instanceof RequestException) {
            return REQUEST_ERROR;
        }
        // A JSONException thrown by a request's result() also counts as a bad reply.
        if (e instanceof ResponseException || e instanceof JSONException) {
            return SERVER_ERROR;
        }
        return e == null ? "" : e.getMessage();
    }

    /** Same text as getErrorMessage. */
    public static String getMessage(Throwable e) {
        return getErrorMessage(e);
    }

    /**
     * An error with nothing to show, e.g. the ServiceException("") of a cancelled task.
     */
    public static boolean isIgnorable(Exception e) {
        // True when the text is null or empty, e.g. an ApiException built from a reply without
        // "message"; BaseRequest then skips the toast.
        return TextUtils.isEmpty(getErrorMessage(e));
    }

    /**
     * A reply whose code is not 0: an error of the session or the system (token expired, login on
     * another device), not of the business call itself, which only sets flag.
     */
    public static boolean isCommonError(Throwable e) {
        // Example: code 5 with flag 0 gives true; code 0 with flag 2 gives false.
        return e instanceof ApiException && ((ApiException) e).getCode() != 0;
    }
}
