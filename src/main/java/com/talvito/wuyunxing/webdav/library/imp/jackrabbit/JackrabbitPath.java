package com.talvito.wuyunxing.webdav.library.imp.jackrabbit;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;

/**
 * A directory on a WebDAV server: domain ("host:port", or with a scheme such as
 * "http://host:port"), path ("/a/b/") and the account for it.
 */
public class JackrabbitPath {
    private final String mDomain;
    private final String mPath;
    private final String mUser;
    private final String mPassword;

    public JackrabbitPath(String domain, String path, String user, String password) {
        mDomain = domain;
        mPath = path;
        mUser = user;
        mPassword = password;
    }

    //服务器地址, 没有协议时用http
    public String getBaseUrl() {
        return mDomain.contains("://") ? mDomain : "http://" + mDomain;
    }

    public String getUrl() {
        return getBaseUrl() + mPath;
    }

    public String getUser() {
        return mUser;
    }

    public String getPassword() {
        return mPassword;
    }

    public Credentials getCredentials() {
        return new UsernamePasswordCredentials(mUser, mPassword);
    }
}
