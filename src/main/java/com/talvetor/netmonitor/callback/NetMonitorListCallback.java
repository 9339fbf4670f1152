/*
 * Callback interface that receives a list of NetMonitorEntity results together in a single call.
 */
package com.talvetor.netmonitor.callback;

import com.talvetor.netmonitor.greendao.NetMonitorEntity;

import java.util.List;

/**
 * NetMonitor数据回调
 *
 */
public interface NetMonitorListCallback {
    void onNetMonitorList(List<NetMonitorEntity> gtraceEntityList);
}
