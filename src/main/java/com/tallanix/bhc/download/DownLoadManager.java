/*
 * Starts authorized file downloads through OkDownload after setting its save folder and thread
 * pool. getInstance reapplies that setup on every call before returning the single lazily created
 * instance, so callers should get the manager through it before calling startDonwload.
 */
package com.tallanix.bhc.download;

import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.util.CommenUtils;
import com.tallanix.bhc.util.FileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

public class DownLoadManager {
    public static DownLoadManager getInstance() {
        init();
        return DownloadHolder.instance;
    }

    /**
     * 设置文件保存的文件夹，设置线程数
     */
    private static void init() {
        String downPath = FileUtils.dir_save_download_file;
        OkDownload.getInstance().setFolder(downPath);
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
    }

    public void startDonwload(FileNameSortModle modle) {
        String authorization = CommenUtils.getAuthorization(modle);
        String fullUrl = CommenUtils.getRequsUrl(modle, modle.getUri());
        // The full URL serves as both the task key and the request target. The model is attached
        // as extra1, which DownloadFinishFragment casts back to open the file.
        OkDownload.request(fullUrl,
                (GetRequest) OkGo.<File>get(fullUrl)
                        .headers("Authorization", authorization))
                .extra1(modle)
                .save()
                .start();
    }

    /**
     * 单例对象实例
     */
    private static class DownloadHolder {
        /**
         * This is created when the holder class is first loaded, which Java class initialization
         * does once.
         */
        private static final DownLoadManager instance = new DownLoadManager();
    }
}
