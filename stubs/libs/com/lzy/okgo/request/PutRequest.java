// Stands in for OkGo: PUT request (form, multipart or file body).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) { super(url, "PUT"); }
}
