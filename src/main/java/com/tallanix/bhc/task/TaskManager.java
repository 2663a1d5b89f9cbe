package com.tallanix.bhc.task;

import com.lzy.okgo.db.BaseDao;
import com.lzy.okgo.model.Progress;
import com.tallanix.bhc.backups.BackupsThreadPool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * What OkUpload and OkDownload share: their tasks by tag in creation order, the table the tasks
 * keep their rows in, and one priority pool. Rows left waiting or running by an earlier process
 * are set back to NONE.
 */
public class TaskManager<K extends TransferTask<?, ?, ?>> {
    final BaseDao dao;
    private final BackupsThreadPool threadPool = new BackupsThreadPool();
    private final Map<String, K> taskMap = new LinkedHashMap<>();

    protected TaskManager(BaseDao dao) {
        this.dao = dao;
        List<Progress> rows = dao.getAll();
        for (Progress p : rows) {
            if (p.status == Progress.WAITING || p.status == Progress.LOADING) p.status = Progress.NONE;
        }
        dao.replace(rows);
    }

    /** The task of this tag, made by create if there is none. */
    protected K task(String tag, Supplier<K> create) {
        K task = taskMap.get(tag);
        if (task == null) taskMap.put(tag, task = create.get());
        return task;
    }

    /** The tasks of stored rows; a tag that already has a task keeps it. */
    protected List<K> tasks(List<Progress> rows, Function<Progress, K> create) {
        List<K> tasks = new ArrayList<>();
        for (Progress p : rows) tasks.add(task(p.tag, () -> create.apply(p)));
        return tasks;
    }

    public void startAll() {
        for (K task : taskMap.values()) task.start();
    }

    /** The waiting ones first, so that none of them moves up while the running ones stop. */
    public void pauseAll() {
        for (K task : taskMap.values()) {
            if (task.progress.status != Progress.LOADING) task.pause();
        }
        for (K task : taskMap.values()) task.pause();
    }

    public BackupsThreadPool getThreadPool() {
        return threadPool;
    }

    /** The live map. */
    public Map<String, K> getTaskMap() {
        return taskMap;
    }

    public K getTask(String tag) {
        return taskMap.get(tag);
    }

    public K removeTask(String tag) {
        return taskMap.remove(tag);
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().removeOnAllTaskEndListener(listener);
    }
}
