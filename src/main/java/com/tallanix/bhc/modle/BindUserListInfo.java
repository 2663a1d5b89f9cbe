package com.tallanix.bhc.modle;

/**
 * Members bound to a box; only the list items are read.
 */
public class BindUserListInfo {

    public static class ListBean {
        private String imgurl;
        private String cellphone;

        public String getImgurl() {
            return imgurl;
        }

        public String getCellphone() {
            return cellphone;
        }
    }
}
