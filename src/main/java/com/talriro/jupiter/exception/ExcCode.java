/*
 * Codes for WYIMException, each pairing an integer value with a message string.
 */
package com.talriro.jupiter.exception;

/**
 * Codes carried by WYIMException.
 */
public enum ExcCode {

    RESULT_FAILED(-1, "请求失败");

    private int val;
    private String msg;

    ExcCode(int val, String msg) {
        this.val = val;
        this.msg = msg;
    }

    public int getVal() {
        return val;
    }

    public String getMsg() {
        return msg;
    }
}
