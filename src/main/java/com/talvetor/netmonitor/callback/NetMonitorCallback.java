/*
 * Callback interface through which a single NetMonitorEntity result is handed back.
 */
package com.talvetor.netmonitor.callback;

import com.talvetor.netmonitor.greendao.NetMonitorEntity;

/**
 * NetMonitor数据回调
 *
 */
public interface NetMonitorCallback {
    void onNetMonitor(NetMonitorEntity gtraceEntity);
}
