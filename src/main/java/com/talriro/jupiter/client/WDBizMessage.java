/*
 * Message holder that is filled through setters and read back by Gson, which reflects on the
 * private fields in toString. Gson uses field names as JSON keys, so renaming a field changes the
 * format sent to the service. With default Gson, null strings are left out, while type and ts are
 * always written, as 0 when unset.
 */
package com.talriro.jupiter.client;

import com.google.gson.Gson;

/**
 * Business (family doctor) message; toString() gives the JSON sent to the IM service.
 */
public class WDBizMessage {

    private int type;
    private String content;
    private String sid;
    private String rid;
    private String bizId;
    private String bizCode;
    /**
     * data is a plain string, so nested JSON must be encoded first and appears escaped in the
     * toString output.
     */
    private String data;
    private long ts;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
