/*
 * Callback interface that receives a list of GtraceEntity results in one call.
 */
package com.talvetor.netmonitor.callback;

import com.talvetor.netmonitor.greendao.GtraceEntity;

import java.util.List;

/**
 * gtrace数据库查询回调
 *
 */
public interface GtraceListCallback {
    void onGtraceList(List<GtraceEntity> gtraceEntityList);
}
