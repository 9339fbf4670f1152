/*
 * Plain holder for one reply value: the int allowed flag, with no logic.
 */
package com.talriro.wymtc.patient.net.result;

/**
 * allowed: 0 when the doctor may not start a conversation.
 */
public class SessionCheckResult {
    public int allowed;
}
