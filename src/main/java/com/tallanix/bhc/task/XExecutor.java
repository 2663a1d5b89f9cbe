/*
 * Thread pool that counts the tasks between beforeExecute and afterExecute. When a finishing task
 * leaves that count at zero and the queue empty, every registered OnAllTaskEndListener is run on
 * the UI thread. Listeners are kept in a copy-on-write list, so they can be added or removed from
 * any thread, even while they are being notified.
 */
package com.tallanix.bhc.task;

import com.lzy.okgo.utils.HttpUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor of the transfer pools. When a task ends with nothing left queued or running, the
 * all-task-end listeners are told on the UI thread.
 */
public class XExecutor extends ThreadPoolExecutor {
    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();
    /**
     * Counts only tasks inside run; queued tasks are not counted, which is why afterExecute also
     * checks the queue.
     */
    private final AtomicInteger runningCount = new AtomicInteger();

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                     ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        runningCount.incrementAndGet();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Only the last task to leave sees the running count reach zero.
        if (runningCount.decrementAndGet() == 0 && getQueue().isEmpty()) {
            // Listeners run on the UI thread rather than on the pool thread that finished the
            // task.
            HttpUtils.runOnUiThread(() -> {
                for (OnAllTaskEndListener listener : allTaskEndListeners) listener.onAllTaskEnd();
            });
        }
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
