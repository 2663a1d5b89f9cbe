/*
 * Provides a fixed FileInfo for the "." entry that ls adds to listings. It reports a readable
 * directory that cannot be written, with no uri, parent, times or map, size zero and category
 * OTHERS. DotDotFile overrides only the name.
 */
package com.talvito.wuyunxing.webdav.library;

import java.util.Calendar;
import java.util.Map;

/**
 * The "." entry of a listing: a directory with no path, time or size.
 */
public class DotFile implements FileInfo {
    @Override
    public String getName() {
        return ".";
    }

    @Override
    public String getPath() {
        // Since the path is taken from getName, DotDotFile's path becomes ".." without an
        // override.
        return getName();
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public String getParent() {
        // JackrabbitFileExplorer.ls keeps entries with a null parent, so the dot entries survive
        // its filtering.
        return null;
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
        return false;
    }

    @Override
    public boolean isDir() {
        return true;
    }

    @Override
    public boolean isFile() {
        return false;
    }

    @Override
    public Calendar lastModified() {
        return null;
    }

    @Override
    public Calendar createTime() {
        return null;
    }

    @Override
    public String suffix() {
        return "";
    }

    @Override
    public FileCategory category() {
        return FileCategory.OTHERS;
    }

    @Override
    public long size() {
        return 0;
    }

    @Override
    public Map<String, Object> map() {
        return null;
    }
}
