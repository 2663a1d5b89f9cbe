/*
 * Carries the cloud notice for one box: its numeric type, its message text and the boxId it
 * applies to. All three are read through getters only.
 */
package com.tallanix.bhc.modle;

/**
 * Cloud service notice: notice_type 0 expired, 1 expiring.
 */
public class CloudStatusInfo {
    private int notice_type;
    private String notice_msg;
    private String boxId;

    public int getNotice_type() {
        return notice_type;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public String getBoxId() {
        return boxId;
    }
}
