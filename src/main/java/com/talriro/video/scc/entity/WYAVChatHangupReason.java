/*
 * Only the constant names matter, so renaming one changes what the server receives.
 */
package com.talriro.video.scc.entity;

/** 挂断原因, sent to the server as its name. */
public enum WYAVChatHangupReason {
    NORMAL, ERR_CHANGE_CALLSTATUS, ERR_JOIN_ROOM, ERR_JOINROOM_CALLSTATUS
}
