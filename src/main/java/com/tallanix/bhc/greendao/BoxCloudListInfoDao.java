/*
 * greenDAO mapping between BoxCloudListInfo and the BOX_CLOUD_LIST_INFO table, with a Long key
 * stored in "_id". Properties, createTable, bindValues and readEntity all use the same thirteen
 * columns in the same order, so the index of each property is its column position. Insertion
 * writes the new row id back into the entity, and getKey reads it from there.
 */
package com.tallanix.bhc.greendao;

import android.database.Cursor;

import com.tallanix.bhc.modle.BoxCloudListInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOX_CLOUD_LIST_INFO": the boxes bound to the user (mBoxCloudInfo is not stored).
 */
public class BoxCloudListInfoDao extends LongKeyDao<BoxCloudListInfo> {

    public static final String TABLENAME = "BOX_CLOUD_LIST_INFO";

    /**
     * The first argument of each Property is its column index, and readEntity reads the cursor at
     * offset plus that same index.
     */
    public static class Properties {
        /**
         * The only primary key property, stored as "_id"; a null mId lets SQLite assign the id.
         */
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        public final static Property BoxId = new Property(1, String.class, "boxId", false, "BOX_ID");
        public final static Property BoxMac = new Property(2, String.class, "boxMac", false, "BOX_MAC");
        public final static Property BoxType = new Property(3, String.class, "boxType", false, "BOX_TYPE");
        public final static Property Capacity = new Property(4, String.class, "capacity", false, "CAPACITY");
        /**
         * Primitive types such as long, boolean and int become NOT NULL columns in createTable;
         * String fields stay nullable.
         */
        public final static Property CapacitySize = new Property(5, long.class, "capacitySize", false, "CAPACITY_SIZE");
        public final static Property WebdavAccount = new Property(6, String.class, "webdavAccount", false, "WEBDAV_ACCOUNT");
        public final static Property WebdavPassword = new Property(7, String.class, "webdavPassword", false, "WEBDAV_PASSWORD");
        public final static Property IsOnline = new Property(8, boolean.class, "isOnline", false, "IS_ONLINE");
        public final static Property WebdavUrl = new Property(9, String.class, "webdavUrl", false, "WEBDAV_URL");
        public final static Property ExtendCloudState = new Property(10, int.class, "extendCloudState", false, "EXTEND_CLOUD_STATE");
        public final static Property Addtime = new Property(11, long.class, "addtime", false, "ADDTIME");
        public final static Property BoxName = new Property(12, String.class, "boxName", false, "BOX_NAME");
    }

    public BoxCloudListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BOX_CLOUD_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"BOX_ID\" TEXT,\"BOX_MAC\" TEXT,\"BOX_TYPE\" TEXT," +
                "\"CAPACITY\" TEXT,\"CAPACITY_SIZE\" INTEGER NOT NULL ,\"WEBDAV_ACCOUNT\" TEXT,\"WEBDAV_PASSWORD\" TEXT," +
                "\"IS_ONLINE\" INTEGER NOT NULL ,\"WEBDAV_URL\" TEXT,\"EXTEND_CLOUD_STATE\" INTEGER NOT NULL ," +
                "\"ADDTIME\" INTEGER NOT NULL ,\"BOX_NAME\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BoxCloudListInfo e) {
        // The values must follow the Properties order, because their positions here become the
        // statement's column indexes.
        bind(stmt, e.getMId(), e.getBoxId(), e.getBoxMac(), e.getBoxType(), e.getCapacity(), e.getCapacitySize(),
                e.getWebdavAccount(), e.getWebdavPassword(), e.getIsOnline(), e.getWebdavUrl(),
                e.getExtendCloudState(), e.getAddtime(), e.getBoxName());
    }

    @Override
    BoxCloudListInfo newEntity() {
        return new BoxCloudListInfo();
    }

    @Override
    protected void readEntity(Cursor cursor, BoxCloudListInfo e, int offset) {
        // Offset is where this entity's columns start in the cursor, which is nonzero when the row
        // also holds other tables' columns.
        e.setMId(getLong(cursor, offset));
        e.setBoxId(cursor.getString(offset + 1));
        e.setBoxMac(cursor.getString(offset + 2));
        e.setBoxType(cursor.getString(offset + 3));
        e.setCapacity(cursor.getString(offset + 4));
        e.setCapacitySize(cursor.getLong(offset + 5));
        e.setWebdavAccount(cursor.getString(offset + 6));
        e.setWebdavPassword(cursor.getString(offset + 7));
        // Booleans are stored as integers, and any nonzero value reads back as true.
        e.setIsOnline(cursor.getShort(offset + 8) != 0);
        e.setWebdavUrl(cursor.getString(offset + 9));
        e.setExtendCloudState(cursor.getInt(offset + 10));
        e.setAddtime(cursor.getLong(offset + 11));
        e.setBoxName(cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(BoxCloudListInfo entity, long rowId) {
        // Puts the SQLite row id into the entity, so the same object can be updated or deleted by
        // key afterwards.
        entity.setMId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(BoxCloudListInfo entity) {
        // Returns null for an entity that has not been inserted yet.
        return entity.getMId();
    }
}
