/*
 * f, code and msg carry the outcome; gid and qrCode describe the group's QR code.
 */
package com.talriro.jupiter.response;

/**
 * 群二维码信息
 */
public class GroupQRCodeInfo {
    public boolean f;
    public String code;
    public String msg;
    /**群ID*/
    public long gid;
    /**二维码内容*/
    public String qrCode;
}
