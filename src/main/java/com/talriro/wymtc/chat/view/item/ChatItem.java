/*
 * A plain mutable holder for one chat message, filled by ChatMessageMapper and read by the row
 * formatters.
 */
package com.talriro.wymtc.chat.view.item;

/**
 * One message row of a consult or follow-up chat (also called ChatMessage by its first callers):
 * who sent it, what it holds and how far its sending got (sendState 3 sending, 4 failed,
 * 88 refused for sensitive words).
 */
public class ChatItem {
    public long id;
    public String imageUrls;
    public String orderKey;
    public String sessionId;
    /**
     * Holds text, or for images the local path or http(s) URL that ImageFormatter loads.
     */
    public String content;
    public String replyTime;
    public String extBizId;
    /**
     * For sensitive-word messages, the HTML-marked text that SensitiveFormatter prefers over
     * content.
     */
    public String extBizDesc;
    public String patientName;
    public String doctorId;
    public String doctorUserId;
    public String patientUserHeadImage;
    public String dealReplyTime;
    public int chatType;
    public int firstConsult;
    public int sendState;
    /**
     * 1 for the doctor's own messages; ChatMessageMapper reads back 2 for every other message.
     */
    public int userType;
    public int consultType;
    public int patientAge;
    public int patientSex;
    public int readState;
    public int audioTime;
    public long replyId;
    public String patientId;
    public boolean isAudioOpen;
    /** Row actions: 1 read, 2 resend, 3 status, 4 deleted. */
    public ChatViewCallback clickListener;
    public TouchListener touchListener;

    /** Touches on a row: the patient's photo, or anywhere. */
    public interface TouchListener {
        void onHeadClick();

        void onTouch();
    }
}
