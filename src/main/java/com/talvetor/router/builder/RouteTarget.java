/*
 * Declares a route destination exposing a class name and whether auth is required.
 */
package com.talvetor.router.builder;

public interface RouteTarget {

    boolean isAuthRequired();
    String getClassName();
}
