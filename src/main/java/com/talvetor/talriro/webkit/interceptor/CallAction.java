/*
 * Native action for "tel" URLs. execute opens the dialer with the URL as its data, which fills in
 * the number without placing the call, and there is no result to handle.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallAction implements NativeAction {

    private Activity activity;
    private String url;

    public CallAction(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
