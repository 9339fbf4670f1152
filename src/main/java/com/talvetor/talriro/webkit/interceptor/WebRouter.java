/*
 * Handles login-related navigation for UrlInterceptor. checkLogin reads errorType from
 * "/user/login" URLs and then does one of three things: reloads the login target with the current
 * token, refreshes the token, or logs out and closes the Activity. startLoginRoute opens any URL
 * through the router with code 10001; when the route leads to the login screen, it attaches a
 * callback that reloads the target after login. loadLoginPage is the shared end point: it resolves
 * the target, sets the token cookie and either loads the target or hands it to getAppLoginToken.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.talvetor.talriro.process.ITokenCallBack;
import com.talvetor.talriro.webkit.WebClient;
import com.talvetor.talriro.webkit.h.WebDomainChecker;
import com.talvetor.router.RouteResult;
import com.talvetor.router.Router;
import com.talvetor.router.exception.RouteException;
import com.talvetor.router.intent.IntentAction;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.config.net.HostConfig;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class WebRouter {

    private final String logTag = "WebRouterFactory";
    private final String defaultHost = HostConfig.BASE_URL;

    private Activity activity;
    private WebClient client;

    public WebRouter(Activity activity, WebClient client) {
        this.activity = activity;
        this.client = client;
    }

    /**
     * Returns true only when it has taken the URL over; false lets UrlInterceptor try routing and
     * native actions. A URL that java.net.URL cannot parse returns false.
     */
    public boolean checkLogin(String url) {
        try {
            URL tUrl = new URL(url);
            if (tUrl.getPath().equals("/user/login") && StringUtil.isNotEmpty(tUrl.getQuery())) {
                String[] params = tUrl.getQuery().split("&");
                String errorType = "";
                for (String param : params) {
                    // Takes the first parameter starting with "errorType", so a query
                    // "target=/x&errorType=1" gives "1". A missing errorType leaves "", which is
                    // treated like "0".
                    if (param.startsWith("errorType")) {
                        errorType = param.replace("errorType=", "");
                        break;
                    }
                }
                if ("0".equals(errorType) || "".equals(errorType)) {
                    // With errorType 0 or missing and no login, the URL is not handled here and
                    // falls through to startLoginRoute.
                    if (client.isLogin()) {
                        loadLoginPage(url);
                        return true;
                    }
                } else if ("1".equals(errorType)) {
                    client.refreshToken(new TokenCallBack(url));
                    return true;
                } else if ("2".equals(errorType)) {
                    client.logout();
                    activity.finish();
                    return true;
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public RouteResult startLoginRoute(String url) {
        // Opened for every URL that reaches this point. isRouted on the returned RouteResult tells
        // UrlInterceptor whether the router took it.
        RouteResult result = Router.openForResult(activity, url, 10001);
        attachLoginCallback(result, url);
        return result;
    }

    private void attachLoginCallback(RouteResult result, String url) {
        try {
            ComponentName componentName = Router.buildIntent(activity, AR.LoginModule.R.LOGIN).getComponent();
            String loginClassName = componentName != null ? componentName.getClassName() : "";
            // Only a route to the login Activity gets the reload callback, and URLs starting with
            // "wynative" are excluded.
            if (loginClassName.equals(result.getTargetClass())
                    && !url.startsWith("wynative")) {
                result.setCallback(new DecodedUrlCallback(url));
            }
        } catch (RouteException e) {
            e.printStackTrace();
        }
    }


    private void loadLoginPage(String url) {
        String loadUrl = resolveTarget(url);
        // The cookie is set for the resolved target before loadUrl may be swapped for the script,
        // so the target's domain carries the token either way.
        String cookie = "__wyt__=" + client.getToken();
        WebDomainChecker.getInstance().setCookie(activity, loadUrl, cookie);
        if (client.hasJsFunction("getAppLoginToken")) {
            loadUrl = buildTokenScript(url);
        }
        client.loadUrl(loadUrl);
    }

    /**
     * Takes the text after "target=" up to the last "&_=" (or to the end), or the whole URL when
     * there is no "target=". For a query ending "target=/home&_=1", the target "/home" becomes
     * this URL's scheme and host plus "/home". "home" gets a "/" inserted, and targets starting
     * with "http" or "wynative" are kept as they are.
     */
    private String resolveTarget(String url) {
        String target = "";
        int begin = url.indexOf("target=");
        int end = url.lastIndexOf("&_=");
        if (begin == -1)
            target = url;
        else if (end == -1) {
            target = url.substring(begin + "target=".length());
        } else {
            target = url.substring(begin + "target=".length(), end);
        }
        if (target.startsWith("/")) {
            target = getOrigin(url) + target;
        } else if (!(target.startsWith("http") || target.startsWith("wynative"))) {
            target = getOrigin(url) + "/" + target;
        }
        return target;
    }

    /**
     * Resolves the target the same way resolveTarget does, then wraps the token and the escaped
     * target in a getAppLoginToken call.
     */
    private String buildTokenScript(String url) {
        String target = "";
        int begin = url.indexOf("target=");
        int end = url.lastIndexOf("&_=");
        if (begin == -1)
            target = url;
        else if (end == -1) {
            target = url.substring(begin + "target=".length());
        } else {
            target = url.substring(begin + "target=".length(), end);
        }
        if (target.startsWith("/")) {
            target = getOrigin(url) + target;
        } else if (!(target.startsWith("http") || target.startsWith("wynative"))) {
            target = getOrigin(url) + "/" + target;
        }
        return "javascript:getAppLoginToken('" + client.getToken() + "','" + escapeJsString(target) + "')";
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || "/:.-_?=&#,~@!*+;$".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Keeps only scheme and host, so any port or path is dropped; an unparsable URL yields
     * HostConfig.BASE_URL.
     */
    private String getOrigin(String url) {
        String origin = null;
        try {
            URL tUrl = new URL(url);
            origin = tUrl.getProtocol() + "://" + tUrl.getHost();
        } catch (MalformedURLException e) {
            LogUtils.recordError(logTag, e.getMessage(), e);
            origin = defaultHost;
        }
        return origin;
    }

    /**
     * Receives the result of client.refreshToken; an empty token logs the user out and finishes
     * the Activity.
     */
    class TokenCallBack extends ITokenCallBack.Stub {

        private String url;

        public TokenCallBack(String url) {
            this.url = url;
        }

        @Override
        public void callBack(String token) {
            if (StringUtil.isEmpty(token)) {
                client.logout();
                activity.finish();
            }
            // The reload is posted to the client's handler so that loadLoginPage runs on that
            // handler's thread rather than on the thread delivering callBack.
            client.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadLoginPage(url);
                }
            });

        }
    }

    /**
     * Decodes the URL once, when constructed. launch is run by UrlInterceptor after a successful
     * 10001 login and reloads that URL's target through loadLoginPage.
     */
    class DecodedUrlCallback implements IntentAction {

        private String url;

        public DecodedUrlCallback(String url) {
            try {
                this.url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogUtils.recordError(logTag, e.getMessage(), e);
            }
        }

        @Override
        public void launch(Activity activity, Intent data) {
            loadLoginPage(url);
        }

    }
}
