/*
 * A checked exception thrown by LocalFileExplorer when the root is not a directory.
 */
package com.talvito.wuyunxing.webdav.library.exception;

public class IllegalDirectoryPathException extends Exception {

    public IllegalDirectoryPathException(String msg) {
        super(msg);
    }
}
