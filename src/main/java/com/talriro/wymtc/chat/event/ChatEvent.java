/*
 * Plain carrier filled by ChatEventListener.parseMessage; absent fields arrive as empty strings.
 */
package com.talriro.wymtc.chat.event;

import com.talriro.wymtc.module.ModuleMessage;

/** A follow-up chat changed: the patient and the doctor account of the conversation. */
public class ChatEvent extends ModuleMessage {
    public String patientId;
    public String doctorUserId;
}
