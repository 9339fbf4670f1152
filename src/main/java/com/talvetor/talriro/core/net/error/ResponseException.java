/*
 * Checked error for a reply that arrived but cannot be read as the expected JSON.
 */
package com.talvetor.talriro.core.net.error;

/**
 * The server answered with an HTTP error status or with a body that is not a JSON object.
 */
public class ResponseException extends Exception {

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
