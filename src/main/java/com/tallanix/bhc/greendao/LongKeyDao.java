/*
 * Collects the code the DAOs share, so each subclass supplies only its column binding, cursor
 * reading, key access and a fresh entity. readEntity(cursor, offset) makes an entity with
 * newEntity and fills it through the subclass's three-argument readEntity. The SQLiteStatement
 * form of bindValues wraps the statement and forwards it to the subclass's DatabaseStatement form.
 */
package com.tallanix.bhc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the app's DAOs share: a Long "_id" key in column 0, entities that can be updated, and
 * binding of the column values in column order (null leaves a column NULL).
 */
abstract class LongKeyDao<T> extends AbstractDao<T, Long> {

    LongKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The name is double-quoted, as in the createTable statements; with ifExists false, dropping a
     * table that is not there throws.
     */
    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    /**
     * Puts values[i] at parameter i + 1 because SQLite parameters start at 1. clearBindings runs
     * first so that an unbound null does not keep a value left over from the previous entity. For
     * example, an int fileType of 3 as the eighth argument binds as 3L at parameter 8.
     */
    static void bind(DatabaseStatement stmt, Object... values) {
        stmt.clearBindings();
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Boolean) {
                stmt.bindLong(i + 1, (Boolean) v ? 1L : 0L);
            } else if (v != null) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    /**
     * Returns null for a NULL column, where Cursor.getLong alone would give 0.
     */
    static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    abstract T newEntity();

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return getLong(cursor, offset);
    }

    @Override
    protected boolean hasKey(T entity) {
        // An entity with no id yet counts as not stored.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO call updateKeyAfterInsert, which writes the new row id back
        // into the inserted entity.
        return true;
    }
}
