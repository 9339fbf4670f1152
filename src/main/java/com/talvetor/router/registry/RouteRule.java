/*
 * One routing rule: a mode, host patterns, a slash-separated path whose ${name} segments are
 * variables, a target class name and an auth flag. parseSegments turns the path into segments.
 * matches2 tests a host and request path against the patterns and segments, and extractParams
 * pulls variable values and fixed extension values from a matching path. Paths must start with
 * "/", and parseSegments must run after setPath and before matching.
 */
package com.talvetor.router.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RouteRule {
    /**
     * The whole segment is checked, so "${id}" is a variable but "x${id}" is literal.
     */
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("\\$\\{\\w+\\}$");
    private int mode;
    private String path;
    private String[] pathPatterns = new String[0];
    private String target;
    private boolean authRequired;
    private boolean hasVariables;
    private List<String> extKeys;
    private List<String> reservedKeys;
    private String extParamString;
    private List<Segment> segments;

    {
        this.path = "";
        this.target = "";

        this.hasVariables = false;
        this.extKeys = new ArrayList<>();
        this.reservedKeys = new ArrayList<>();

        this.segments = new ArrayList<>();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPathPatterns(String... pathPatterns) {
        this.pathPatterns = pathPatterns;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setAuthRequired(boolean authRequired) {
        this.authRequired = authRequired;
    }

    public String getTarget() {
        return target;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public boolean hasVariables() {
        return hasVariables;
    }

    public List<String> getExtKeys() {
        return this.extKeys;
    }

    public boolean hasExtKeys() {
        return this.extKeys != null && this.extKeys.size() > 0;
    }

    public void parseSegments() {
        // Drops the leading "/", so the path must be set first; the empty default throws here.
        // Segments are appended, so run this once.
        String tmp = this.path.substring(1);
        String[] parts = tmp.split("/");
        for (int i = 0; i < parts.length; i++) {
            Segment segment = new Segment();
            segment.index = i;
            segment.text = parts[i];
            segment.variable = VARIABLE_PATTERN.matcher(parts[i]).matches();
            if (segment.variable) {
                hasVariables = true;
            }
            this.segments.add(segment);
        }
    }

    /**
     * 提取参数
     * 路径参数
     * 扩展参数
     */
    public Map<String, Object> extractParams(String reqPath) {
        Map<String, Object> params = new HashMap<>();
        String tmp = reqPath.substring(1);
        String[] parts = tmp.split("/");
        for (Segment segment : this.segments) {
            if (segment.variable) {
                // "${id}" is stored under "id" with the request part at the same index. For
                // example, rule "/doctor/${id}" on "/doctor/42" gives id "42".
                params.put(segment.text.substring(2, segment.text.length() - 1), parts[segment.index]);
            }
        }

        if (extParamString != null && extParamString.length() > 0) {
            String[] extParams = extParamString.split(",");
            for (String p : extParams) {
                // Extension values are "k=v" pairs split on commas, and they overwrite same-named
                // path variables.
                params.put(p.split("=")[0], p.split("=")[1]);
            }
        }
        return params;
    }


    private boolean matchesScheme(String scheme) {
        boolean matches = false;
        for (String pathPattern : pathPatterns) {
            // mode 1 (http) matches the host itself or one of its subdomains, other modes need an exact match
            if (getMode() == 1) {
                if (matchesHost(scheme, pathPattern)) {
                    matches = true;
                    break;
                }
            } else {
                if (pathPattern.equals(scheme)) {
                    matches = true;
                    break;
                }
            }
        }
        return matches;
    }

    private static boolean matchesHost(String host, String pattern) {
        // With pattern "example.com", "example.com" and "m.example.com" match but "myexample.com"
        // does not, because the dot is required. The pattern ".example.com" matches only
        // subdomains.
        if (host.equals(pattern)) {
            return true;
        }
        if (pattern.startsWith(".")) {
            return host.endsWith(pattern);
        }
        return host.endsWith("." + pattern);
    }

    public boolean matches2(String protocol, String reqPath) {
        if (!matchesScheme(protocol)) {
            return false;
        }
        // split drops trailing empty strings, so "/doctor/42/" still yields two parts and matches
        // a two-segment rule.
        reqPath = reqPath.substring(1);
        String[] parts = reqPath.split("/");
        // Segment counts must agree exactly; a variable matches any single part, even an empty
        // one.
        if (parts.length != this.segments.size()) {
            return false;
        }
        for (Segment segment : this.segments) {
            if (!segment.variable && !parts[segment.index].equals(segment.text)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A path piece with its position and whether it is a ${name} variable.
     */
    class Segment {
        String text;
        boolean variable;
        int index;
    }

}
