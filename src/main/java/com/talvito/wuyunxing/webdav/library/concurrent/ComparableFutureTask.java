/*
 * A FutureTask that keeps the Callable or Runnable it wraps, so two tasks can be ordered by that
 * wrapped object's own compareTo.
 */
package com.talvito.wuyunxing.webdav.library.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ComparableFutureTask<V> extends FutureTask<V> implements
        Comparable<ComparableFutureTask<V>> {

    private final Object wrappedTask;

    public ComparableFutureTask(Callable<V> task) {
        super(task);
        wrappedTask = task;
    }

    public ComparableFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        wrappedTask = runnable;
    }

    @Override
    public int compareTo(ComparableFutureTask another) {
        if (this == another) {
            return 0;
        }
        if (another == null) {
            return -1;
        }

        // Ordering is passed to the wrapped tasks only when both have the same class and it is
        // Comparable; any other pair counts as equal (0), and a null argument gives -1.
        if (wrappedTask.getClass().equals(another.wrappedTask.getClass())
                && wrappedTask instanceof Comparable) {
            return ((Comparable) wrappedTask).compareTo(another.wrappedTask);
        } else {
            return 0;
        }
    }
}
