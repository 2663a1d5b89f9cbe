/*
 * Maps UploadInfo to UPLOAD_INFO, a table whose only column is the _id key, so each row holds
 * nothing but its id. Loading reads that one column, and inserting binds only the id; when the id
 * is null, SQLite picks the next one.
 */
package com.tallanix.bhc.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_INFO".
 */
public class UploadInfoDao extends LongKeyDao<UploadInfo> {

    public static final String TABLENAME = "UPLOAD_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public UploadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT stops SQLite from giving out an id again once its row has been deleted.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"UPLOAD_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UploadInfo e) {
        bind(stmt, e.id);
    }

    @Override
    UploadInfo newEntity() {
        return new UploadInfo();
    }

    @Override
    protected void readEntity(Cursor cursor, UploadInfo e, int offset) {
        e.id = getLong(cursor, offset);
    }

    @Override
    protected Long updateKeyAfterInsert(UploadInfo entity, long rowId) {
        // Copies the id SQLite assigned into the entity after insert, so that it no longer counts
        // as new.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(UploadInfo entity) {
        return entity.id;
    }
}
