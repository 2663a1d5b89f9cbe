package com.tallanix.bhc.http;

import com.tallanix.bhc.modle.BaseResponse;

/**
 * Hooks of a cloud API request; requestId is the API entry's id.
 */
public interface HttpCallback {
    void onBefore(BaseResponse response, int requestId);

    void onHttpResponse(BaseResponse response, int requestId);

    void onError(BaseResponse response, int requestId);
}
