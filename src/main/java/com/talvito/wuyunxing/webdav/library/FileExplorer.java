package com.talvito.wuyunxing.webdav.library;

import com.talvito.wuyunxing.webdav.library.exception.AccessViolationException;
import com.talvito.wuyunxing.webdav.library.exception.DirectoryAlreadyExistsException;
import com.talvito.wuyunxing.webdav.library.exception.NoSuchFileException;

import java.util.List;

/**
 * Shell-like commands over one directory tree. Paths: "." current, ".." parent, "~" root,
 * "/x" relative to the root, anything else relative to the current directory.
 */
public interface FileExplorer {
    boolean isRoot();

    FileInfo getRootPath();

    void cd(String path);

    //当前目录名
    String getCurrentDir();

    String pwd(Boolean relativePath);

    //args: none, "-l", "-a" (with "." and "..") or "-al"
    List<FileInfo> ls(String... args);

    boolean mkdir(String path) throws AccessViolationException, DirectoryAlreadyExistsException;

    boolean touch(String path);

    boolean rm(String path) throws AccessViolationException;

    //dst is the directory to copy into
    boolean cp(String src, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException;

    boolean mv(String src, String dst) throws AccessViolationException, DirectoryAlreadyExistsException, NoSuchFileException;

    //dst is the complete new path
    boolean renameFileOrDir(String src, String dst) throws AccessViolationException;
}
