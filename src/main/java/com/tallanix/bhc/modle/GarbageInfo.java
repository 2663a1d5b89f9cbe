/*
 * Serializable record of one trashed item: numeric ids for the item, user and collection; its
 * href, name and garbage name; modification date text; content length; resource type; box id; and
 * two int flags. Each value is read and written only through plain getters and setters.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

public class GarbageInfo implements Serializable {


    /**
     * id : 13932
     * userId : 2
     * contentLength : 217
     * resourceType : 0
     * isExtend : 0
     * collectionId : 46
     * inGarbage : 1
     */
    private int id;
    /**
     * fileGarbageName is kept beside fileName, and the two are set independently.
     */
    private String fileGarbageName;
    private int userId;
    private String href;
    /**
     * modificationDate stays an unparsed string, and no date format is enforced here.
     */
    private String modificationDate;
    /**
     * contentLength is a long, so lengths past the int range are held without overflow.
     */
    private long contentLength;
    /**
     * resourceType, isExtend and inGarbage are int codes rather than booleans, and no range check
     * is applied when they are set.
     */
    private int resourceType;
    private String boxId;
    private String fileName;
    private int isExtend;
    /**
     * collectionId defaults to 0, so an explicit 0 cannot be told apart from an unset value.
     */
    private int collectionId;
    private int inGarbage;

    public int getInGarbage() {
        return inGarbage;
    }

    public void setInGarbage(int inGarbage) {
        this.inGarbage = inGarbage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getIsExtend() {
        return isExtend;
    }

    public void setIsExtend(int isExtend) {
        this.isExtend = isExtend;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileGarbageName() {
        return fileGarbageName;
    }

    public void setFileGarbageName(String fileGarbageName) {
        this.fileGarbageName = fileGarbageName;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }
}
