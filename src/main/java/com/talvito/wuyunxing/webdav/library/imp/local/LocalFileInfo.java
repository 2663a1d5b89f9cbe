/*
 * Wraps a java.io.File as a FileInfo and reads most answers from the file system on each call, so
 * they follow the file as it changes. The category is worked out once from the name when the
 * object is built. The creation time and the extra map are not read from the file: they hold
 * whatever callers last set. Instances come from create. Equality and hashing also use values read
 * from disk at call time.
 */
package com.talvito.wuyunxing.webdav.library.imp.local;

import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

/**
 * Use to describe the information of the file
 */
public class LocalFileInfo implements FileInfo {
    private final File mLocalFile;
    private final FileCategory mCategory;
    /**
     * Stays null until setMap is called; map returns it as given.
     */
    private Map<String, Object> mMap;
    /**
     * Defaults to 0 until setCreatTime is called, so createTime then gives the epoch start.
     */
    private long mCreatTime;

    private LocalFileInfo(File localFile) {
        mLocalFile = localFile;
        // Fixed from the name at construction, so getCategory and category always return the same
        // value even if the file is later renamed on disk.
        mCategory = FileUtil.filterFileCategory(localFile.getName());
    }

    public void setMap(Map<String, Object> map) {
        mMap = map;
    }

    public File getLocalFile() {
        return mLocalFile;
    }

    public FileCategory getCategory() {
        return mCategory;
    }

    public static LocalFileInfo create(File localFile) {
        return new LocalFileInfo(localFile);
    }

    @Override
    public String getName() {
        return mLocalFile.getName();
    }

    @Override
    public String getPath() {
        return mLocalFile.getPath();
    }

    @Override
    public String getParent() {
        return mLocalFile.getParent();
    }

    @Override
    public boolean isDir() {
        return mLocalFile.isDirectory();
    }

    @Override
    public boolean isFile() {
        return mLocalFile.isFile();
    }

    @Override
    public Calendar createTime() {
        Calendar calendar = Calendar.getInstance();
        // A new Calendar is built on each call from the stored millis, so callers may change it
        // without affecting this object.
        calendar.setTimeInMillis(mCreatTime);
        return calendar;
    }

    @Override
    public Calendar lastModified() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mLocalFile.lastModified());
        return calendar;
    }

    @Override
    public long size() {
        return mLocalFile.length();
    }

    @Override
    public boolean canRead() {
        return mLocalFile.canRead();
    }

    @Override
    public boolean canWrite() {
        return mLocalFile.canWrite();
    }

    @Override
    public boolean exists() {
        return mLocalFile.exists();
    }

    @Override
    public String getUri() {
        return null;
    }


    @Override
    public String suffix() {
        return FileUtil.getSuffix(getName());
    }

    @Override
    public FileCategory category() {
        return mCategory;
    }

    @Override
    public Map<String, Object> map() {
        return mMap;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof FileInfo)) {
            return false;
        } else {
            FileInfo fileInfo = (FileInfo) object;
            // Any FileInfo can match, not only LocalFileInfo. The type check passes if either the
            // directory flag or the file flag agrees. A null path on either side gives false.
            // Because every value is read at call time, the same two objects can compare
            // differently once the file changes.
            return  fileInfo.exists() == this.exists()
                    && (fileInfo.isDir() == this.isDir() || fileInfo.isFile() == this.isFile())
                    && !(fileInfo.getPath() == null || this.getPath() == null) && fileInfo.getPath().equals(this.getPath())
                    && fileInfo.size() == this.size()
                    && fileInfo.canRead() == this.canRead()
                    && fileInfo.canWrite() == this.canWrite();
        }

    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31, the usual seed, and each field is folded in with a factor of 31. Only
        // isDir is hashed, not isFile.
        int code = 527 + (exists() ? 1 : 0);
        code = code * 31 + (isDir() ? 1 : 0);
        code = code * 31 + (getPath() == null ? 0 : getPath().hashCode());
        // The shift binds tighter than the XOR, so this is size ^ (size >> 32): a size of 5 gives
        // 5 ^ 0 = 5.
        code = code * 31 + (int)(size() ^ size() >> 32);
        code = code * 31 + (canRead() ? 1 : 0);
        code = code * 31 + (canWrite() ? 1 : 0);
        return code;
    }

    public long getCreatTime() {
        return mCreatTime;
    }

    public void setCreatTime(long creatTime) {
        mCreatTime = creatTime;
    }
}
