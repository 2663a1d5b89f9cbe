/*
 * Wraps one RemoteFile as a FileInfo, passing name, path, uri, parent, directory flag and length
 * straight through. The category is computed once from the name's extension. The modified and
 * creation timestamps are turned into new Calendar objects on each call.
 */
package com.talvito.wuyunxing.webdav.library.imp.jackrabbit;

import com.owncloud.android.lib.resources.files.RemoteFile;
import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.util.FileUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * A listed remote file: path and uri are the decoded server path ("/a/b.txt"), parent ends with
 * "/" ("/a/"). Remote entries count as existing, readable and writable.
 */
public class JackrabbitFileInfo implements FileInfo {
    private final RemoteFile mRemoteFile;
    /**
     * This is derived once in the constructor from the name's MIME type. The name is not read
     * again, so later name changes would not change the category.
     */
    private final FileCategory mCategory;

    private JackrabbitFileInfo(RemoteFile remoteFile) {
        mRemoteFile = remoteFile;
        mCategory = FileUtil.filterFileCategory(remoteFile.getName());
    }

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static JackrabbitFileInfo create(RemoteFile remoteFile) {
        return new JackrabbitFileInfo(remoteFile);
    }

    private static Calendar calendar(long millis) {
        // A new Calendar is made on every call, in the default time zone, with the timestamp taken
        // as epoch milliseconds; callers may change it freely.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Override
    public String getName() {
        return mRemoteFile.getName();
    }

    @Override
    public String getPath() {
        return mRemoteFile.getRemotePath();
    }

    @Override
    public String getUri() {
        return mRemoteFile.getUri();
    }

    @Override
    public String getParent() {
        return mRemoteFile.getParent();
    }

    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public boolean isDir() {
        return mRemoteFile.isDirectory();
    }

    @Override
    public boolean isFile() {
        // This is the exact opposite of isDir, so a remote entry is always either a file or a
        // directory.
        return !mRemoteFile.isDirectory();
    }

    @Override
    public Calendar lastModified() {
        return calendar(mRemoteFile.getModifiedTimestamp());
    }

    @Override
    public Calendar createTime() {
        return calendar(mRemoteFile.getCreationTimestamp());
    }

    @Override
    public String suffix() {
        // This is the lower-case extension without the dot, for example "jpg" for "a.JPG", and ""
        // when there is none.
        return FileUtil.getSuffix(getName());
    }

    @Override
    public FileCategory category() {
        return mCategory;
    }

    @Override
    public long size() {
        return mRemoteFile.getLength();
    }

    @Override
    public Map<String, Object> map() {
        return null;
    }
}
