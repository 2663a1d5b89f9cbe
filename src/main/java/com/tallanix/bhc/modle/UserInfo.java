/*
 * Serializable holder of a user's image URL, name and cellphone number, read through getters; the
 * class declares no setters.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String imgurl;
    private String name;
    private String cellphone;

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getCellphone() {
        return cellphone;
    }
}
