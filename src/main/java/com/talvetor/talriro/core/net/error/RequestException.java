/*
 * Checked error thrown before sending, when OkHttp rejects the full URL.
 */
package com.talvetor.talriro.core.net.error;

/**
 * The request could not be built, e.g. no base URL was set or the URL is not valid.
 */
public class RequestException extends Exception {

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
