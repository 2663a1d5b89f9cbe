/*
 * Builds the database schema from four table DAOs and hands out DaoSession objects over it.
 * createAllTables, dropAllTables and the constructor's registerDaoClass calls each name the same
 * four DAOs, so a new table has to be added to all three. If a DAO is left out of the constructor,
 * DaoSession.config gets null from daoConfigMap for it and fails. SCHEMA_VERSION is also what
 * DevOpenHelper gives the platform helper, and raising it makes the helper run onUpgrade on an
 * existing database.
 */
package com.tallanix.bhc.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the app's database: creates the tables and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, each CREATE TABLE throws if the table is already there; onCreate
     * passes false because the platform helper calls it only for a new database file.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BoxCloudListInfoDao.createTable(db, ifNotExists);
        RecentlyViewInfoDao.createTable(db, ifNotExists);
        SearchHistoryInfoDao.createTable(db, ifNotExists);
        UploadInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the same four tables createAllTables makes, naming them by each DAO's TABLENAME
     * constant; ifExists true lets the loop go on when a table is missing.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        for (String table : new String[]{BoxCloudListInfoDao.TABLENAME, RecentlyViewInfoDao.TABLENAME,
                SearchHistoryInfoDao.TABLENAME, UploadInfoDao.TABLENAME}) {
            LongKeyDao.dropTable(db, ifExists, table);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BoxCloudListInfoDao.class);
        registerDaoClass(RecentlyViewInfoDao.class);
        registerDaoClass(SearchHistoryInfoDao.class);
        registerDaoClass(UploadInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so inside one session, loading the same key
        // again returns the same entity object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each session builds its DAOs from its own clones of the shared configs (see
        // DaoSession.config), so sessions do not share identity scopes.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open and, on a schema change, drops them and starts empty.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping with IF EXISTS lets the upgrade succeed even when an older schema lacked
            // one of the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
