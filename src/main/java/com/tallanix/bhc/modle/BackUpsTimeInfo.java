package com.tallanix.bhc.modle;

/**
 * Last backup time of one device, "yyyy-MM-dd HH:mm:ss".
 */
public class BackUpsTimeInfo {
    private String deviceCode;
    private String lastBackupTime;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getLastBackupTime() {
        return lastBackupTime;
    }
}
