/*
 * Checked exception carrying an integer code; callers compare getCode with ExcCode.getVal because
 * the code is stored as a plain int, not as the enum.
 */
package com.talriro.jupiter.exception;

/**
 * Failure reported by the IM server; code is an ExcCode value.
 */
public class WYIMException extends Exception {

    private int code;

    public WYIMException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
