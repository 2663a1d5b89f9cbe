// Stands in for OkGo: WebDAV PROPFIND request (allprop; Depth comes from the caller's header).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PropFindFileRequest<T> extends Request<T, PropFindFileRequest<T>> {
    public PropFindFileRequest(String url) { super(url, "PROPFIND"); }

    @Override
    protected RequestBody generateRequestBody() {
        return RequestBody.create(MediaType.get("text/xml; charset=utf-8"),
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>");
    }
}
