/*
 * Serializable record of one bound box as a list entry: identity, MAC, type, capacity text and
 * size, WebDAV account, password and URL, online flag, extension state, add time and name, plus an
 * optional attached BoxCloudInfo. An instance is filled either in one step through the full
 * constructor or field by field from the no-arg one. Of all the accessors, only getWebdavUrl
 * changes what it returns.
 */
package com.tallanix.bhc.modle;

import android.text.TextUtils;

import java.io.Serializable;

public class BoxCloudListInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable across compatible
     * field changes; changing the number makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = 536871008L;
    /**
     * id : 37
     * boxType : 102E
     * capacity : 912 GB
     * addtime : 0
     * capacitySize : 979662204928
     * extendCloudState : 0
     */
    private Long mId;
    private String boxId;
    private String boxMac;
    private String boxType;
    private String capacity;
    private long capacitySize;
    private String webdavAccount;
    private String webdavPassword;
    private boolean isOnline;
    private String webdavUrl;
    private int extendCloudState;
    private long addtime;
    private String boxName;
    private BoxCloudInfo mBoxCloudInfo;

    /**
     * Arguments are assigned in the order listed. mBoxCloudInfo is not among them and stays null
     * until setBoxCloudInfo is called, and mId is a boxed Long that may be null.
     */
    public BoxCloudListInfo(Long mId, String boxId, String boxMac, String boxType,
            String capacity, long capacitySize, String webdavAccount,
            String webdavPassword, boolean isOnline, String webdavUrl,
            int extendCloudState, long addtime, String boxName) {
        this.mId = mId;
        this.boxId = boxId;
        this.boxMac = boxMac;
        this.boxType = boxType;
        this.capacity = capacity;
        this.capacitySize = capacitySize;
        this.webdavAccount = webdavAccount;
        this.webdavPassword = webdavPassword;
        this.isOnline = isOnline;
        this.webdavUrl = webdavUrl;
        this.extendCloudState = extendCloudState;
        this.addtime = addtime;
        this.boxName = boxName;
    }

    public BoxCloudListInfo() {
    }

    /**
     * Returns null unless setBoxCloudInfo has stored a value; the setter keeps the caller's
     * reference, so later changes to that object show up here.
     */
    public BoxCloudInfo getBoxCloudInfo() {
        return mBoxCloudInfo;
    }

    public void setBoxCloudInfo(BoxCloudInfo boxCloudInfo) {
        mBoxCloudInfo = boxCloudInfo;
    }

    public String getBoxMac() {
        return boxMac;
    }

    public void setBoxMac(String boxMac) {
        this.boxMac = boxMac;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }


    public String getWebdavAccount() {
        return webdavAccount;
    }

    public void setWebdavAccount(String webdavAccount) {
        this.webdavAccount = webdavAccount;
    }

    public String getWebdavPassword() {
        return webdavPassword;
    }

    public void setWebdavPassword(String webdavPassword) {
        this.webdavPassword = webdavPassword;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so this never returns null:
     * a stored null yields an empty string, and any non-empty value comes back unchanged.
     */
    public String getWebdavUrl() {
        return TextUtils.isEmpty(webdavUrl) ? "" : webdavUrl;
    }

    public void setWebdavUrl(String webdavUrl) {
        this.webdavUrl = webdavUrl;
    }

    public Long getMId() {
        return this.mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    /**
     * The boolean getter is named getIsOnline, unlike BoxCloudInfo, which uses isOnline/setOnline
     * for its online flag.
     */
    public boolean getIsOnline() {
        return this.isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getBoxType() {
        return this.boxType;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public long getAddtime() {
        return this.addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getCapacitySize() {
        return this.capacitySize;
    }

    public void setCapacitySize(long capacitySize) {
        this.capacitySize = capacitySize;
    }

    public String getBoxId() {
        return this.boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getExtendCloudState() {
        return this.extendCloudState;
    }

    public void setExtendCloudState(int extendCloudState) {
        this.extendCloudState = extendCloudState;
    }

    public String getBoxName() {
        return this.boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

}
