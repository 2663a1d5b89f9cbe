package com.tallanix.bhc.http;

import com.tallanix.bhc.util.CommenUtils;

/**
 * The cloud API entries: allName is the URL, id tells the replies apart in HttpCallback.
 * Cloud entries are the cloud base plus "/" + the entry name; the base is CLOUD's host as
 * CommenUtils.getCloudBootPath gives it (the host setting, read once when this class is first used).
 * synchronization and updateBoxVersion keep CLOUD, which MyHttp swaps for the box's host:8081;
 * getStorageSize is a path MyHttp appends to the box's WebDAV URL.
 */
public enum API {
    getUserBindBoxList, getMsgCode, toLogin, getUserInfo, setAndChangePsw, uploadImg, changeUserMsg,
    preBindBox, binddBox, getBoxMsg, unbindBox, getBindMembers, changeBoxPsw, getServiceMsg,
    getCloudAccount, getCloudStatus, checkVersion, getBannerList, getUnReadMsgCount, getMsgList,
    getMsgDetails, readAllMsg, getUserBindBoxCloudInfo, storageBackups, submitBackupTime,
    getLastBackupTime, submitActiveCode, setUserBoxName, checkBoxPasswordExist, validMessageCode,
    isCollection, addCollection, delCollection, addGarbage, updateCollection, queryGarbages,
    removeGarbage, clearGarbage, queryCollections,
    updateBoxVersion(API.CLOUD), synchronization(API.CLOUD), getStorageSize("");

    static final String CLOUD = "https://app1.boxhost.example";

    public final String allName;
    public final int id = ordinal();

    API() {
        this(CommenUtils.getCloudBootPath("app1.boxhost.example"));
    }

    API(String base) {
        allName = base + "/" + name();
    }
}
