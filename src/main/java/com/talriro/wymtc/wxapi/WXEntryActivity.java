/*
 * Takes WeChat's reply intent, rebroadcasts it inside this app and closes at once. It does this
 * both when the activity is newly created and when a running instance is handed a new intent.
 */
package com.talriro.wymtc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talriro.wymtc.login.R;
import com.talriro.wymtc.share.WXBackReceiver;

/**
 * The activity WeChat opens with its answer to a share (it must be "<package>.wxapi.WXEntryActivity").
 * It hands WeChat's intent on to WXBackReceiver as the extra "data" and closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_cm_wx_entry);
        forward(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest reply rather than the one that first created
        // the activity.
        setIntent(intent);
        forward(intent);
        finish();
    }

    private void forward(Intent wechatIntent) {
        Intent back = new Intent(WXBackReceiver.getAction());
        // Limits delivery to receivers in this app's own package.
        back.setPackage(getPackageName());
        back.putExtra("data", wechatIntent);
        sendBroadcast(back);
    }
}
