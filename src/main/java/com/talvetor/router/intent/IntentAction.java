/*
 * Strategy for what happens when a route is launched from an Activity.
 */
package com.talvetor.router.intent;

import android.app.Activity;
import android.content.Intent;

public interface IntentAction {
    void launch(Activity context, Intent forwardIntent);
}
