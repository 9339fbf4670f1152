package com.talvetor.router.builder;

import com.talvetor.router.RouterParams;

/**
 * A Route filled in by parse. RouteType.getUrlParser gives a new instance per URL, and parse must
 * run before any Route query.
 */
public abstract class RouteBuilder implements Route {

    /**
     * parse routeString builder route with routeString
     *
     * @param routeString routeString
     */
    public abstract void parse(String routeString);

    /**
     * parse routeString builder route with routeString and extParams
     *
     * @param routeString routeString
     * @param extParams   extParams
     */
    public abstract void parse(String routeString, RouterParams extParams);


}
