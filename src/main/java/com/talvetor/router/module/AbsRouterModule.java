/*
 * Keeps one module's page routes as path-to-class-name pairs and turns them, with the subclass's
 * extra rules, into RouteRule objects for a registry. Each collectRules call builds fresh rules
 * from the current map, so a route added after a call appears only in later calls.
 */
package com.talvetor.router.module;

import com.talvetor.router.registry.RouteRule;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One module's routes under its authority. Subclasses add their pages with addRoute (target
 * class names as strings, so a page needs no compile-time link) and may add other rules through
 * collectExtRules. Router.registerModule loads collectRules into the RouteRegistry.
 */
public abstract class AbsRouterModule {

    /**
     * Path of each page route → target activity class name.
     */
    private final Map<String, String> routes = new LinkedHashMap<>();

    public abstract String getAuthority();

    /**
     * Rules beyond the page routes, such as http (mode 1) rules; null when there are none.
     */
    public abstract List<RouteRule> collectExtRules();

    /**
     * routeUrl is a route of this module, such as "wynative://mtclogin/login"; only its path is
     * kept, the authority is getAuthority().
     */
    protected void addRoute(String routeUrl, String targetClassName) {
        routes.put(URI.create(routeUrl).getPath(), targetClassName);
    }

    /**
     * Mode 2 rules (wynative, wydoctor and wypatient URLs) for every added route, then the ext
     * rules.
     */
    public List<RouteRule> collectRules() {
        // Page routes come first, in the order they were added, then the ext rules.
        List<RouteRule> rules = new ArrayList<>();
        for (Map.Entry<String, String> route : routes.entrySet()) {
            RouteRule rule = new RouteRule();
            rule.setMode(2);
            rule.setPathPatterns(getAuthority());
            rule.setPath(route.getKey());
            rule.parseSegments();
            rule.setTarget(route.getValue());
            rules.add(rule);
        }
        List<RouteRule> extRules = collectExtRules();
        if (extRules != null) {
            rules.addAll(extRules);
        }
        return rules;
    }
}
