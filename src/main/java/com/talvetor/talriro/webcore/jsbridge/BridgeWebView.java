package com.talvetor.talriro.webcore.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a JS bridge. After each page load the bridge script (assets
 * WebViewJavascriptBridge.js) is injected; the page calls native handlers with
 * WebViewJavascriptBridge.callHandler(name, data, callback), which reaches the app as a
 * "yy://return/<message>" navigation, and native code calls the page's handlers with
 * callHandler(name, data, callback). Calls are served only while the bridge accept check admits the
 * page's URL.
 */
public class BridgeWebView extends WebView {

    private static final String BRIDGE_URL = "yy://return/";

    /**
     * Keyed by NativeHandler.name(); registering a second handler with the same name replaces the
     * first.
     */
    private final Map<String, NativeHandler> handlers = new HashMap<>();
    /**
     * Pending native-to-page calls by callbackId; an entry leaves only when the page replies to
     * it.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private IBridgeAccept bridgeAccept;
    private IWebLoadCallBack loadCallBack;
    /**
     * Only ever grows, so each callbackId is distinct within this view.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The bridge script and every outgoing message are javascript: URLs, which need JavaScript
        // enabled.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setBridgeAccept(IBridgeAccept bridgeAccept) {
        this.bridgeAccept = bridgeAccept;
    }

    public void setWebLoadCallBack(IWebLoadCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    public void registerHandler(NativeHandler handler) {
        handlers.put(handler.name(), handler);
    }

    /**
     * Calls the page's handler name with data; its reply, if any, goes to callBack.
     */
    public void callHandler(String name, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject().put("handlerName", name).put("data", data);
            if (callBack != null) {
                // The first call with a callback gets java_cb_1, the next one java_cb_2.
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            // When the page's URL is not accepted the message is dropped, and a callback stored
            // above stays pending.
            dispatchToPage(message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean accepted() {
        // With no accept check set, every page may use the bridge; the check reads the URL at call
        // time, so it follows navigation.
        return bridgeAccept == null || bridgeAccept.accept(getUrl());
    }

    private void dispatchToPage(JSONObject message) {
        if (accepted()) {
            // JSONObject.toString gives JSON text, which the script receives as an object literal
            // argument.
            loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + message + ");");
        }
    }

    /** A "yy://return/<message>" navigation: a call from the page or its reply to ours. */
    private void handleFromPage(String url) {
        if (!accepted()) {
            return;
        }
        try {
            JSONObject message = new JSONObject(Uri.decode(url.substring(BRIDGE_URL.length())));
            String responseId = message.optString("responseId", null);
            // A responseId marks the page's answer to callHandler; an unknown or already answered
            // id is ignored.
            if (responseId != null) {
                CallBackFunction callBack = callbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(message.optString("responseData", null));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            // An unknown or missing handlerName drops the call without answering the page.
            NativeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                return;
            }
            handler.handler(message.optString("data", null), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // Without a callbackId the page expects no answer, so the handler's reply is
                    // discarded.
                    if (callbackId != null) {
                        try {
                            dispatchToPage(new JSONObject().put("responseId", callbackId).put("responseData", data));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // a malformed message from the page is dropped
        }
    }

    private String bridgeScript() {
        try (InputStream in = getContext().getAssets().open("WebViewJavascriptBridge.js")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(BRIDGE_URL)) {
                handleFromPage(url);
                return true;
            }
            // Other URLs load normally unless the load callback claims them.
            return loadCallBack != null && loadCallBack.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The WebResourceRequest variant funnels into the String one, so both API paths behave
            // the same.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadCallBack != null) {
                loadCallBack.onPageStarted(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The script is injected after every finished load, because a new page starts without
            // it; it is read from assets each time.
            view.loadUrl("javascript:" + bridgeScript());
            if (loadCallBack != null) {
                loadCallBack.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (loadCallBack != null) {
                loadCallBack.onReceivedError(view, failingUrl);
            }
        }
    }
}
