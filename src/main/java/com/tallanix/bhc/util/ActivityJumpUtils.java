/*
 * Static helpers that each build an explicit Intent for one screen, attach that screen's arguments
 * as extras under string keys, and start it from the given Activity. The helpers keep no state.
 * The caller and the opened screen agree only on these key strings, so a key renamed here must
 * also be renamed where the screen reads it. Two helpers start their screen for a result under
 * Constants.request_save_document; all others use plain startActivity.
 */
package com.tallanix.bhc.util;

import android.app.Activity;
import android.content.Intent;

import com.tallanix.bhc.MainActivity;
import com.tallanix.bhc.activity.BacksUpPhotoDetailsActivity;
import com.tallanix.bhc.activity.CollecStationActivity;
import com.tallanix.bhc.activity.CreateDocumentActivity;
import com.tallanix.bhc.activity.DeviceBindSuccessActivity;
import com.tallanix.bhc.activity.DirectListNewActivity;
import com.tallanix.bhc.activity.ExpandSpaceListActivity;
import com.tallanix.bhc.activity.FamilyStorageActivity;
import com.tallanix.bhc.activity.FilterActivity;
import com.tallanix.bhc.activity.HomeLookMoreActivity;
import com.tallanix.bhc.activity.InputDeviceAcrtiveCodeActivity;
import com.tallanix.bhc.activity.InputDevicePswActivity;
import com.tallanix.bhc.activity.MsgCenterActivity;
import com.tallanix.bhc.activity.MsgCenterDetailsActivity;
import com.tallanix.bhc.activity.OpenFileActivity;
import com.tallanix.bhc.activity.OpenWebViewActivity;
import com.tallanix.bhc.activity.PersonalAndShareSpaceActivity;
import com.tallanix.bhc.activity.SaveDocumentActivity;
import com.tallanix.bhc.activity.ScanActivity;
import com.tallanix.bhc.activity.SearchActivity;
import com.tallanix.bhc.activity.ShareFileActivity;
import com.tallanix.bhc.activity.VersionUpdateActivity;
import com.tallanix.bhc.activity.login.FastLoginOneActivity;
import com.tallanix.bhc.activity.login.FastLoginTwoActivity;
import com.tallanix.bhc.activity.login.PswLoginActivity;
import com.tallanix.bhc.activity.login.SettingPswActivity;
import com.tallanix.bhc.activity.more.BindMemberListActivity;
import com.tallanix.bhc.activity.more.ChangeDevicePswActivity;
import com.tallanix.bhc.activity.more.ClearCacheActivity;
import com.tallanix.bhc.activity.more.FamilyStorageDetailsActivity;
import com.tallanix.bhc.activity.more.OtherPayStyleActivity;
import com.tallanix.bhc.activity.more.OtherSettingActivity;
import com.tallanix.bhc.activity.more.PictureBackupsActivity;
import com.tallanix.bhc.activity.more.RechargeCenterActivity;
import com.tallanix.bhc.activity.more.TransferListActivity;
import com.tallanix.bhc.activity.more.UnbindBoxInputPswActivity;
import com.tallanix.bhc.activity.more.UserMsgActivity;
import com.tallanix.bhc.activity.upload.ShowUploadPicActivity;
import com.tallanix.bhc.activity.upload.UpLoadVedioActivity;
import com.tallanix.bhc.common.Constants;
import com.tallanix.bhc.modle.BoxCloudListInfo;
import com.tallanix.bhc.modle.FileNameSortModle;
import com.tallanix.bhc.modle.ScanDeviceInfo;
import com.tallanix.bhc.modle.ShowImageInfo;
import com.tallanix.bhc.modle.TaocanInfo;
import com.tallanix.bhc.modle.UserInfo;
import com.tallanix.bhc.modle.VersionInfo;
import com.tallanix.bhc.player.VedioPlayerActivity;

import java.io.Serializable;
import java.util.List;

public class ActivityJumpUtils {

    /**
     * 跳转到主页面
     *
     * @param mContext
     */
    public static void jumpToMainAcitity(Activity mContext) {
        // Every helper here starts from an Activity context, so no FLAG_ACTIVITY_NEW_TASK is
        // required on any of these Intents.
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到快速登录页
     *
     * @param mContext
     */
    public static void jumpToFastLoginOneActivity(Activity mContext) {
        // No extras are attached, so the screen gets no arguments from this call.
        Intent intent = new Intent(mContext, FastLoginOneActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到the fast login two 界面
     *
     * @param mContext
     */
    public static void jumpToFastLoginTwoActivity(Activity mContext, String phone, String title) {
        Intent intent = new Intent(mContext, FastLoginTwoActivity.class);
        // The phone and title go under key_phone and key_title; a null String is stored as null
        // and read back as null by getStringExtra.
        intent.putExtra("key_phone", phone);
        intent.putExtra("key_title", title);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到设置密码页面
     *
     * @param mContext
     * @param phone
     */
    public static void jumpToSettingPswActivity(Activity mContext, String phone) {
        Intent intent = new Intent(mContext, SettingPswActivity.class);
        // Only the phone number is passed, under the same key_phone used by the fast login two
        // helper above.
        intent.putExtra("key_phone", phone);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到登录页
     *
     * @param mContext
     */
    public static void jumpToPswLoginActivity(Activity mContext) {
        Intent intent = new Intent(mContext, PswLoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到下载列表页面
     * @param mContext
     */
    public static void jumpToDirectListActivity(Activity mContext, FileNameSortModle data) {
        // Opens DirectListNewActivity with the model under key_data, exactly as
        // jumpToDirectListNewActivity does, so either call gives the same screen.
        Intent intent = new Intent(mContext, DirectListNewActivity.class);
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到下载文件列表
     * @param mContext
     * @param data
     */
    public static void jumpToDirectListNewActivity(Activity mContext, FileNameSortModle data) {
        Intent intent = new Intent(mContext, DirectListNewActivity.class);
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到 family list 界面
     */
    public static void jumpToFamilyStorageActivity(Activity mContext, BoxCloudListInfo boxInfo, FileNameSortModle data) {
        Intent intent = new Intent(mContext, FamilyStorageActivity.class);
        intent.putExtra("key_data", data);
        // The box info travels under key_boxcloudinfo next to key_data; the overload below omits
        // it, so there the screen finds no value under that key.
        intent.putExtra("key_boxcloudinfo", boxInfo);
        mContext.startActivity(intent);
    }
    /**
     * Same screen with only key_data; a lookup of key_boxcloudinfo returns null when started
     * through this overload.
     */
    public static void jumpToFamilyStorageActivity(Activity mContext,FileNameSortModle data) {
        Intent intent = new Intent(mContext, FamilyStorageActivity.class);
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }
    /**
     * @param mContext
     * @param currentIndex 当前选中的下标
     * @param photos       照片集合
     */
    public static void jumpToShowUploadPicActivity(Activity mContext, List<ShowImageInfo> photos, int currentIndex) {
        Intent intent = new Intent(mContext, ShowUploadPicActivity.class);
        // The list is cast to Serializable, so it must be a serializable implementation such as
        // ArrayList; any other list throws ClassCastException here before anything starts.
        intent.putExtra("photos", (Serializable) photos);
        // currentIndex goes under key_current_index as the position in photos to show first, e.g.
        // 2 for the third photo.
        intent.putExtra("key_current_index", currentIndex);
        mContext.startActivity(intent);
    }

    /**
     * 预览大图
     *
     * @param mContext
     */
    public static void jumpToShowUploadImgActivity(Activity mContext, List<FileNameSortModle> data, int currentIndex) {
        Intent intent = new Intent(mContext, ShowUploadPicActivity.class);
        // Same screen and index key as jumpToShowUploadPicActivity, but there is no photos extra:
        // the FileNameSortModle list is handed to FlashIntentUtils instead of being written into
        // the Intent.
        intent.putExtra("key_current_index", currentIndex);
        //使用flashIntentUtils来将需要传递的集合进行暂存
        FlashIntentUtils.getInstance().putExtra(data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到传输列表
     *
     * @param mContext
     */
    public static void jumpToTransferListActivity(Activity mContext) {
        Intent intent = new Intent(mContext, TransferListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到上传视频
     *
     * @param mContext
     * @param videoPath
     * @param boxId
     */
    public static void jumpToUpLoadVedioActivity(Activity mContext, String videoPath, int type, String boxId, int modelType) {
        Intent intent = new Intent(mContext, UpLoadVedioActivity.class);
        // Four extras: the video path under key_path, the int type under type, the box id under
        // key_boxId and modelType under key_modle_type; the receiving screen must use these exact
        // keys.
        intent.putExtra("key_path", videoPath);
        intent.putExtra("type", type);
        intent.putExtra("key_boxId", boxId);
        intent.putExtra("key_modle_type", modelType);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至播放器
     *
     * @param mContext
     * @param data
     */
    public static void jumpToVedioPlayerActivity(Activity mContext, FileNameSortModle data) {
        Intent intent = new Intent(mContext, VedioPlayerActivity.class);
        // The model goes under key_data, the key most helpers here use for their main argument.
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至扫描界面
     *
     * @param activity
     */
    public static void jumpToScanActivity(Activity activity) {
        // No extras; the scan screen is opened with nothing passed from here.
        Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 设备 输入密码界面
     *
     * @param activity
     * @param b        true: 新设备绑定,  false: 老设备绑定
     */
    public static void jumpToInputDevicePswActivity(Activity activity, boolean b, String boxId) {
        Intent intent = new Intent(activity, InputDevicePswActivity.class);
        // Here key_data carries the boolean b rather than a model object, so it must be read back
        // as a boolean; the box id goes under key_boxId.
        intent.putExtra("key_data", b);
        intent.putExtra("key_boxId", boxId);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 提交激活码成功界面
     *
     * @param activity
     */
    public static void jumpToDeviceBindSuccessActivity(Activity activity) {
        Intent intent = new Intent(activity, DeviceBindSuccessActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转至用户信息界面
     *
     * @param activity
     */
    public static void jumpToUserMsgActivity(Activity activity, UserInfo data) {
        Intent intent = new Intent(activity, UserMsgActivity.class);
        // The UserInfo object is passed under key_data.
        intent.putExtra("key_data", data);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 清楚缓存界面
     *
     * @param activity
     */
    public static void jumpToClearCacheActivity(Activity activity) {
        Intent intent = new Intent(activity, ClearCacheActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 家庭存储 详情界面
     *
     * @param activity
     * @param data
     */
    public static void jumpToFamilyStorageDetailsActivity(Activity activity, BoxCloudListInfo data) {
        Intent intent = new Intent(activity, FamilyStorageDetailsActivity.class);
        // BoxCloudListInfo travels under key_data here, while the family storage helper above
        // sends the same type under key_boxcloudinfo, so the two screens use different keys for
        // it.
        intent.putExtra("key_data", data);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 绑定成员列表
     *
     * @param activity
     * @param boxId
     */
    public static void jumpToBindMemberListActivity(Activity activity, String boxId) {
        Intent intent = new Intent(activity, BindMemberListActivity.class);
        // Only the box id is passed, under key_boxId, the key every box-id helper in this class
        // shares.
        intent.putExtra("key_boxId", boxId);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 co 空间
     *
     * @param mActivity
     */
    public static void jumpToCollecStationActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, CollecStationActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 打开文件
     *
     * @param mActivity
     * @param data
     */
    public static void jumpToOpenFileActivity(Activity mActivity, FileNameSortModle data) {
        Intent intent = new Intent(mActivity, OpenFileActivity.class);
        // The file model goes under key_data for the open-file screen.
        intent.putExtra("key_data", data);
        mActivity.startActivity(intent);
    }

    public static void jumpToHomeLookMoreActivity(Activity mContext, int type) {
        Intent intent = new Intent(mContext, HomeLookMoreActivity.class);
        // type goes under the plain key type, the same key the video upload, recharge and photo
        // backup helpers use for their int mode.
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至 输入密码 解绑盒子
     *
     * @param mContext
     * @param boxId
     */
    public static void jumpToUnbindBoxInputPswActivity(Activity mContext, String boxId) {
        Intent intent = new Intent(mContext, UnbindBoxInputPswActivity.class);
        // Unbinding receives only the box id under key_boxId.
        intent.putExtra("key_boxId", boxId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至 更改设备密码
     *
     * @param mContext
     * @param boxId
     * @param cellphone
     */
    public static void jumpToChangeDevicePswActivity(Activity mContext, String boxId, String cellphone) {
        Intent intent = new Intent(mContext, ChangeDevicePswActivity.class);
        // The box id and the cellphone are sent under key_boxId and key_cellphone; the recharge
        // helper below reuses both keys and adds type.
        intent.putExtra("key_boxId", boxId);
        intent.putExtra("key_cellphone", cellphone);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至 充值中心
     *
     * @param mContext
     * @param boxId
     * @param cellphone
     */
    public static void jumpToRechargeCenterActivity(Activity mContext, String boxId, String cellphone, int type) {
        Intent intent = new Intent(mContext, RechargeCenterActivity.class);
        intent.putExtra("key_boxId", boxId);
        intent.putExtra("key_cellphone", cellphone);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至 数据搜素
     *
     * @param mContext
     * @param data
     */
    public static void jumpToSearchActivity(Activity mContext, FileNameSortModle data) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        // The search screen receives the model under key_data.
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转至 版本更新
     *
     * @param mContext
     */
    public static void jumpToVersionUpdateActivity(Activity mContext, VersionInfo data) {
        Intent intent = new Intent(mContext, VersionUpdateActivity.class);
        // The VersionInfo object is passed under key_data.
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 到 web 页面
     *
     * @param mContext
     * @param path
     */
    public static void jumpToOpenWebViewActivity(Activity mContext, String path, String title) {
        Intent intent = new Intent(mContext, OpenWebViewActivity.class);
        // The path string goes under key_path and the page title under key_title, the same keys
        // used for the video path and the login title.
        intent.putExtra("key_path", path);
        intent.putExtra("key_title", title);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 创建文档
     *
     * @param mContext
     * @param data
     */
    public static void jumpToCreateDocumentActivity(Activity mContext, FileNameSortModle data) {
        Intent intent = new Intent(mContext, CreateDocumentActivity.class);
        intent.putExtra("key_data", data);
        // Started for a result with Constants.request_save_document, so the outcome arrives in
        // mContext's onActivityResult with that request code.
        mContext.startActivityForResult(intent, Constants.request_save_document);
    }

    /**
     * 跳转 保存至文档
     *
     * @param mContext
     * @param data
     */
    public static void jumpToSaveDocumentActivity(Activity mContext, FileNameSortModle data) {
        Intent intent = new Intent(mContext, SaveDocumentActivity.class);
        intent.putExtra("key_data", data);
        // Uses the same request code as jumpToCreateDocumentActivity, so onActivityResult cannot
        // tell the two screens apart by request code alone.
        mContext.startActivityForResult(intent, Constants.request_save_document);
    }

    /**
     * 跳转 other setting
     *
     * @param mContext
     */
    public static void jumpToOtherSettingActivity(Activity mContext) {
        Intent intent = new Intent(mContext, OtherSettingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 picture backups
     *
     * @param mContext
     */
    public static void jumpToPictureBackupsActivity(Activity mContext) {
        // No extras; the picture backups screen is opened with nothing passed from here.
        Intent intent = new Intent(mContext, PictureBackupsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 消息中心
     *
     * @param mContext
     */
    public static void jumpToMsgCenterActivity(Activity mContext) {
        Intent intent = new Intent(mContext, MsgCenterActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 消息详情
     *
     * @param mContext
     * @param id
     */
    public static void jumpToMsgCenterDetailsActivity(Activity mContext, int id) {
        Intent intent = new Intent(mContext, MsgCenterDetailsActivity.class);
        // The message id goes under key_id as an int; getIntExtra on the receiving side needs a
        // default for when the key is missing.
        intent.putExtra("key_id", id);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 扩容套餐
     *
     * @param mContext
     * @param data
     */
    public static void jumpToExpandSpaceListActivity(Activity mContext, String data) {
        Intent intent = new Intent(mContext, ExpandSpaceListActivity.class);
        // The parameter named data holds a box id and is sent under key_boxId.
        intent.putExtra("key_boxId", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 to photo backups details activity
     *
     * @param activity
     * @param date
     * @param type     true:备份  false: 恢复
     */
    public static void jumpToBacksUpPhotoDetailsActivity(Activity activity, FileNameSortModle date, int type) {
        Intent intent = new Intent(activity, BacksUpPhotoDetailsActivity.class);
        // type is sent as an int under the key type, alongside the model under key_data.
        intent.putExtra("key_data", date);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 跳转 个人/ 共享空间
     *
     * @param activity
     * @param data
     */
    public static void jumpToPersonalAndShareSpaceActivity(Activity activity, FileNameSortModle data) {
        Intent intent = new Intent(activity, PersonalAndShareSpaceActivity.class);
        // The model goes under key_data for the personal or shared space screen.
        intent.putExtra("key_data", data);
        activity.startActivity(intent);
    }

    /**
     * 跳转 筛选
     *
     * @param activity
     * @param data
     * @param type     1:全部 2:时间 3:文件类型 4: 排序
     */
    public static void jumpToFilterActivity(Activity activity, List<FileNameSortModle> data, int type) {
        Intent intent = new Intent(activity, FilterActivity.class);
        // Same Serializable cast as the photo list above: data must be a serializable list such as
        // ArrayList, else ClassCastException. The filter mode goes under key_filter_type, e.g. 3
        // for file type.
        intent.putExtra("key_data", (Serializable) data);
        intent.putExtra("key_filter_type", type);
        activity.startActivity(intent);
    }

    /**
     * 跳转至筛选页, 含 是否我的趣时光 字段
     *
     * @param activity
     * @param data
     * @param type
     * @param isMyFunTime
     */
    public static void jumpToFilterActivity(Activity activity, List<FileNameSortModle> data, int type, boolean isMyFunTime) {
        Intent intent = new Intent(activity, FilterActivity.class);
        intent.putExtra("key_data", (Serializable) data);
        intent.putExtra("key_filter_type", type);
        // Adds key_is_my_fun_time; the three-argument overload leaves it out, so a getBooleanExtra
        // call there falls back to its default.
        intent.putExtra("key_is_my_fun_time", isMyFunTime);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 输入激活码界面
     *
     * @param mContext
     * @param data
     */
    public static void jumpToInputDeviceAcrtiveCodeActivity(Activity mContext, ScanDeviceInfo data) {
        Intent intent = new Intent(mContext, InputDeviceAcrtiveCodeActivity.class);
        // The ScanDeviceInfo is passed under key_data.
        intent.putExtra("key_data", data);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 共享 界面
     *
     * @param activity
     * @param date
     */
    public static void jumpToShareFileActivity(Activity activity, FileNameSortModle date) {
        Intent intent = new Intent(activity, ShareFileActivity.class);
        // The model to share goes under key_data.
        intent.putExtra("key_data", date);
        activity.startActivity(intent);
    }

    /**
     * 跳转 其他支付方式
     *
     * @param activity
     * @param date
     */
    public static void jumpToOtherPayStyleActivity(Activity activity, TaocanInfo date) {
        Intent intent = new Intent(activity, OtherPayStyleActivity.class);
        // The TaocanInfo is passed under key_data to the other-payment screen.
        intent.putExtra("key_data", date);
        activity.startActivity(intent);
    }
}
