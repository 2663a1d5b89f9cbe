package com.tallanix.bhc.download;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.tallanix.bhc.task.TaskManager;

import java.io.File;
import java.util.List;

/**
 * Process-wide download tasks, kept in DownloadManager's table. New downloads go to the folder.
 */
public class OkDownload extends TaskManager<DownloadTask> {
    private static final OkDownload instance = new OkDownload();
    String folder;

    private OkDownload() {
        super(DownloadManager.getInstance());
    }

    public static OkDownload getInstance() {
        return instance;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /** The task of this tag; a new one downloads with request. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return instance.task(tag, () -> new DownloadTask(tag, request));
    }

    public static List<DownloadTask> restore(List<Progress> progress) {
        return instance.tasks(progress, DownloadTask::new);
    }
}
