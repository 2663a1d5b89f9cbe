/*
 * Popup action callbacks: delete a file, upload video or pictures, create a folder or document,
 * save an image to the phone.
 */
package com.tallanix.bhc.listener;

public interface OnCreateDirectPopupListener {

    void onDeleteFile();

    void onUpLoadVideo();

    void onUpLoadPic();

    /**
     * 新建文件夹
     */
    void onCreate();
    /**
     * 新建文档
     * */
    void onCreateDocument();
    /**
     *保存至本地
     * */
    void onSaveImgToPhone();

}
