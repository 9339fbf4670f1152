/*
 * Classifies system messages by their type enum; both checks return false for null.
 */
package com.talriro.video.base.jupiter;

import com.talriro.jupiter.client.WDSystemMessage;

public class JupiterUtil {

    /**
     * 是否是音视频信息
     */
    public static boolean isVideoMessage(WDSystemMessage systemMessage) {
        // Only ServerNotice counts, and JupiterManager routes just these messages to video
        // handling.
        if (systemMessage != null && systemMessage.getSystemMsgType() == WDSystemMessage.SystemMsgType.ServerNotice) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isOfflineSysMessage(WDSystemMessage systemMessage) {
        // True only for OfflineMsgReceived.
        if (systemMessage != null && systemMessage.getSystemMsgType() == WDSystemMessage.SystemMsgType.OfflineMsgReceived) {
            return true;
        } else {
            return false;
        }
    }


}
