package com.tallanix.bhc.upload;

import com.tallanix.bhc.download.ProgressListener;

/**
 * Base for upload listeners. A task keeps at most one listener per tag.
 */
public abstract class UploadListener<T> implements ProgressListener<T> {

    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }
}
