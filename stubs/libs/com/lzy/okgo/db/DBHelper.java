// Stands in for OkGo: the SQLite database of the transfer managers (one Progress table each, keyed by tag).
package com.lzy.okgo.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;

class DBHelper extends SQLiteOpenHelper {
    static final String DOWNLOAD = "download", UPLOAD = "upload", BACKUPS = "backups";
    private static DBHelper instance;

    private DBHelper() { super(OkGo.getInstance().getContext(), "okgo.db", null, 1); }

    static synchronized DBHelper get() {
        if (instance == null) instance = new DBHelper();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String t : new String[]{DOWNLOAD, UPLOAD, BACKUPS})
            db.execSQL("CREATE TABLE " + t + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT, fileName TEXT,"
                    + " fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER, priority INTEGER, date INTEGER,"
                    + " request BLOB, extra1 BLOB, extra2 BLOB, extra3 BLOB)");
    }

    /**
     * Empty in this stub, so a new version keeps the old tables; OkGo's own helper drops changed
     * tables and creates them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
