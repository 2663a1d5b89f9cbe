package com.talvito.wuyunxing.webdav.library;

import java.util.Calendar;
import java.util.Map;

/**
 * Accessors only: nothing declared here changes the file; map() returns its attributes keyed by
 * name.
 */
public interface FileInfo {
    //文件名带后缀
    String getName();

    //文件路径
    String getPath();

    //文件资源标示符
    String getUri();

    //获取上一级路径
    String getParent();

    //文件是否存在
    boolean exists();

    //文件可读
    boolean canRead();

    //文件可写
    boolean canWrite();

    //是否是文件目录
    boolean isDir();

    //是否是文件
    boolean isFile();

    //上次修改时间
    Calendar lastModified();

    //创建时间
    Calendar createTime();

    //后缀名
    String suffix();

    //文件类型
    FileCategory category();

    //文件大小
    long size();

    //获取文件属性MAP
    Map<String, Object> map();

}
