// Stands in for OkGo: a synchronous call made by Request.adapt().
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {
    Response<T> execute() throws Exception;

    void cancel();

    boolean isCanceled();
}
