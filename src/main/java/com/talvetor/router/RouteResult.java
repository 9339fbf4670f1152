/*
 * Carries what Router reports for one open call: whether anything was started, the class name it
 * resolved (null when the URL matched no route), and an IntentAction. Only the callback can be
 * replaced after construction.
 */
package com.talvetor.router;

import com.talvetor.router.intent.IntentAction;

/**
 * Outcome of Router.open. When the target needed login, the login screen was opened instead:
 * targetClass is then the login class and the callback launches the original target.
 */
public class RouteResult {

    private boolean routed;
    private String targetClass;
    private IntentAction callback;

    public RouteResult(boolean routed, String targetClass, IntentAction callback) {
        this.routed = routed;
        this.targetClass = targetClass;
        this.callback = callback;
    }

    public boolean isRouted() {
        return routed;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public IntentAction getCallback() {
        return callback;
    }

    public void setCallback(IntentAction callback) {
        this.callback = callback;
    }
}
