package com.tallanix.bhc.task;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.tallanix.bhc.download.ProgressListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * What upload and download tasks share. The state lives in progress and in its row of the
 * manager's table; listeners are kept by tag and told on the UI thread, after the change that
 * tells them has returned (a pause from the UI included); start queues the task on
 * the manager's pool, where the subclass's run does the transfer.
 */
public abstract class TransferTask<T, L extends ProgressListener<T>, S extends TransferTask<T, L, S>> implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public Progress progress;
    private final Map<Object, L> listeners = new HashMap<>();
    private final TaskManager<?> manager;
    private PriorityRunnable priorityRunnable;

    protected TransferTask(Progress progress, TaskManager<?> manager) {
        this.progress = progress;
        this.manager = manager;
    }

    /** A new task's progress: status NONE, size not known yet. */
    protected static Progress newProgress(String tag, Request<?, ? extends Request> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.request = request;
        progress.totalSize = -1;
        return progress;
    }

    public S extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return self();
    }

    public S extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return self();
    }

    /** Writes the whole row, request included. */
    public S save() {
        manager.dao.replace(progress);
        return self();
    }

    /** A listener with an equal tag replaces the earlier one. */
    protected S register(Object tag, L listener) {
        listeners.put(tag, listener);
        return self();
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /** Queues the task, unless it is already waiting, running or finished. */
    public S start() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING && progress.status != Progress.FINISH) {
            post(Progress.NONE, l -> l.onStart(progress));
            post(Progress.WAITING, l -> l.onProgress(progress));
            priorityRunnable = new PriorityRunnable(progress.priority, this);
            manager.getThreadPool().execute(priorityRunnable);
        }
        return self();
    }

    /** Starts again from nothing. */
    public void restart() {
        pause();
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        manager.dao.replace(progress);
        start();
    }

    /** A running transfer sees the status change and stops. */
    public void pause() {
        manager.getThreadPool().remove(priorityRunnable);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            post(Progress.PAUSE, l -> l.onProgress(progress));
        }
    }

    /** Pauses, then drops the row and the task; the listeners hear onRemove last. */
    public S remove() {
        pause();
        manager.dao.delete(progress.tag);
        manager.removeTask(progress.tag);
        post(l -> l.onRemove(progress));
        MAIN.post(listeners::clear);
        return self();
    }

    protected void postLoading() {
        post(l -> l.onProgress(progress));
    }

    protected void postOnError(Throwable throwable) {
        progress.exception = throwable;
        post(Progress.ERROR, l -> {
            l.onProgress(progress);
            l.onError(progress);
        });
    }

    protected void postOnFinish(T t) {
        progress.fraction = 1;
        post(Progress.FINISH, l -> {
            l.onProgress(progress);
            l.onFinish(t, progress);
        });
    }

    private void post(int status, Consumer<L> call) {
        progress.speed = 0;
        progress.status = status;
        post(call);
    }

    /** Updates the row now and tells the listeners on the UI thread. */
    private void post(Consumer<L> call) {
        manager.dao.update(Progress.buildUpdateContentValues(progress), progress.tag);
        MAIN.post(() -> {
            for (L listener : listeners.values()) call.accept(listener);
        });
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }
}
