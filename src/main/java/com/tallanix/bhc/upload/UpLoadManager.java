/*
 * Lazily holds one UpLoadManager; each getInstance call fetches OkUpload.getInstance() again and
 * sets its thread pool core size to 1 before returning.
 */
package com.tallanix.bhc.upload;

public class UpLoadManager {

    private static OkUpload upLoad;

    private static class UploadHolder {
        private final static UpLoadManager instance = new UpLoadManager();
    }

    public static UpLoadManager getInstance() {
        init();
        return UploadHolder.instance;
    }

    private static void init() {
        upLoad = OkUpload.getInstance();
        upLoad.getThreadPool().setCorePoolSize(1);
    }

    public OkUpload getUpLoad() {
        return upLoad;
    }
}
