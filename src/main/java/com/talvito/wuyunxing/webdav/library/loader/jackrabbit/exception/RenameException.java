package com.talvito.wuyunxing.webdav.library.loader.jackrabbit.exception;

/**
 * class which means that the user renamed the filePath is wrong;
 */

public class RenameException extends Exception {

    public RenameException(String msg) {
        super(msg);
    }

    public RenameException(String msg, Throwable th) {
        super(msg, th);
    }

    public RenameException(Throwable th) {
        super(th);
    }

    private static final long serialVersionUID = -8393044175570115021L;
}
