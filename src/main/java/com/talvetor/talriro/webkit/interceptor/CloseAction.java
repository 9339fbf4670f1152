/*
 * Native action for "weiyi:close" URLs that finishes the host Activity when executed. It starts
 * nothing, so onActivityResult stays empty.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.Intent;

public class CloseAction implements NativeAction {

    private Activity activity;

    public CloseAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
