/*
 * An ExecutorService that adds pause, resume and a query of the paused state.
 */
package com.talvito.wuyunxing.webdav.library.concurrent;

import java.util.concurrent.ExecutorService;

public interface PausableExecutorService extends ExecutorService{
    public void pause();
    public void resume();
    public boolean isPause();
}
