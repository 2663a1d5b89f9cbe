// Stands in for OkGo: MKCOL request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class MkColRequest<T> extends Request<T, MkColRequest<T>> {
    public MkColRequest(String url) { super(url, "MKCOL"); }
}
