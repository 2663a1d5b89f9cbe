/*
 * Holds Android resource ids as named int constants, with one nested class per resource kind:
 * strings, dimensions, drawables, view ids and theme attributes. Nothing runs here. Callers read a
 * field, for example R2.string.cancel, and hand the number to an Android API that looks resources
 * up by id. Every field is a static final int set from a literal, so Java treats each one as a
 * constant expression: it may appear in annotation arguments and switch case labels, and it is
 * copied into callers' class files. Within each nested class the names run in ASCII order and the
 * values climb by one per field. Each class uses its own upper half, so no two fields anywhere
 * share a number.
 */
package com.tallanix.bhc;

import android.support.annotation.StringRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Serves only as a namespace: it declares no methods or fields of its own, and final stops it from
 * being subclassed. Because every value is a compile-time constant, a change to a number here
 * reaches a caller only once that caller is recompiled. Code compiled against the older number
 * keeps using it.
 */
public final class R2 {
  /**
   * Holds string resource ids, which are passed to calls such as Context.getString or
   * TextView.setText(int). The values run from 0x7f0e0000 to 0x7f0e0127. Since 0x127 is 295, the
   * class holds 296 constants. If a number names no string in the running app, Resources.getString
   * throws Resources.NotFoundException rather than returning null.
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

    /**
     * Sits directly after __picker_done because a name sorts before any longer name that starts
     * with it. The pair holds the adjacent values 0x7f0e0005 and 0x7f0e0006.
     */
    @StringRes
    public static final int __picker_done_with_count = 0x7f0e0006;

    @StringRes
    public static final int __picker_image_count = 0x7f0e0007;

    @StringRes
    public static final int __picker_image_index = 0x7f0e0008;

    @StringRes
    public static final int __picker_over_max_count_tips = 0x7f0e0009;

    @StringRes
    public static final int __picker_title = 0x7f0e000a;

    @StringRes
    public static final int __picker_undo = 0x7f0e000b;

    @StringRes
    public static final int __picker_yes = 0x7f0e000c;

    /**
     * The __picker_ names come first because '_' (0x5F) sorts below every lowercase letter ('a' is
     * 0x61). The numbering runs straight across the change of prefix: 0x7f0e000c + 1 = 0x7f0e000d.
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
     * Follows every abc_ name because, at the second character, 'b' (0x62) sorts below 'c' (0x63).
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
     * The order is case-sensitive. backUps_complete (0x7f0e003f) comes before backups_file
     * (0x7f0e0040) because uppercase 'U' (0x55) sorts below lowercase 'u' (0x75). Two names that
     * differ only in letter case are separate constants with separate values.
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

    /**
     * Falls between change_success and check_update. Against change_success, 'chan' sorts below
     * 'char' because 'n' (0x6E) is below 'r' (0x72). Against check_update, 'cha' sorts below
     * 'che'.
     */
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

    /**
     * copy, copy_account, copy_file_fail, copy_file_success and copy_success all precede this
     * name, because '_' (0x5F) sorts below 'f' (0x66). So copyfile gets 0x7f0e0075, five steps
     * after copy at 0x7f0e0070.
     */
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

    /**
     * Follows device_setting because, after the shared 'device_s', 'e' (0x65) sorts below 'n'
     * (0x6E). The two values are adjacent, 0x7f0e0086 and 0x7f0e0087.
     */
    @StringRes
    public static final int device_sn = 0x7f0e0087;

    @StringRes
    public static final int device_type = 0x7f0e0088;

    @StringRes
    public static final int direct_has_exist = 0x7f0e0089;

    @StringRes
    public static final int document = 0x7f0e008a;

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

    /**
     * Comes after down_complete (0x7f0e0092). Both names begin with 'down', and at the next
     * character '_' sorts below 'l'.
     */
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

    /**
     * Precedes has_use even though it is the longer name. At the first differing character, 'n'
     * (0x6E) sorts below 's' (0x73).
     */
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

    /**
     * Takes 0x7f0e00c4, after load_end and load_failed, because '_' sorts below 'i'. local_storage
     * comes next because 'loa' sorts below 'loc'.
     */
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

    /**
     * Digits sort below letters in ASCII ('4' is 0x34, 'c' is 0x63), so this name precedes
     * not_open_cloud_storage.
     */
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

    /**
     * Comes after photo_index because '_' (0x5F) sorts below 's' (0x73). The photo block runs from
     * 0x7f0e010f to 0x7f0e0112.
     */
    @StringRes
    public static final int photos_num = 0x7f0e0112;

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

    /**
     * Follows all the pickerview_ entries. 'picke' and 'pictu' first differ at 'k' (0x6B) versus
     * 't' (0x74).
     */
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
     * The last and highest string id. Its distance from 0x7f0e0000 is 0x127, which equals the
     * number of fields declared before it, 295.
     */
    @StringRes
    public static final int psw_login = 0x7f0e0127;
  }

  /**
   * Holds dimension resource ids, which are read through Resources calls such as getDimension or
   * getDimensionPixelSize. These calls convert the stored size to pixels for the current display.
   * The values run from 0x7f060000 to 0x7f060004, five constants in all.
   */
  public static final class dimen {
    @DimenRes public static final int __picker_item_camera_size=0x7f060000;

    @DimenRes public static final int __picker_item_directory_height=0x7f060001;

    @DimenRes public static final int __picker_item_photo_size=0x7f060002;

    @DimenRes public static final int __picker_iwf_actionBarSize=0x7f060003;

    /**
     * Closes the class at 0x7f060004. The four __picker_ names sort ahead of it because '_' sorts
     * below 'a'.
     */
    @DimenRes public static final int abc_action_bar_content_inset_material=0x7f060004;
  }

  /**
   * Holds drawable resource ids, which are used with calls such as Resources.getDrawable or
   * ImageView.setImageResource. The values run from 0x7f070006 to 0x7f0700b2, so the class holds
   * 0xb2 - 0x06 + 1 = 173 constants.
   */
  public static final class drawable {
    /**
     * The lowest drawable value here, 0x7f070006. Each following entry adds one to the previous
     * value.
     */
    @DrawableRes public static final int __picker_bg_material_item=0x7f070006;

    @DrawableRes public static final int __picker_camera=0x7f070007;

    @DrawableRes public static final int __picker_checkbox_bg=0x7f070008;

    @DrawableRes public static final int __picker_checkbox_marked=0x7f070009;

    @DrawableRes public static final int __picker_checkbox_n=0x7f07000a;

    @DrawableRes public static final int __picker_delete=0x7f07000b;

    @DrawableRes public static final int __picker_ic_broken_image_black_48dp=0x7f07000c;

    @DrawableRes public static final int __picker_ic_camera_n=0x7f07000d;

    @DrawableRes public static final int __picker_ic_camera_p=0x7f07000e;

    @DrawableRes public static final int __picker_ic_delete_black_24dp=0x7f07000f;

    @DrawableRes public static final int __picker_ic_delete_n=0x7f070010;

    @DrawableRes public static final int __picker_ic_delete_p=0x7f070011;

    @DrawableRes public static final int __picker_ic_photo_black_48dp=0x7f070012;

    @DrawableRes public static final int __picker_photo_bg=0x7f070013;

    @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha=0x7f070014;

    @DrawableRes public static final int abc_action_bar_item_background_material=0x7f070015;

    @DrawableRes public static final int abc_btn_borderless_material=0x7f070016;

    @DrawableRes public static final int abc_btn_check_material=0x7f070017;

    /**
     * Numeric suffixes are compared character by character, not as numbers. _000 sorts before _015
     * because '0' (0x30) is below '1' (0x31).
     */
    @DrawableRes public static final int abc_btn_check_to_on_mtrl_000=0x7f070018;

    @DrawableRes public static final int abc_btn_check_to_on_mtrl_015=0x7f070019;

    /**
     * Placed after the check entries because 'ch' sorts below 'co'. It holds 0x7f07001a, directly
     * after abc_btn_check_to_on_mtrl_015 at 0x7f070019.
     */
    @DrawableRes public static final int abc_btn_colored_material=0x7f07001a;

    @DrawableRes public static final int abc_btn_default_mtrl_shape=0x7f07001b;

    @DrawableRes public static final int abc_btn_radio_material=0x7f07001c;

    @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000=0x7f07001d;

    @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015=0x7f07001e;

    /**
     * The same character-by-character rule applies here: _00001 sorts before _00012 at their
     * fourth digit, '0' against '1'.
     */
    @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00001=0x7f07001f;

    @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070020;

    @DrawableRes public static final int abc_cab_background_internal_bg=0x7f070021;

    @DrawableRes public static final int abc_cab_background_top_material=0x7f070022;

    @DrawableRes public static final int abc_cab_background_top_mtrl_alpha=0x7f070023;

    @DrawableRes public static final int abc_control_background_material=0x7f070024;

    @DrawableRes public static final int abc_dialog_material_background=0x7f070025;

    @DrawableRes public static final int abc_edit_text_material=0x7f070026;

    @DrawableRes public static final int abc_ic_ab_back_material=0x7f070027;

    @DrawableRes public static final int abc_ic_arrow_drop_right_black_24dp=0x7f070028;

    @DrawableRes public static final int abc_ic_clear_material=0x7f070029;

    @DrawableRes public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07002a;

    @DrawableRes public static final int abc_ic_go_search_api_material=0x7f07002b;

    @DrawableRes public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f07002c;

    @DrawableRes public static final int abc_ic_menu_cut_mtrl_alpha=0x7f07002d;

    @DrawableRes public static final int abc_ic_menu_overflow_material=0x7f07002e;

    @DrawableRes public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f07002f;

    @DrawableRes public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070030;

    @DrawableRes public static final int abc_ic_menu_share_mtrl_alpha=0x7f070031;

    @DrawableRes public static final int abc_ic_search_api_material=0x7f070032;

    @DrawableRes public static final int abc_ic_star_black_16dp=0x7f070033;

    @DrawableRes public static final int abc_ic_star_black_36dp=0x7f070034;

    @DrawableRes public static final int abc_ic_star_black_48dp=0x7f070035;

    @DrawableRes public static final int abc_ic_star_half_black_16dp=0x7f070036;

    @DrawableRes public static final int abc_ic_star_half_black_36dp=0x7f070037;

    @DrawableRes public static final int abc_ic_star_half_black_48dp=0x7f070038;

    @DrawableRes public static final int abc_ic_voice_search_api_material=0x7f070039;

    @DrawableRes public static final int abc_item_background_holo_dark=0x7f07003a;

    @DrawableRes public static final int abc_item_background_holo_light=0x7f07003b;

    @DrawableRes public static final int abc_list_divider_mtrl_alpha=0x7f07003c;

    @DrawableRes public static final int abc_list_focused_holo=0x7f07003d;

    @DrawableRes public static final int abc_list_longpressed_holo=0x7f07003e;

    @DrawableRes public static final int abc_list_pressed_holo_dark=0x7f07003f;

    @DrawableRes public static final int abc_list_pressed_holo_light=0x7f070040;

    @DrawableRes public static final int abc_list_selector_background_transition_holo_dark=0x7f070041;

    @DrawableRes public static final int abc_list_selector_background_transition_holo_light=0x7f070042;

    @DrawableRes public static final int abc_list_selector_disabled_holo_dark=0x7f070043;

    @DrawableRes public static final int abc_list_selector_disabled_holo_light=0x7f070044;

    @DrawableRes public static final int abc_list_selector_holo_dark=0x7f070045;

    @DrawableRes public static final int abc_list_selector_holo_light=0x7f070046;

    @DrawableRes public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070047;

    @DrawableRes public static final int abc_popup_background_mtrl_mult=0x7f070048;

    @DrawableRes public static final int abc_ratingbar_indicator_material=0x7f070049;

    @DrawableRes public static final int abc_ratingbar_material=0x7f07004a;

    @DrawableRes public static final int abc_ratingbar_small_material=0x7f07004b;

    @DrawableRes public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07004c;

    @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07004d;

    @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07004e;

    @DrawableRes public static final int abc_scrubber_primary_mtrl_alpha=0x7f07004f;

    @DrawableRes public static final int abc_scrubber_track_mtrl_alpha=0x7f070050;

    @DrawableRes public static final int abc_seekbar_thumb_material=0x7f070051;

    @DrawableRes public static final int abc_seekbar_tick_mark_material=0x7f070052;

    @DrawableRes public static final int abc_seekbar_track_material=0x7f070053;

    @DrawableRes public static final int abc_spinner_mtrl_am_alpha=0x7f070054;

    @DrawableRes public static final int abc_spinner_textfield_background_material=0x7f070055;

    @DrawableRes public static final int abc_switch_thumb_material=0x7f070056;

    @DrawableRes public static final int abc_switch_track_mtrl_alpha=0x7f070057;

    @DrawableRes public static final int abc_tab_indicator_material=0x7f070058;

    @DrawableRes public static final int abc_tab_indicator_mtrl_alpha=0x7f070059;

    @DrawableRes public static final int abc_text_cursor_material=0x7f07005a;

    @DrawableRes public static final int abc_text_select_handle_left_mtrl_dark=0x7f07005b;

    @DrawableRes public static final int abc_text_select_handle_left_mtrl_light=0x7f07005c;

    @DrawableRes public static final int abc_text_select_handle_middle_mtrl_dark=0x7f07005d;

    @DrawableRes public static final int abc_text_select_handle_middle_mtrl_light=0x7f07005e;

    @DrawableRes public static final int abc_text_select_handle_right_mtrl_dark=0x7f07005f;

    @DrawableRes public static final int abc_text_select_handle_right_mtrl_light=0x7f070060;

    @DrawableRes public static final int abc_textfield_activated_mtrl_alpha=0x7f070061;

    @DrawableRes public static final int abc_textfield_default_mtrl_alpha=0x7f070062;

    @DrawableRes public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070063;

    @DrawableRes public static final int abc_textfield_search_default_mtrl_alpha=0x7f070064;

    @DrawableRes public static final int abc_textfield_search_material=0x7f070065;

    /**
     * The last abc_ drawable, at 0x7f070066. avd_hide_password follows because 'b' sorts below 'v'
     * at the second character.
     */
    @DrawableRes public static final int abc_vector_test=0x7f070066;

    @DrawableRes public static final int avd_hide_password=0x7f070067;

    @DrawableRes public static final int avd_show_password=0x7f070068;

    @DrawableRes public static final int bg_progress=0x7f070069;

    @DrawableRes public static final int bg_progress_web_view=0x7f07006a;

    @DrawableRes public static final int bg_upload_file_progress=0x7f07006b;

    @DrawableRes public static final int black_background=0x7f07006c;

    @DrawableRes public static final int design_bottom_navigation_item_background=0x7f07006d;

    @DrawableRes public static final int design_fab_background=0x7f07006e;

    @DrawableRes public static final int design_ic_visibility=0x7f07006f;

    @DrawableRes public static final int design_ic_visibility_off=0x7f070070;

    @DrawableRes public static final int design_password_eye=0x7f070071;

    @DrawableRes public static final int design_snackbar_background=0x7f070072;

    @DrawableRes public static final int empty_photo=0x7f070073;

    @DrawableRes public static final int gray_radius=0x7f070074;

    @DrawableRes public static final int ic_launcher_background=0x7f070075;

    @DrawableRes public static final int ic_launcher_foreground=0x7f070076;

    @DrawableRes public static final int navigation_empty_icon=0x7f070077;

    /**
     * Sits between navigation_empty_icon and notification_action_background. 'na' sorts below
     * 'no', and after 'no', '_' (0x5F) sorts below 't' (0x74).
     */
    @DrawableRes public static final int no_banner=0x7f070078;

    @DrawableRes public static final int notification_action_background=0x7f070079;

    @DrawableRes public static final int notification_bg=0x7f07007a;

    @DrawableRes public static final int notification_bg_low=0x7f07007b;

    @DrawableRes public static final int notification_bg_low_normal=0x7f07007c;

    @DrawableRes public static final int notification_bg_low_pressed=0x7f07007d;

    @DrawableRes public static final int notification_bg_normal=0x7f07007e;

    @DrawableRes public static final int notification_bg_normal_pressed=0x7f07007f;

    @DrawableRes public static final int notification_icon_background=0x7f070080;

    @DrawableRes public static final int notification_template_icon_bg=0x7f070081;

    @DrawableRes public static final int notification_template_icon_low_bg=0x7f070082;

    @DrawableRes public static final int notification_tile_bg=0x7f070083;

    /**
     * Follows every notification_ name because the first difference is 'i' (0x69) against 'y'
     * (0x79).
     */
    @DrawableRes public static final int notify_panel_notification_icon_bg=0x7f070084;

    @DrawableRes public static final int pic_dlzc_srk=0x7f070085;

    /**
     * The trailing digit makes this longer name sort after pic_dlzc_srk. The two values are
     * adjacent, 0x7f070085 and 0x7f070086.
     */
    @DrawableRes public static final int pic_dlzc_srk1=0x7f070086;

    @DrawableRes public static final int sample_footer_loading=0x7f070087;

    @DrawableRes public static final int sample_footer_loading_progress=0x7f070088;

    @DrawableRes public static final int scan_light=0x7f070089;

    @DrawableRes public static final int selector_box_choice=0x7f07008a;

    @DrawableRes public static final int selector_choice_pic=0x7f07008b;

    @DrawableRes public static final int selector_choice_upload_pic=0x7f07008c;

    @DrawableRes public static final int selector_cloud_storage=0x7f07008d;

    @DrawableRes public static final int selector_download_finish=0x7f07008e;

    @DrawableRes public static final int selector_download_list=0x7f07008f;

    @DrawableRes public static final int selector_family_storage=0x7f070090;

    @DrawableRes public static final int selector_pickerview_btn=0x7f070091;

    @DrawableRes public static final int selector_picture=0x7f070092;

    @DrawableRes public static final int selector_tab_home=0x7f070093;

    @DrawableRes public static final int selector_tab_more=0x7f070094;

    @DrawableRes public static final int selector_transfer_title=0x7f070095;

    @DrawableRes public static final int selector_upload_finish=0x7f070096;

    @DrawableRes public static final int selector_upload_list=0x7f070097;

    @DrawableRes public static final int shape_add_new_direct=0x7f070098;

    @DrawableRes public static final int shape_blue_radius_6=0x7f070099;

    @DrawableRes public static final int shape_button_empty_gary=0x7f07009a;

    @DrawableRes public static final int shape_cloud_taocan=0x7f07009b;

    @DrawableRes public static final int shape_delete_button=0x7f07009c;

    @DrawableRes public static final int shape_dialog_bg=0x7f07009d;

    @DrawableRes public static final int shape_explain_bg=0x7f07009e;

    @DrawableRes public static final int shape_go_search=0x7f07009f;

    @DrawableRes public static final int shape_gray_radius_6=0x7f0700a0;

    /**
     * Follows shape_gray_radius_6 because the two names first differ at 'a' versus 'i' after
     * 'shape_gr'.
     */
    @DrawableRes public static final int shape_grid_bg=0x7f0700a1;

    @DrawableRes public static final int shape_input_code_bg=0x7f0700a2;

    @DrawableRes public static final int shape_msg_center_bg=0x7f0700a3;

    @DrawableRes public static final int shape_msg_time_bg=0x7f0700a4;

    @DrawableRes public static final int shape_normal_button=0x7f0700a5;

    @DrawableRes public static final int shape_orange_button=0x7f0700a6;

    @DrawableRes public static final int shape_orange_radius_6=0x7f0700a7;

    @DrawableRes public static final int shape_preview_bg=0x7f0700a8;

    @DrawableRes public static final int shape_search_bg=0x7f0700a9;

    @DrawableRes public static final int shape_toast_bg=0x7f0700aa;

    @DrawableRes public static final int shape_unbind_device=0x7f0700ab;

    @DrawableRes public static final int switch_ios_thumb=0x7f0700ac;

    @DrawableRes public static final int switch_ios_track_off=0x7f0700ad;

    @DrawableRes public static final int switch_ios_track_on=0x7f0700ae;

    @DrawableRes public static final int switch_ios_track_selector=0x7f0700af;

    @DrawableRes public static final int tooltip_frame_dark=0x7f0700b0;

    @DrawableRes public static final int tooltip_frame_light=0x7f0700b1;

    /**
     * The last and highest drawable id, 0x7f0700b2.
     */
    @DrawableRes public static final int white_radius=0x7f0700b2;
  }

  /**
   * Holds view ids, which are used with View.findViewById or compared with View.getId(). Because
   * they are constants, they can also label switch cases. The values run from 0x7f0801e8 to
   * 0x7f080225, giving 0x225 - 0x1e8 + 1 = 62 constants.
   */
  public static final class id {
    @IdRes public static final int tv_phone=0x7f0801e8;

    @IdRes public static final int tv_photos_num=0x7f0801e9;

    @IdRes public static final int tv_picture=0x7f0801ea;

    @IdRes public static final int tv_progress=0x7f0801eb;

    @IdRes public static final int tv_prompt=0x7f0801ec;

    @IdRes public static final int tv_psw_login=0x7f0801ed;

    @IdRes public static final int tv_psw_not_match=0x7f0801ee;

    @IdRes public static final int tv_psw_title=0x7f0801ef;

    @IdRes public static final int tv_rate=0x7f0801f0;

    @IdRes public static final int tv_remark=0x7f0801f1;

    @IdRes public static final int tv_remove=0x7f0801f2;

    @IdRes public static final int tv_restore=0x7f0801f3;

    @IdRes public static final int tv_right=0x7f0801f4;

    @IdRes public static final int tv_save=0x7f0801f5;

    @IdRes public static final int tv_search=0x7f0801f6;

    @IdRes public static final int tv_search_key=0x7f0801f7;

    @IdRes public static final int tv_size=0x7f0801f8;

    @IdRes public static final int tv_size_and_time=0x7f0801f9;

    @IdRes public static final int tv_sort=0x7f0801fa;

    @IdRes public static final int tv_sort_name=0x7f0801fb;

    @IdRes public static final int tv_sort_size=0x7f0801fc;

    @IdRes public static final int tv_sort_time=0x7f0801fd;

    @IdRes public static final int tv_status=0x7f0801fe;

    @IdRes public static final int tv_storage_copy=0x7f0801ff;

    @IdRes public static final int tv_storage_name=0x7f080200;

    @IdRes public static final int tv_storage_size=0x7f080201;

    @IdRes public static final int tv_storage_space=0x7f080202;

    @IdRes public static final int tv_syn_setting_bg=0x7f080203;

    @IdRes public static final int tv_syn_setting_header=0x7f080204;

    @IdRes public static final int tv_tags=0x7f080205;

    @IdRes public static final int tv_this_title=0x7f080206;

    @IdRes public static final int tv_time=0x7f080207;

    @IdRes public static final int tv_title=0x7f080208;

    @IdRes public static final int tv_title_name=0x7f080209;

    @IdRes public static final int tv_type_name=0x7f08020a;

    @IdRes public static final int tv_unbind_box=0x7f08020b;

    @IdRes public static final int tv_upload_error=0x7f08020c;

    @IdRes public static final int tv_upload_file_num=0x7f08020d;

    @IdRes public static final int tv_upload_pic=0x7f08020e;

    @IdRes public static final int tv_upload_result=0x7f08020f;

    @IdRes public static final int tv_upload_status=0x7f080210;

    @IdRes public static final int tv_upload_video=0x7f080211;

    @IdRes public static final int tv_video=0x7f080212;

    /**
     * The tv_ block ends at tv_video (0x7f080212), and uniform continues at 0x7f080213. The change
     * of prefix does not break the numbering.
     */
    @IdRes public static final int uniform=0x7f080213;

    @IdRes public static final int up=0x7f080214;

    @IdRes public static final int update_must=0x7f080215;

    @IdRes public static final int update_progressbar=0x7f080216;

    @IdRes public static final int upload_progress=0x7f080217;

    /**
     * Follows upload_progress because 'p' (0x70) sorts below 's' (0x73). Mixed-case names take
     * their place in the same ASCII order as the rest.
     */
    @IdRes public static final int useLogo=0x7f080218;

    @IdRes public static final int v_divider=0x7f080219;

    @IdRes public static final int v_selected=0x7f08021a;

    @IdRes public static final int video_texture_view=0x7f08021b;

    /**
     * Precedes view_offset_helper because uppercase 'P' (0x50) sorts below '_' (0x5F). '_' in turn
     * sorts below 'f', which places viewfinder_view after both.
     */
    @IdRes public static final int viewPager=0x7f08021c;

    @IdRes public static final int view_offset_helper=0x7f08021d;

    @IdRes public static final int viewfinder_view=0x7f08021e;

    @IdRes public static final int visible=0x7f08021f;

    @IdRes public static final int vp_photos=0x7f080220;

    @IdRes public static final int webview=0x7f080221;

    @IdRes public static final int withText=0x7f080222;

    @IdRes public static final int wrap=0x7f080223;

    @IdRes public static final int wrap_content=0x7f080224;

    /**
     * The last and highest view id, 0x7f080225.
     */
    @IdRes public static final int year=0x7f080225;
  }

  // Attribute resource ids, from layout_constraintGuide_begin through windowNoTitle.
    public static final class attr {
        @AttrRes
        public static final int layout_constraintGuide_begin = 0x7f0300ff;
        @AttrRes
        public static final int layout_constraintGuide_end = 0x7f030100;
        @AttrRes
        public static final int layout_constraintGuide_percent = 0x7f030101;
        /**
         * Capital letters decide the order of the constraint names. Guide_ comes before Height_
         * ('G' is below 'H'). Within the H names, Height_ comes before Horizontal_ because 'e' is
         * below 'o', and Horizontal_ comes before Left_ because 'H' is below 'L'.
         */
        @AttrRes
        public static final int layout_constraintHeight_default = 0x7f030102;
        @AttrRes
        public static final int layout_constraintHeight_max = 0x7f030103;
        @AttrRes
        public static final int layout_constraintHeight_min = 0x7f030104;
        @AttrRes
        public static final int layout_constraintHeight_percent = 0x7f030105;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 0x7f030106;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 0x7f030107;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 0x7f030108;
        @AttrRes
        public static final int layout_constraintLeft_creator = 0x7f030109;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 0x7f03010a;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 0x7f03010b;
        @AttrRes
        public static final int layout_constraintRight_creator = 0x7f03010c;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 0x7f03010d;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f03010e;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f03010f;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f030110;
        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f030111;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f030112;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f030113;
        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f030114;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f030115;
        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f030116;
        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f030117;
        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f030118;
        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f030119;
        @AttrRes
        public static final int layout_constraintWidth_percent = 0x7f03011a;
        /**
         * Follows layout_constraintWidth_percent (0x7f03011a) because 'c' sorts below 'd'. It
         * takes the next value, 0x7f03011b.
         */
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f03011b;
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f03011c;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f03011d;
        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f03011e;
        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f03011f;
        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f030120;
        @AttrRes
        public static final int layout_goneMarginRight = 0x7f030121;
        @AttrRes
        public static final int layout_goneMarginStart = 0x7f030122;
        @AttrRes
        public static final int layout_goneMarginTop = 0x7f030123;
        @AttrRes
        public static final int layout_insetEdge = 0x7f030124;
        @AttrRes
        public static final int layout_keyline = 0x7f030125;
        @AttrRes
        public static final int layout_optimizationLevel = 0x7f030126;
        @AttrRes
        public static final int layout_scrollFlags = 0x7f030127;
        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f030128;
        /**
         * The list names follow the layout names because 'la' sorts below 'li'.
         */
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f030129;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f03012a;
        @AttrRes
        public static final int listItemLayout = 0x7f03012b;
        @AttrRes
        public static final int listLayout = 0x7f03012c;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f03012d;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f03012e;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f03012f;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f030130;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f030131;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f030132;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f030133;
        @AttrRes
        public static final int logo = 0x7f030134;
        @AttrRes
        public static final int logoDescription = 0x7f030135;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f030136;
        @AttrRes
        public static final int maxButtonHeight = 0x7f030137;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f030138;
        @AttrRes
        public static final int menu = 0x7f030139;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f03013a;
        @AttrRes
        public static final int navigationContentDescription = 0x7f03013b;
        @AttrRes
        public static final int navigationIcon = 0x7f03013c;
        @AttrRes
        public static final int navigationMode = 0x7f03013d;
        @AttrRes
        public static final int numericModifiers = 0x7f03013e;
        @AttrRes
        public static final int overlapAnchor = 0x7f03013f;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f030140;
        @AttrRes
        public static final int paddingEnd = 0x7f030141;
        @AttrRes
        public static final int paddingStart = 0x7f030142;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f030143;
        /**
         * Follows paddingTopNoTitle because 'padd' and 'page' first differ at 'd' (0x64) versus
         * 'g' (0x67).
         */
        @AttrRes
        public static final int pageCount = 0x7f030144;
        @AttrRes
        public static final int panelBackground = 0x7f030145;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f030146;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f030147;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f030148;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f030149;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f03014a;
        @AttrRes
        public static final int passwordToggleTint = 0x7f03014b;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f03014c;
        @AttrRes
        public static final int pickerview_dividerColor = 0x7f03014d;
        @AttrRes
        public static final int pickerview_gravity = 0x7f03014e;
        @AttrRes
        public static final int pickerview_lineSpacingMultiplier = 0x7f03014f;
        @AttrRes
        public static final int pickerview_textColorCenter = 0x7f030150;
        @AttrRes
        public static final int pickerview_textColorOut = 0x7f030151;
        @AttrRes
        public static final int pickerview_textSize = 0x7f030152;
        @AttrRes
        public static final int popupMenuStyle = 0x7f030153;
        @AttrRes
        public static final int popupTheme = 0x7f030154;
        @AttrRes
        public static final int popupWindowStyle = 0x7f030155;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f030156;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f030157;
        @AttrRes
        public static final int progressBarPadding = 0x7f030158;
        @AttrRes
        public static final int progressBarStyle = 0x7f030159;
        /**
         * progressBarPadding and progressBarStyle precede this name because uppercase 'B' (0x42)
         * sorts below '_' (0x5F).
         */
        @AttrRes
        public static final int progress_background = 0x7f03015a;
        @AttrRes
        public static final int progress_drawable = 0x7f03015b;
        @AttrRes
        public static final int progress_max = 0x7f03015c;
        @AttrRes
        public static final int progress_percent = 0x7f03015d;
        @AttrRes
        public static final int pswColor = 0x7f03015e;
        @AttrRes
        public static final int pswLength = 0x7f03015f;
        /**
         * The same rule places pswColor and pswLength first, since 'C' (0x43) and 'L' (0x4C) both
         * sort below '_'.
         */
        @AttrRes
        public static final int psw_textSize = 0x7f030160;
        @AttrRes
        public static final int queryBackground = 0x7f030161;
        @AttrRes
        public static final int queryHint = 0x7f030162;
        @AttrRes
        public static final int radioButtonStyle = 0x7f030163;
        @AttrRes
        public static final int ratingBarStyle = 0x7f030164;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f030165;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f030166;
        @AttrRes
        public static final int reverseLayout = 0x7f030167;
        @AttrRes
        public static final int rippleColor = 0x7f030168;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f030169;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f03016a;
        @AttrRes
        public static final int scroll_time = 0x7f03016b;
        @AttrRes
        public static final int searchHintIcon = 0x7f03016c;
        @AttrRes
        public static final int searchIcon = 0x7f03016d;
        @AttrRes
        public static final int searchViewStyle = 0x7f03016e;
        @AttrRes
        public static final int secondColor = 0x7f03016f;
        @AttrRes
        public static final int seekBarStyle = 0x7f030170;
        @AttrRes
        public static final int selectableItemBackground = 0x7f030171;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f030172;
        @AttrRes
        public static final int showAsAction = 0x7f030173;
        @AttrRes
        public static final int showDividers = 0x7f030174;
        @AttrRes
        public static final int showText = 0x7f030175;
        @AttrRes
        public static final int showTitle = 0x7f030176;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f030177;
        @AttrRes
        public static final int siv_border_color = 0x7f030178;
        @AttrRes
        public static final int siv_border_size = 0x7f030179;
        @AttrRes
        public static final int siv_round_radius = 0x7f03017a;
        /**
         * siv_round_radius precedes its four corner variants, because a name sorts before any
         * longer name that starts with it.
         */
        @AttrRes
        public static final int siv_round_radius_leftBottom = 0x7f03017b;
        @AttrRes
        public static final int siv_round_radius_leftTop = 0x7f03017c;
        @AttrRes
        public static final int siv_round_radius_rightBottom = 0x7f03017d;
        @AttrRes
        public static final int siv_round_radius_rightTop = 0x7f03017e;
        @AttrRes
        public static final int siv_shape = 0x7f03017f;
        @AttrRes
        public static final int spanCount = 0x7f030180;
        @AttrRes
        public static final int spinBars = 0x7f030181;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f030182;
        @AttrRes
        public static final int spinnerStyle = 0x7f030183;
        @AttrRes
        public static final int splitTrack = 0x7f030184;
        @AttrRes
        public static final int srcCompat = 0x7f030185;
        @AttrRes
        public static final int stackFromEnd = 0x7f030186;
        @AttrRes
        public static final int state_above_anchor = 0x7f030187;
        @AttrRes
        public static final int state_collapsed = 0x7f030188;
        @AttrRes
        public static final int state_collapsible = 0x7f030189;
        /**
         * The state_ names come before this one at the fifth letter, where 'e' (0x65) sorts below
         * 'u' (0x75).
         */
        @AttrRes
        public static final int statusBarBackground = 0x7f03018a;
        @AttrRes
        public static final int statusBarScrim = 0x7f03018b;
        @AttrRes
        public static final int subMenuArrow = 0x7f03018c;
        /**
         * subMenuArrow precedes this name because uppercase 'M' (0x4D) sorts below lowercase 'm'
         * (0x6D).
         */
        @AttrRes
        public static final int submitBackground = 0x7f03018d;
        @AttrRes
        public static final int subtitle = 0x7f03018e;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f03018f;
        @AttrRes
        public static final int subtitleTextColor = 0x7f030190;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f030191;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f030192;
        @AttrRes
        public static final int switchMinWidth = 0x7f030193;
        @AttrRes
        public static final int switchPadding = 0x7f030194;
        @AttrRes
        public static final int switchStyle = 0x7f030195;
        @AttrRes
        public static final int switchTextAppearance = 0x7f030196;
        @AttrRes
        public static final int tabBackground = 0x7f030197;
        @AttrRes
        public static final int tabContentStart = 0x7f030198;
        @AttrRes
        public static final int tabGravity = 0x7f030199;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f03019a;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f03019b;
        @AttrRes
        public static final int tabMaxWidth = 0x7f03019c;
        @AttrRes
        public static final int tabMinWidth = 0x7f03019d;
        @AttrRes
        public static final int tabMode = 0x7f03019e;
        @AttrRes
        public static final int tabPadding = 0x7f03019f;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f0301a0;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f0301a1;
        @AttrRes
        public static final int tabPaddingStart = 0x7f0301a2;
        @AttrRes
        public static final int tabPaddingTop = 0x7f0301a3;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f0301a4;
        @AttrRes
        public static final int tabTextAppearance = 0x7f0301a5;
        @AttrRes
        public static final int tabTextColor = 0x7f0301a6;
        @AttrRes
        public static final int textAllCaps = 0x7f0301a7;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f0301a8;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f0301a9;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f0301aa;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f0301ab;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f0301ac;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f0301ad;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f0301ae;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f0301af;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f0301b0;
        @AttrRes
        public static final int textColorError = 0x7f0301b1;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f0301b2;
        @AttrRes
        public static final int theme = 0x7f0301b3;
        @AttrRes
        public static final int thickness = 0x7f0301b4;
        @AttrRes
        public static final int thumbTextPadding = 0x7f0301b5;
        @AttrRes
        public static final int thumbTint = 0x7f0301b6;
        @AttrRes
        public static final int thumbTintMode = 0x7f0301b7;
        @AttrRes
        public static final int tickMark = 0x7f0301b8;
        @AttrRes
        public static final int tickMarkTint = 0x7f0301b9;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f0301ba;
        @AttrRes
        public static final int tint = 0x7f0301bb;
        @AttrRes
        public static final int tintMode = 0x7f0301bc;
        @AttrRes
        public static final int title = 0x7f0301bd;
        @AttrRes
        public static final int titleEnabled = 0x7f0301be;
        @AttrRes
        public static final int titleMargin = 0x7f0301bf;
        @AttrRes
        public static final int titleMarginBottom = 0x7f0301c0;
        @AttrRes
        public static final int titleMarginEnd = 0x7f0301c1;
        @AttrRes
        public static final int titleMarginStart = 0x7f0301c2;
        @AttrRes
        public static final int titleMarginTop = 0x7f0301c3;
        /**
         * Comes after titleMarginTop rather than straight after titleMargin. Where the two names
         * first differ, 'T' (0x54) sorts below 's' (0x73).
         */
        @AttrRes
        public static final int titleMargins = 0x7f0301c4;
        @AttrRes
        public static final int titleTextAppearance = 0x7f0301c5;
        @AttrRes
        public static final int titleTextColor = 0x7f0301c6;
        @AttrRes
        public static final int titleTextStyle = 0x7f0301c7;
        /**
         * This and the other title_ names follow every camel-case title name, because '_' (0x5F)
         * sorts above every uppercase letter.
         */
        @AttrRes
        public static final int title_background = 0x7f0301c8;
        @AttrRes
        public static final int title_height = 0x7f0301c9;
        @AttrRes
        public static final int title_textcolor = 0x7f0301ca;
        @AttrRes
        public static final int title_textsize = 0x7f0301cb;
        @AttrRes
        public static final int toolbarId = 0x7f0301cc;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0301cd;
        @AttrRes
        public static final int toolbarStyle = 0x7f0301ce;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f0301cf;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f0301d0;
        @AttrRes
        public static final int tooltipText = 0x7f0301d1;
        @AttrRes
        public static final int track = 0x7f0301d2;
        @AttrRes
        public static final int trackTint = 0x7f0301d3;
        @AttrRes
        public static final int trackTintMode = 0x7f0301d4;
        @AttrRes
        public static final int useCompatPadding = 0x7f0301d5;
        @AttrRes
        public static final int voiceIcon = 0x7f0301d6;
        @AttrRes
        public static final int windowActionBar = 0x7f0301d7;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0301d8;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0301d9;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0301da;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0301db;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0301dc;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0301dd;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0301de;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0301df;
        /**
         * The last and highest attribute id. Counting from 0x7f0300ff, it is field 0x1e0 - 0xff +
         * 1 = 226.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f0301e0;
    }
}
