package com.talvito.wuyunxing.webdav.library.imp.jackrabbit;

import android.content.Context;

import com.talvito.wuyunxing.webdav.library.FileInfo;
import com.talvito.wuyunxing.webdav.library.exception.AccessViolationException;
import com.talvito.wuyunxing.webdav.library.exception.DirectoryAlreadyExistsException;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses one directory at a time: the same commands as JackrabbitAllFileExplorer, but ls gives
 * only the direct children of the current directory, and a failed mkdir is reported to the
 * make-dir listener. OnErroListener and OnDeleteErrorListener are the inherited ones.
 */
public class JackrabbitFileExplorer extends JackrabbitAllFileExplorer {
    private final OnMakeDirErrorListener mOnMakeDirErrorListener;
    private final int mBaseUrlLength;

    public JackrabbitFileExplorer(JackrabbitPath rootPath, Context context, OnErroListener onErroListener, OnRenameErrorListener onRenameErrorListener, OnDeleteErrorListener onDeleteErrorListener, OnMakeDirErrorListener onMakeDirErrorListener) {
        super(rootPath, context, onErroListener, onRenameErrorListener == null ? null : onRenameErrorListener::onRenameError, onDeleteErrorListener);
        mOnMakeDirErrorListener = onMakeDirErrorListener;
        mBaseUrlLength = rootPath.getBaseUrl().length();
    }

    @Override
    public List<FileInfo> ls(String... args) {
        // pwd(false) is the server base URL followed by the current directory's path.
        String dir = pwd(false).substring(mBaseUrlLength);
        dir = dir.endsWith("/") ? dir : dir + "/";
        List<FileInfo> children = new ArrayList<>();
        // "." and ".." have no parent and are kept.
        for (FileInfo info : super.ls(args)) {
            if (info.getParent() == null || info.getParent().equals(dir)) {
                children.add(info);
            }
        }
        return children;
    }

    @Override
    public boolean mkdir(String path) throws AccessViolationException, DirectoryAlreadyExistsException {
        boolean made = super.mkdir(path);
        if (!made && mOnMakeDirErrorListener != null) {
            mOnMakeDirErrorListener.onMakeDirError(path);
        }
        return made;
    }

    /**
     * 重命名文件/文件夹失败的回调
     */
    public interface OnRenameErrorListener {
        void onRenameError(int status, String response);
    }

    /**
     * 新建文件夹失败的回调
     */
    public interface OnMakeDirErrorListener {
        void onMakeDirError(String path);
    }
}
