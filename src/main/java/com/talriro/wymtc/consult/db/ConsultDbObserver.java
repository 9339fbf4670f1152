/*
 * The callback contract of ConsultDbManager: it posts onListUpdate after saving a clinic's keys
 * and onUpdate after each state change, both on the main thread.
 */
package com.talriro.wymtc.consult.db;

import com.talriro.wymtc.consult.db.dao.ConsultEntity;

import java.util.List;

/**
 * Changes of the local order cache.
 */
public interface ConsultDbObserver {

    interface DbCallback {
        /** The clinic's cached orders after saveOrderKeys. */
        void onListUpdate(List<ConsultEntity> entities);

        /** One order after updateOrderState; success is false when it was not cached. */
        void onUpdate(ConsultEntity entity, boolean success);
    }
}
