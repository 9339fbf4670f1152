/*
 * Plain holder with public fields and no logic.
 */
package com.talriro.wymtc.chat.model;

/** The other side of a conversation as the conversation list shows it. */
public class ChatUserInfo {
    public String userId;
    public String doctorGroupId;
    public String patientId;
    public String name;
    public int gender;
}
