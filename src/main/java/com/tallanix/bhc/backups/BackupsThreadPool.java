/*
 * Lazily builds one XExecutor and forwards execute and remove calls to it. The executor has a core
 * size of 1 to 5 threads, at most 5 threads, a one-hour keep-alive, a PriorityBlockingQueue and an
 * abort rejection policy. corePoolSize is read only when the executor is first built, so
 * setCorePoolSize must run before the first getExecutor, execute or remove call to have any
 * effect.
 */
package com.tallanix.bhc.backups;

import com.tallanix.bhc.task.PriorityBlockingQueue;
import com.tallanix.bhc.task.XExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackupsThreadPool {

    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit UNIT = TimeUnit.HOURS;
    private static final int MAX_IMUM_POOL_SIZE = 5;
    //核心线程数
    private int corePoolSize = 1;
    //线程池
    private XExecutor executor;

    public XExecutor getExecutor() {
        if (executor == null) {
            synchronized (BackupsThreadPool.class) {
                if (executor == null) {
                    executor = new XExecutor(
                            corePoolSize,
                            MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME, UNIT,
                            new PriorityBlockingQueue<Runnable>(),
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return executor;
    }

    /**
     * 设置线程池的核心线程数
     */
    public void setCorePoolSize(int corePoolSize) {
        // Clamps the value to the range 1 to MAX_IMUM_POOL_SIZE: 0 or -3 become 1, 8 becomes 5,
        // and 3 stays 3.
        if (corePoolSize <= 0) corePoolSize = 1;
        this.corePoolSize = corePoolSize > MAX_IMUM_POOL_SIZE ? MAX_IMUM_POOL_SIZE : corePoolSize;
    }

    /**
     * 添加任务到线程池中执行
     */
    public void execute(Runnable runnable) {
        if (runnable == null) return;
        getExecutor().execute(runnable);
    }

    /**
     * 从线程池中移除任务
     */
    public void remove(Runnable runnable) {
        if (runnable == null) return;
        getExecutor().remove(runnable);
    }
}
