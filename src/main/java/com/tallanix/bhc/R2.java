package com.tallanix.bhc;

import android.support.annotation.StringRes;

/**
 * Holds Android string resource IDs as compile-time constants. Because every field is static final
 * int with a literal value, javac inlines the number into each class that reads it, so a changed
 * value reaches callers only when they are recompiled as well.
 */
public final class R2 {
  /**
   * The nested class is named after the resource type, so callers write R2.string.name. Every ID
   * in it shares the same upper 16 bits, 0x7f0e, and only the low 16 bits vary.
   */
  public static final class string {
    @StringRes
    public static final int __picker_all_image = 0x7f0e0000;

    @StringRes
    public static final int __picker_cancel = 0x7f0e0001;

    @StringRes
    public static final int __picker_confirm_to_delete = 0x7f0e0002;

    @StringRes
    public static final int __picker_delete = 0x7f0e0003;

    @StringRes
    public static final int __picker_deleted_a_photo = 0x7f0e0004;

    @StringRes
    public static final int __picker_done = 0x7f0e0005;

    @StringRes
    public static final int __picker_done_with_count = 0x7f0e0006;

    @StringRes
    public static final int __picker_image_count = 0x7f0e0007;

    @StringRes
    public static final int __picker_image_index = 0x7f0e0008;

    @StringRes
    public static final int __picker_over_max_count_tips = 0x7f0e0009;

    /**
     * Entries count up by one with no gaps. Here 0x7f0e000a is entry 10, the eleventh name in this
     * list.
     */
    @StringRes
    public static final int __picker_title = 0x7f0e000a;

    @StringRes
    public static final int __picker_undo = 0x7f0e000b;

    @StringRes
    public static final int __picker_yes = 0x7f0e000c;

    /**
     * Names are ordered by raw character code, not case-insensitively. That is why the names
     * starting with "__" sort before those starting with "abc_", since '_' (0x5F) is lower than
     * 'a' (0x61).
     */
    @StringRes
    public static final int abc_action_bar_home_description = 0x7f0e000d;

    @StringRes
    public static final int abc_action_bar_home_description_format = 0x7f0e000e;

    @StringRes
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0e000f;

    @StringRes
    public static final int abc_action_bar_up_description = 0x7f0e0010;

    @StringRes
    public static final int abc_action_menu_overflow_description = 0x7f0e0011;

    @StringRes
    public static final int abc_action_mode_done = 0x7f0e0012;

    @StringRes
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0013;

    @StringRes
    public static final int abc_activitychooserview_choose_application = 0x7f0e0014;

    @StringRes
    public static final int abc_capital_off = 0x7f0e0015;

    @StringRes
    public static final int abc_capital_on = 0x7f0e0016;

    @StringRes
    public static final int abc_font_family_body_1_material = 0x7f0e0017;

    @StringRes
    public static final int abc_font_family_body_2_material = 0x7f0e0018;

    @StringRes
    public static final int abc_font_family_button_material = 0x7f0e0019;

    @StringRes
    public static final int abc_font_family_caption_material = 0x7f0e001a;

    @StringRes
    public static final int abc_font_family_display_1_material = 0x7f0e001b;

    @StringRes
    public static final int abc_font_family_display_2_material = 0x7f0e001c;

    @StringRes
    public static final int abc_font_family_display_3_material = 0x7f0e001d;

    @StringRes
    public static final int abc_font_family_display_4_material = 0x7f0e001e;

    @StringRes
    public static final int abc_font_family_headline_material = 0x7f0e001f;

    @StringRes
    public static final int abc_font_family_menu_material = 0x7f0e0020;

    @StringRes
    public static final int abc_font_family_subhead_material = 0x7f0e0021;

    @StringRes
    public static final int abc_font_family_title_material = 0x7f0e0022;

    @StringRes
    public static final int abc_search_hint = 0x7f0e0023;

    @StringRes
    public static final int abc_searchview_description_clear = 0x7f0e0024;

    @StringRes
    public static final int abc_searchview_description_query = 0x7f0e0025;

    @StringRes
    public static final int abc_searchview_description_search = 0x7f0e0026;

    @StringRes
    public static final int abc_searchview_description_submit = 0x7f0e0027;

    @StringRes
    public static final int abc_searchview_description_voice = 0x7f0e0028;

    @StringRes
    public static final int abc_shareactionprovider_share_with = 0x7f0e0029;

    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e002a;

    @StringRes
    public static final int abc_toolbar_collapse_description = 0x7f0e002b;

    /**
     * Each value must equal the ID the packaged resource table gives this name. A value that
     * drifts from the table makes lookups resolve to a different string, or fail to resolve at
     * all.
     */
    @StringRes
    public static final int account_id = 0x7f0e002c;

    @StringRes
    public static final int add_collection_fail = 0x7f0e002d;

    @StringRes
    public static final int add_collection_success = 0x7f0e002e;

    @StringRes
    public static final int add_garbage_faile = 0x7f0e002f;

    @StringRes
    public static final int add_garbage_success = 0x7f0e0030;

    /**
     * Because the IDs are consecutive in name order, inserting a name before this point shifts
     * every later value by one. Any class compiled against the old numbers would then show the
     * string next to the one it meant.
     */
    @StringRes
    public static final int add_new_direct = 0x7f0e0031;

    @StringRes
    public static final int add_to_collect = 0x7f0e0032;

    @StringRes
    public static final int add_to_garbage = 0x7f0e0033;

    @StringRes
    public static final int again_get_code = 0x7f0e0034;

    @StringRes
    public static final int again_input_psw = 0x7f0e0035;

    @StringRes
    public static final int all_has_read = 0x7f0e0036;

    @StringRes
    public static final int all_pause = 0x7f0e0037;

    @StringRes
    public static final int all_photo = 0x7f0e0038;

    @StringRes
    public static final int all_size = 0x7f0e0039;

    @StringRes
    public static final int all_video = 0x7f0e003a;

    @StringRes
    public static final int already_new_version = 0x7f0e003b;

    @StringRes
    public static final int app_name = 0x7f0e003c;

    @StringRes
    public static final int appbar_scrolling_view_behavior = 0x7f0e003d;

    @StringRes
    public static final int apply_permission_ = 0x7f0e003e;

    /**
     * "backUps_complete" sorts before "backups_file" because 'U' (0x55) is lower than 'u' (0x75).
     * Keep that byte order when reasoning about where a new name lands.
     */
    @StringRes
    public static final int backUps_complete = 0x7f0e003f;

    @StringRes
    public static final int backups_file = 0x7f0e0040;

    @StringRes
    public static final int backups_hint = 0x7f0e0041;

    @StringRes
    public static final int backups_photo = 0x7f0e0042;

    @StringRes
    public static final int backups_photo_video = 0x7f0e0043;

    @StringRes
    public static final int bind_device = 0x7f0e0044;

    @StringRes
    public static final int bind_device_home = 0x7f0e0045;

    @StringRes
    public static final int bind_main_account = 0x7f0e0046;

    @StringRes
    public static final int bind_success = 0x7f0e0047;

    @StringRes
    public static final int bind_success_hint = 0x7f0e0048;

    @StringRes
    public static final int bottom_sheet_behavior = 0x7f0e0049;

    @StringRes
    public static final int broadband_setting = 0x7f0e004a;

    @StringRes
    public static final int cache = 0x7f0e004b;

    @StringRes
    public static final int call = 0x7f0e004c;

    @StringRes
    public static final int call_phone = 0x7f0e004d;

    @StringRes
    public static final int cancel = 0x7f0e004e;

    @StringRes
    public static final int change_device_bind_psw = 0x7f0e004f;

    @StringRes
    public static final int change_login_psw = 0x7f0e0050;

    @StringRes
    public static final int change_psw = 0x7f0e0051;

    @StringRes
    public static final int change_success = 0x7f0e0052;

    @StringRes
    public static final int character_counter_pattern = 0x7f0e0053;

    @StringRes
    public static final int check_update = 0x7f0e0054;

    @StringRes
    public static final int choice_all = 0x7f0e0055;

    @StringRes
    public static final int choice_dest_directory = 0x7f0e0056;

    @StringRes
    public static final int choice_file = 0x7f0e0057;

    @StringRes
    public static final int choice_file_num = 0x7f0e0058;

    @StringRes
    public static final int choice_not_all = 0x7f0e0059;

    @StringRes
    public static final int choice_path = 0x7f0e005a;

    @StringRes
    public static final int clear = 0x7f0e005b;

    @StringRes
    public static final int clear_cache = 0x7f0e005c;

    @StringRes
    public static final int clear_garbage = 0x7f0e005d;

    @StringRes
    public static final int clear_garbage_fail = 0x7f0e005e;

    @StringRes
    public static final int clear_record = 0x7f0e005f;

    @StringRes
    public static final int cloud = 0x7f0e0060;

    @StringRes
    public static final int cloud_online = 0x7f0e0061;

    @StringRes
    public static final int cloud_space = 0x7f0e0062;

    @StringRes
    public static final int cloud_storage = 0x7f0e0063;

    @StringRes
    public static final int cloud_storage_not_open = 0x7f0e0064;

    @StringRes
    public static final int code_ero = 0x7f0e0065;

    @StringRes
    public static final int code_has_send_to = 0x7f0e0066;

    @StringRes
    public static final int code_not_empty = 0x7f0e0067;

    @StringRes
    public static final int collect_direct = 0x7f0e0068;

    @StringRes
    public static final int collect_station = 0x7f0e0069;

    @StringRes
    public static final int complete_delete = 0x7f0e006a;

    @StringRes
    public static final int confirm_delete = 0x7f0e006b;

    @StringRes
    public static final int connect_server_fail = 0x7f0e006c;

    @StringRes
    public static final int contact_service = 0x7f0e006d;

    @StringRes
    public static final int continue_expand = 0x7f0e006e;

    @StringRes
    public static final int continue_sn_num = 0x7f0e006f;

    @StringRes
    public static final int copy = 0x7f0e0070;

    @StringRes
    public static final int copy_account = 0x7f0e0071;

    @StringRes
    public static final int copy_file_fail = 0x7f0e0072;

    @StringRes
    public static final int copy_file_success = 0x7f0e0073;

    @StringRes
    public static final int copy_success = 0x7f0e0074;

    @StringRes
    public static final int copyfile = 0x7f0e0075;

    @StringRes
    public static final int copys = 0x7f0e0076;

    @StringRes
    public static final int create_direct = 0x7f0e0077;

    @StringRes
    public static final int create_document = 0x7f0e0078;

    @StringRes
    public static final int delete = 0x7f0e0079;

    @StringRes
    public static final int delete_fail = 0x7f0e007a;

    @StringRes
    public static final int delete_file = 0x7f0e007b;

    @StringRes
    public static final int delete_record = 0x7f0e007c;

    @StringRes
    public static final int delete_success = 0x7f0e007d;

    @StringRes
    public static final int device_bind = 0x7f0e007e;

    @StringRes
    public static final int device_bind_success = 0x7f0e007f;

    @StringRes
    public static final int device_check_update = 0x7f0e0080;

    @StringRes
    public static final int device_code_error_msg = 0x7f0e0081;

    @StringRes
    public static final int device_code_not_empty = 0x7f0e0082;

    @StringRes
    public static final int device_code_not_match = 0x7f0e0083;

    @StringRes
    public static final int device_msg = 0x7f0e0084;

    @StringRes
    public static final int device_scan_fail = 0x7f0e0085;

    @StringRes
    public static final int device_setting = 0x7f0e0086;

    @StringRes
    public static final int device_sn = 0x7f0e0087;

    @StringRes
    public static final int device_type = 0x7f0e0088;

    @StringRes
    public static final int direct_has_exist = 0x7f0e0089;

    @StringRes
    public static final int document = 0x7f0e008a;

    /**
     * "doing_backUps" sits at the front of the "doing_" run for the same reason: uppercase 'U'
     * sorts before every lowercase letter.
     */
    @StringRes
    public static final int doing_backUps = 0x7f0e008b;

    @StringRes
    public static final int doing_copy = 0x7f0e008c;

    @StringRes
    public static final int doing_down = 0x7f0e008d;

    @StringRes
    public static final int doing_download = 0x7f0e008e;

    @StringRes
    public static final int doing_remove = 0x7f0e008f;

    @StringRes
    public static final int doing_transfer = 0x7f0e0090;

    @StringRes
    public static final int doing_upload = 0x7f0e0091;

    @StringRes
    public static final int down_complete = 0x7f0e0092;

    @StringRes
    public static final int download = 0x7f0e0093;

    @StringRes
    public static final int download_doing = 0x7f0e0094;

    @StringRes
    public static final int download_fail = 0x7f0e0095;

    @StringRes
    public static final int download_finish = 0x7f0e0096;

    @StringRes
    public static final int download_list = 0x7f0e0097;

    @StringRes
    public static final int download_path = 0x7f0e0098;

    @StringRes
    public static final int due_time = 0x7f0e0099;

    @StringRes
    public static final int expand = 0x7f0e009a;

    @StringRes
    public static final int expand_continue_money = 0x7f0e009b;

    @StringRes
    public static final int expand_share_dir = 0x7f0e009c;

    @StringRes
    public static final int expand_space = 0x7f0e009d;

    @StringRes
    public static final int expand_space_continue_money = 0x7f0e009e;

    @StringRes
    public static final int explain_file_name = 0x7f0e009f;

    @StringRes
    public static final int family = 0x7f0e00a0;

    @StringRes
    public static final int family_share_dir = 0x7f0e00a1;

    @StringRes
    public static final int family_storage = 0x7f0e00a2;

    @StringRes
    public static final int family_storage_off_line = 0x7f0e00a3;

    @StringRes
    public static final int fast_login = 0x7f0e00a4;

    @StringRes
    public static final int file_already_exist = 0x7f0e00a5;

    @StringRes
    public static final int file_and_direct_num = 0x7f0e00a6;

    @StringRes
    public static final int file_name = 0x7f0e00a7;

    @StringRes
    public static final int file_name_not_empty = 0x7f0e00a8;

    @StringRes
    public static final int file_name_not_special = 0x7f0e00a9;

    @StringRes
    public static final int file_num_progress = 0x7f0e00aa;

    @StringRes
    public static final int first_page = 0x7f0e00ab;

    @StringRes
    public static final int forget_box_psw = 0x7f0e00ac;

    @StringRes
    public static final int forget_psw = 0x7f0e00ad;

    @StringRes
    public static final int gallery = 0x7f0e00ae;

    @StringRes
    public static final int get_validate_code = 0x7f0e00af;

    @StringRes
    public static final int harm_tips = 0x7f0e00b0;

    @StringRes
    public static final int has_account = 0x7f0e00b1;

    @StringRes
    public static final int has_bind_members = 0x7f0e00b2;

    @StringRes
    public static final int has_choice_path = 0x7f0e00b3;

    @StringRes
    public static final int has_complete = 0x7f0e00b4;

    @StringRes
    public static final int has_new_version = 0x7f0e00b5;

    @StringRes
    public static final int has_unused = 0x7f0e00b6;

    @StringRes
    public static final int has_use = 0x7f0e00b7;

    @StringRes
    public static final int hello_blank_fragment = 0x7f0e00b8;

    @StringRes
    public static final int history_search_record = 0x7f0e00b9;

    @StringRes
    public static final int img = 0x7f0e00ba;

    @StringRes
    public static final int input_code = 0x7f0e00bb;

    @StringRes
    public static final int input_correct_phone = 0x7f0e00bc;

    @StringRes
    public static final int input_device_code = 0x7f0e00bd;

    @StringRes
    public static final int input_old_psw = 0x7f0e00be;

    @StringRes
    public static final int input_psw = 0x7f0e00bf;

    @StringRes
    public static final int ip_address = 0x7f0e00c0;

    @StringRes
    public static final int last_review = 0x7f0e00c1;

    @StringRes
    public static final int load_end = 0x7f0e00c2;

    @StringRes
    public static final int load_failed = 0x7f0e00c3;

    @StringRes
    public static final int loading = 0x7f0e00c4;

    @StringRes
    public static final int local_storage = 0x7f0e00c5;

    @StringRes
    public static final int login_or_register = 0x7f0e00c6;

    @StringRes
    public static final int login_out = 0x7f0e00c7;

    @StringRes
    public static final int login_psw = 0x7f0e00c8;

    @StringRes
    public static final int look_bind_member = 0x7f0e00c9;

    @StringRes
    public static final int look_invoice = 0x7f0e00ca;

    @StringRes
    public static final int look_more = 0x7f0e00cb;

    @StringRes
    public static final int look_order = 0x7f0e00cc;

    @StringRes
    public static final int month_look = 0x7f0e00cd;

    @StringRes
    public static final int more = 0x7f0e00ce;

    @StringRes
    public static final int more_pay = 0x7f0e00cf;

    @StringRes
    public static final int more_pay_style = 0x7f0e00d0;

    @StringRes
    public static final int more_setting = 0x7f0e00d1;

    @StringRes
    public static final int msg_center = 0x7f0e00d2;

    @StringRes
    public static final int msg_details = 0x7f0e00d3;

    @StringRes
    public static final int music = 0x7f0e00d4;

    @StringRes
    public static final int my_account = 0x7f0e00d5;

    @StringRes
    public static final int my_moment = 0x7f0e00d6;

    @StringRes
    public static final int need_permission = 0x7f0e00d7;

    @StringRes
    public static final int new_folder_fail = 0x7f0e00d8;

    @StringRes
    public static final int next_step = 0x7f0e00d9;

    @StringRes
    public static final int nic_name = 0x7f0e00da;

    @StringRes
    public static final int nic_name_most_length = 0x7f0e00db;

    @StringRes
    public static final int nic_name_not_empty = 0x7f0e00dc;

    @StringRes
    public static final int not_bind_device = 0x7f0e00dd;

    @StringRes
    public static final int not_choice_file = 0x7f0e00de;

    @StringRes
    public static final int not_content = 0x7f0e00df;

    @StringRes
    public static final int not_data = 0x7f0e00e0;

    @StringRes
    public static final int not_empty = 0x7f0e00e1;

    @StringRes
    public static final int not_file = 0x7f0e00e2;

    @StringRes
    public static final int not_find = 0x7f0e00e3;

    @StringRes
    public static final int not_find_device = 0x7f0e00e4;

    @StringRes
    public static final int not_find_file = 0x7f0e00e5;

    @StringRes
    public static final int not_online = 0x7f0e00e6;

    @StringRes
    public static final int not_open = 0x7f0e00e7;

    @StringRes
    public static final int not_open_4g_hint = 0x7f0e00e8;

    @StringRes
    public static final int not_open_cloud_storage = 0x7f0e00e9;

    @StringRes
    public static final int not_photo_file = 0x7f0e00ea;

    @StringRes
    public static final int not_rename = 0x7f0e00eb;

    @StringRes
    public static final int not_video_file = 0x7f0e00ec;

    @StringRes
    public static final int not_wifi_hint = 0x7f0e00ed;

    @StringRes
    public static final int now_bind = 0x7f0e00ee;

    @StringRes
    public static final int now_pay = 0x7f0e00ef;

    @StringRes
    public static final int now_update = 0x7f0e00f0;

    @StringRes
    public static final int off_line_tips = 0x7f0e00f1;

    @StringRes
    public static final int official_accounts = 0x7f0e00f2;

    @StringRes
    public static final int ok = 0x7f0e00f3;

    @StringRes
    public static final int one_month_inner = 0x7f0e00f4;

    @StringRes
    public static final int one_month_more = 0x7f0e00f5;

    @StringRes
    public static final int online = 0x7f0e00f6;

    @StringRes
    public static final int online_pay = 0x7f0e00f7;

    @StringRes
    public static final int open = 0x7f0e00f8;

    @StringRes
    public static final int open_4g_first_hint = 0x7f0e00f9;

    @StringRes
    public static final int open_cloud = 0x7f0e00fa;

    @StringRes
    public static final int open_cloud_storage = 0x7f0e00fb;

    @StringRes
    public static final int open_expand = 0x7f0e00fc;

    @StringRes
    public static final int open_expand_space = 0x7f0e00fd;

    @StringRes
    public static final int open_other_style = 0x7f0e00fe;

    @StringRes
    public static final int other = 0x7f0e00ff;

    @StringRes
    public static final int other_setting = 0x7f0e0100;

    @StringRes
    public static final int password_toggle_content_description = 0x7f0e0101;

    @StringRes
    public static final int path_password_eye = 0x7f0e0102;

    @StringRes
    public static final int path_password_eye_mask_strike_through = 0x7f0e0103;

    @StringRes
    public static final int path_password_eye_mask_visible = 0x7f0e0104;

    @StringRes
    public static final int path_password_strike_through = 0x7f0e0105;

    @StringRes
    public static final int pay_process = 0x7f0e0106;

    @StringRes
    public static final int personal_account = 0x7f0e0107;

    @StringRes
    public static final int personal_msg = 0x7f0e0108;

    @StringRes
    public static final int personal_space = 0x7f0e0109;

    @StringRes
    public static final int phone = 0x7f0e010a;

    @StringRes
    public static final int phone_id = 0x7f0e010b;

    @StringRes
    public static final int phone_num = 0x7f0e010c;

    @StringRes
    public static final int phone_num_box = 0x7f0e010d;

    @StringRes
    public static final int phone_validate = 0x7f0e010e;

    @StringRes
    public static final int photo = 0x7f0e010f;

    @StringRes
    public static final int photo_backups = 0x7f0e0110;

    @StringRes
    public static final int photo_index = 0x7f0e0111;

    @StringRes
    public static final int photos_num = 0x7f0e0112;

    /**
     * The "pickerview_" names come after "photos_num" and are separate from the "__picker_" names
     * at the top. Only the leading characters decide position, so similar prefixes do not keep
     * related entries together.
     */
    @StringRes
    public static final int pickerview_cancel = 0x7f0e0113;

    @StringRes
    public static final int pickerview_day = 0x7f0e0114;

    @StringRes
    public static final int pickerview_hours = 0x7f0e0115;

    @StringRes
    public static final int pickerview_minutes = 0x7f0e0116;

    @StringRes
    public static final int pickerview_month = 0x7f0e0117;

    @StringRes
    public static final int pickerview_seconds = 0x7f0e0118;

    @StringRes
    public static final int pickerview_submit = 0x7f0e0119;

    @StringRes
    public static final int pickerview_year = 0x7f0e011a;

    @StringRes
    public static final int picture = 0x7f0e011b;

    @StringRes
    public static final int play_error = 0x7f0e011c;

    @StringRes
    public static final int please_bind_box = 0x7f0e011d;

    @StringRes
    public static final int please_choice_backups_type = 0x7f0e011e;

    @StringRes
    public static final int please_input_code = 0x7f0e011f;

    @StringRes
    public static final int please_input_content = 0x7f0e0120;

    @StringRes
    public static final int please_input_phone = 0x7f0e0121;

    @StringRes
    public static final int please_input_psw = 0x7f0e0122;

    @StringRes
    public static final int please_input_search_content = 0x7f0e0123;

    @StringRes
    public static final int preview = 0x7f0e0124;

    @StringRes
    public static final int promise_4g_upload_download = 0x7f0e0125;

    @StringRes
    public static final int psw_input_error = 0x7f0e0126;

    /**
     * This is the last entry, 0x7f0e0127. 0x127 is 295, so entries 0 to 295 make 296 string IDs,
     * and the next name added in last position would take 0x7f0e0128.
     */
    @StringRes
    public static final int psw_login = 0x7f0e0127;
  }
}
