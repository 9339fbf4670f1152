/*
 * Pairs each failure with the integer code and the message text that a failed module callback
 * reports to the caller.
 */
package com.talriro.jupiter.constant;

/**
 * Error codes given to ModuleCallBack.onModuleCallBackFailed.
 */
public enum ErrorInfo {

    REMOTE_CONN_FAILED(1001, "远程服务连接失败"),
    JSON_PARSER_EXCEPTION(1002, "数据解析异常"),
    REQUEST_FAILED(1003, "请求失败");

    private int errorCode;
    private String errorMsg;

    ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
