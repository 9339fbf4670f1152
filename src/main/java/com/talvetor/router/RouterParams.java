/*
 * Collects typed extras for a route in an ordered map; every put returns this, so calls chain, and
 * getValues hands the map to the router.
 */
package com.talvetor.router;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values a caller hands to a route. Router copies each one to the target intent under its
 * key, keeping its type, after the path and query params of the URL.
 */
public class RouterParams {

    /**
     * Keeps insertion order; putting an existing key again replaces its value but keeps the key's
     * first position.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * A String argument picks this overload over the Serializable one, as the most specific match.
     */
    public RouterParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public RouterParams put(String key, int value) {
        values.put(key, value);
        return this;
    }

    public RouterParams put(String key, long value) {
        values.put(key, value);
        return this;
    }

    public RouterParams put(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public RouterParams put(String key, Serializable value) {
        values.put(key, value);
        return this;
    }

    public RouterParams putString(String key, String value) {
        return put(key, value);
    }

    public RouterParams putInt(String key, int value) {
        return put(key, value);
    }

    /**
     * All values in the order they were put.
     */
    public Map<String, Object> getValues() {
        // Returns the live map, not a copy, so changes made through it reach these params.
        return values;
    }
}
