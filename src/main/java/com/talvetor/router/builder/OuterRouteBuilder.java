package com.talvetor.router.builder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talvetor.router.RouterParams;
import com.talvetor.router.registry.RouteRegistry;
import com.talvetor.router.registry.RouteRule;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Builder for outer request routeString
 */
public class OuterRouteBuilder extends RouteBuilder {

    private String scheme;
    private String authority;
    private String path;
    private String query;
    /**
     * Null until parse finds a rule; isValid reports exactly this.
     */
    private RouteRule target;

    private RouterParams extParams = null;

    @Override
    public boolean isValid() {
        return target != null;
    }

    @Override
    public boolean requiresAuth() {
        // Requires isValid to be true; with no match this dereferences null.
        return target.isAuthRequired();
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = null;
        try {
            // A failed class lookup is printed and yields a null Intent.
            Class targetClass = Class.forName(target.getTarget());
            intent = new Intent(context, targetClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    public String getTargetClassName() {
        return target.getTarget();
    }

    @Override
    public Map<String, Object> getParams() {
        // Query pairs go in after path variables and extension values, so a duplicate key takes
        // the query's decoded value. A later duplicate in the query replaces an earlier one.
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
        return extParams;
    }


    @Override
    public void parse(String url) {
        try {
            URI uri = new URI(url);
            scheme = uri.getScheme();
            authority = uri.getAuthority();
            // getPath is decoded, unlike the raw query. An opaque URL such as "wynative:home" has
            // a null path and is rejected by hasPath.
            path = uri.getPath();
            query = uri.getRawQuery();

            if (hasPath()) {
                // Only rules registered with mode 2 are considered, and their patterns must equal
                // the authority exactly.
                target = RouteRegistry.getInstance().match(2, authority, path);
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
            path = uri.getPath();
            query = uri.getRawQuery();
            this.extParams = params;

            if (hasPath()) {
                target = RouteRegistry.getInstance().match(2, authority, path);
            } else {
                Log.e("HttpRouteBuilder", "url不合法");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
