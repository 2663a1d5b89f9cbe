/*
 * A checked exception that carries only a message.
 */
package com.talvito.wuyunxing.webdav.library.exception;

public class ConstructorException extends Exception {

    public ConstructorException(String msg) {
        super(msg);
    }
}
