/*
 * Callback interface that receives a list of NetRecord objects in one call.
 */
package com.talvetor.netmonitor.callback;

import com.talvetor.netmonitor.model.NetRecord;

import java.util.List;

/**
 * 网络记录列表回调
 *
 */
public interface RecordListCallback {
    void onRecordList(List<NetRecord> gtraceEntityList);
}
