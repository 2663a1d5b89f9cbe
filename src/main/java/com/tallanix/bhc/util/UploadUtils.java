/*
 * Turns a set of files into transfer parameters and hands them to the application's transfer
 * manager as one batch, queued either as backups or as ordinary uploads. A constructor stores the
 * file list or wraps a single file, and setBackUps must be called before upLoad because the flag
 * changes both the remote file name and which queue receives the batch.
 */
package com.tallanix.bhc.util;

import android.text.format.DateFormat;

import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.transmission.TransferService;
import com.talvito.wuyunxing.webdav.library.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class UploadUtils {

    private List<FileInfo> mInfoList;

    private String uploadPath;

    private boolean isBackUps;

    private String boxId;
    private int modleType;

    public void setBackUps(boolean backUps) {
        isBackUps = backUps;
    }

    public UploadUtils(List<FileInfo> infoList, String uploadPath, String boxIds, int type) {
        mInfoList = infoList;
        this.uploadPath = uploadPath;
        this.boxId = boxIds;
        this.modleType = type;
    }

    public UploadUtils(FileInfo fileInfo, String uploadPath, String boxIds, int type) {
        // On a new object mInfoList is still null here, so the single file is always wrapped in a
        // fresh one-element list.
        if (mInfoList == null) {
            mInfoList = new ArrayList<>();
            mInfoList.add(fileInfo);
        }
        this.uploadPath = uploadPath;
        this.boxId = boxIds;
        this.modleType = type;
    }

    public void upLoad() {
        List<TransferService.Param> paramList = new ArrayList<>();
        paramList.clear();
        for (FileInfo mInfo : mInfoList) {
            paramList.add(getUploadParam(mInfo, uploadPath));
        }
        // An empty file list builds no parameters, so nothing is enqueued.
        if (paramList.size() > 0) {
            if (isBackUps) {
                ((MyApplication) MyApplication.getContext()).getTransferManager().enqueueBackups(paramList);
            } else {
                ((MyApplication) MyApplication.getContext()).getTransferManager().enqueue(true, paramList);
            }
        }
    }


    private TransferService.Param getUploadParam(FileInfo fileInfo, String remote) {
        String fileName;
        if (isBackUps) {
            // Backup names are prefixed with the file's creation time, so a.jpg becomes
            // yyyy-MM-dd_HHmmss_a.jpg with the time fields filled in.
            fileName = DateFormat.format("yyyy-MM-dd_HHmmss", fileInfo.createTime()) + "_" + fileInfo.getName();
        } else {
            fileName = fileInfo.getName();
        }
        String from = fileInfo.getParent();

        // The last argument carries the unprefixed name only for backups and is empty for plain
        // uploads.
        return new TransferService.Param(fileName, from, remote, false, fileInfo.size(), fileInfo.hashCode(), boxId,modleType,isBackUps?fileInfo.getName():"");
    }
}
