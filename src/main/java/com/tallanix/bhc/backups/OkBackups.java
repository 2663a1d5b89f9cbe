/*
 * Keeps one process-wide registry of BackupsTask objects keyed by tag, plus the BackupsThreadPool
 * they share. Tasks enter the registry through request or restore, which return the task already
 * stored for a tag or create and store a new one. The bulk methods then walk the registry to
 * start, pause or remove every task. Building the single instance also rewrites saved Progress
 * rows whose status is 1 or 2 back to 0.
 */
package com.tallanix.bhc.backups;

import com.tallanix.bhc.task.XExecutor;
import com.lzy.okgo.db.BackupsManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.OkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OkBackups {

    private BackupsThreadPool threadPool;                  //全局线程池，用于管理所有任务
    /**
     * This is a LinkedHashMap, so startAll and pauseAll visit tasks in the order their tags were
     * first added; getTaskMap returns this same map, not a copy.
     */
    private Map<String, BackupsTask<?>> taskMap;           //全局的任务集合

    public static OkBackups getInstance() {
        return OkBackupsHolder.instance;
    }

    /**
     * The JVM initialises the holder class on the first getInstance call, which creates exactly
     * one OkBackups lazily without explicit locking.
     */
    private static class OkBackupsHolder {
        private static final OkBackups instance = new OkBackups();
    }

    private OkBackups() {
        threadPool = new BackupsThreadPool();
        taskMap = new LinkedHashMap<>();

        //初始化时，将数据库中状态为1或2的任务重置为0
        List<Progress> uploadings = BackupsManager.getInstance().getUploading();
        for (Progress progress : uploadings) {
            if (progress.status != 1 && progress.status != 2) continue;
            progress.status = 0;
        }
        // Writes back the whole list, including rows the loop left unchanged.
        BackupsManager.getInstance().replace(uploadings);
    }

    //-------------------------------------------------------------------------------------------------------------------------------------//

    /**
     * 根据tag获取对应的上传对象
     */
    public static <T> BackupsTask<T> request(String tag) {
        Map<String, BackupsTask<?>> taskMap = getInstance().getTaskMap();
        // This is an unchecked cast: T is whatever the caller asks for, and an existing task is
        // returned as that type even if a call with a different T created it. Repeated calls with
        // one tag return the same task.
        BackupsTask<T> task = (BackupsTask<T>) taskMap.get(tag);
        if (task == null) {
            task = new BackupsTask<>(tag);
            taskMap.put(tag, task);
        }
        return task;
    }

    /**
     * 恢复已保存在数据的一条任务
     */
    public static <T> BackupsTask<T> restore(Progress progress) {
        Map<String, BackupsTask<?>> taskMap = getInstance().getTaskMap();
        // If a task is already registered under progress.tag, that task is returned and the given
        // Progress goes unused.
        BackupsTask<T> task = (BackupsTask<T>) taskMap.get(progress.tag);
        if (task == null) {
            task = new BackupsTask<>(progress);
            taskMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * 恢复已保存在数据的多条任务
     */
    public static List<BackupsTask<?>> restore(List<Progress> progress) {
        Map<String, BackupsTask<?>> taskMap = getInstance().getTaskMap();
        List<BackupsTask<?>> taskList = new ArrayList<>();
        // The result has one entry per input element, in input order; two Progress items with the
        // same tag both map to the task made for the first, and an empty input gives an empty
        // list.
        for (Progress p : progress) {
            BackupsTask<?> task = taskMap.get(p.tag);
            if (task == null) {
                task = new BackupsTask<>(p);
                taskMap.put(p.tag, task);
            }
            taskList.add(task);
        }
        return taskList;
    }

    /**
     * 开始所有任务
     */
    public void startAll() {
        Set<Map.Entry<String, BackupsTask<?>>> entries = taskMap.entrySet();
        for (Map.Entry<String, BackupsTask<?>> entry : entries) {
            BackupsTask<?> task = entry.getValue();
            if (task == null) OkLogger.w("can't find task with tag = " + entry.getKey());
            else task.start();
        }
    }

    /**
     * 暂停全部的任务（先暂停状态不为2的任务，再暂停状态为2的任务）
     */
    public void pauseAll() {
        Set<Map.Entry<String, BackupsTask<?>>> entries = taskMap.entrySet();
        for (Map.Entry<String, BackupsTask<?>> entry : entries) {
            BackupsTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
            } else if (task.progress.status != 2) task.pause();
        }
        // The status is read again after the first pass, so a task is paused in both passes only
        // if its status became 2 during the first pass.
        for (Map.Entry<String, BackupsTask<?>> entry : entries) {
            BackupsTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
            } else if (task.progress.status == 2) task.pause();
        }
    }

    /**
     * 移除所有的任务（先移除状态不为2的任务，再移除状态为2的任务）
     */
    public void removeAll() {
        // The loops iterate over a copy, so they are unaffected if task.remove() changes the
        // shared map; the HashMap copy does not keep insertion order, so the order within each
        // pass is unspecified.
        Map<String, BackupsTask<?>> taskMap = new HashMap<>(this.taskMap);
        Set<Map.Entry<String, BackupsTask<?>>> entries = taskMap.entrySet();
        for (Map.Entry<String, BackupsTask<?>> entry : entries) {
            BackupsTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
            } else if (task.progress.status != 2) {
                task.remove();
            }
        }
        for (Map.Entry<String, BackupsTask<?>> entry : entries) {
            BackupsTask<?> task = entry.getValue();
            if (task == null) {
                OkLogger.w("can't find task with tag = " + entry.getKey());
            } else if (task.progress.status == 2) {
                task.remove();
            }
        }
    }

    //-------------------------------------------------------------------------------------------------------------------------------------//

    public BackupsThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, BackupsTask<?>> getTaskMap() {
        return taskMap;
    }

    public BackupsTask<?> getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public BackupsTask<?> removeTask(String tag) {
        // Only drops the registry entry; the task is not paused, removed or taken out of the
        // thread pool here.
        return taskMap.remove(tag);
    }

    /**
     * 全部任务完成监听
     */
    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        // getExecutor builds the pool on first use, so registering a listener can create it with
        // whatever core size is set at that moment.
        threadPool.getExecutor().addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.getExecutor().removeOnAllTaskEndListener(listener);
    }
}
