// Stands in for OkGo: the stored uploads (Progress rows by tag).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class UploadManager extends BaseDao {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() { super(DBHelper.UPLOAD); }

    public static UploadManager getInstance() { return INSTANCE; }

    /** The rows not finished yet. */
    public List<Progress> getUploading() { return getUnfinished(); }
}
