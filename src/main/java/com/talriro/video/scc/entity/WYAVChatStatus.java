/*
 * Three room states; no values or transitions are defined here.
 */
package com.talriro.video.scc.entity;

/** 房间状态 */
public enum WYAVChatStatus {
    WAITING, CONNECTED, ENDED
}
