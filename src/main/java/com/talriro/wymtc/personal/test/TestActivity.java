package com.talriro.wymtc.personal.test;

import android.os.Bundle;
import android.widget.TextView;

import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.config.net.HostConfig;
import com.talriro.wymtc.login.UserAccountManager;
import com.talriro.wymtc.personal.util.VersionUtils;

/**
 * 测试页 (the hidden debug entry of the personal centre): the server, the account and the version
 * this build runs with.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        UserAccountManager account = UserAccountManager.getInstance();
        info.setText("服务器：" + HostConfig.BASE_URL
                + "\n医生：" + account.getDoctorUserId() + " " + account.getPhoneNumber()
                + "\n版本：" + VersionUtils.getVersionName(this));
        setContentView(info);
    }
}
