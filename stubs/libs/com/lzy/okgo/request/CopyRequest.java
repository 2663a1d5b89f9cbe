// Stands in for OkGo: COPY request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class CopyRequest<T> extends Request<T, CopyRequest<T>> {
    public CopyRequest(String url) { super(url, "COPY"); }
}
