/*
 * Checked exception holding only a message, which callers must catch or declare.
 */
package com.talvetor.router.exception;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
