/*
 * Relays WebView loading events to the registered IWebLoadCallBacks in the order they were added,
 * and acts as a single IWebLoadCallBack toward the web view. As with the other managers here, the
 * last constructed object becomes the global instance, and getInstance throws until one exists.
 * Each event is handled under the list's lock, and an exception from one callback is logged at
 * debug level so that the rest still run. For shouldOverrideUrlLoading the combined answer is true
 * when any callback returns true.
 */
package com.talvetor.talriro.webkit.manager;

import android.webkit.WebView;

import com.talvetor.talriro.webcore.jsbridge.IWebLoadCallBack;
import com.talvetor.talriro.webkit.util.ObjectNames;
import com.talriro.devkit.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WebLoadManager implements IWebLoadCallBack {

    private static WebLoadManager instance;
    private final List<IWebLoadCallBack> callbacks = new ArrayList<IWebLoadCallBack>();

    /**
     * Constructing another manager makes getInstance return it, and callbacks added to the
     * previous one stop being reached through it.
     */
    public WebLoadManager() {
        instance = this;
    }

    /**
     * Throws IllegalStateException before the first construction.
     */
    public static WebLoadManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WebLoadManager has`t init!!!");
        }
        return instance;
    }

    /**
     * Adding the same callback twice makes it run twice per event.
     */
    public void addCallBack(IWebLoadCallBack listener) {
        callbacks.add(listener);
    }

    public void clearCallBacks() {
        // The instance survives, so later events reach an empty list.
        callbacks.clear();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every callback is asked, even after one has already returned true: with answers false,
        // true, false all three run and the result is true.
        synchronized (callbacks) {
            LogUtils.info("WebLoadManager", "shouldOverrideUrlLoading --> url = " + url);
            boolean flag = false;
            for (IWebLoadCallBack callback : callbacks) {
                boolean localFlag = false;
                try {
                    // A callback that throws counts as false, because localFlag keeps its initial
                    // value.
                    localFlag = callback.shouldOverrideUrlLoading(webView, url);
                    // The logged flag is the total before this callback's answer is added.
                    LogUtils.info("WebLoadManager", ObjectNames.getSimpleName2(callback) + " shouldOverrideUrlLoading --> flag=" + flag + ", localFlag=" + localFlag);
                } catch (Exception e) {
                    LogUtils.debug("WebLoadManager", e.getMessage(),e);
                }
                // localFlag is computed before this OR, so a true flag never keeps a callback from
                // running.
                flag = flag || localFlag;
            }
            LogUtils.info("WebLoadManager", " shouldOverrideUrlLoading --> flag = " + flag);
            return flag;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url) {
        // Every callback sees the start of every page, in the order they were added.
        synchronized (callbacks) {
            LogUtils.info("WebLoadManager", "onPageStarted --> url = " + url);
            for (IWebLoadCallBack callback : callbacks) {
                try {
                    LogUtils.info("WebLoadManager", ObjectNames.getSimpleName2(callback) + " --> onPageStarted");
                    callback.onPageStarted(webView, url);
                } catch (Exception e) {
                    LogUtils.debug("WebLoadManager", e.getMessage(),e);
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Runs all callbacks even if one fails, so cleanup registered later still happens.
        synchronized (callbacks) {
            LogUtils.info("WebLoadManager", "onPageFinished --> url = " + url);
            for (IWebLoadCallBack callback : callbacks) {
                try {
                    LogUtils.info("WebLoadManager", ObjectNames.getSimpleName2(callback) + " --> onPageFinished");
                    callback.onPageFinished(webView, url);
                } catch (Exception e) {
                    LogUtils.debug("WebLoadManager", e.getMessage(),e);
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, String url) {
        // Error reports reach all callbacks the same way; the URL is the only detail passed on.
        synchronized (callbacks) {
            LogUtils.info("WebLoadManager", "onReceivedError --> url = " + url);
            for (IWebLoadCallBack callback : callbacks) {
                try {
                    LogUtils.info("WebLoadManager", ObjectNames.getSimpleName2(callback) + " --> onReceivedError");
                    callback.onReceivedError(webView, url);
                } catch (Exception e) {
                    LogUtils.debug("WebLoadManager", e.getMessage(),e);
                }
            }
        }
    }
}
