/*
 * Holds the outcome of one TCP connect attempt to an IP and port, with either the time taken or
 * the failure text.
 */
package com.talvetor.ldnet;

/**
 * 单个IP的TCP连接结果
 */
public class TCPParseEntity {
    /** 目标IP */
    public String mIp;
    /** 目标端口 */
    public int mPort;
    /** 是否连接成功 */
    public boolean isConnected;
    /** 连接耗时(如 "35ms")或失败原因 */
    public String result;

    public TCPParseEntity(String ip, int port, boolean isConnected, String result) {
        this.mIp = ip;
        this.mPort = port;
        this.isConnected = isConnected;
        this.result = result;
    }
}
