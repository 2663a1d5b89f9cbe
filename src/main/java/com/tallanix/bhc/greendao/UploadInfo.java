package com.tallanix.bhc.greendao;

/**
 * A row of the upload list (table "UPLOAD_INFO"); the app only clears it on logout.
 */
public class UploadInfo {
    Long id;
}
