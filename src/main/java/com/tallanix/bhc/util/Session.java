/*
 * Reads and writes the app's saved settings through PreferenceUtils, using the application context
 * and one fixed key per setting. Missing values come back as "", false or 0. Changing a key string
 * makes values saved under the old key unreadable. The backup box id is stored under a key built
 * from the stored cellphone, so it follows whichever cellphone was last set. `clearUserMsg` resets
 * the login key and apply time and removes upload records, and leaves the other settings in place.
 */
package com.tallanix.bhc.util;

import com.tallanix.bhc.MyApplication;
import com.seltevik.zlplibrary.utils.PreferenceUtils;

public class Session {

    /**
     * `clearUserMsg` stores "" here, and "" is also the default that `getLoginKey` returns when
     * nothing is stored.
     */
    static public void setLoginKey(String token) {
        PreferenceUtils.putString(MyApplication.getContext(), "key_login", token);
    }

    static public String getLoginKey() {
        return PreferenceUtils.getString(MyApplication.getContext(), "key_login", "");
    }

    /** Scheme and host ("http://127.0.0.1") that replace every cloud host; "" keeps them. */
    static public void setCloudHost(String host) {
        // Stores the value exactly as given, with no format check.
        PreferenceUtils.putString(MyApplication.getContext(), "key_cloud_host", host);
    }

    static public String getCloudHost() {
        return PreferenceUtils.getString(MyApplication.getContext(), "key_cloud_host", "");
    }

    static public void setCellPhone(String token) {
        PreferenceUtils.putString(MyApplication.getContext(), "key_cellphone", token);
    }

    static public String getCellPhone() {
        return PreferenceUtils.getString(MyApplication.getContext(), "key_cellphone", "");
    }

    static public void setCheckNet(boolean isCheckNet) {
        // The stored key is "key_check_new". Existing saved values depend on it staying unchanged.
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_check_new", isCheckNet);
    }

    static public boolean getCheckNet() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_check_new", false);
    }


    /**
     * Stored as a long with a default of 0. `clearUserMsg` resets it to 0.
     */
    static public void setLastApplyTime(long time) {
        PreferenceUtils.putLong(MyApplication.getContext(), "key_last_apply_status_time", time);
    }

    static public long getLastApplyTime() {
        return PreferenceUtils.getLong(MyApplication.getContext(), "key_last_apply_status_time", 0);
    }

    /**
     * 设置备份箱id，每个用户对应不同备份箱的id，存的key不一样
     */
    public static void setBackupsBoxId(String backupsBoxId) {
        // The key is "backups_" followed by the current cellphone, so each cellphone keeps its own
        // id. If no cellphone is stored, the key is just "backups_", and every such case shares
        // it. `setCellPhone` should therefore run first.
        PreferenceUtils.putString(MyApplication.getContext(), "backups_" + getCellPhone(), backupsBoxId);
    }

    public static String getBackupsBoxId() {
        return PreferenceUtils.getString(MyApplication.getContext(), "backups_" + getCellPhone(), "");
    }

    /**
     * 设置备份和配置
     */
    public static void setIsBackupsGallery(boolean isBackupsGallery) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_backups_gallery", isBackupsGallery);
    }

    public static boolean getIsBackupsGallery() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_backups_gallery", false);
    }

    public static void setIsBackupsImg(boolean isBackupsImg) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_backups_img", isBackupsImg);
    }

    public static boolean getIsBackupsImg() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_backups_img", false);
    }

    public static void setIsBackupsVedio(boolean isBackupsVedio) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_backups_vedio", isBackupsVedio);
    }

    public static boolean getIsBackupsVedio() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_backups_vedio", false);
    }

    public static void setIsContinueUpload(boolean isContinueUpload) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_continue_upload", isContinueUpload);
    }

    public static boolean getIsContinueUpload() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_continue_upload", false);
    }

    public static void setIsCancelUpload(boolean isCancelUpload) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_cancel_upload", isCancelUpload);
    }

    public static boolean getIsCancelUpload() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_cancel_upload", false);
    }

    /**
     * The argument is written to "key_is_delete_explain_file", whatever its parameter name.
     */
    public static void setIsDeleteExplainFile(boolean isCancelUpload) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_delete_explain_file", isCancelUpload);
    }

    public static boolean getIsDeleteExplainFile() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_delete_explain_file", false);
    }

    /**
     * The refresh time is kept as a string under the plain key "time", with "" when unset.
     */
    public static String getRefreshTime() {
        return PreferenceUtils.getString(MyApplication.getContext(), "time", "");
    }

    public static void setRefreshTime(String time) {
        PreferenceUtils.putString(MyApplication.getContext(), "time", time);
    }

    public static void setIsShowWarningDialog(boolean isShow){
        PreferenceUtils.putBoolean(MyApplication.getContext(), "key_is_show_warning_dialog", isShow);
    }

    /**
     * Defaults to false when the flag has never been stored.
     */
    public static boolean getIsShowWarningDialog(){
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "key_is_show_warning_dialog", false);
    }

    /**
     * 退出 清理一些数据
     */
    public static void clearUserMsg() {
        // Only the login key, the apply time and the upload list are cleared. The cellphone, the
        // per-cellphone backup box id and the backup flags stay stored.
        Session.setLoginKey("");    //清除 LoginKey
        Session.setLastApplyTime(0);  //清除时间
        // Removes every upload record in the local database, not only the current user's.
        MyApplication.getDaoSession().getUploadInfoDao().deleteAll(); //清除 上传列表
    }
}
