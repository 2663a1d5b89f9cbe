// Stands in for OkGo: a request body that reports the bytes written as upload Progress.
package com.lzy.okgo.request.base;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody<T> extends RequestBody {
    /** Called on the writing thread for each progress step; when set, the callback gets no uploadProgress. */
    public interface UploadInterceptor {
        void uploadProgress(Progress progress);
    }

    private final RequestBody body;
    private final Callback<T> callback;
    private final UploadInterceptor interceptor;

    public ProgressRequestBody(RequestBody body, Callback<T> callback, UploadInterceptor interceptor) {
        this.body = body;
        this.callback = callback;
        this.interceptor = interceptor;
    }

    @Override
    public MediaType contentType() { return body.contentType(); }

    @Override
    public long contentLength() throws IOException { return body.contentLength(); }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final Progress progress = new Progress();
        progress.totalSize = contentLength();
        progress.status = Progress.LOADING;
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                Progress.changeProgress(progress, byteCount, p -> {
                    if (interceptor != null) interceptor.uploadProgress(p);
                    else if (callback != null) HttpUtils.runOnUiThread(() -> callback.uploadProgress(p));
                });
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
