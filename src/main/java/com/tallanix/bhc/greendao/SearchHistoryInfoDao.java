/*
 * Stores past search words in SEARCH_HISTORY_INFO, which has two columns: the _id key and the
 * HISTORY_KEY text. This DAO works on SearchHistoryInfo from the modle package through its getters
 * and setters. The other DAOs here touch their entities' fields directly.
 */
package com.tallanix.bhc.greendao;

import android.database.Cursor;

import com.tallanix.bhc.modle.SearchHistoryInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_INFO": the search words typed before.
 */
public class SearchHistoryInfoDao extends LongKeyDao<SearchHistoryInfo> {

    public static final String TABLENAME = "SEARCH_HISTORY_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HistoryKey = new Property(1, String.class, "historyKey", false, "HISTORY_KEY");
    }

    public SearchHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * HISTORY_KEY has no UNIQUE constraint, so inserting the same word twice creates two rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SEARCH_HISTORY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"HISTORY_KEY\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SearchHistoryInfo e) {
        // A null id leaves _id unbound so SQLite assigns one; a null historyKey stores NULL.
        bind(stmt, e.getId(), e.getHistoryKey());
    }

    @Override
    SearchHistoryInfo newEntity() {
        return new SearchHistoryInfo();
    }

    @Override
    protected void readEntity(Cursor cursor, SearchHistoryInfo e, int offset) {
        e.setId(getLong(cursor, offset));
        e.setHistoryKey(cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHistoryInfo entity, long rowId) {
        // Writes the id SQLite assigned back into the caller's object through setId, which makes
        // hasKey true for it from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SearchHistoryInfo entity) {
        return entity.getId();
    }
}
