/*
 * Pairs a folder name with its list of FileInfo items from the WebDAV library. Both are set
 * through setters, and setPhotoList keeps the list it is given rather than a copy, so later
 * changes to that list show up here.
 */
package com.tallanix.bhc.modle;

import com.talvito.wuyunxing.webdav.library.FileInfo;

import java.util.List;

/**
 * A local media folder and its photos or videos.
 */
public class PhotoDirInfo {
    private String name;
    private List<FileInfo> photoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FileInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<FileInfo> photoList) {
        this.photoList = photoList;
    }
}
