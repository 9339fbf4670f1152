/*
 * Routes URLs to activities and holds a registry of service implementations, using only static
 * state and methods. route parses the URL, builds the intent, adds the path, query and caller
 * parameters as extras, and then starts either the target or, for an auth-only target while logged
 * out, the login screen. Every open, openForResult and navigate variant funnels into route with
 * defaults for the missing arguments. registerModule and registerService fill the shared
 * RouteRegistry and the services map that routing and getService later read.
 */
package com.talvetor.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.talriro.devkit.AR;
import com.talriro.wymtc.login.service.LoginService;
import com.talvetor.router.builder.RouteBuilder;
import com.talvetor.router.builder.RouteType;
import com.talvetor.router.exception.RouteException;
import com.talvetor.router.intent.ActivityIntentAction;
import com.talvetor.router.intent.IntentAction;
import com.talvetor.router.intent.NoopIntentAction;
import com.talvetor.router.log.RouteLogger;
import com.talvetor.router.module.AbsRouterModule;
import com.talvetor.router.registry.RouteRegistry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the router. A URL is parsed by the builder of its scheme (RouteType), matched
 * against the registered rules, and the target is started with the URL's path and query params
 * and the caller's RouterParams as extras. Modules and services are registered at app start.
 */
public class Router {

    /**
     * Passed as requestCode by the open variants that don't come from an Activity or don't want a
     * result.
     */
    private static final int NO_REQUEST = -1;

    /**
     * "module/service" → implementation.
     */
    private static final Map<String, Object> services = new HashMap<>();

    /**
     * Private so the class is used only through its static methods.
     */
    private Router() {

    }

    /**
     * Loads the module's rules into the RouteRegistry.
     */
    public static void registerModule(AbsRouterModule module) {
        RouteRegistry.getInstance().register(module.collectRules());
    }

    /**
     * Makes impl the answer of getService(module, service, ...).
     */
    public static void registerService(String module, String service, Object impl) {
        // A second registration under the same module and service replaces the first.
        services.put(module + "/" + service, impl);
    }

    /**
     * The registered implementation, or null when none was registered.
     */
    public static <T> T getService(String module, String service, Class<T> serviceClass) {
        // An unregistered name gives null; an object that isn't a serviceClass makes cast throw
        // ClassCastException.
        return serviceClass.cast(services.get(module + "/" + service));
    }

    public static RouteResult open(Context context, String url) {
        // intentFlags 0 adds no flags to the intent.
        return route(context, url, null, 0, NO_REQUEST);
    }

    public static RouteResult open(Context context, String url, RouterParams params) {
        return route(context, url, params, 0, NO_REQUEST);
    }

    public static RouteResult open(Context context, String url, RouterParams params, int intentFlags) {
        return route(context, url, params, intentFlags, NO_REQUEST);
    }

    public static RouteResult openForResult(Activity activity, String url, int requestCode) {
        return route(activity, url, null, 0, requestCode);
    }

    public static RouteResult openForResult(Activity activity, String url, RouterParams params, int requestCode) {
        return route(activity, url, params, 0, requestCode);
    }

    public static void navigate(Context context, String url) {
        // Discards the RouteResult, so the caller can't tell whether the route was found or login
        // was opened instead.
        open(context, url);
    }

    public static void navigate(Context context, String url, RouterParams params) {
        open(context, url, params);
    }

    public static void navigateForResult(Activity activity, String url, RouterParams params, int requestCode) {
        openForResult(activity, url, params, requestCode);
    }

    /**
     * The intent for url, with its params, without starting it.
     */
    public static Intent buildIntent(Context context, String url) throws RouteException {
        // Passes null params, which selects the one-argument parse. Only builder.getParams()
        // becomes extras here, not getExtParams().
        RouteBuilder builder = parse(url, null);
        if (!builder.isValid()) {
            throw new RouteException("no route for " + url);
        }
        Intent intent = builder.createIntent(context);
        if (intent == null) {
            throw new RouteException("target not found for " + url + ": " + builder.getTargetClassName());
        }
        putExtras(intent, builder.getParams());
        return intent;
    }

    private static RouteBuilder parse(String url, RouterParams params) {
        RouteBuilder builder = RouteType.factory(url).getUrlParser();
        // TelRouteBuilder only accepts the one-argument parse.
        if (params == null) {
            builder.parse(url);
        } else {
            builder.parse(url, params);
        }
        return builder;
    }

    /**
     * requestCode NO_REQUEST starts the target without asking for a result. A target that requires
     * auth opens login first, while the user is not logged in; the result then carries the
     * target's launch as its callback.
     */
    private static RouteResult route(Context context, String url, RouterParams params, int intentFlags, int requestCode) {
        RouteBuilder builder = parse(url, params);
        // The URL matched no rule: nothing is started, and the result has no class name and no
        // callback.
        if (!builder.isValid()) {
            RouteLogger.log("no route for " + url);
            return new RouteResult(false, null, null);
        }
        Intent intent = builder.createIntent(context);
        if (intent == null) {
            RouteLogger.log("target not found for " + url + ": " + builder.getTargetClassName());
            // The rule matched but createIntent found no target, so the class name is reported
            // without starting anything.
            return new RouteResult(false, builder.getTargetClassName(), null);
        }
        putExtras(intent, builder.getParams());
        // Ext params are added after the URL params, so a key present in both ends with the ext
        // value.
        if (builder.getExtParams() != null) {
            putExtras(intent, builder.getExtParams().getValues());
        }
        if (intentFlags != 0) {
            intent.addFlags(intentFlags);
        }
        // Starting an activity from a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // When no login service is registered, isLogin reports true, so auth-only targets then
        // open directly.
        if (builder.requiresAuth() && !isLogin()) {
            Intent loginIntent;
            try {
                // The login intent is built by buildIntent, so the caller's intentFlags and params
                // don't apply to it. A failure there ends the route with nothing started.
                loginIntent = buildIntent(context, AR.LoginModule.R.LOGIN);
            } catch (RouteException e) {
                RouteLogger.log(e.getMessage());
                return new RouteResult(false, builder.getTargetClassName(), null);
            }
            if (!(context instanceof Activity)) {
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The login screen is started with the caller's requestCode, and the target intent is
            // returned wrapped in an ActivityIntentAction with that same code for launching after
            // login.
            start(context, loginIntent, requestCode);
            return new RouteResult(true, loginIntent.getComponent().getClassName(),
                    new ActivityIntentAction(requestCode, intent));
        }

        start(context, intent, requestCode);
        return new RouteResult(true, builder.getTargetClassName(), new NoopIntentAction());
    }

    private static boolean isLogin() {
        LoginService loginService = getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        // A missing service counts as logged in, so only a registered service that reports false
        // sends the user to login.
        return loginService == null || loginService.isLogin();
    }

    private static void start(Context context, Intent intent, int requestCode) {
        // Activities start through ActivityIntentAction.launch with the requestCode; other
        // contexts call startActivity, since route has already added FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            IntentAction action = new ActivityIntentAction(requestCode, intent);
            action.launch((Activity) context, null);
        } else {
            context.startActivity(intent);
        }
    }

    private static void putExtras(Intent intent, Map<String, Object> params) {
        // The branch order matters. Integer, Long and Boolean are also Serializable, but they go
        // in as primitives, so getIntExtra and similar calls find them. Parcelable is checked
        // before Serializable, so an object that is both goes in as Parcelable. A null value
        // stores a null String, so the key still exists. Other values that are neither Parcelable
        // nor Serializable are skipped.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value == null) {
                intent.putExtra(key, (String) null);
            }
        }
    }
}
