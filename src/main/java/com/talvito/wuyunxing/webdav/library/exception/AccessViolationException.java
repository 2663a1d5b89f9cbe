/*
 * A checked exception thrown by LocalFileExplorer for paths outside the root, or for removing the
 * root or current directory.
 */
package com.talvito.wuyunxing.webdav.library.exception;

public class AccessViolationException extends Exception {

    public AccessViolationException(String msg) {
        super(msg);
    }

    public AccessViolationException(String msg, Throwable th) {
        super(msg, th);
    }
}
