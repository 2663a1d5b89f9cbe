// Stands in for OkGo: the result of a request (body or exception, plus the raw OkHttp response).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T body() { return body; }

    public Throwable getException() { return exception; }

    public okhttp3.Response getRawResponse() { return rawResponse; }

    public boolean isSuccessful() { return exception == null; }

    public int code() { return rawResponse == null ? -1 : rawResponse.code(); }

    public String message() { return rawResponse == null ? null : rawResponse.message(); }
}
