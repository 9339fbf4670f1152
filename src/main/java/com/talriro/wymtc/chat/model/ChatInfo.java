/*
 * Public-field holder with no behaviour. chatGroupId is boxed, so it can be null, while the int
 * fields default to 0.
 */
package com.talriro.wymtc.chat.model;

/** The follow-up chat with one patient: reply quota, title, doctor, page size, group id. */
public class ChatInfo {
    public int remainCount;
    public int remainAnswerCount;
    public int pageSize;
    public String title;
    public String doctorId;
    public String doctorName;
    public Integer chatGroupId;
}
