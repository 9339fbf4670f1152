/*
 * Sets up the login module when a process starts. It records itself and the Application for
 * getInstance and getApplication. Then, only in the main process or the package's ":remote"
 * process, it loads the cached account, configures app tracking from it and registers a
 * LoginMessageHandler.
 */
package com.talriro.wymtc.login;

import android.app.Application;

import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.installer.ApplicationHolder;
import com.talriro.wymtc.config.AppConfig;
import com.talriro.wymtc.message.MessageHandlerManager;

/**
 * 登录模块ApplicationHolder，初始化 UserAccountManager
 */
public class LoginApplication extends ApplicationHolder {

    private static LoginApplication instance;

    private Application application;

    @Override
    public void onAppCreate(Application a, boolean isMainProcess, String process) {
        super.onAppCreate(a, isMainProcess, process);
        instance = this;
        this.application = a;
        // Any other process returns here, so the account manager and the message handler are set
        // up only in those two processes; instance and application are still set.
        if (!isMainProcess && !(AppConfig.packageName +
                ":remote").equals(process))
            return;

        // Init UserAccountManager
        UserAccountManager.initialize(a);
        // Init AppTrackManager from cached UserAccount
        UserAccount account = UserAccountManager.getInstance().getAccount();
        if (account != null) {
            AppTrackManager.getInstance(a)
                    .configureTrackers(account.getAuthentication(), account.getDoctorUserId());
        }
        MessageHandlerManager.getInstance().submit(new LoginMessageHandler());
    }

    /** 单例 */
    public static LoginApplication getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }
}
