package com.talriro.wymtc.api;

/**
 * SimpleResponse: 只有成功和失败没有实际内容, 用于修改类请求.
 */
public class SimpleResponse extends BaseResponse {
}
