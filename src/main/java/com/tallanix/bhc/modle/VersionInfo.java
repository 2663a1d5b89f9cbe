/*
 * Serializable, read-only result of an app update check: the two int flags, a description, the
 * offered version number and the URL to fetch it from; no setters are declared.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

/**
 * App update check; isNeedUpgrade and isForceUpdate are 0/1 flags.
 */
public class VersionInfo implements Serializable {
    private int isNeedUpgrade;
    private int isForceUpdate;
    private String description;
    private String versionNumber;
    private String downloadUrl;

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
