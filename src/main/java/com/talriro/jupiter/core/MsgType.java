/*
 * Message kinds with integer codes that are not contiguous (99 and 100 to 103 follow 13), so
 * compare codes through getValue and not by ordinal.
 */
package com.talriro.jupiter.core;

public enum MsgType {

    TYPE_TXT(0),
    TYPE_IMG(1),
    TYPE_AUDIO(2),
    TYPE_CASE(3),
    TYPE_ANNOUNCE(8),
    TYPE_EXPRESSION(9),
    TYPE_CONSULT(10),
    TYPE_SHARE_LINK(11),
    TYPE_DYNAMICS(13),
    TYPE_NOTICE(100),
    TYPE_LOCAL_VIDEO(101),
    TYPE_LOCAL_AUDIO(102),
    TYPE_LOCAL_MULTI_AUDIO(103),
    TYPE_LOCAL_NOTICE(99);

    private int value;

    MsgType(int level) {
        value = level;
    }

    public int getValue() {
        return value;
    }
}
