package com.talvito.wuyunxing.webdav.library.loader.jackrabbit.exception;

/**
 * Exception class indicates that the mark the wrong error return from remote server
 */
public class IllegalJackrabbitContentException extends Exception {

    private static final long serialVersionUID = 8021438032067005456L;

    public IllegalJackrabbitContentException(String msg) {
        super(msg);
    }

    public IllegalJackrabbitContentException(String msg, Throwable th) {
        super(msg, th);
    }

    public IllegalJackrabbitContentException(Throwable th) {
        super(th);
    }
}
