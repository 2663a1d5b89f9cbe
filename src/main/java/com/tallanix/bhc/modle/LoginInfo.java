/*
 * Serializable holder of a login key string and an int isSetPassword flag, with plain accessors;
 * the two read null and 0 until set.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    /**
     * isSetPassword : 0
     */

    private String loginkey;
    private int isSetPassword;

    public String getLoginkey() {
        return loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }
}
