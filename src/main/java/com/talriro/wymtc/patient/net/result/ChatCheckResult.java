/*
 * Parsed from the reply's data by CheckChatRequest.
 */
package com.talriro.wymtc.patient.net.result;

/**
 * exists: 0 when no single chat with the patient exists yet.
 */
public class ChatCheckResult {
    public int exists;
}
