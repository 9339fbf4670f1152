/*
 * Application entry point that passes the attach and create callbacks on to a fixed list of
 * modules. attachBaseContext reaches every module first. onCreate then records the instance, picks
 * a creater for the main process or a secondary one, and runs its monitor and its tasks. Only
 * after that does it call each module with the process name.
 */
package com.talriro.wyhcg.application;

import android.content.Context;

import com.talriro.devkit.DevKitApplication;
import com.talriro.devkit.installer.Installable;
import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.login.LoginApplication;
import com.talriro.wymtc.patient.module.PatientModule;
import com.talvetor.talriro.webkit.WebkitApp;

import java.util.Arrays;
import java.util.List;

/**
 * The app: picks the start tasks of this process, then hands the start to every module holder.
 */
public class MTCApplication extends DevKitApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MTCApplication instance;

    /** 模块, in start order */
    private final List<Installable> modules = Arrays.<Installable>asList(
            new LoginApplication(),
            new PatientModule(),
            new ChatModule(),
            new WebkitApp());

    public static MTCApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Modules get the base context in list order, before the application's own onCreate runs.
        for (Installable module : modules) {
            module.onAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        boolean mainProcess = isMainProcess();
        ProcessCreater creater = mainProcess ? new MainProcessCreater(this) : new SubProcessCreater(this);
        // The monitor starts before the other tasks, and both are started before any module's
        // onAppCreate is called.
        creater.startMonitor();
        creater.initTasks();
        String processName = getCurrentProcessName();
        for (Installable module : modules) {
            module.onAppCreate(this, mainProcess, processName);
        }
    }
}
