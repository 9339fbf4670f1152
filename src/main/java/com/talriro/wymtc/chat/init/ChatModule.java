/*
 * Application-level setup for the chat module. When the app is created it records itself as the
 * static instance. In the main process only, it also creates and registers the message handler and
 * event listener, adds the two chat DAO generators to the shared GreenDaoManager, and initialises
 * RequestManager.
 */
package com.talriro.wymtc.chat.init;

import android.app.Application;
import android.content.Context;

import com.talriro.devkit.installer.ApplicationHolder;
import com.talriro.wymtc.chat.chatdao.DaoProvider;
import com.talriro.wymtc.chat.chatdao.request.RequestManager;
import com.talriro.wymtc.chat.dao.ChatDaoInitializer;
import com.talriro.wymtc.chat.handler.ChatEventListener;
import com.talriro.wymtc.chat.handler.ChatMessageHandler;
import com.talriro.wymtc.module.ModuleManager;
import com.talriro.wymtc.greendao.GreenDaoManager;

public class ChatModule extends ApplicationHolder {
    private static ChatModule instance;

    Application application;

    private Context appContext;

    private ChatMessageHandler messageHandler;

    public ChatMessageHandler getMessageHandler() {
        return messageHandler;
    }

    private ChatEventListener eventListener;

    public ChatEventListener getEventListener() {
        return eventListener;
    }

    @Override
    public void onAppCreate(Application application, boolean isMainProcess, String processName) {
        super.onAppCreate(application, isMainProcess, processName);
        // Until this runs, getInstance returns null.
        instance = this;
        this.application = application;
        this.appContext = application.getApplicationContext();

        // In other processes messageHandler and eventListener stay null, so their getters return
        // null there.
        if (isMainProcess) {
            messageHandler = new ChatMessageHandler();
            ModuleManager.getInstance().register(messageHandler);

            eventListener = new ChatEventListener();
            ModuleManager.getInstance().register(eventListener);

            GreenDaoManager.getInstance(application).addGenerator(new ChatDaoInitializer());
            // DaoProvider contributes LatestChatDao and its version-2 open helper to the shared
            // manager.
            GreenDaoManager.getInstance(application).addGenerator(new DaoProvider());
            RequestManager.init(application);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public static ChatModule getInstance() {
        return instance;
    }
}
