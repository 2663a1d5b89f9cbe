/*
 * Holds a box's plan offers as two lists, along with expiry times and three payment links, all
 * stored as strings. The class and both nested beans implement Serializable, so a whole instance
 * can be serialized. That only works while each nested bean and the list objects stay
 * serializable. ExtendListBean extends MirrorListBean, so an expand offer carries the same time
 * and price as a mirror offer, plus a size.
 */
package com.tallanix.bhc.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The cloud plans of a box: mirror and expand offers, expiry times and the payment links.
 */
public class TaocanInfo implements Serializable {
    private List<MirrorListBean> mirror_list;
    private List<ExtendListBean> extend_list;
    private String expire_time;
    private String cloud_expire_time;
    private String pay_url;
    private String pay_wechat;
    private String pay_pc;

    public List<MirrorListBean> getMirror_list() {
        return mirror_list;
    }

    public List<ExtendListBean> getExtend_list() {
        return extend_list;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getCloud_expire_time() {
        return cloud_expire_time;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPay_wechat() {
        return pay_wechat;
    }

    public String getPay_pc() {
        return pay_pc;
    }

    public static class MirrorListBean implements Serializable {
        /**
         * Time and price are kept as strings exactly as received; nothing in this class parses
         * them.
         */
        private String product_time;
        private String product_price;

        public String getProduct_time() {
            return product_time;
        }

        public String getProduct_price() {
            return product_price;
        }
    }

    public static class ExtendListBean extends MirrorListBean {
        private String product_size;

        public String getProduct_size() {
            return product_size;
        }
    }
}
