/*
 * Single helper for the combined database: each callback is forwarded, in registration order, to
 * every module's own helper on the same Database, so each module creates and migrates its own
 * tables.
 */
package com.talriro.wymtc.greendao;

import android.content.Context;

import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.database.DatabaseOpenHelper;

import java.util.Iterator;

public class DaoOpenHelper extends DatabaseOpenHelper {
    GreenDaoManager manager;

    public DaoOpenHelper(Context context, String name, int version, GreenDaoManager manager) {
        super(context, name, null, version);
        this.manager = manager;
    }

    @Override
    public void onCreate(Database db) {
        // getOpenHelper creates a module helper on demand if none exists yet.
        Iterator<DaoGeneratorHolder> iterator = this.manager.generators.iterator();
        while (iterator.hasNext()) {
            iterator.next().getOpenHelper().onCreate(db);
        }
    }

    @Override
    public void onOpen(Database db) {
        // The base class runs first, then each module's onOpen.
        super.onOpen(db);
        Iterator<DaoGeneratorHolder> iterator = this.manager.generators.iterator();
        while (iterator.hasNext()) {
            iterator.next().getOpenHelper().onOpen(db);
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Iterator<DaoGeneratorHolder> iterator = this.manager.generators.iterator();
        while (iterator.hasNext()) {
            iterator.next().getOpenHelper().onUpgrade(db, oldVersion, newVersion);
        }
    }
}
