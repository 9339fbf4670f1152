/*
 * Generic two-way callback: success carries the parsed reply of type T, and failure carries a code
 * and message instead.
 */
package com.talriro.jupiter.callback;

/**
 * 模块回调，结果已解析为对应的响应对象
 */
public interface ModuleCallBack<T> {
    void onModuleCallBackSuccess(T result);

    /**
     * @param errorCode ErrorInfo错误码
     * @param errorMsg  错误信息
     */
    void onModuleCallBackFailed(int errorCode, String errorMsg);
}
