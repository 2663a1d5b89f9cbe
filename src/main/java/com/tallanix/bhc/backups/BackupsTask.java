/*
 * Runs one resumable file upload as a backup job on the OkBackups thread pool, keeping its state
 * in the BackupsManager database and sending it to registered listeners on the UI thread. The task
 * must be saved before start will queue it. run lists the remote upload folder, looks for a
 * partial file named with the upload suffix and resumes from that file's length. It then sends the
 * file chunk by chunk as PUT requests to the partial name, and once the whole length is sent it
 * renames the partial file to the real name and posts finish. pause, restart and remove change the
 * status, which the running chunk's progress callback checks in order to cancel its request.
 */
package com.tallanix.bhc.backups;

import android.content.ContentValues;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.modle.BaseResponse;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.task.PriorityRunnable;
import com.tallanix.bhc.upload.FileAccessI;
import com.tallanix.bhc.upload.UploadListener;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.BackupsManager;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.ProgressRequestBody;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okgo.utils.OkLogger;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.seltevik.zlplibrary.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class BackupsTask<T> implements Runnable {
    public Progress progress;
    /**
     * Keyed by listener tag, so a second listener with the same tag replaces the first. The worker
     * thread's post calls and the UI thread both touch this map.
     */
    public Map<Object, BackupsListener<T>> listeners;
    private ThreadPoolExecutor executor;
    private PriorityRunnable priorityRunnable;

    public BackupsTask(String tag) {
        HttpUtils.checkNotNull(tag, "tag == null");
        progress = new Progress();
        progress.tag = tag;
        progress.status = Progress.NONE;
        // -1 marks the total size as not known yet.
        progress.totalSize = -1;
        // Both constructors take the executor from the OkBackups singleton, so OkBackups must be
        // ready before any task is built.
        executor = OkBackups.getInstance().getThreadPool().getExecutor();
        listeners = new HashMap<>();
    }

    public BackupsTask(Progress progress) {
        HttpUtils.checkNotNull(progress, "progress == null");
        this.progress = progress;
        executor = OkBackups.getInstance().getThreadPool().getExecutor();
        listeners = new HashMap<>();
    }

    public BackupsTask<T> priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public BackupsTask<T> extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public BackupsTask<T> extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public BackupsTask<T> extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    /**
     * 保存进度到数据库
     */
    public BackupsTask<T> save() {
        // start refuses to run unless this record exists in BackupsManager, so save must come
        // first.
        BackupsManager.getInstance().replace(progress);
        return this;
    }

    public BackupsTask<T> register(BackupsListener<T> listener) {
        // A null listener is ignored.
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(UploadListener<T> listener) {
        HttpUtils.checkNotNull(listener, "listener == null");
        listeners.remove(listener.tag);
    }

    public void unRegister(String tag) {
        HttpUtils.checkNotNull(tag, "tag == null");
        listeners.remove(tag);
    }

    /**
     * 开始任务,可以重复调用，内部做了判断
     */
    public BackupsTask<T> start() {
        // Both the OkBackups task registry and the database must know this tag, or start throws.
        if (OkBackups.getInstance().getTask(progress.tag) == null
                || BackupsManager.getInstance().get(progress.tag) == null) {
            throw new IllegalStateException("you must call BackupsTask#save() before BackupsTask#start()！");
        }

        // A waiting, loading or finished task is only logged, so a repeated start never queues the
        // task twice; a finished task needs restart to run again.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING || progress.status == Progress.FINISH) {
            OkLogger.w("the task with tag " + progress.tag + " is already in the upload queue, current task status is " + progress.status);
        } else {
            //将本次的进度恢复到初始设置
            postOnStart(progress);
            //置为等待状态并添加到线程池执行
            postWaiting(progress);

            // Kept in a field so that pause can take it back out of the executor queue.
            priorityRunnable = new PriorityRunnable(progress.priority, this);
            executor.execute(priorityRunnable);
        }
        return this;
    }

    /**
     * 重新开始,会先暂停，清空进度后再开始
     */
    public void restart() {
        // Pausing first removes a queued run and makes a running chunk see a non-LOADING status
        // and cancel itself.
        pause();
        // extra2 is not reset here; run recomputes it from the remote partial file's length.
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.speed = 0;
        BackupsManager.getInstance().replace(progress);
        start();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Removing the runnable only helps while it is still queued; a running upload stops
        // through the status check in the chunk callback.
        executor.remove(priorityRunnable);
        if (progress.status == Progress.WAITING) {
            //需要像用户及时反馈用户点击后的状态，所以发送进度
            postPause(progress);
        } else if (progress.status == Progress.LOADING) {
            progress.speed = 0;
            progress.status = Progress.PAUSE;
            postPause(progress);
        } else {
            OkLogger.w("only the task with status WAITING(1) or LOADING(2) can pause, current status is " + progress.status);
        }
    }

    /**
     * 移除(删除一个任务，删除之前会暂停该任务)
     */
    public BackupsTask<T> remove() {
        pause();
        BackupsManager.getInstance().delete(progress.tag);
        BackupsTask task = OkBackups.getInstance().removeTask(progress.tag);
        postOnRemove(progress);
        return task;
    }

    @Override
    public void run() {
        // The status must be LOADING before any chunk is sent, or the progress callback would
        // cancel the request at once.
        progress.status = Progress.LOADING;
        postLoading(progress);
        // extra1 must hold a FileNameSortModle; a failed cast or a failed folder listing is caught
        // below and posted as an error.
        FileNameSortModle modle = (FileNameSortModle) progress.extra1;
        try {
            uploadFromBreakpoint(modle, UploadTask.listFiles(CommenUtils.getUrlAndAuth(modle, modle.getUploadPath())));
        } catch (Exception e) {
            postOnError(progress, e);
        }
    }

    private void uploadFromBreakpoint(FileNameSortModle fileNameSortModle, List<RemoteFile> remoteFiles) {
        FileAccessI fileAccessI = null;
        try {
            RemoteFile partialFile = null;
            // For the name "a.jpg" this looks for "a.jpg.Upload_Backup_Package_Name" and stops at
            // the first match.
            if (remoteFiles != null && remoteFiles.size() > 0) {
                Iterator<RemoteFile> iterator = remoteFiles.iterator();
                while (iterator.hasNext()) {
                    RemoteFile next = iterator.next();
                    if (next.getName().equals(fileNameSortModle.getFileName() + ".Upload_Backup_Package_Name")) {
                        partialFile = next;
                        break;
                    }
                }
            }

            // The resume offset is the remote partial file's length, or 0 when there is none; a 3
            // MB partial of a 10 MB file gives 3 MB.
            long start = 0;

            if (partialFile != null) {
                start = partialFile.getLength();
            }
            // extra2 holds the uploaded byte count and is written before any data is sent, so the
            // record shows the resume point.
            progress.extra2 = start;
            save();
            updateDatabase(progress);

            fileAccessI = new FileAccessI(fileNameSortModle.getPath(), 0);
            final Long fileLength = fileAccessI.getFileLength();
            // A remote partial longer than the local file cannot belong to it. A local length of 0
            // skips this check.
            if (start > fileLength && fileLength > 0) {
                //远端已上传的长度超过本地文件长度，断点失效
                postOnError(progress, OkGoException.BREAKPOINT_EXPIRED());
                return;
            }

            // Every chunk is sent to this partial-file URL with the same Authorization value.
            UploadMsg urlAndAuth = CommenUtils.getUrlAndAuth(fileNameSortModle, fileNameSortModle.getUploadPath() + "/" + fileNameSortModle.getFileName() + ".Upload_Backup_Package_Name");
            String url = urlAndAuth.getUrl();
            String auth = urlAndAuth.getAuth();


            //已全部上传，直接重命名
            if (start == fileLength) {
                toReNameReal(fileNameSortModle, urlAndAuth);
                return;
            }

            // Each pass reads the next piece starting at start; FileAccessI decides how long the
            // piece is.
            while (start < fileLength) {
                FileAccessI.Detail detail = fileAccessI.getContent(start);

                long tempLength = detail.length;
                byte[] temp = detail.b;

                // A fixed copy of start is needed because the anonymous callback cannot capture
                // start, which changes in the loop.
                long startOffset = start;
                // The piece is written to a temp file in dir_uploadTemp under the suffixed name,
                // and that file becomes the PUT body.
                PutRequest request = OkGo.<String>put(url)//
                        .headers("Authorization", auth)
                        .upFile(FileUtils.byte2File(temp, FileUtils.createNewFile(FileUtils.dir_uploadTemp, fileNameSortModle.getFileName() + ".Upload_Backup_Package_Name")))//
                        .converter(new StringConvert());

                // The call is created first so that the progress callback can refer to it and
                // cancel it.
                final Call call = request.adapt();
                request.uploadInterceptor(new ProgressRequestBody.UploadInterceptor() {
                    @Override
                    public void uploadProgress(Progress chunkProgress) {
                        if (call.isCanceled()) {
                            return;
                        }
                        // Any status other than LOADING, such as after pause or remove, cancels
                        // this request from inside its own callback.
                        if (progress.status != Progress.LOADING) {
                            call.cancel();
                            return;
                        }
                        chunkProgress.totalSize = fileLength;

                        // The fraction covers the whole file: offset 3 MB plus 1 MB of this piece
                        // on a 10 MB file gives 0.4.
                        chunkProgress.fraction = (chunkProgress.currentSize + startOffset) * 1.0f / chunkProgress.totalSize;
                        // The absolute byte count is saved on every callback, so a later run can
                        // resume near this point.
                        progress.extra2 = (chunkProgress.currentSize + startOffset);
                        save();
                        updateDatabase(progress);
                        progress.from(chunkProgress);
                        postLoading(progress);
                    }
                });

                // Runs synchronously on the pool thread; the loop continues only after this
                // piece's response.
                Response chunkResponse = call.execute();
                if (chunkResponse.isSuccessful()) {
                    // After the last piece, the remote file is renamed and the local temp file
                    // deleted.
                    start += tempLength;
                    if (start >= fileLength) {
                        toReNameReal(fileNameSortModle, urlAndAuth);

                        File file2 = new File(FileUtils.dir_uploadTemp, fileNameSortModle.getFileName() + ".Upload_Backup_Package_Name");
                        if (file2.exists())
                            Utils.d("tempDelete:" + file2.delete());
                    }
                    continue;
                } else if (!chunkResponse.isSuccessful()) {
                    Utils.d("statu:" + chunkResponse.code());

                    Throwable exception = chunkResponse.getException();

                    // A closed-socket failure returns without posting anything, so the status
                    // stays as whatever set it.
                    if (exception instanceof SocketException && (exception.toString().contains("close"))) {
                        Utils.d("--主动取消--");
                        return;
                    }
                    // A cancelled request is reported as a pause rather than an error.
                    if (chunkResponse.getException().getMessage().contains("Canceled")) {
                        postPause(progress);
                        Utils.d("==pause==" + chunkResponse.getException().getMessage());
                        return;
                    }

                    postOnError(progress, chunkResponse.getException());
                    Utils.d("==erro==" + chunkResponse.getException().getMessage());
                    return;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            postOnError(progress, e);
        } finally {
            // Runs on every exit path, including the early returns above.
            if (fileAccessI != null) fileAccessI.close();
        }

    }

    /**
     * Finish is posted only from the asynchronous rename callback, and the name the server returns
     * replaces the model's file name.
     */
    private void toReNameReal(FileNameSortModle fileNameSortModle, UploadMsg urlAndAuth) {
        final String fromUri = fileNameSortModle.getUploadPath() + "/" + fileNameSortModle.getFileName() + ".Upload_Backup_Package_Name";
        // For example, "/docs/a.jpg.Upload_Backup_Package_Name" becomes "/docs/a.jpg".
        String toUri = fromUri.replaceAll(".Upload_Backup_Package_Name", "");

        String auth = urlAndAuth.getAuth();

        CommenUtils.uploadReName(MyApplication.getContext(), auth, fromUri, toUri, fileNameSortModle, new CommenUtils.OnResponseListener() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                fileNameSortModle.setFileName(baseResponse.getInfo());
                progress.extra1 = fileNameSortModle;
                postOnFinish(progress, (T) "");
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                // Falls back to OkGoException.UNKNOWN when the response carries no exception.
                postOnError(progress, ((Response) baseResponse.getData()).getException() == null ? OkGoException.UNKNOWN() : ((Response) baseResponse.getData()).getException());
            }
        });
    }


    /**
     * Every post method follows the same order: set fields, write the database on the calling
     * thread, then notify listeners on the UI thread, which read the shared progress object as it
     * is when their runnable runs.
     */
    private void postOnStart(final Progress progress) {
        progress.speed = 0;
        // NONE is only the reset step; start moves the status on to WAITING right after this.
        progress.status = Progress.NONE;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    private void postWaiting(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.WAITING;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postPause(final Progress progress) {
        progress.speed = 0;
        progress.status = Progress.PAUSE;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postLoading(final Progress progress) {
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postOnError(final Progress progress, final Throwable throwable) {
        progress.speed = 0;
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each listener gets onProgress first, then onError.
                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    private void postOnFinish(final Progress progress, final T t) {
        progress.speed = 0;
        progress.fraction = 1.0f;
        progress.status = Progress.FINISH;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Listeners see fraction 1.0 in onProgress before onFinish.
                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                    listener.onFinish(t, progress);
                }
            }
        });
    }

    private void postOnRemove(final Progress progress) {
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (BackupsListener<T> listener : listeners.values()) {
                    listener.onRemove(progress);
                }
                // The map is cleared after onRemove on the UI thread, so a removed task notifies
                // no one afterwards.
                listeners.clear();
            }
        });
    }

    private void updateDatabase(Progress progress) {
        ContentValues contentValues = Progress.buildUpdateContentValues(progress);
        BackupsManager.getInstance().update(contentValues, progress.tag);
    }

}
