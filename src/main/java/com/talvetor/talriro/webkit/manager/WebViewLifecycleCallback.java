/*
 * Callback with one method per activity lifecycle stage, from creation to destruction, for code
 * that follows the web page activity.
 */
package com.talvetor.talriro.webkit.manager;

/**
 * The web page activity's lifecycle, as LifecycleManager hands it on.
 */
public interface WebViewLifecycleCallback {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
