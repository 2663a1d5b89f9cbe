/*
 * Serializable result of a device scan: a box id plus two int codes, isFirstBind and activeStatus.
 * Both ints default to 0, so an unset field reads the same as an explicit 0.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

public class ScanDeviceInfo implements Serializable {

    /**
     * isFirstBind : 1
     * activeStatus : 1
     */

    private String boxId;
    private int isFirstBind;
    private int activeStatus;

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getIsFirstBind() {
        return isFirstBind;
    }

    public void setIsFirstBind(int isFirstBind) {
        this.isFirstBind = isFirstBind;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }
}
