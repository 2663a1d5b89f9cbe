/*
 * Serializable container that pairs a bill URL string with an InfoBean holding one box's details:
 * identifiers, type, capacity, WebDAV and admin account fields, name, add time, current and OTA
 * versions, upgrade text and flag, and extension state. The outer object only stores the reference
 * it is given. getInfo therefore returns null until setInfo is called, and callers reach every
 * detail through getInfo().
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

public class BoxDetailsInfo implements Serializable {

    private String bill_url;
    /**
     * Serializing the outer object also serializes this bean, which is why InfoBean implements
     * Serializable too; a non-serializable value here would make writeObject throw
     * NotSerializableException.
     */
    private InfoBean info;

    public String getBill_url() {
        return bill_url;
    }

    public void setBill_url(String bill_url) {
        this.bill_url = bill_url;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be created and used without an enclosing BoxDetailsInfo instance.
     */
    public static class InfoBean implements Serializable {

        /**
         * id : 37
         * boxNum : 9
         * boxType : 102E
         * capacity : 912 GB
         * addtime : 0
         * capacitySize : 979662204928
         * curVersion : 1.0.0
         * otaVersion : 1.0.1
         * isNeedUpgrade : 1
         * extendCloudState : 0
         */
        private int id;
        /**
         * id is a primitive int that reads 0 when never set, while the string fields here read
         * null.
         */
        private String boxId;
        private String boxNum;
        private String boxMac;
        private String boxType;
        private String capacity;
        private String webdavAccount;
        private String webdavPassword;
        private String webdavUrl;
        private String adminAccount;
        private String boxName;
        /**
         * addtime and capacitySize are longs defaulting to 0; capacity is a separate display
         * string and is not derived from capacitySize.
         */
        private long addtime;
        private long capacitySize;
        /**
         * curVersion and otaVersion are plain strings, and nothing here compares them;
         * isNeedUpgrade is stored on its own and is not computed from the two versions.
         */
        private String curVersion;

        private String otaVersion;
        private String upgradeInfo;
        /**
         * isNeedUpgrade and extendCloudState are ints, not booleans, so callers compare numeric
         * codes.
         */
        private int isNeedUpgrade;
        private int extendCloudState;

        public int getExtendCloudState() {
            return extendCloudState;
        }

        public void setExtendCloudState(int extendCloudState) {
            this.extendCloudState = extendCloudState;
        }

        public String getAdminAccount() {
            return adminAccount;
        }

        public void setAdminAccount(String adminAccount) {
            this.adminAccount = adminAccount;
        }

        public String getBoxName() {
            return boxName;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }

        public String getCurVersion() {
            return curVersion;
        }

        public void setCurVersion(String curVersion) {
            this.curVersion = curVersion;
        }

        public String getOtaVersion() {
            return otaVersion;
        }

        public void setOtaVersion(String otaVersion) {
            this.otaVersion = otaVersion;
        }

        public String getUpgradeInfo() {
            return upgradeInfo;
        }

        public void setUpgradeInfo(String upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }

        public int getIsNeedUpgrade() {
            return isNeedUpgrade;
        }

        public void setIsNeedUpgrade(int isNeedUpgrade) {
            this.isNeedUpgrade = isNeedUpgrade;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBoxNum() {
            return boxNum;
        }

        public void setBoxNum(String boxNum) {
            this.boxNum = boxNum;
        }

        public String getBoxMac() {
            return boxMac;
        }

        public void setBoxMac(String boxMac) {
            this.boxMac = boxMac;
        }

        public String getBoxType() {
            return boxType;
        }

        public void setBoxType(String boxType) {
            this.boxType = boxType;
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
         * Returns the stored value as is, possibly null, whereas BoxCloudListInfo.getWebdavUrl
         * maps null or empty to an empty string.
         */
        public String getWebdavUrl() {
            return webdavUrl;
        }

        public void setWebdavUrl(String webdavUrl) {
            this.webdavUrl = webdavUrl;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getCapacitySize() {
            return capacitySize;
        }

        public void setCapacitySize(long capacitySize) {
            this.capacitySize = capacitySize;
        }

    }
}
