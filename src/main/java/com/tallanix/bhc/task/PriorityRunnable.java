package com.tallanix.bhc.task;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A queued task: a higher priority runs first, equal priorities in the order they were queued.
 */
public class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private final long sequence = SEQUENCE.getAndIncrement();
    private final int priority;
    private final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public int compareTo(PriorityRunnable o) {
        return priority != o.priority ? Integer.compare(o.priority, priority) : Long.compare(sequence, o.sequence);
    }
}
