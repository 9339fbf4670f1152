/*
 * Resolves http and https URLs to a mode 1 RouteRule keyed by host, then builds an explicit Intent
 * and a parameter map from that rule. parse takes the routing path from a hash fragment when there
 * is one. The other methods read the stored rule, path and raw query, so parse must run first and
 * isValid must be true before them.
 */
package com.talvetor.router.builder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.talvetor.router.RouterParams;
import com.talvetor.router.registry.RouteRegistry;
import com.talvetor.router.registry.RouteRule;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class HttpRouteBuilder extends RouteBuilder {

    private String scheme;
    private String authority;
    private String path;
    private String query;
    /**
     * Matched rule; null when the URL is malformed, has no path or fits no rule.
     */
    private RouteRule target;

    /**
     * Set only by the two-argument parse.
     */
    private RouterParams extParams = null;

    @Override
    public void parse(String url) {
        try {
            URI uri = new URI(url);
            scheme = uri.getScheme();
            authority = uri.getAuthority();
            path = extractPath(uri);
            query = uri.getRawQuery();

            if (hasPath()) {
                // The authority includes any port or user info, so "h.example.com:8080" is
                // compared with the port still attached.
                target = RouteRegistry.getInstance().match(1, authority, path);
            } else {
                Log.e("HttpRouteBuilder", "url不合法");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private boolean hasPath(){
        return path != null && path.length() > 0;
    }

    @Override
    public void parse(String url, RouterParams params) {
        try {
            URI uri = new URI(url);
            scheme = uri.getScheme();
            authority = uri.getAuthority();
            path = extractPath(uri);
            query = uri.getRawQuery();
            this.extParams = params;

            if (hasPath()) {
                target = RouteRegistry.getInstance().match(1, authority, path);
            } else {
                Log.e("HttpRouteBuilder", "url不合法");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        return target != null;
    }

    @Override
    public boolean requiresAuth() {
        // Needs a matched rule; with target null this throws NullPointerException.
        return target.isAuthRequired();
    }

    @Override
    public String getTargetClassName() {
        return target.getTarget();
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = null;
        try {
            // Loads the rule's target class by name; if it is missing, the error is printed and
            // null is returned.
            Class targetClass = Class.forName(target.getTarget());
            intent = new Intent(context, targetClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    public Map<String, Object> getParams() {
        // Path variables go in first and query pairs are added over them, so a query key wins. For
        // example, rule "/doctor/${id}" with "/doctor/42?id=7&x=a%20b&flag" gives id "7" and x "a
        // b", and "flag" is skipped for lacking "=".
        Map<String, Object> params = target.extractParams(this.path);

        if (query != null && query.length() > 0) {
            String[] queries = this.query.split("&");
            for (String s : queries) {
                if (!s.contains("=")) continue;

                try {
                    int index = s.indexOf("=");
                    String key = Uri.decode(s.substring(0, index));
                    String value = Uri.decode(s.substring(index + 1));
                    if (value.length() == 0) {
                        params.put(key, "");
                    } else {
                        params.put(key, value);
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        return params;
    }

    @Override
    public RouterParams getExtParams() {
        return this.extParams;
    }

    @NonNull
    private String extractPath(URI uri) throws URISyntaxException {
        String reqString = uri.toString();

        if (reqString.contains("?")) {
            String[] parts = reqString.split("\\?");
            reqString = parts[0];
            if (uri.getRawQuery() != null && uri.getRawFragment() != null) {
                reqString += "#" + uri.getRawFragment();
            }
        }

        URI reqUri = new URI(reqString);

        String baseUri;
        String string = reqUri.getFragment();
        // With a fragment, its path is routed instead of the URL's: "!/doctor/42" loses the "!"
        // and yields "/doctor/42". Without a fragment, the URL's own path is used.
        if (!TextUtils.isEmpty(string)) {
            if (string.startsWith("!/")) {
                string = string.substring(1);
            }
            reqUri = new URI(string);
            baseUri = reqUri.getPath();
        } else {
            baseUri = reqUri.getPath();
        }
        return baseUri;
    }
}
