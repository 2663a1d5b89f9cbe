/*
 * Maps lower-case extensions, the form Utils.getFileExtension returns, to their MIME types.
 */
package com.talvito.wuyunxing.webdav.library.loader.jackrabbit;

/**
 * Lower-case file extension to MIME type, for the common types.
 */
public interface MimeMapTable {
    /**
     * Each row is an extension and its MIME type, and some types repeat, such as jpg and jpeg.
     * Tested against FileCategory's patterns in declaration order, "text/csv" falls into DOCUMENT
     * before XLS is reached. "application/gzip" falls into ZIP because it contains "zip".
     * "application/vnd.android.package-archive" matches none of the specific patterns, so it ends
     * in OTHERS.
     */
    String[][] MIME_MAP_TABLE = {
            {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
            {"bmp", "image/bmp"}, {"webp", "image/webp"}, {"heic", "image/heic"},
            {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mkv", "video/x-matroska"}, {"avi", "video/x-msvideo"},
            {"mov", "video/quicktime"}, {"wmv", "video/x-ms-wmv"}, {"flv", "video/x-flv"}, {"rmvb", "video/vnd.rn-realvideo"},
            {"m4v", "video/x-m4v"}, {"mpg", "video/mpeg"}, {"mpeg", "video/mpeg"}, {"ts", "video/mp2t"},
            {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"aac", "audio/aac"}, {"flac", "audio/flac"},
            {"m4a", "audio/mp4"}, {"ogg", "audio/ogg"}, {"wma", "audio/x-ms-wma"}, {"amr", "audio/amr"},
            {"txt", "text/plain"}, {"log", "text/plain"}, {"xml", "text/xml"}, {"htm", "text/html"},
            {"html", "text/html"}, {"csv", "text/csv"}, {"rtf", "text/rtf"},
            {"pdf", "application/pdf"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"zip", "application/zip"}, {"rar", "application/x-rar-compressed"}, {"7z", "application/x-7z-compressed"},
            {"tar", "application/x-tar"}, {"gz", "application/gzip"},
            {"apk", "application/vnd.android.package-archive"}
    };
}
