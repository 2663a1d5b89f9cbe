// Stands in for OkGo: Progress rows of one table of DBHelper.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao {
    private final String table;

    BaseDao(String table) { this.table = table; }

    private SQLiteDatabase db() { return DBHelper.get().getWritableDatabase(); }

    public List<Progress> query(String where, String... args) {
        List<Progress> list = new ArrayList<>();
        // A database error goes on to the caller here; OkGo's own BaseDao catches it, logs it and
        // returns the rows read so far.
        try (Cursor c = db().query(table, null, where, args, null, null, "date ASC")) {
            while (c.moveToNext()) list.add(Progress.parseCursorToBean(c));
        }
        return list;
    }

    public Progress get(String tag) {
        List<Progress> l = query("tag=?", tag);
        return l.isEmpty() ? null : l.get(0);
    }

    public List<Progress> getAll() { return query(null); }

    public List<Progress> getFinished() { return query("status=?", String.valueOf(Progress.FINISH)); }

    List<Progress> getUnfinished() { return query("status<>?", String.valueOf(Progress.FINISH)); }

    public void replace(Progress progress) { db().replace(table, null, Progress.buildContentValues(progress)); }

    public void replace(List<Progress> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Progress p : list) replace(p);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean update(ContentValues values, String tag) { return db().update(table, values, "tag=?", new String[]{tag}) > 0; }

    public void delete(String tag) { db().delete(table, "tag=?", new String[]{tag}); }

    public void clear() { db().delete(table, null, null); }
}
