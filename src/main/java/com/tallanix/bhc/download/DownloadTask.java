/*
 * Runs a file download for the task framework: it marks the progress as loading, sends the request
 * with a Range header and streams the body into filePath while posting progress. It stops when the
 * stream ends or the status leaves LOADING. It reports finish or error only while the status is
 * still LOADING. The file path is fixed when the task is created from a tag and request.
 */
package com.tallanix.bhc.download;

import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.tallanix.bhc.task.TransferTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads with its GET request to filePath (OkDownload's folder, the name from the URL). A file
 * this task has begun is continued with a Range request. A run that is started again waits until
 * the paused one has ended.
 */
public class DownloadTask extends TransferTask<File, DownloadListener, DownloadTask> {

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this(newProgress(tag, request));
        progress.folder = OkDownload.getInstance().folder;
        // The name is the text after the last '/' of the URL, including any query: ".../a.mp4?x=1"
        // gives "a.mp4?x=1".
        progress.fileName = progress.url.substring(progress.url.lastIndexOf('/') + 1);
        progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
    }

    public DownloadTask(Progress progress) {
        super(progress, OkDownload.getInstance());
    }

    public DownloadTask register(DownloadListener listener) {
        return register(listener.tag, listener);
    }

    /** Removes the task, and its file too if isDeleteFile. */
    public void remove(boolean isDeleteFile) {
        remove();
        // The file is deleted only after the task is removed; the result of delete is ignored.
        if (isDeleteFile) new File(progress.filePath).delete();
    }

    @Override
    public synchronized void run() {
        progress.status = Progress.LOADING;
        postLoading();
        File file = new File(progress.filePath);
        // Resumes only when progress already records bytes, and then continues from the file's
        // real length rather than from currentSize.
        long start = progress.currentSize > 0 ? file.length() : 0;
        // Always sends a Range header: a new download asks for "bytes=0-".
        try (okhttp3.Response response = progress.request.headers("Range", "bytes=" + start + "-").execute()) {
            if (!response.isSuccessful()) throw new OkGoException("HTTP " + response.code() + " " + response.message());
            // A success code other than 206 means the range was ignored, so the download restarts
            // at zero and the file is overwritten instead of appended.
            if (response.code() != 206) start = 0;
            progress.currentSize = start;
            // contentLength is the remaining length; when it is unknown (-1) the total becomes
            // start minus one.
            progress.totalSize = start + response.body().contentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                byte[] buffer = new byte[8192];
                // The loop ends at the end of the stream or as soon as the status leaves LOADING,
                // for example after a pause.
                for (int n; progress.status == Progress.LOADING && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    Progress.changeProgress(progress, n, p -> postLoading());
                }
            }
            // A run that was paused posts nothing, so the listener sees the pause and not a
            // finish.
            if (progress.status == Progress.LOADING) postOnFinish(file);
        } catch (Exception e) {
            // Failures after the status has changed are ignored, so closing the stream on a pause
            // is not reported as an error.
            if (progress.status == Progress.LOADING) postOnError(e);
        }
    }
}
