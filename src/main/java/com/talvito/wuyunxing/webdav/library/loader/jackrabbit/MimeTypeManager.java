/*
 * Finds a MIME type by file extension, using the inherited MIME_MAP_TABLE rows of extension then
 * type.
 */
package com.talvito.wuyunxing.webdav.library.loader.jackrabbit;

public class MimeTypeManager implements MimeMapTable {

    /**
     * Returns mime type string from file name
     */
    public static String getMimeTypeString(String fullFileName) {
        String result = null;
        // With no dot, lastIndexOf returns -1, so the whole name is used. "Photo.JPG" becomes
        // "jpg".
        String extension = fullFileName.substring(fullFileName.lastIndexOf(".") + 1).toLowerCase();
        // The first matching row wins; if none matches, null is returned.
        for (String[] row : MIME_MAP_TABLE) {
            if (row[0].equals(extension)) {
                result = row[1];
                break;
            }
        }
        return result;
    }

}
