/*
 * Public fields are set directly; code and msg are strings, not ErrorInfo values.
 */
package com.talriro.jupiter.response;

/**
 * Reply of an IM operation: f is true on success, otherwise code and msg say why.
 */
public class OperateResultResponse {
    public boolean f;
    public String code;
    public String msg;
}
