/*
 * Gathers app-wide constants as static final fields: timing and paging numbers, file and directory
 * names, string keys, integer message codes, request codes, and small integer enumerations for
 * modes, filters, file types and sorting. Integer values are unique only within their own group,
 * and the same number appears in several groups, so a value has meaning only together with the
 * group it came from.
 */
package com.tallanix.bhc.common;

public class Constants {

    public static final long TIMER = 60L;
    public static final int PAGE_SIZE = 10;
    /**
     * Both are floats: thumbnail is a fraction, 0.1, while thumbnail_width is an absolute 200.
     */
    public static final float thumbnail = 0.1f;
    public static final float thumbnail_width = 200f;
    public static final String header_garbage = "EXIT_GARBAGE";
    public static final String header_collection = "EXIT_COLLECTION";
    /**
     * Names starting with a dot are hidden by convention on Unix-like file systems such as
     * Android's.
     */
    public static final String shared_dir = "shared";
    public static final String gallery_dir = "photoes";
    public static final String garbage_station = ".garbage";
    public static final String rsync_tmp = ".rsync_tmp";
    public static final String delete_temporary_file = ".Deleted_Temporary_File";

    /**
     * The string values, not the field names, are what get matched; key_imageRatio, for instance,
     * holds "ImageWidth". Changing a value stops any text saved or sent under the old value from
     * matching.
     */
    public static final String key_webdav_account = "key_webdav_account";
    public static final String key_webdav_psw = "key_webdav_psw";
    public static final String key_imageRatio = "ImageWidth";
    /**
     * Starts with a question mark, so it forms a complete query string when appended to a URL that
     * has none.
     */
    public static final String key_imageRatio_param = "?ImageRatio=1";
    public static final String key_depth = "Depth";
    public static final String key_clear = "Clear";

    public static final String key_id = "key_id";
    public static final String key_data = "key_data";
    public static final String key_type = "type";
    public static final String key_title = "key_title";
    public static final String key_cellphone = "key_cellphone";
    public static final String key_name = "key_name";
    public static final String key_fileName = "key_fileName";
    public static final String key_check_new = "key_check_new";

    public static final String key_restart = "key_restart";
    public static final String key_login = "key_login";
    public static final String key_loginkey = "loginkey";
    public static final String key_current_index = "key_current_index";
    public static final String key_filter_type = "key_filter_type";
    /**
     * key_url_boxId holds text unlike its name, while key_boxId holds "key_boxId"; the two are
     * separate keys.
     */
    public static final String key_url_boxId = "heyiyun_box_id";
    public static final String key_boxId = "key_boxId";
    public static final String key_modle_type = "key_modle_type";
    public static final String key_boxcloudinfo = "key_boxcloudinfo";

    public static final String key_phone = "key_phone";
    public static final String key_is_backups_img = "key_is_backups_img";
    public static final String key_is_backups_vedio = "key_is_backups_vedio";
    public static final String key_is_backups_gallery = "key_is_backups_gallery";
    public static final String key_is_backups_file = "key_is_backups_file";

    public static final String key_is_upload = "key_is_upload";
    public static final String key_all_count = "key_all_count";
    public static final String key_has_up_count = "key_has_up_count";
    public static final String key_fail_count = "key_fail_count";

    public static final String key_path = "key_path";
    public static final String key_is_continue_upload = "key_is_continue_upload";
    public static final String key_is_show_warning_dialog = "key_is_show_warning_dialog";
    public static final String key_AutoSyncUpload = "key_AutoSyncUpload";

    public static final String key_is_cancel_upload = "key_is_cancel_upload";
    public static final String key_is_delete_explain_file = "key_is_delete_explain_file";
    /**
     * Matches the standard HTTP Authorization header name.
     */
    public static final String key_header_auth = "Authorization";

    public static final String key_is_my_fun_time = "key_is_my_fun_time";
    public static final String key_progress = "key_progress";

    public static final String key_upload_tem_name = ".Upload_Backup_Package_Name";
    public static final String archive_dir = "archive";
    public static final String key_last_apply_status_time = "key_last_apply_status_time";

    /**
     * Both port numbers fall within the 0 to 65535 range allowed for TCP and UDP ports.
     */
    public static final int LINSTEN_SEND_PORT = 8666;
    public static final int LINSTEN_RESPONSE_PORT = 8999;
    /**
     * upload_prepared and the codes after it form one run, 999 then 1000 through 1021 with no
     * repeats, so one handler can switch on all of them; a new code in this run can take 1022.
     */
    public static final int upload_prepared = 999;
    public static final int upload_start = 1000;
    public static final int upload_complete = 1001;
    public static final int upload_cancel = 1002;
    public static final int upload_failure = 1003;
    public static final int upload_update_progress = 1004;
    public static final int bind_device_success = 1005;

    public static final int not_login = 1006;
    public static final int refresh_user_msg = 1007;
    public static final int refresh_box_list = 1008;
    public static final int refresh_file_upload_complete = 1009;
    public static final int refresh_remove_success = 1010;

    public static final int show_upload_progress = 1011;
    public static final int show_back_ups_upload_progress = 1012;
    public static final int show_4g_dialog = 1013;
    public static final int dissmiss_upload_progress = 1014;
    public static final int dissmiss_back_ups_upload_progress = 1015;
    public static final int dissmiss_upload_progress_now = 1016;

    public static final int download_file_success = 1017;
    public static final int download_upload_finish = 1018;
    public static final int download_upload_doing = 1019;
    public static final int close_4g_transfer = 1020;
    public static final int open_4g_transfer = 1021;

    /**
     * MODLE_TYPE values run from 1 to 3 and EXPAND_TYPE values from 1 to 2, so 1 and 2 exist in
     * both groups.
     */
    public static final int MODLE_TYPE_BOX = 1;                  //盒子模式
    public static final int MODLE_TYPE_BOX_CLOUD = 2;            //盒子云盘模式
    public static final int MODLE_TYPE_EXPAND_CLOUD = 3;         //拓展云盘模式
    public static final int EXPAND_TYPE_ARCHIVE = 1;             //普通拓展
    public static final int EXPAND_TYPE_PERSONAL = 2;            //自定义拓展

    /**
     * request_choice_path is 10000 and the other two follow at 10001 and 10002, apart from the
     * small values around them.
     */
    public static final int request_setting_install = 10001;
    public static final int request_save_document = 10002;
    public static final int request_choice_path = 10000;
    public static final int CHOICE_PATH_MOVE = 0;
    public static final int CHOICE_PATH_COPY = 1;
    public static final int CHOICE_PATH_DOC = 2;
    /**
     * Note the order: open_4g_hint_first is 2 and not_open_4g_hint is 1.
     */
    public static final int open_4g_hint_first = 2;
    public static final int not_open_4g_hint = 1;
    /**
     * These result codes are sparse (0, 2, 10, 11, 17) and overlap other groups; for example,
     * request_not_login equals open_4g_hint_first.
     */
    public static final int request_success = 0;                //请求成功
    public static final int request_not_login = 2;              //未登录
    public static final int request_error_msgCode = 10;         //短信验证码错误
    public static final int request_error_pswCode = 11;         //安全密码错误
    public static final int request_device_code_error = 17;     //盒子未在线
    public static final int LOGIN_TYPE_CODE = 0;                //验证码登录
    public static final int LOGIN_TYPE_PSW = 1;                 //用户名密码登录

    /**
     * HOME_TYPE and SEARCH_TYPE share both values and meanings, 1 and 2, so their values compare
     * equal across the two groups.
     */
    public static final int HOME_TYPE_COLLECT = 1;              //收藏
    public static final int HOME_TYPE_RECENTLY_VIEW = 2;        //最近查看

    public static final int SEARCH_TYPE_COLLECTION = 1;         //收藏
    public static final int SEARCH_TYPE_RECENTLY = 2;           //最近查看

    public static final int FILTER_VIDEO = 1;                   //视频
    public static final int FILTER_PICTURE = 2;                 //图片
    public static final int FILTER_MUSIC = 3;                   //音乐
    public static final int FILTER_DOCUMENT = 4;                //文档
    public static final int FILTER_OTHER = 5;                   //其他
    public static final int FILTER_COLLECT = 6;                 //收藏

    public static final int TYPE_CLOUD_CONTINUE = 1;            //续费云盘
    public static final int TYPE_OPEN_EXPAND_CLOUD = 2;         //开通拓展云盘
    public static final int TYPE_EXPAND_CLOUD_CONTINUE = 3;     //续费拓展云盘

    /**
     * FILE_TYPE values do not line up with FILTER values: FILTER_VIDEO is 1 but FILE_TYPE_VIDEO is
     * 2, and FILTER_PICTURE is 2 but FILE_TYPE_IMAGE is 1, so one cannot stand in for the other.
     */
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_AUDIO = 3;
    public static final int FILE_TYPE_DOCUMENT = 4;
    public static final int FILE_TYPE_PDF = 5;
    public static final int FILE_TYPE_DOC = 6;
    public static final int FILE_TYPE_PPT = 7;
    public static final int FILE_TYPE_XLS = 8;
    public static final int FILE_TYPE_ZIP = 9;

    public static final int SORT_BY_TIME = 1;
    public static final int SORT_BY_NAME = 2;
    public static final int SORT_BY_FILE_SIZE = 3;
    public static final int SORT_BY_DEFAULT = 4;
    public static final int SORT_BY_YEAR = 5;
    public static final int SORT_BY_MONTH = 6;

    /**
     * BACK_UPS and LOOK_STORAGE_MSG continue past SORT_BY_MONTH at 7 and 8, so they differ from
     * every SORT_BY value; TYPE_UPLOAD_PIC and TYPE_UPLOAD_VEDIO reuse 3 and 4, the values of
     * SORT_BY_FILE_SIZE and SORT_BY_DEFAULT.
     */
    public static final int BACK_UPS = 7;
    public static final int LOOK_STORAGE_MSG = 8;                //查看存储详情
    public static final int TYPE_UPLOAD_PIC = 3;
    public static final int TYPE_UPLOAD_VEDIO = 4;
}
