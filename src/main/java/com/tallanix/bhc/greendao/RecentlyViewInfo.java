/*
 * Holds one row of RECENTLY_VIEW_INFO in package-private fields. RecentlyViewInfoDao reads and
 * writes these fields directly when binding and loading, not through the accessors. The fields, in
 * the order declared, match columns 0 to 15 of the table and the ordinals in
 * RecentlyViewInfoDao.Properties.
 */
package com.tallanix.bhc.greendao;

/**
 * A recently opened file (table "RECENTLY_VIEW_INFO"), kept per box and phone number.
 */
public class RecentlyViewInfo {
    /**
     * Null until the row is inserted. RecentlyViewInfoDao.updateKeyAfterInsert then stores the new
     * row id here, and while the id is null the entity counts as not stored.
     */
    Long id;
    String path;
    String uri;
    String boxId;
    String fileName;
    String parent;
    String cellPhone;
    /**
     * The primitive fields below map to NOT NULL INTEGER columns, so a value is always stored; any
     * field never set is stored as 0 or false.
     */
    int fileType;
    int modleType;
    long size;
    long lastModified;
    long reviewTime;
    /**
     * These four booleans are stored as 1 or 0 and read back as true for any non-zero value.
     */
    boolean isDir;
    boolean isFile;
    boolean exists;
    boolean isOnline;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getModleType() {
        return modleType;
    }

    public void setModleType(int modleType) {
        this.modleType = modleType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public boolean getIsDir() {
        return isDir;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public boolean getIsFile() {
        return isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean getIsOnline() {
        return isOnline;
    }
}
