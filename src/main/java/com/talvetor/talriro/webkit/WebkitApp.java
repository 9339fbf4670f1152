/*
 * Initialises the web module at app start. onAppCreate records this holder as the static instance,
 * sets up the menu item factory, and registers the network-change and logout receivers with the
 * application. It does this in every process it is called for, because the process flags are only
 * passed to super.
 */
package com.talvetor.talriro.webkit;

import android.app.Application;

import com.talriro.devkit.installer.ApplicationHolder;
import com.talvetor.talriro.webkit.manager.LoginOutReceiver;
import com.talvetor.talriro.webkit.manager.WebNetChangeReceiver;
import com.talvetor.talriro.webkit.menu.MenuItemFactory;

/**
 * The web module's holder: keeps the application for the module's classes and, at start, sets up
 * the menu items and the network and logout receivers.
 */
public class WebkitApp extends ApplicationHolder {

    private static WebkitApp instance;

    /**
     * Null until onAppCreate has run.
     */
    public static WebkitApp getInstance() {
        return instance;
    }

    @Override
    public void onAppCreate(Application application, boolean isMainProcess, String processName) {
        super.onAppCreate(application, isMainProcess, processName);
        // Set after super.onAppCreate, so the holder has its application before others can reach
        // it.
        instance = this;
        MenuItemFactory.initialize();
        WebNetChangeReceiver.register(application);
        new LoginOutReceiver().register(application);
    }
}
