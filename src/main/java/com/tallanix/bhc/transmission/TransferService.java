/*
 * Queues files for upload to the box and reports overall progress. enqueue builds an OkUpload task
 * for each Param, with a PUT to the partial name, saves its row and may start it. enqueueBackups
 * and onRestartUploadBackups make or restore OkBackups tasks and start them. Each task's Progress
 * is also kept in mUploads or mBackups. Every onProgress call of either shared listener recomputes
 * counts and percent over that whole list and hands them to the listener registered for that kind.
 * The lists grow until clearData or clearBackupsData empties them.
 */
package com.tallanix.bhc.transmission;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.BackupsManager;
import com.lzy.okgo.model.Progress;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;
import com.tallanix.bhc.backups.BackupsListener;
import com.tallanix.bhc.backups.BackupsTask;
import com.tallanix.bhc.backups.OkBackups;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.UploadMsg;
import com.tallanix.bhc.upload.OkUpload;
import com.tallanix.bhc.upload.UploadListener;
import com.tallanix.bhc.upload.UploadTask;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.Session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The upload queue behind UploadUtils: plain uploads are OkUpload tasks, gallery backups OkBackups
 * tasks. For each kind, the files queued since its last clear are counted and reported to its
 * progress listener.
 */
public class TransferService {
    /**
     * Holds the objects in task.progress, which the tasks go on updating, so report reads live
     * status and fraction; copy-on-write lets report iterate while enqueue adds.
     */
    private final List<Progress> mUploads = new CopyOnWriteArrayList<>();
    private final List<Progress> mBackups = new CopyOnWriteArrayList<>();
    private OnTransferProgressListener mOnTransferProgressListener;
    private OnBackUsTransgerProgressListener mOnBackUsTransgerProgressListener;

    /**
     * Registered with the service itself as tag, so registering on a task again replaces this
     * listener instead of adding another. Only onProgress matters here, because TransferTask sends
     * onProgress together with every start, pause, error and finish.
     */
    private final UploadListener<String> mUploadListener = new UploadListener<String>(this) {
        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            report(false);
        }

        @Override
        public void onError(Progress progress) {
        }

        @Override
        public void onFinish(String s, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
        }
    };

    /**
     * Same scheme for the backup tasks, feeding the backup report.
     */
    private final BackupsListener<String> mBackupsListener = new BackupsListener<String>(this) {
        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            report(true);
        }

        @Override
        public void onError(Progress progress) {
        }

        @Override
        public void onFinish(String s, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
        }
    };

    /** Plain uploads, each to "remote/name.Upload_Backup_Package_Name" and then renamed. */
    public void enqueue(boolean start, List<Param> params) {
        for (Param param : params) {
            // The file is sent under the partial name first; UploadTask renames it once all bytes
            // are on the box.
            UploadMsg um = CommenUtils.getUrlAndAuth(param.modle, param.modle.getUploadPath() + "/" + param.modle.getFileName() + ".Upload_Backup_Package_Name");
            // The tag includes the call time, so a later enqueue of the same file makes a new task
            // rather than getting the old one back from OkUpload.request. extra2 starts the
            // sent-byte count at 0, and save writes the row before any start.
            UploadTask<String> task = OkUpload.request(um.getUrl() + System.currentTimeMillis(),
                    OkGo.<String>put(um.getUrl()).headers("Authorization", um.getAuth()).converter(new StringConvert()))
                    .extra1(param.modle).extra2(0L).register(mUploadListener).save();
            // Added even when start is false, so unstarted files count in the total and hold the
            // percent down until they run.
            mUploads.add(task.progress);
            if (start) task.start();
        }
    }

    /** Gallery backups; a file already backed up under the same name is not sent again. */
    public void enqueueBackups(List<Param> params) {
        for (Param param : params) {
            FileNameSortModle modle = param.modle;
            // The tag joins box id, remote folder and file name, with no separator between box id
            // and folder.
            backup(OkBackups.<String>request(modle.getBoxId() + modle.getUploadPath() + "/" + modle.getFileName()).extra1(modle).save());
        }
    }

    /** Starts the stored backups that have not finished. */
    @SuppressWarnings("unchecked")
    public void onRestartUploadBackups() {
        // getUploading supplies the stored rows to bring back; restore returns BackupsTask<?>,
        // cast here because backups are made with String results.
        for (BackupsTask<?> task : OkBackups.restore(BackupsManager.getInstance().getUploading())) {
            backup((BackupsTask<String>) task);
        }
    }

    private void backup(BackupsTask<String> task) {
        // The contains check stops a second entry for the same Progress when a task goes through
        // backup again, so it is not counted twice.
        if (!mBackups.contains(task.progress)) mBackups.add(task.progress);
        task.register(mBackupsListener).start();
    }

    /** The backups waiting or running. */
    public int getBackupsUploadSize() {
        // Unlike report, this reads OkBackups' task map and not mBackups, so it counts queued or
        // running backups whatever the last clear.
        int size = 0;
        for (BackupsTask<?> task : OkBackups.getInstance().getTaskMap().values()) {
            if (task.progress.status == Progress.WAITING || task.progress.status == Progress.LOADING) size++;
        }
        return size;
    }

    public void clearData() {
        // Resets only what the next report counts; the tasks themselves keep running.
        mUploads.clear();
    }

    public void clearBackupsData() {
        mBackups.clear();
    }

    /** Counts and overall percent; a failed file counts as done, 100 only once all are done. */
    private void report(boolean backups) {
        List<Progress> list = backups ? mBackups : mUploads;
        int finished = 0, errors = 0;
        float done = 0;
        for (Progress p : list) {
            if (p.status == Progress.FINISH) finished++;
            if (p.status == Progress.ERROR) errors++;
            // A file adds 1 once finished or failed, otherwise its fraction capped at 0.99, so 100
            // cannot show while any file is unfinished. Example: three files, one finished, one
            // failed, one at 0.5: done = 2.5 and percent = (int)(250/3) = 83.
            done += p.status == Progress.FINISH || p.status == Progress.ERROR ? 1 : Math.min(p.fraction, 0.99f);
        }
        // An empty list reports 0 percent instead of dividing by zero.
        int percent = list.isEmpty() ? 0 : (int) (done * 100 / list.size());
        // Each kind reports only to its own listener; with no listener set, the figures are
        // dropped.
        if (backups && mOnBackUsTransgerProgressListener != null) {
            mOnBackUsTransgerProgressListener.onBackUpsUpdateProgress(list.size(), finished, errors, percent);
        } else if (!backups && mOnTransferProgressListener != null) {
            mOnTransferProgressListener.onUpdateProgress(list.size(), finished, errors, percent);
        }
    }

    public void setOnTransferProgressListener(OnTransferProgressListener listener) {
        mOnTransferProgressListener = listener;
    }

    public void setOnBackUsTransgerProgressListener(OnBackUsTransgerProgressListener listener) {
        mOnBackUsTransgerProgressListener = listener;
    }

    /** Drops the listener from both kinds, where it is the one set. */
    public void removeProgressListener(Object listener) {
        // Compared by identity, so one object that implements both interfaces is removed from
        // both.
        if (mOnTransferProgressListener == listener) mOnTransferProgressListener = null;
        if (mOnBackUsTransgerProgressListener == listener) mOnBackUsTransgerProgressListener = null;
    }

    public interface OnTransferProgressListener {
        void onUpdateProgress(int allNumber, int hasFinishedNumber, int errorNumber, int progress);
    }

    public interface OnBackUsTransgerProgressListener {
        void onBackUpsUpdateProgress(int allNumber, int hasFinishedNumber, int errorNumber, int progress);
    }

    /** One local file: fileName is its name on the box, originalName (backups only) its local name. */
    public static class Param {
        /**
         * Filled once in the constructor and handed to the tasks as extra1.
         */
        final FileNameSortModle modle = new FileNameSortModle();

        public Param(String fileName, String from, String remote, boolean isDir, long size, int hash, String boxId, int modleType, String originalName) {
            // A null or empty originalName means the local file has the box name; otherwise the
            // local name sets the local path and file category while fileName stays the name on
            // the box.
            String localName = TextUtils.isEmpty(originalName) ? fileName : originalName;
            modle.setFileName(fileName);
            modle.setPath(from + "/" + localName);
            modle.setUri(modle.getPath());
            modle.setParent(from);
            modle.setDir(isDir);
            modle.setSize(size);
            modle.setCategory(FileUtil.filterFileCategory(localName));
            modle.setBoxId(boxId);
            modle.setModleType(modleType);
            modle.setUploadPath(remote);
            // Keeps originalName as given, possibly null or empty.
            modle.setOldPath(originalName);
            modle.setCellPhone(Session.getCellPhone());
        }
    }
}
