package com.talriro.wymtc.patient.net.result;

/**
 * The reply to CreateGroupChatRequest carries nothing the app reads.
 */
public class ChatGroupResult {
}
