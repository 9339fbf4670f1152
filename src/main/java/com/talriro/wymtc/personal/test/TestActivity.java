/*
 * Builds a debug page in code, with no layout resource. A text block lists the base URL, the
 * signed-in doctor's id and phone number, and the app version. Below it, a tappable label opens
 * the network monitor's request list. Every value is read once in onCreate, so the page shows
 * things as they were when it opened.
 */
package com.talriro.wymtc.personal.test;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.config.net.HostConfig;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.personal.util.VersionUtils;
import com.talvetor.netmonitor.NetMonitor;

/**
 * 测试页 (the hidden debug entry of the personal centre): the server, the account and the version
 * this build runs with, and the way into the network monitor's request list.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        // Converts 16 dp to pixels by the screen density, e.g. 16 × 2.0 = 32 px at density 2; the
        // cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        UserAccountManager account = UserAccountManager.getInstance();
        info.setText("服务器：" + HostConfig.BASE_URL
                + "\n医生：" + account.getDoctorUserId() + " " + account.getPhoneNumber()
                + "\n版本：" + VersionUtils.getVersionName(this));
        TextView netMonitor = new TextView(this);
        netMonitor.setPadding(padding, padding, padding, padding);
        netMonitor.setText("网络监控");
        netMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetMonitor.startNetListActivity(TestActivity.this);
            }
        });
        // A vertical LinearLayout stacks the info text above the monitor entry and becomes the
        // whole content view.
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(info);
        page.addView(netMonitor);
        setContentView(page);
    }
}
