/*
 * A Callable with an integer priority that can be compared with others.
 */
package com.talvito.wuyunxing.webdav.library.concurrent;

import java.util.concurrent.Callable;

public interface PriorityCallable<T> extends Comparable<PriorityCallable<T>>, Callable<T> {

    public int getPriority();
}
