package com.tallanix.bhc;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds resource ids as static final int constants, so javac inlines each value into every class
 * that reads it. That is what allows them in annotation arguments and switch case labels, where
 * the R class fields may not qualify as constants. It also means an edited value only reaches
 * callers that are recompiled. Each id uses the Android packed layout 0xPPTTEEEE: package byte,
 * type byte, then a 16-bit entry index.
 */
public final class R2 {
  /**
   * Dimension ids all share type byte 0x06, for example 0x7f060003 is package 0x7f, type 0x06,
   * entry 0x0003. They must be resolved through Resources, for example getDimensionPixelSize, and
   * never used directly as a pixel size.
   */
  public static final class dimen {
    /**
     * The entry index rises by one per constant here, in name order, from 0x0000 to 0x0004. Any
     * two dimen constants with the same value would resolve to the same resource.
     */
    @DimenRes public static final int __picker_item_camera_size=0x7f060000;

    @DimenRes public static final int __picker_item_directory_height=0x7f060001;

    @DimenRes public static final int __picker_item_photo_size=0x7f060002;

    @DimenRes public static final int __picker_iwf_actionBarSize=0x7f060003;

    @DimenRes public static final int abc_action_bar_content_inset_material=0x7f060004;
  }

  /**
   * Drawable ids all share type byte 0x07. Entry indexes are counted per type, so they do not
   * continue from the dimen entries. Drawable numbering runs on its own from 0x0006 to 0x00b2.
   */
  public static final class drawable {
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

    /**
     * Entries rise one by one in name order, regardless of prefix. The __picker_ names sort ahead
     * of abc_ because underscore sorts before lowercase letters, so this constant takes the next
     * index, 0x0014.
     */
    @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha=0x7f070014;

    @DrawableRes public static final int abc_action_bar_item_background_material=0x7f070015;

    @DrawableRes public static final int abc_btn_borderless_material=0x7f070016;

    @DrawableRes public static final int abc_btn_check_material=0x7f070017;

    @DrawableRes public static final int abc_btn_check_to_on_mtrl_000=0x7f070018;

    @DrawableRes public static final int abc_btn_check_to_on_mtrl_015=0x7f070019;

    @DrawableRes public static final int abc_btn_colored_material=0x7f07001a;

    @DrawableRes public static final int abc_btn_default_mtrl_shape=0x7f07001b;

    @DrawableRes public static final int abc_btn_radio_material=0x7f07001c;

    @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000=0x7f07001d;

    @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015=0x7f07001e;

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
     * Every drawable constant keeps the 0x7f07 high half. Only the low 16 bits differ between
     * entries, here 0x0066, so a value outside 0x7f070000..0x7f07ffff cannot be a drawable id of
     * this package.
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

    @DrawableRes public static final int notify_panel_notification_icon_bg=0x7f070084;

    @DrawableRes public static final int pic_dlzc_srk=0x7f070085;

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

    /**
     * The three switch_ios_track_ constants below and the thumb above hold consecutive values
     * 0x00ac..0x00af. Nothing in this class ties them together beyond name order, and each is
     * resolved on its own.
     */
    @DrawableRes public static final int switch_ios_thumb=0x7f0700ac;

    @DrawableRes public static final int switch_ios_track_off=0x7f0700ad;

    @DrawableRes public static final int switch_ios_track_on=0x7f0700ae;

    @DrawableRes public static final int switch_ios_track_selector=0x7f0700af;

    @DrawableRes public static final int tooltip_frame_dark=0x7f0700b0;

    @DrawableRes public static final int tooltip_frame_light=0x7f0700b1;

    @DrawableRes public static final int white_radius=0x7f0700b2;
  }

  /**
   * View ids all share type byte 0x08. Each value matches a view's android:id at runtime and is
   * compared by findViewById or a click handler switch. Two ids with the same value would make
   * such lookups return the wrong view.
   */
  public static final class id {
    /**
     * Entry indexes here start at 0x01e8 and rise by one per constant in name order, up to 0x0225.
     * For example tv_phone is 0x7f0801e8 and tv_photos_num, the next name, is 0x7f0801e9.
     */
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
     * Short names such as uniform, up, visible, wrap and year share this one id type and numbering
     * with the tv_ names. Their values must stay distinct from every other constant in this class.
     */
    @IdRes public static final int uniform=0x7f080213;

    @IdRes public static final int up=0x7f080214;

    @IdRes public static final int update_must=0x7f080215;

    @IdRes public static final int update_progressbar=0x7f080216;

    @IdRes public static final int upload_progress=0x7f080217;

    @IdRes public static final int useLogo=0x7f080218;

    @IdRes public static final int v_divider=0x7f080219;

    @IdRes public static final int v_selected=0x7f08021a;

    @IdRes public static final int video_texture_view=0x7f08021b;

    @IdRes public static final int viewPager=0x7f08021c;

    @IdRes public static final int view_offset_helper=0x7f08021d;

    @IdRes public static final int viewfinder_view=0x7f08021e;

    @IdRes public static final int visible=0x7f08021f;

    @IdRes public static final int vp_photos=0x7f080220;

    @IdRes public static final int webview=0x7f080221;

    @IdRes public static final int withText=0x7f080222;

    @IdRes public static final int wrap=0x7f080223;

    @IdRes public static final int wrap_content=0x7f080224;

    @IdRes public static final int year=0x7f080225;
  }
}
