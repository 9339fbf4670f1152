/*
 * Base class for server responses, holding the shared flag, code and message fields, with SUCCESS
 * (0) and FAILED (1) as the named result values.
 */
package com.talriro.wymtc.api;

/**
 * BaseResponse: 服务端响应部分基础字段.
 */
public abstract class BaseResponse {
    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;
    /**
     * 请求失败,执行失败等
     */
    public static final int FAILED = 1;

    public int flag;
    public int code;
    public String message;
}
