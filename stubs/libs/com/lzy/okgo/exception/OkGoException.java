// Stands in for OkGo: its own failure type.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {
    public OkGoException(String message) { super(message); }

    public static OkGoException BREAKPOINT_EXPIRED() { return new OkGoException("breakpoint file has expired!"); }

    public static OkGoException UNKNOWN() { return new OkGoException("unknown exception!"); }
}
