/*
 * Failure reported by the server inside a well-formed reply, carrying code, flag and the reply
 * object; it is unchecked, so it need not be declared.
 */
package com.talvetor.talriro.core.net.error;

import com.talvetor.talriro.common.server.exception.ServiceException;

import org.json.JSONObject;

/**
 * The server answered, but its reply says the call failed: code or flag is not 0. The message is
 * the reply's "message", and the whole reply stays readable through getResponseObject.
 */
public class ApiException extends ServiceException {

    private int code;
    private int flag;
    private JSONObject responseObject;

    /**
     * Leaves code and flag at 0 and no reply object, so ErrorMessageUtil.isCommonError returns
     * false for it.
     */
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code, int flag) {
        super(message);
        this.code = code;
        this.flag = flag;
    }

    /**
     * The form BaseRequest uses; it keeps the reply so callers can read extra fields of a failed
     * call.
     */
    public ApiException(String message, int code, int flag, JSONObject responseObject) {
        this(message, code, flag);
        this.responseObject = responseObject;
    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * The whole reply, e.g. {"code":0,"flag":2,"message":"...","item":{...}}; null when the
     * exception was not built from a reply.
     */
    public JSONObject getResponseObject() {
        return responseObject;
    }
}
