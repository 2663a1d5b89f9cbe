/*
 * Maps RecentlyViewInfo to the sixteen-column RECENTLY_VIEW_INFO table. Properties, createTable,
 * bindValues and readEntity must list the columns in the same order, because binding and reading
 * both work by position: bind puts argument i at parameter i + 1, and readEntity reads column
 * offset + i into the field with ordinal i. Adding a column means changing all four together. It
 * also means raising DaoMaster.SCHEMA_VERSION, since an existing table keeps its old columns until
 * onUpgrade recreates it.
 */
package com.tallanix.bhc.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENTLY_VIEW_INFO".
 */
public class RecentlyViewInfoDao extends LongKeyDao<RecentlyViewInfo> {

    /**
     * dropAllTables uses this constant, while createTable writes the same name as a literal, so
     * the two have to match.
     */
    public static final String TABLENAME = "RECENTLY_VIEW_INFO";

    /**
     * Each Property's first argument is its column position as read in readEntity and bound in
     * bindValues. The boolean marks the primary key, and the last argument is the SQL column name
     * used in queries.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        public final static Property BoxId = new Property(3, String.class, "boxId", false, "BOX_ID");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property Parent = new Property(5, String.class, "parent", false, "PARENT");
        public final static Property CellPhone = new Property(6, String.class, "cellPhone", false, "CELL_PHONE");
        public final static Property FileType = new Property(7, int.class, "fileType", false, "FILE_TYPE");
        public final static Property ModleType = new Property(8, int.class, "modleType", false, "MODLE_TYPE");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property LastModified = new Property(10, long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property ReviewTime = new Property(11, long.class, "reviewTime", false, "REVIEW_TIME");
        public final static Property IsDir = new Property(12, boolean.class, "isDir", false, "IS_DIR");
        public final static Property IsFile = new Property(13, boolean.class, "isFile", false, "IS_FILE");
        public final static Property Exists = new Property(14, boolean.class, "exists", false, "EXISTS");
        public final static Property IsOnline = new Property(15, boolean.class, "isOnline", false, "IS_ONLINE");
    }

    public RecentlyViewInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Only _id and the text columns may hold NULL; every int, long and boolean column is NOT NULL,
     * which matches the primitive fields that always bind a value. AUTOINCREMENT stops SQLite from
     * giving out the id of a deleted row again.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RECENTLY_VIEW_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PATH\" TEXT,\"URI\" TEXT,\"BOX_ID\" TEXT," +
                "\"FILE_NAME\" TEXT,\"PARENT\" TEXT,\"CELL_PHONE\" TEXT,\"FILE_TYPE\" INTEGER NOT NULL ," +
                "\"MODLE_TYPE\" INTEGER NOT NULL ,\"SIZE\" INTEGER NOT NULL ,\"LAST_MODIFIED\" INTEGER NOT NULL ," +
                "\"REVIEW_TIME\" INTEGER NOT NULL ,\"IS_DIR\" INTEGER NOT NULL ,\"IS_FILE\" INTEGER NOT NULL ," +
                "\"EXISTS\" INTEGER NOT NULL ,\"IS_ONLINE\" INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, RecentlyViewInfo e) {
        // The argument order must follow the column order. For example, e.fileType is the eighth
        // argument, so it binds at parameter 8, which is column FILE_TYPE with ordinal 7.
        bind(stmt, e.id, e.path, e.uri, e.boxId, e.fileName, e.parent, e.cellPhone, e.fileType, e.modleType,
                e.size, e.lastModified, e.reviewTime, e.isDir, e.isFile, e.exists, e.isOnline);
    }

    @Override
    RecentlyViewInfo newEntity() {
        return new RecentlyViewInfo();
    }

    @Override
    protected void readEntity(Cursor cursor, RecentlyViewInfo e, int offset) {
        // offset is the cursor index of the _id column, and each field below sits at offset plus
        // its ordinal; reading the id through getLong keeps a NULL key as null.
        e.id = getLong(cursor, offset);
        e.path = cursor.getString(offset + 1);
        e.uri = cursor.getString(offset + 2);
        e.boxId = cursor.getString(offset + 3);
        e.fileName = cursor.getString(offset + 4);
        e.parent = cursor.getString(offset + 5);
        e.cellPhone = cursor.getString(offset + 6);
        e.fileType = cursor.getInt(offset + 7);
        e.modleType = cursor.getInt(offset + 8);
        e.size = cursor.getLong(offset + 9);
        e.lastModified = cursor.getLong(offset + 10);
        e.reviewTime = cursor.getLong(offset + 11);
        // bind stores the booleans as 1 or 0, and any non-zero value reads back as true.
        e.isDir = cursor.getShort(offset + 12) != 0;
        e.isFile = cursor.getShort(offset + 13) != 0;
        e.exists = cursor.getShort(offset + 14) != 0;
        e.isOnline = cursor.getShort(offset + 15) != 0;
    }

    @Override
    protected Long updateKeyAfterInsert(RecentlyViewInfo entity, long rowId) {
        // Runs after insert with the row id SQLite assigned. Storing it in the caller's object
        // lets later updates and deletes of that object find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(RecentlyViewInfo entity) {
        // LongKeyDao.hasKey relies on this, so a null id makes the entity count as new.
        return entity.id;
    }
}
