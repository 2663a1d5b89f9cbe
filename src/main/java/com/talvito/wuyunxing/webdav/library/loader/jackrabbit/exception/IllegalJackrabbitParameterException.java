package com.talvito.wuyunxing.webdav.library.loader.jackrabbit.exception;

/**
 * Exception class indicates that the loader can not operate right
 * due to the occurrence of some errors
 */
public class IllegalJackrabbitParameterException extends Exception {

    private static final long serialVersionUID = 888702812898078652L;

    public IllegalJackrabbitParameterException(String msg) {
        super(msg);
    }

    public IllegalJackrabbitParameterException(String msg, Throwable th) {
        super(msg, th);
    }

    public IllegalJackrabbitParameterException(Throwable th) {
        super(th);
    }

}
