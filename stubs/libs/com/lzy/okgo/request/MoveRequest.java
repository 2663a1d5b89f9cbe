// Stands in for OkGo: MOVE request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class MoveRequest<T> extends Request<T, MoveRequest<T>> {
    public MoveRequest(String url) { super(url, "MOVE"); }
}
