package com.tallanix.bhc.http;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.util.BroadNotifyUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cloud's reply {"errcode":..,"info":..,"data":..}: errcode 0 goes to handleSuccessData,
 * any other errcode, a reply that is not JSON and a failed request go to the callback's onError.
 * Not being logged in also sends the not_login message, which takes the user to the login screen.
 */
public abstract class StringCallback extends com.lzy.okgo.callback.StringCallback {
    private final HttpCallback callback;
    private final int id;

    public StringCallback(HttpCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    public abstract void handleSuccessData(String s, JSONObject jsonObject, BaseResponse baseResponse, int id) throws JSONException;

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        callback.onBefore(new BaseResponse(), id);
    }

    @Override
    public void onSuccess(Response<String> response) {
        BaseResponse baseResponse = new BaseResponse();
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            baseResponse.setErrcode(jsonObject.optInt("errcode"));
            baseResponse.setInfo(jsonObject.optString("info"));
            if (baseResponse.getErrcode() == Constants.request_success) {
                handleSuccessData(response.body(), jsonObject, baseResponse, id);
                return;
            }
            if (baseResponse.getErrcode() == Constants.request_not_login) {
                BroadNotifyUtils.sendReceiver(Constants.not_login, null);
            }
        } catch (JSONException e) {
            baseResponse.setInfo(e.getMessage());
        }
        callback.onError(baseResponse, id);
    }

    @Override
    public void onError(Response<String> response) {
        callback.onError(statusResponse(response), id);
    }

    /** The HTTP status (-1 without an answer), the reason, and the OkGo response as data. */
    static BaseResponse statusResponse(Response<String> response) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setErrcode(response.code());
        baseResponse.setInfo(response.getException() != null ? response.getException().getMessage() : response.message());
        baseResponse.setData(response);
        return baseResponse;
    }
}
