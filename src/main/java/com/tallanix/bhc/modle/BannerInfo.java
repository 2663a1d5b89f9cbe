/*
 * Holds a banner's image URL and link URL, which are available through getters only.
 */
package com.tallanix.bhc.modle;

public class BannerInfo {
    private String imgurl;
    private String linkUrl;

    public String getImgurl() {
        return imgurl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
