/*
 * Holds the login and logout broadcast action strings; each ACTION_ name is the same string as its
 * _ACTION partner, so a receiver using one name matches a sender using the other.
 */
package com.talriro.wymtc.broadcast;

/**
 * 广播 action; each pair of names is one action.
 */
public class BroadcastActions {

    /** 登录成功, extra "token" */
    public static final String LOGIN_ACTION = "com.talriro.wymtc.action.LOGIN";

    public static final String ACTION_LOGIN = LOGIN_ACTION;

    /** 退出登录 */
    public static final String LOGOUT_ACTION = "com.talriro.wymtc.action.LOGOUT";

    public static final String ACTION_LOGOUT = LOGOUT_ACTION;
}
