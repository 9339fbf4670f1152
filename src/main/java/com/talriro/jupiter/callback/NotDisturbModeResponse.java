/*
 * Field holder for the getNotDisturbMode reply, with code and msg returned alongside the
 * disturbMode flag.
 */
package com.talriro.jupiter.callback;

/**
 * Reply of getNotDisturbMode.
 */
public class NotDisturbModeResponse {
    public boolean f;
    public String code;
    public String msg;
    /**
     * 免打扰开关 true开 false关
     */
    public boolean disturbMode;
}
