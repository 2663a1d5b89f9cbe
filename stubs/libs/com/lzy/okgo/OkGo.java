// Stands in for OkGo (com.lzy.okgo): request factories and the shared OkHttp client.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.CopyRequest;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.MkColRequest;
import com.lzy.okgo.request.MoveRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PropFindFileRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    private Context context;

    public static OkGo getInstance() { return INSTANCE; }

    /** The db managers keep their tables in this application's databases. */
    public OkGo init(Application app) { context = app; return this; }

    /**
     * This stub returns null before init; the library throws and asks for init to be called first.
     */
    public Context getContext() { return context; }

    public OkHttpClient getOkHttpClient() { return client; }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }
    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }
    public static <T> PutRequest<T> put(String url) { return new PutRequest<>(url); }
    public static <T> DeleteRequest<T> delete(String url) { return new DeleteRequest<>(url); }
    public static <T> PropFindFileRequest<T> propfind(String url) { return new PropFindFileRequest<>(url); }
    public static <T> MkColRequest<T> mkcol(String url) { return new MkColRequest<>(url); }
    public static <T> MoveRequest<T> move(String url) { return new MoveRequest<>(url); }
    public static <T> CopyRequest<T> copy(String url) { return new CopyRequest<>(url); }
}
