package com.talvito.wuyunxing.webdav.library;

/**
 * File kinds, each with the MIME types it covers (a regex). FileUtil.filterFileCategory takes the
 * first kind, in declaration order, whose pattern matches; OTHERS matches everything.
 */
public enum FileCategory {
    AUDIO("audio/.*"),
    DOC(".*(msword|wordprocessing).*"),
    DOCUMENT("text/.*"),
    IMAGE("image/.*"),
    PDF(".*/pdf"),
    PPT(".*(powerpoint|presentation).*"),
    VIDEO("video/.*"),
    XLS(".*(excel|sheet).*"),
    ZIP(".*(zip|rar|7z|tar).*"),
    OTHERS(".*");

    public final String mimePattern;

    FileCategory(String mimePattern) {
        this.mimePattern = mimePattern;
    }
}
