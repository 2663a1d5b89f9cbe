/*
 * Callbacks for a transfer's lifecycle: start, progress, error, removal, and finish with a typed
 * result.
 */
package com.tallanix.bhc.download;

import com.lzy.okgo.model.Progress;

public interface ProgressListener<T> {

    void onStart(Progress progress);


    void onProgress(Progress progress);


    void onError(Progress progress);


    void onFinish(T t, Progress progress);


    void onRemove(Progress progress);
}
