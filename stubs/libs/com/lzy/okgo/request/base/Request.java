// Stands in for OkGo: base of all requests, run on OkHttp. Serializable so the db managers can keep it.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> implements Serializable {
    protected final String url;
    protected final String method;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected Converter<T> converter;
    protected transient Object tag;
    protected transient Callback<T> callback;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() { return url; }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Adds a value; replaces earlier values of the key unless isReplace is false. A null value is left out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (value == null) return (R) this;
        List<String> l = params.get(key);
        if (l == null || isReplace.length == 0 || isReplace[0]) params.put(key, l = new ArrayList<>());
        l.add(value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** Null: no body, params go into the query string. */
    protected RequestBody generateRequestBody() { return null; }

    private okhttp3.Call getRawCall() {
        RequestBody body = generateRequestBody();
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        if (body == null) for (Map.Entry<String, List<String>> e : params.entrySet())
            for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(u.build()).method(method, body).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
        return OkGo.getInstance().getOkHttpClient().newCall(b.build());
    }

    /** Synchronous; the caller reads and closes the response. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /** Runs on OkHttp's threads; every callback method except convertResponse is delivered on the main thread. */
    public void execute(final Callback<T> callback) {
        this.callback = callback;
        HttpUtils.runOnUiThread(() -> callback.onStart(this));
        getRawCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliver(new Response<T>(null, e, null));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                deliver(parse(raw, callback));
            }

            private void deliver(Response<T> r) {
                HttpUtils.runOnUiThread(() -> {
                    if (r.isSuccessful()) callback.onSuccess(r);
                    else callback.onError(r);
                    callback.onFinish();
                });
            }
        });
    }

    /** Synchronous call that converts with {@link #converter}; failures come back in the Response. */
    public Call<T> adapt() {
        return new Call<T>() {
            private volatile okhttp3.Call raw;
            private volatile boolean canceled;

            @Override
            public Response<T> execute() {
                try {
                    raw = getRawCall();
                    if (canceled) raw.cancel();
                    return parse(raw.execute(), converter);
                } catch (Exception e) {
                    return new Response<>(null, e, null);
                }
            }

            @Override
            public void cancel() {
                canceled = true;
                if (raw != null) raw.cancel();
            }

            @Override
            public boolean isCanceled() { return canceled; }
        };
    }

    /** 404 and 5xx are errors; any other answer is converted (a failing conversion is an error too). */
    private static <T> Response<T> parse(okhttp3.Response raw, Converter<T> converter) {
        if (raw.code() == 404 || raw.code() >= 500)
            return new Response<>(null, new OkGoException("HTTP " + raw.code() + " " + raw.message()), raw);
        try {
            return new Response<>(converter.convertResponse(raw), null, raw);
        } catch (Throwable t) {
            return new Response<>(null, t, raw);
        }
    }
}
