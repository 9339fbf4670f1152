package com.talriro.wymtc.patient.net.result;

/**
 * The reply to CreateSessionRequest carries nothing the app reads.
 */
public class ChatCreateResult {
}
