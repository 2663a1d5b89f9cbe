/*
 * Progress callbacks for File downloads, carrying a tag fixed at construction.
 */
package com.tallanix.bhc.download;

import java.io.File;

public abstract class DownloadListener implements ProgressListener<File> {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }
}
