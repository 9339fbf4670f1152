/*
 * Opens or creates the local tracking database file my_track.db at schema version 1. On first
 * creation it builds the trackinfo table that SqliteTrackDao reads and writes.
 */
package com.talriro.devkit.apptrack.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talriro.devkit.util.LogUtils;

public class TrackDatabaseHelper extends SQLiteOpenHelper {

    private final String tag = "CommonDatabaseHelper";

    public TrackDatabaseHelper(Context context) {

        // Version 1 is passed to SQLiteOpenHelper; raising it calls onUpgrade, which only logs and
        // leaves the table as it is.
        super(context, "my_track.db", null, 1);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        LogUtils.debug(tag, "-----------创建表");
        TrackTableSchema.createTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            LogUtils.error(tag, "调用数据库升级");

        }
    }



    public static class TrackTableSchema {

        private static void createTable(SQLiteDatabase db) {
            db.execSQL("" +
                    "CREATE TABLE IF NOT EXISTS trackinfo(" +
                    "_id INTEGER DEFAULT '0' NOT NULL PRIMARY KEY " + "AUTOINCREMENT, " +//自动生产行号
                    " upload_state INTEGER, " +     //现在状态
                    "create_time INTEGER, "  +    //创建时间
                    "describe TEXT, " +    //描述
                    "detailUrl TEXT )"      //数据

            );

        }

    }
}
