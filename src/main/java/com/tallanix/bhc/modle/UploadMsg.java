package com.tallanix.bhc.modle;

/**
 * A request target: the URL, its Authorization header value and whether the box is online.
 */
public class UploadMsg {
    private String url;
    private String auth;
    private boolean online;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
