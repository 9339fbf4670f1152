/*
 * Implements the TrackDao contract with raw SQLite calls on the trackinfo table. insert and delete
 * each wrap one statement in a transaction and log errors instead of throwing them. queryFirst
 * reads the oldest untreated row into a TrackRecord, and toContentValues maps a record's fields to
 * columns. insert never writes _id, so SQLite assigns it.
 */
package com.talriro.devkit.apptrack.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talriro.devkit.util.LogUtils;

public class SqliteTrackDao implements TrackContract.TrackDao {
    private SQLiteDatabase database;

    public SqliteTrackDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void insert(final TrackRecord data) {
        try {
            database.beginTransaction();
            try {
                ContentValues contentValues = toContentValues(data);
                // The returned row id, or -1 when SQLite rejects the row, is only logged and not
                // passed back to the caller.
                long tmpId = database.insert("trackinfo", null, contentValues);
                LogUtils.debug("DBTrackUnit", "InsertRunnable tmpInsert=" + tmpId + "  mData.getTable()=trackinfo");

            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.debug("DBTrackUnit", "insertOrUpdateHospital e=" + e.getMessage());
                // The transaction ends without being marked successful, so a failed insert is
                // rolled back.
                database.endTransaction();
                return;
            } finally {
                if (null != null) {
                    ((Cursor) null).close();
                }
            }
            // Marking success before endTransaction commits the new row.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Throwable e) {
            LogUtils.error("DBTrackUnit", "insertTrackUnit failed e=" + e.getMessage());
        }
    }


    @Override
    public int delete(final int id) {
        // Stays 0 when the delete throws, which TrackUploader treats as a failed delete and stops
        // draining.
        int deleteLines = 0;
        try {
            database.beginTransaction();
            try {
                // The int id is concatenated into the where clause, e.g. id 7 gives "_id=7"; the
                // result is the number of rows removed, 0 when no row has that id.
                deleteLines = database.delete("trackinfo", "_id=" + id, null);
            } catch (Throwable e) {
                LogUtils.error("DBTrackUnit", "deleteUpLoaded error1=" + e.getMessage());
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Throwable e) {
            LogUtils.error("DBTrackUnit", "deleteUpLoaded error2=" + e.getMessage());
        }
        return deleteLines;
    }

    @Override
    public TrackRecord queryFirst() {
        TrackRecord htb = null;
        // upload_state = 0 matches STATE_UNTREATED; ascending create_time with limit 0,1 (offset
        // 0, one row) picks the oldest pending record.
        String sql = "select * from trackinfo where upload_state = 0 order by create_time asc limit 0,1";
        Cursor cursor = database.rawQuery(sql, null);
        try {
            // An empty result leaves htb null, which ends TrackUploader's loop.
            if (cursor.getCount() != 0 && cursor.moveToNext()) {
                htb = new TrackRecord();
                htb.id = cursor.getInt(cursor.getColumnIndex("_id"));
                htb.uploadState = cursor.getInt(cursor.getColumnIndex("upload_state"));
                htb.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                htb.describe = cursor.getString(cursor.getColumnIndex("describe"));
                htb.detailUrl = cursor.getString(cursor.getColumnIndex("detailUrl"));

            } else {
                htb = null;
            }
        } catch (Throwable e) {
            // After a read error, htb is returned as it stands, possibly partly filled.
            LogUtils.error("DBTrackUnit", "queryFirst error=" + e.getMessage());
        }
        // Closing after both success and error keeps the cursor from leaking.
        if (null != cursor) {
            cursor.close();
        }
        return htb;
    }

    private ContentValues toContentValues(TrackRecord data) {
        ContentValues contentValues = null;
        // A null record yields null instead of column values.
        if (null != data) {
            contentValues = new ContentValues();

            contentValues.put("upload_state", data.uploadState);
            contentValues.put("create_time", data.createTime);
            contentValues.put("describe", data.describe);
            contentValues.put("detailUrl", data.detailUrl);
        }
        return contentValues;
    }

}
