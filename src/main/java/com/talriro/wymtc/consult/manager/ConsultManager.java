/*
 * Eagerly created process-wide singleton that owns the one WaitRoomManager, so the push handler
 * and the home tab screen share the same listener list.
 */
package com.talriro.wymtc.consult.manager;

import com.talriro.wymtc.consult.message.WaitRoomManager;

/**
 * Holds the consult module's process-wide parts.
 */
public class ConsultManager {

    private static final ConsultManager INSTANCE = new ConsultManager();

    private final WaitRoomManager waitRoomManager = new WaitRoomManager();

    public static ConsultManager getInstance() {
        return INSTANCE;
    }

    public WaitRoomManager getWaitRoomManager() {
        return waitRoomManager;
    }
}
