/*
 * Derives a file's category and extension from its name alone.
 */
package com.talvito.wuyunxing.webdav.library.util;

import com.talvito.wuyunxing.webdav.library.FileCategory;
import com.talvito.wuyunxing.webdav.library.loader.jackrabbit.MimeTypeManager;
import com.talvito.wuyunxing.webdav.library.play.util.Utils;

public class FileUtil {
    /**
     * Kind of a file by the MIME type of its extension; unknown extensions give OTHERS.
     */
    public static FileCategory filterFileCategory(String fileName) {
        String mime = MimeTypeManager.getMimeTypeString(fileName);
        for (FileCategory category : FileCategory.values()) {
            // The whole MIME string must match the pattern. Since OTHERS matches anything, the
            // final return is reached only for a null MIME type.
            if (mime != null && mime.matches(category.mimePattern)) {
                return category;
            }
        }
        return FileCategory.OTHERS;
    }

    public static String getSuffix(String fileName) {
        return Utils.getFileExtension(fileName);
    }
}
