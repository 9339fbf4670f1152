/*
 * Called by AudioInputView when a recording ends; EChatReplyLayout forwards only successful
 * recordings.
 */
package com.talriro.wymtc.chat.view;

/** The end of a voice recording: whether it is kept, and its file. */
public interface AudioRecordListener {
    void onRecordFinished(boolean success, String path);
}
