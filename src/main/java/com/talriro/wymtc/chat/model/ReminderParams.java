/*
 * Public fields only; pageSize defaults to 0 when unset.
 */
package com.talriro.wymtc.chat.model;

/** The patient a conversation-list preview is written for. */
public class ReminderParams {
    public String patientId;
    public String patientName;
    public int pageSize;
}
