// Stands in for OkGo: the stored backups (Progress rows by tag).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.List;

public class BackupsManager extends BaseDao {
    private static final BackupsManager INSTANCE = new BackupsManager();

    private BackupsManager() { super(DBHelper.BACKUPS); }

    public static BackupsManager getInstance() { return INSTANCE; }

    /** The rows not finished yet. */
    public List<Progress> getUploading() { return getUnfinished(); }
}
