/*
 * Holds a parent directory and a file name, and joins them with the platform separator. An
 * optional old name, when non-empty, replaces the file name in that full path.
 */
package com.talvito.wuyunxing.webdav.library.imp.local;

import android.text.TextUtils;

import java.io.File;

public class LocalPath {
    private final String mParent;
    private final String mFilename;
    private String oldName;

    public LocalPath(String parent, String filename) {
        mParent = parent;
        mFilename = filename;
    }

    public LocalPath(String parent, String filename, String oldName) {

        mParent = parent;
        mFilename = filename;
        this.oldName = oldName;
    }

    public String getParent() {
        return mParent;
    }

    public String getFilename() {
        return mFilename;
    }

    public String getFullPath() {
        // With parent "/a", filename "b" and oldName "c" this gives "/a/c". A null or empty
        // oldName gives "/a/b".
        return !TextUtils.isEmpty(oldName)
                ? mParent + File.separator + oldName
                : mParent + File.separator + mFilename;
    }
}
