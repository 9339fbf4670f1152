package com.talriro.wymtc.broadcast;

/**
 * Login state broadcasts.
 */
public class LoginBroadcast {

    /** The account was logged in on another device; extras "code" and "message" */
    public static final String ACTION_CONFLICT = "com.talriro.wymtc.action.CONFLICT";
}
