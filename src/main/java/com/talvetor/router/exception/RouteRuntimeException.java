/*
 * Unchecked, message-only exception; the ignore and tel builders throw it for unsupported
 * operations.
 */
package com.talvetor.router.exception;

public class RouteRuntimeException extends RuntimeException {

    public RouteRuntimeException(String message) {
        super(message);
    }
}
