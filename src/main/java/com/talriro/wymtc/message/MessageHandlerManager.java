/*
 * Lazily created singleton that passes each submitted system-message listener on to
 * WDManager.addSystemMessageListener.
 */
package com.talriro.wymtc.message;

import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDManager;

/**
 * 消息处理器管理: the submitted handlers get every IM system message, on the main thread.
 */
public class MessageHandlerManager {

    private static MessageHandlerManager instance;

    private MessageHandlerManager() {
    }

    /**
     * Synchronized so two threads calling it first at the same time still share one instance.
     */
    public static synchronized MessageHandlerManager getInstance() {
        if (instance == null) {
            instance = new MessageHandlerManager();
        }
        return instance;
    }

    /**
     * There is no duplicate check and no removal here; submitting a listener twice passes it to
     * WDManager twice.
     */
    public void submit(OnIMSystemMessageListener handler) {
        WDManager.getInstance().addSystemMessageListener(handler);
    }
}
