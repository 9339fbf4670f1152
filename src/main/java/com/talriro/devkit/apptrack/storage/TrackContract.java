/*
 * Declares the storage operations the upload path needs; DatabaseManager.getDao looks them up by
 * this interface type, and SqliteTrackDao implements them.
 */
package com.talriro.devkit.apptrack.storage;

/**
 * 埋点记录的数据库操作定义
 */
public interface TrackContract {
    interface TrackDao {
        /**
         * 插入记录
         */
        void insert(final TrackRecord track);
        /**
         * 删除相应的记录
         */
        int delete(int id);

        /**
         * 查询第一个没上传的记录
         */
        TrackRecord queryFirst();
    }
}
