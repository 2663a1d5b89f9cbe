/*
 * A runnable future that can also be ordered against others.
 */
package com.talvito.wuyunxing.webdav.library.concurrent;

import java.util.concurrent.RunnableFuture;

public interface ComparableFuture<V> extends Comparable<V>, RunnableFuture<V> {

}
