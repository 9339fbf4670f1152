/*
 * Each constant carries the integer passed on as the message send status; SENDING starts at 1, so
 * no status maps to 0.
 */
package com.talriro.jupiter.core;

/**
 * Send status passed to onSendStatusUpdate; the values match WDMessage.MsgStatus.
 */
public enum MsgSendingStatus {

    SENDING(1),
    SEND_SUCCESS(2),
    SEND_FAILED(3);

    private int value;

    MsgSendingStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
