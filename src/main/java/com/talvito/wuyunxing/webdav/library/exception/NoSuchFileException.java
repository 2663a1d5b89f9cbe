/*
 * A checked exception thrown by LocalFileExplorer when a cp or mv source does not exist.
 */
package com.talvito.wuyunxing.webdav.library.exception;

public class NoSuchFileException extends Exception {

    public NoSuchFileException(String msg) {
        super(msg);
    }
}
