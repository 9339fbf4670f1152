/*
 * Starts the Intent given at construction from an Activity, asking for a result when a request
 * code was supplied.
 */
package com.talvetor.router.intent;

import android.app.Activity;
import android.content.Intent;

public class ActivityIntentAction implements IntentAction {

    /**
     * -1 means no result is expected. The one-argument constructor leaves it, and passing -1
     * explicitly behaves the same.
     */
    private int requestCode = -1;
    private Intent intent;

    public ActivityIntentAction(int requestCode, Intent intent) {
        this.requestCode = requestCode;
        this.intent = intent;
    }

    public ActivityIntentAction(Intent intent) {
        this.intent = intent;
    }


    @Override
    public void launch(Activity context, Intent forwardIntent) {
        if (requestCode == -1) {
            context.startActivity(this.intent);
        } else {
            context.startActivityForResult(this.intent, requestCode);
        }
    }
}
