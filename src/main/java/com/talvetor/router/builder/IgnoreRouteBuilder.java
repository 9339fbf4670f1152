/*
 * Placeholder builder for URLs with no known scheme. parse only logs the URL and isValid is always
 * false. Every getter that would need a matched target throws RouteRuntimeException instead of
 * returning a value.
 */
package com.talvetor.router.builder;

import android.content.Context;
import android.content.Intent;

import com.talvetor.router.RouterParams;
import com.talvetor.router.exception.RouteRuntimeException;
import com.talvetor.router.log.RouteLogger;

import java.util.Map;

public class IgnoreRouteBuilder extends RouteBuilder {
    @Override
    public void parse(String url) {
        // Nothing is stored, since no route is built from this URL.
        RouteLogger.log("build IgnoreRouteBuilder for " + url);
    }

    @Override
    public void parse(String url, RouterParams params) {
        RouteLogger.log("build IgnoreRouteBuilder for " +url);
    }

    @Override
    public boolean isValid() {
        // Callers that check this first never reach the throwing methods below.
        return false;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public String getTargetClassName() {
        throw new RouteRuntimeException("IgnoreRouteBuilder can`t be used");
    }

    @Override
    public Intent createIntent(Context context) {
        throw new RouteRuntimeException("IgnoreRouteBuilder can`t be used");
    }

    @Override
    public Map<String, Object> getParams() {
        throw new RouteRuntimeException("IgnoreRouteBuilder can`t be used");
    }

    @Override
    public RouterParams getExtParams() {
        throw new RouteRuntimeException("IgnoreRouteBuilder can`t be used");
    }
}
