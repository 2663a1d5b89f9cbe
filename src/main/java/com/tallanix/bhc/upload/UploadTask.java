/*
 * Resumable chunked upload of one local file over WebDAV. run lists the target folder to learn how
 * many bytes of the partial file the box already holds, then reads the local file from that offset
 * chunk by chunk, writes each chunk to a temp file and PUTs it with the task's request, updating
 * progress from the request's interceptor. Once every byte is sent it asks CommenUtils to rename
 * the partial file, and that call's callback finishes or fails the task. Any status other than
 * LOADING, as set by pause, ends the loop between chunks and cancels a chunk in flight.
 */
package com.tallanix.bhc.upload;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.http.MyHttp;
import com.tallanix.bhc.http.WebDavHttpCallback;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.task.TransferTask;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Uploads extra1 (a FileNameSortModle) with its PUT request to
 * "uploadPath/name.Upload_Backup_Package_Name": chunks of FileAccessI are appended after the part
 * already on the box, then the file is renamed to its real name. extra2 is the count of bytes sent.
 */
public class UploadTask<T> extends TransferTask<T, UploadListener<T>, UploadTask<T>> {

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this(newProgress(tag, request));
    }

    public UploadTask(Progress progress) {
        super(progress, OkUpload.getInstance());
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        return register(listener.tag, listener);
    }

    /**
     * Synchronized on the task, so a second run of the same task waits until the first returns.
     */
    @Override
    public synchronized void run() {
        final FileNameSortModle modle = (FileNameSortModle) progress.extra1;
        String partial = modle.getFileName() + ".Upload_Backup_Package_Name";
        PutRequest<T> request = (PutRequest<T>) progress.request;
        // Set before the loop, so a pause from here on is seen at the loop head or in the
        // interceptor.
        progress.status = Progress.LOADING;
        postLoading();
        FileAccessI local = null;
        try {
            UploadMsg folder = CommenUtils.getUrlAndAuth(modle, modle.getUploadPath());
            long start = 0;
            boolean onBox = false;
            // If no partial file is listed, start stays 0 and onBox false; a 404 listing counts as
            // an empty folder.
            for (RemoteFile file : listFiles(folder)) {
                if (file.getName().equals(partial)) {
                    // The length already on the box is the resume offset: 4096 bytes there means
                    // reading resumes at local byte 4096.
                    start = file.getLength();
                    onBox = true;
                }
            }
            local = new FileAccessI(modle.getPath(), 0);
            final long length = local.getFileLength();
            // An empty file is still sent once, so that there is something to rename.
            while (start < length || !onBox) {
                // Checked before each chunk: a pause between chunks returns here without renaming.
                if (progress.status != Progress.LOADING) return;
                FileAccessI.Detail detail = local.getContent(start);
                // The temp file is named after the partial file and is deleted after the call,
                // whatever its outcome.
                File chunk = FileUtils.byte2File(detail.b, FileUtils.createNewFile(FileUtils.dir_uploadTemp, partial));
                // The interceptor reports bytes of this chunk only, so offset turns them into file
                // totals: offset 4096 plus 1024 sent gives currentSize 5120, and with length 10240
                // the fraction is 0.5.
                final long offset = start;
                final Call<T> call = request.upFile(chunk).adapt();
                request.uploadInterceptor(p -> {
                    // A pause seen while sending cancels the call; the LOADING check after execute
                    // keeps the cancelled chunk from being reported as an error.
                    if (progress.status != Progress.LOADING) {
                        call.cancel();
                        return;
                    }
                    progress.currentSize = offset + p.currentSize;
                    progress.extra2 = progress.currentSize;
                    progress.totalSize = length;
                    progress.fraction = progress.currentSize * 1f / length;
                    progress.speed = p.speed;
                    postLoading();
                });
                Response<T> response;
                try {
                    response = call.execute();
                } finally {
                    // In finally, so an execute that throws still leaves no temp file behind.
                    chunk.delete();
                }
                if (!response.isSuccessful()) {
                    // Only a task still running reports the failure; a paused or removed task has
                    // already had its status posted.
                    if (progress.status == Progress.LOADING) postOnError(response.getException());
                    return;
                }
                // The box now holds this chunk, so the next read starts after it, and the
                // empty-file case leaves the loop.
                start += detail.length;
                onBox = true;
            }
            // Reached only once all bytes are sent. On success the name the server returns in info
            // becomes the file name, so modle may end up with a name other than the requested one.
            CommenUtils.uploadReName(MyApplication.getContext(), folder.getAuth(), modle.getUploadPath() + "/" + partial,
                    modle.getUploadPath() + "/" + modle.getFileName(), modle, new CommenUtils.OnResponseListener() {
                @Override
                public void onSuccess(BaseResponse response) {
                    modle.setFileName(response.getInfo());
                    postOnFinish(null);
                }

                @Override
                public void onError(BaseResponse response) {
                    postOnError(new OkGoException("rename failed: " + response.getErrcode()));
                }
            });
        } catch (Exception e) {
            postOnError(e);
        } finally {
            // The local file is closed on every path out: rename requested, pause, failed chunk or
            // exception.
            if (local != null) local.close();
        }
    }

    /** The files in a folder of the box, none if it does not exist; throws if it cannot be listed. Runs on the calling thread. */
    @SuppressWarnings("unchecked")
    public static List<RemoteFile> listFiles(UploadMsg folder) throws IOException {
        // One-element arrays let the anonymous callback pass its results out.
        final Object[] files = {Collections.emptyList()};
        final boolean[] failed = {false};
        MyHttp.getSynProfindFile(folder.getUrl(), folder.getAuth(), 1, new WebDavHttpCallback() {
            @Override
            public void onBefore(BaseResponse response) {
            }

            @Override
            public void onHttpResponse(BaseResponse response) {
                // Data wins; no data with code 404 means the folder is missing and leaves the
                // empty list, while any other code, or onError, makes the method throw.
                if (response.getData() != null) files[0] = response.getData();
                else if (response.getErrcode() != 404) failed[0] = true;
            }

            @Override
            public void onError(BaseResponse response) {
                failed[0] = true;
            }
        });
        if (failed[0]) throw new IOException("folder could not be listed");
        return (List<RemoteFile>) files[0];
    }
}
