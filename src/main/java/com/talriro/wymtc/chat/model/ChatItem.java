/*
 * Plain bean with a getter and setter for each of its two fields; both start null and are never
 * checked.
 */
package com.talriro.wymtc.chat.model;

/** A quick reply of the doctor: its id and text. */
public class ChatItem {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
