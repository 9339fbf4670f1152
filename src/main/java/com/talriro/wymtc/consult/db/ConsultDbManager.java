/*
 * Keeps a per-clinic, per-doctor SQLite copy of polled order keys and tells registered callbacks
 * of every change. saveOrderKeys syncs the table with a fresh key list inside one transaction,
 * updateOrderState changes one order's state, and both then post the result to each callback on
 * the main thread. The callback list is guarded by the instance lock and copied before each
 * notification, so a register or release during a broadcast does not affect it.
 */
package com.talriro.wymtc.consult.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.talriro.devkit.DevKitApplication;
import com.talriro.wymtc.consult.db.dao.ConsultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cache of accepted orders (database "consult_orders.db"): the keys the clinic last
 * polled and each order's local state. Callbacks come on the main thread.
 */
public class ConsultDbManager {

    private static final String TABLE = "consult_order";
    /**
     * Created lazily by getInstance from the application context and kept for the life of the
     * process.
     */
    private static ConsultDbManager instance;

    private final SQLiteOpenHelper helper;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ConsultDbObserver.DbCallback> callbacks = new ArrayList<>();

    private ConsultDbManager(Context context) {
        // This is schema version 1; order_key is the primary key, so each key is stored once,
        // whichever clinic or doctor polled it.
        helper = new SQLiteOpenHelper(context, "consult_orders.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (order_key TEXT PRIMARY KEY, hospital_uuid TEXT,"
                        + " user_uid TEXT, type_code INTEGER, state INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized ConsultDbManager getInstance() {
        if (instance == null) {
            instance = new ConsultDbManager(DevKitApplication.getInstance());
        }
        return instance;
    }

    public synchronized void registerCallback(ConsultDbObserver.DbCallback callback) {
        callbacks.add(callback);
    }

    /** Drops the callbacks (the clinic screen is gone). */
    public synchronized void release() {
        // A callback stays registered, and keeps being posted to, until release; no single
        // callback can be removed on its own.
        callbacks.clear();
    }

    /**
     * Caches the keys polled for a clinic: new keys are added with state 1 (unread), keys of the
     * clinic no longer listed are removed.
     */
    public void saveOrderKeys(List<String> keys, String hospitalUuid, String userUid, int orderTypeCode) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Existing rows are read inside the transaction, so the delete and insert steps see
            // one consistent state.
            List<ConsultEntity> cached = query(db, hospitalUuid, userUid);
            for (ConsultEntity entity : cached) {
                // A cached key absent from the new list is deleted: cached {A, B} with keys {B, C}
                // deletes A.
                if (!keys.contains(entity.getOrderKey())) {
                    db.delete(TABLE, "order_key = ?", new String[]{entity.getOrderKey()});
                }
            }
            for (String key : keys) {
                ContentValues values = new ContentValues();
                values.put("order_key", key);
                values.put("hospital_uuid", hospitalUuid);
                values.put("user_uid", userUid);
                values.put("type_code", orderTypeCode);
                values.put("state", 1);
                // CONFLICT_IGNORE leaves an existing row untouched, so an order already set to 0
                // keeps that state and only new keys start at 1; with keys {B, C} above, B keeps
                // its state and C is inserted as 1.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The list is read after the transaction ends, so callbacks get the committed rows; the
        // same list object goes to every callback.
        final List<ConsultEntity> now = query(db, hospitalUuid, userUid);
        for (final ConsultDbObserver.DbCallback callback : snapshot()) {
            // Each callback runs later on the main thread, in registration order.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onListUpdate(now);
                }
            });
        }
    }

    /** Sets an order's local state (0: opened by the doctor). */
    public void updateOrderState(String orderKey, int state, String userUid, int orderTypeCode, String hospitalUuid) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        // The update must match both key and doctor; rows is 0 when the order is not cached for
        // this doctor, and callbacks then see success as false.
        int rows = helper.getWritableDatabase().update(TABLE, values,
                "order_key = ? AND user_uid = ?", new String[]{orderKey, userUid});
        // The entity echoes the arguments rather than the stored row, so hospitalUuid and
        // orderTypeCode reach callbacks as passed even when no row changed.
        final ConsultEntity entity = new ConsultEntity(orderKey, hospitalUuid, userUid, orderTypeCode, state);
        final boolean success = rows > 0;
        for (final ConsultDbObserver.DbCallback callback : snapshot()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdate(entity, success);
                }
            });
        }
    }

    /** The cached orders of a clinic and doctor. */
    public List<ConsultEntity> query(String hospitalUuid, String userUid) {
        // This public form uses the readable database and runs on the calling thread.
        return query(helper.getReadableDatabase(), hospitalUuid, userUid);
    }

    private List<ConsultEntity> query(SQLiteDatabase db, String hospitalUuid, String userUid) {
        List<ConsultEntity> list = new ArrayList<>();
        Cursor c = db.query(TABLE, null, "hospital_uuid = ? AND user_uid = ?",
                new String[]{hospitalUuid, userUid}, null, null, null);
        try {
            while (c.moveToNext()) {
                // Columns are read by position, which follows the CREATE TABLE order: key, clinic,
                // doctor, type code, state.
                list.add(new ConsultEntity(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private synchronized List<ConsultDbObserver.DbCallback> snapshot() {
        // A copy is taken under the lock, so the posting loops never iterate the live list.
        return new ArrayList<>(callbacks);
    }
}
