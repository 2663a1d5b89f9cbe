/*
 * A checked exception that carries only a message.
 */
package com.talvito.wuyunxing.webdav.library.exception;

public class PathNotFoundException extends Exception {

    public PathNotFoundException(String msg) {
        super(msg);
    }
}
