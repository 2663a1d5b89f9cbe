package com.talvito.wuyunxing.webdav.library.loader.jackrabbit.exception;

/**
 * Exception class indicates that the loader can not operate right
 * due to the occurrence of some errors
 */
public class RemoteLoaderException extends Exception {

    private static final long serialVersionUID = -6080685746842514897L;

    public RemoteLoaderException(String msg) {
        super(msg);
    }

    public RemoteLoaderException(String msg, Throwable th) {
        super(msg, th);
    }

    public RemoteLoaderException(Throwable th) {
        super(th);
    }
}
