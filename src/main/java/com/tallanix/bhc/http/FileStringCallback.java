package com.tallanix.bhc.http;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tallanix.bhc.modle.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebDAV replies: the HTTP status goes into errcode. 2xx other than 204 goes to handleSuccessData;
 * everything else (204 of DELETE, 403, 404, 412, failures) goes to onError, with the OkGo response
 * as data and, for 403, the "info" of the JSON body as info.
 */
public abstract class FileStringCallback extends com.lzy.okgo.callback.StringCallback {
    private final WebDavHttpCallback callback;

    public FileStringCallback(WebDavHttpCallback callback) {
        this.callback = callback;
    }

    public abstract void handleSuccessData(String s, BaseResponse baseResponse);

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        callback.onBefore(new BaseResponse());
    }

    @Override
    public void onSuccess(Response<String> response) {
        BaseResponse baseResponse = StringCallback.statusResponse(response);
        int code = response.code();
        if (code >= 200 && code < 300 && code != 204) {
            handleSuccessData(response.body(), baseResponse);
            return;
        }
        if (code == 403) {
            try {
                baseResponse.setInfo(new JSONObject(response.body()).optString("info", "forbidden"));
            } catch (JSONException e) {
                baseResponse.setInfo("forbidden");
            }
        }
        callback.onError(baseResponse);
    }

    @Override
    public void onError(Response<String> response) {
        callback.onError(StringCallback.statusResponse(response));
    }
}
