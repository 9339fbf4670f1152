/*
 * Implemented by the chat pages; value carries the text, file path, annex key or ad string, and is
 * "" for album and camera.
 */
package com.talriro.wymtc.chat.view;

/**
 * What the user does in a reply bar: 1001 album, 1002 camera, 1003 phone, 1004 prescribe,
 * 1005 case history, 1006 annex code, 1007 ad link, 1008 text, 1009 voice file, 1010 referral.
 */
public interface ChatReplyListener {
    void onReplyAction(int action, String value);
}
