/*
 * The phone and wx values sit one level down, in the nested DetailBean that getDetail returns.
 * Both classes have only getters.
 */
package com.tallanix.bhc.modle;

/**
 * Service contact: data.detail{wx, phone}.
 */
public class ServiceInfo {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String wx;
        private String phone;

        public String getWx() {
            return wx;
        }

        public String getPhone() {
            return phone;
        }
    }
}
