/*
 * Unchecked base error whose message is text meant to be shown to the user.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * Base of the errors a request or task reports to its caller with a message for the user.
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }
}
