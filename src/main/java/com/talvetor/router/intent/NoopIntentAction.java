/*
 * IntentAction whose launch has no effect, whatever activity or intent is passed.
 */
package com.talvetor.router.intent;

import android.app.Activity;
import android.content.Intent;

/**
 * 什么都不做
 */
public class NoopIntentAction implements IntentAction {

    @Override
    public void launch(Activity activity, Intent forwardIntent) {
        // noop
    }
}
