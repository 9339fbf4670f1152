/*
 * Callback interface through which a single GtraceEntity result is handed back.
 */
package com.talvetor.netmonitor.callback;

import com.talvetor.netmonitor.greendao.GtraceEntity;

/**
 * gtrace数据库查询回调
 *
 */
public interface GtraceCallback {
    void onGtrace(GtraceEntity gtraceEntity);
}
