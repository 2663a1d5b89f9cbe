/*
 * Static factory that returns a FileExplorer for one of three backends: a local path, or a
 * Jackrabbit remote path browsed by either JackrabbitFileExplorer or JackrabbitAllFileExplorer.
 * Each method passes its arguments unchanged to the matching constructor, so callers can work
 * against the FileExplorer type alone.
 */
package com.talvito.wuyunxing.webdav.library;

import android.content.Context;

import com.talvito.wuyunxing.webdav.library.exception.IllegalDirectoryPathException;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitAllFileExplorer;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitFileExplorer;
import com.talvito.wuyunxing.webdav.library.imp.jackrabbit.JackrabbitPath;
import com.talvito.wuyunxing.webdav.library.imp.local.LocalFileExplorer;
import com.talvito.wuyunxing.webdav.library.imp.local.LocalPath;

public class FileBrowserFactory {

    //创建本地文件浏览器
    public static FileExplorer createLocalFileExplorer(LocalPath localPath) throws IllegalDirectoryPathException {
        // The local explorer's constructor may throw IllegalDirectoryPathException, which reaches
        // the caller; the two remote variants declare no checked exception.
        return new LocalFileExplorer(localPath);
    }

    //创建远程文档浏览器
    public static FileExplorer createJackrabbitFileExplorer(JackrabbitPath jackrabbitPath, Context mcontext, JackrabbitFileExplorer.OnErroListener onErroListener, JackrabbitFileExplorer.OnRenameErrorListener onRenameErrorListener, JackrabbitFileExplorer.OnDeleteErrorListener onDeleteErrorListener, JackrabbitFileExplorer.OnMakeDirErrorListener onMakeDirErrorListener) {
        // This variant takes four listeners, adding one for directory creation, while the other
        // remote variant takes three.
        return new JackrabbitFileExplorer(jackrabbitPath, mcontext, onErroListener, onRenameErrorListener, onDeleteErrorListener, onMakeDirErrorListener);
    }

    //创建远程文件浏览器
    public static FileExplorer createJackrabbitAllFileExplorer(JackrabbitPath jackrabbitPath, Context mcontext, JackrabbitAllFileExplorer.OnErroListener onErroListener, JackrabbitAllFileExplorer.OnRenameErroListener onRenameErroListener, JackrabbitAllFileExplorer.OnDeleteErrorListener onDeleteErrorListener) {
        return new JackrabbitAllFileExplorer(jackrabbitPath, mcontext, onErroListener, onRenameErroListener, onDeleteErrorListener);
    }
}
