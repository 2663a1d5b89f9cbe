/*
 * Callback contract of three hooks, each receiving a BaseResponse: before, response and error.
 */
package com.tallanix.bhc.http;

import com.tallanix.bhc.modle.BaseResponse;

public interface WebDavHttpCallback {
    public void onBefore(BaseResponse response);

    public void onHttpResponse(BaseResponse response);

    public void onError(BaseResponse response);
}
