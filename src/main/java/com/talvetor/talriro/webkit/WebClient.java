/*
 * Gives the URL interceptors one object for acting on the page and the login session. Page actions
 * go straight to the BridgeWebView, or finish the activity when there is no history left. Session
 * questions and actions go to ProcessServiceHelper. checkJsFunction asks the page, without
 * waiting, whether it defines a global function and records the answer in pageFunctions.
 * hasJsFunction then reads that set, so it should be called after the answer has arrived.
 */
package com.talvetor.talriro.webkit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.talvetor.talriro.process.ITokenCallBack;
import com.talvetor.talriro.webcore.jsbridge.BridgeWebView;
import com.talvetor.talriro.webkit.manager.ProcessServiceHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * What the URL interceptors may do with the page: load, go back, and the login session, which the
 * main process keeps (through ProcessServiceHelper).
 */
public class WebClient {

    private final Activity activity;
    private final BridgeWebView webView;
    private final ProcessServiceHelper serviceHelper;
    /**
     * Bound to the main looper, so callers that post to it run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by the evaluateJavascript callback, so a name stays absent until the page has
     * answered.
     */
    private final Set<String> pageFunctions = new HashSet<>();

    public WebClient(Activity activity, BridgeWebView webView, ProcessServiceHelper serviceHelper) {
        this.activity = activity;
        this.webView = webView;
        this.serviceHelper = serviceHelper;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Back in the page's history, or out of the page when it has none. */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    /** The login token, or null when not logged in. */
    public String getToken() {
        // hasToken is checked first, so a missing session reads as null and not as whatever
        // getToken returns then.
        return serviceHelper.hasToken() ? serviceHelper.getToken() : null;
    }

    public boolean isLogin() {
        return serviceHelper.hasToken();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void refreshToken(ITokenCallBack callBack) {
        serviceHelper.refreshToken(callBack);
    }

    /** The session is no longer valid: the main process logs out as after a login elsewhere. */
    public void logout() {
        serviceHelper.handleOtherDeviceLogin();
    }

    /**
     * Whether the page shown defines the global JS function name (as found when it finished
     * loading; see checkJsFunction).
     */
    public boolean hasJsFunction(String name) {
        return pageFunctions.contains(name);
    }

    /** Asks the page just loaded whether it defines the global function name. */
    public void checkJsFunction(final String name) {
        // The old answer is removed first, so a function found on the previous page doesn't count
        // for this one; until the callback runs, hasJsFunction(name) is false.
        pageFunctions.remove(name);
        webView.evaluateJavascript("typeof " + name + " === 'function'", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript hands back the result JSON-encoded, so a true boolean arrives
                // as the string "true"; false, an exception or no result never adds the name.
                if ("true".equals(value)) {
                    pageFunctions.add(name);
                }
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }
}
