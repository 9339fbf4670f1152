/*
 * Plain data holder for one record: a text content, a long timestamp and a tag, each read and
 * written through a getter and setter without checks.
 */
package com.talvetor.netmonitor.model;

public class NetRecord {

    private String content;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private String tag;

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
