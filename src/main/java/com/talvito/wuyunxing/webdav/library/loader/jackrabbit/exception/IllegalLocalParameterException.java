package com.talvito.wuyunxing.webdav.library.loader.jackrabbit.exception;

/**
 * Exception class indicates that the loader can not work right
 * due to the occurrence of some errors
 */
public class IllegalLocalParameterException extends Exception {

    private static final long serialVersionUID = 1526350393832550662L;

    public IllegalLocalParameterException(String msg) {
        super(msg);
    }

    public IllegalLocalParameterException(String msg, Throwable th) {
        super(msg, th);
    }

    public IllegalLocalParameterException(Throwable th) {
        super(th);
    }
}
