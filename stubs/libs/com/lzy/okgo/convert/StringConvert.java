// Stands in for OkGo: the response body as a String.
package com.lzy.okgo.convert;

import java.io.Serializable;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String>, Serializable {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
