/*
 * Abstract base that fixes a task's priority at construction; subclasses supply call().
 */
package com.talvito.wuyunxing.webdav.library.concurrent;

public abstract class PriorityTask<T> implements PriorityCallable<T> {

    private final int mPriority;

    public PriorityTask(int priority){
        this.mPriority = priority;
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public int compareTo(PriorityCallable<T> another) {
        final int me = this.getPriority();
        final int him = another.getPriority();
        // Lower numbers sort first: priorities 1 and 5 give -1. Explicit comparisons avoid the
        // overflow that me - him could cause.
        return me < him ? -1 : me == him ? 0 : 1;
    }
}
