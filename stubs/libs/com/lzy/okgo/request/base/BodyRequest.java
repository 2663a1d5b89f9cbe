// Stands in for OkGo: requests with a body (form fields, multipart files or one whole file), with upload progress.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType STREAM = MediaType.get("application/octet-stream");
    protected final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    protected File file;
    protected transient ProgressRequestBody.UploadInterceptor uploadInterceptor;

    protected BodyRequest(String url, String method) { super(url, method); }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    /** The whole body is this file. */
    @SuppressWarnings("unchecked")
    public R upFile(File file) {
        this.file = file;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R uploadInterceptor(ProgressRequestBody.UploadInterceptor interceptor) {
        this.uploadInterceptor = interceptor;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        RequestBody body;
        if (file != null) {
            // This stub always sends the file as application/octet-stream; OkGo's own upFile
            // guesses the type from the file name.
            body = RequestBody.create(STREAM, file);
        } else if (files.isEmpty()) {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet()) for (String v : e.getValue()) b.add(e.getKey(), v);
            body = b.build();
        } else {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet()) for (String v : e.getValue()) b.addFormDataPart(e.getKey(), v);
            for (Map.Entry<String, File> e : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
                b.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(type == null ? STREAM : MediaType.get(type), e.getValue()));
            }
            body = b.build();
        }
        return new ProgressRequestBody<>(body, callback, uploadInterceptor);
    }
}
