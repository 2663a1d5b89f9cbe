/*
 * A checked exception thrown by LocalFileExplorer when a mkdir, cp or mv target already exists.
 */
package com.talvito.wuyunxing.webdav.library.exception;

public class DirectoryAlreadyExistsException extends Exception {

    public DirectoryAlreadyExistsException(String msg) {
        super(msg);
    }
}
