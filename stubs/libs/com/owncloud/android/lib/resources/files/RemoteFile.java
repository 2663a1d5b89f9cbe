// Stands in for the ownCloud Android library (RemoteFile), written from this app's calls.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.network.WebdavEntry;

/** A remote file or folder as listed by PROPFIND; getParent() ends with "/". */
public class RemoteFile {
    private final WebdavEntry mEntry;

    public RemoteFile(WebdavEntry entry) {
        mEntry = entry;
    }

    public String getRemotePath() { return mEntry.path(); }
    public String getUri() { return mEntry.uri(); }
    public String getName() { return mEntry.name(); }
    public String getParent() { return mEntry.uri().substring(0, mEntry.uri().lastIndexOf('/') + 1); }
    public boolean isDirectory() { return mEntry.isDirectory(); }
    public long getLength() { return mEntry.contentLength(); }
    public long getCreationTimestamp() { return mEntry.createTimestamp(); }
    public long getModifiedTimestamp() { return mEntry.modifiedTimestamp(); }
}
