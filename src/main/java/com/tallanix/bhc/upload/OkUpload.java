package com.tallanix.bhc.upload;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.tallanix.bhc.task.TaskManager;

import java.util.List;

/**
 * Process-wide upload tasks, kept in UploadManager's table.
 */
public class OkUpload extends TaskManager<UploadTask<?>> {
    private static final OkUpload instance = new OkUpload();

    private OkUpload() {
        super(UploadManager.getInstance());
    }

    public static OkUpload getInstance() {
        return instance;
    }

    /** The task of this tag; a new one uploads with request. */
    @SuppressWarnings("unchecked")
    public static <T> UploadTask<T> request(String tag, Request<T, ? extends Request> request) {
        return (UploadTask<T>) instance.task(tag, () -> new UploadTask<>(tag, request));
    }

    public static List<UploadTask<?>> restore(List<Progress> progress) {
        return instance.tasks(progress, UploadTask::new);
    }
}
