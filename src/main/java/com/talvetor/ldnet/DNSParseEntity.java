/*
 * Holds the outcome of one DNS lookup: the addresses found, how long the lookup took as text, and
 * whether it worked.
 */
package com.talvetor.ldnet;

import java.net.InetAddress;
import java.util.List;

/**
 * 域名解析结果
 */
public class DNSParseEntity {
    /** 解析得到的IP地址列表 */
    public List<String> mRemoteIpList;
    /** 解析得到的地址, 解析失败时为null */
    public InetAddress[] mRemoteInet;
    /** 解析耗时, 如 "120ms" 或 "7s" */
    public String mUseTime;
    /** 是否解析成功 */
    public boolean isSuccess;

    /**
     * Stores the list and array as given, so later changes made by the caller show through.
     */
    public DNSParseEntity(List<String> ipList, InetAddress[] inet, String useTime, boolean isSuc) {
        this.mRemoteIpList = ipList;
        this.mRemoteInet = inet;
        this.mUseTime = useTime;
        this.isSuccess = isSuc;
    }
}
