/*
 * Mutable, Serializable holder for one box's storage figures, extended-cloud figures, online flag,
 * preformatted size strings and upgrade info. It is read and written only through plain getters
 * and setters, with no validation and no derived values.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

/**
 * Stays Serializable because BoxCloudListInfo and FileNameSortModle, both Serializable, hold a
 * reference to it; writing either of them out also writes this object.
 */
public class BoxCloudInfo implements Serializable {

    /**
     * cloudStatus : 0
     * extendCloudState : 0
     * capacitySize : 1000204886016
     * usedCloudSize : 5839598
     * extendCloudTotalSize : 0
     * extendCloudUsedSize : 0
     */

    private String boxId;
    /**
     * Status codes are raw ints with no range check, so each caller decides what a given value
     * means.
     */
    private int cloudStatus;
    private int extendCloudState;
    /**
     * Sizes are longs, so values beyond the int range fit; nothing ties used to capacity, so
     * usedCloudSize can exceed capacitySize if it is set that way.
     */
    private long capacitySize;
    private long usedCloudSize;
    private long extendCloudTotalSize;
    private long extendCloudUsedSize;
    private boolean isOnline;//是否在线
    /**
     * The Format strings are set separately from the numeric sizes and are never recomputed when a
     * size changes, so the two can disagree.
     */
    private String totalCloudSizeFormat;//总空间
    private String extendCloudTotalSizeFormat;
    /**
     * An int rather than a boolean, so callers test its numeric value.
     */
    private int isNeedUpgrade;//是否需要升级
    private String otaVersion;//可升级到的版本

    public String getOtaVersion() {
        return otaVersion;
    }

    public void setOtaVersion(String otaVersion) {
        this.otaVersion = otaVersion;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    public String getExtendCloudTotalSizeFormat() {
        return extendCloudTotalSizeFormat;
    }

    public void setExtendCloudTotalSizeFormat(String extendCloudTotalSizeFormat) {
        this.extendCloudTotalSizeFormat = extendCloudTotalSizeFormat;
    }

    public String getTotalCloudSizeFormat() {
        return totalCloudSizeFormat;
    }

    public void setTotalCloudSizeFormat(String totalCloudSizeFormat) {
        this.totalCloudSizeFormat = totalCloudSizeFormat;
    }

    /**
     * Bean-style isOnline/setOnline pair for the isOnline field, which defaults to false.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public long getCapacitySize() {
        return capacitySize;
    }

    public void setCapacitySize(long capacitySize) {
        this.capacitySize = capacitySize;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public long getUsedCloudSize() {
        return usedCloudSize;
    }

    public void setUsedCloudSize(long usedCloudSize) {
        this.usedCloudSize = usedCloudSize;
    }

    public long getExtendCloudTotalSize() {
        return extendCloudTotalSize;
    }

    public void setExtendCloudTotalSize(long extendCloudTotalSize) {
        this.extendCloudTotalSize = extendCloudTotalSize;
    }

    public long getExtendCloudUsedSize() {
        return extendCloudUsedSize;
    }

    public void setExtendCloudUsedSize(long extendCloudUsedSize) {
        this.extendCloudUsedSize = extendCloudUsedSize;
    }

    public int getExtendCloudState() {
        return extendCloudState;
    }

    public void setExtendCloudState(int extendCloudState) {
        this.extendCloudState = extendCloudState;
    }
}
