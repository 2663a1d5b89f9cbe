// Stands in for OkGo: the stored downloads (Progress rows by tag).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class DownloadManager extends BaseDao {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() { super(DBHelper.DOWNLOAD); }

    public static DownloadManager getInstance() { return INSTANCE; }

    /** The rows not finished yet. */
    public List<Progress> getDownloading() { return getUnfinished(); }
}
