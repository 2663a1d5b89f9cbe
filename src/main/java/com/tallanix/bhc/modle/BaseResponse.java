package com.tallanix.bhc.modle;

/**
 * Result handed to HttpCallback/WebDavHttpCallback: the server's errcode (or the HTTP status for
 * WebDAV), its info text and whatever the handler parsed into data.
 */
public class BaseResponse {
    private int errcode;
    private String info;
    private Object data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
