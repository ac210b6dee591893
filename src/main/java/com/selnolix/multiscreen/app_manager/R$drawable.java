/*
 * Holds integer IDs for drawable resources, one public static final int per name. Other code
 * passes an ID to Android calls such as Resources.getDrawable or ImageView.setImageResource to get
 * the image or state list behind it. Each field is a compile-time constant, so the Java compiler
 * copies the number into every class that reads it, and a changed value only takes effect once
 * those classes are rebuilt too. Read in hex, every value in this class starts with 0x7F08, the
 * package and type bytes of the resource ID, followed by a 16-bit entry number.
 */
package com.selnolix.multiscreen.app_manager;

/**
 * Final, with no fields but constants and no methods, so it serves only as a namespace for the
 * IDs; an instance would hold nothing.
 */
public final class R$drawable {
	/**
	 * Worked example: 2131230750 minus 0x7F080000 (2131230720) leaves 30, so this ID is 0x7F08001E
	 * with entry number 30; the same subtraction gives any field's entry number below. No value
	 * here is 0, which Android treats as "no resource", so 0 stays free as a sentinel in code that
	 * stores these IDs.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230750;
	public static final int abc_action_bar_item_background_material = 2131230751;
	public static final int abc_btn_borderless_material = 2131230752;
	public static final int abc_btn_check_material = 2131230753;
	public static final int abc_btn_check_material_anim = 2131230754;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230755;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230756;
	public static final int abc_btn_colored_material = 2131230757;
	public static final int abc_btn_default_mtrl_shape = 2131230758;
	public static final int abc_btn_radio_material = 2131230759;
	public static final int abc_btn_radio_material_anim = 2131230760;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230761;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230762;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230763;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230764;
	public static final int abc_cab_background_internal_bg = 2131230765;
	public static final int abc_cab_background_top_material = 2131230766;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230767;
	public static final int abc_control_background_material = 2131230768;
	public static final int abc_dialog_material_background = 2131230769;
	public static final int abc_edit_text_material = 2131230770;
	public static final int abc_ic_ab_back_material = 2131230771;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230772;
	public static final int abc_ic_clear_material = 2131230773;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230774;
	public static final int abc_ic_go_search_api_material = 2131230775;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230776;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230777;
	public static final int abc_ic_menu_overflow_material = 2131230778;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230779;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230780;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230781;
	public static final int abc_ic_search_api_material = 2131230782;
	public static final int abc_ic_voice_search_api_material = 2131230783;
	public static final int abc_item_background_holo_dark = 2131230784;
	public static final int abc_item_background_holo_light = 2131230785;
	public static final int abc_list_divider_material = 2131230786;
	public static final int abc_list_divider_mtrl_alpha = 2131230787;
	public static final int abc_list_focused_holo = 2131230788;
	public static final int abc_list_longpressed_holo = 2131230789;
	public static final int abc_list_pressed_holo_dark = 2131230790;
	public static final int abc_list_pressed_holo_light = 2131230791;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230792;
	public static final int abc_list_selector_background_transition_holo_light = 2131230793;
	public static final int abc_list_selector_disabled_holo_dark = 2131230794;
	public static final int abc_list_selector_disabled_holo_light = 2131230795;
	public static final int abc_list_selector_holo_dark = 2131230796;
	public static final int abc_list_selector_holo_light = 2131230797;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230798;
	public static final int abc_popup_background_mtrl_mult = 2131230799;
	public static final int abc_ratingbar_indicator_material = 2131230800;
	public static final int abc_ratingbar_material = 2131230801;
	public static final int abc_ratingbar_small_material = 2131230802;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230803;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230804;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230805;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230806;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230807;
	public static final int abc_seekbar_thumb_material = 2131230808;
	public static final int abc_seekbar_tick_mark_material = 2131230809;
	public static final int abc_seekbar_track_material = 2131230810;
	public static final int abc_spinner_mtrl_am_alpha = 2131230811;
	public static final int abc_spinner_textfield_background_material = 2131230812;
	/**
	 * The value jumps from 2131230812 to 2131230815 here (entries 92 to 95), so the IDs are not
	 * consecutive across fields, and code must never derive one drawable ID from a neighbour by
	 * adding an offset.
	 */
	public static final int abc_switch_thumb_material = 2131230815;
	public static final int abc_switch_track_mtrl_alpha = 2131230816;
	public static final int abc_tab_indicator_material = 2131230817;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230818;
	public static final int abc_text_cursor_material = 2131230819;
	/**
	 * Another gap: 2131230819 to 2131230823 (entries 99 to 103) skips three entry numbers.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131230823;
	public static final int abc_textfield_default_mtrl_alpha = 2131230824;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230825;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230826;
	public static final int abc_textfield_search_material = 2131230827;
	public static final int abc_vector_test = 2131230828;
	/**
	 * Entries jump from 108 to 124 here (2131230828 to 2131230844), skipping fifteen numbers, so
	 * neighbouring names in this list need not have neighbouring IDs.
	 */
	public static final int app_button_bg = 2131230844;
	public static final int app_details_bg = 2131230845;
	public static final int app_manager_go_connect_tv_btn_bg = 2131230846;
	public static final int avd_hide_password = 2131230854;
	public static final int avd_show_password = 2131230855;
	public static final int back = 2131230856;
	public static final int back_app_manager = 2131230857;
	public static final int bg_app_icon = 2131230867;
	public static final int bg_renew_vip_drawable = 2131230879;
	public static final int bg_vip_child_card = 2131230883;
	public static final int bg_vip_edu_card = 2131230884;
	public static final int bgtanchu = 2131230885;
	public static final int bind_btn = 2131230886;
	public static final int bind_code = 2131230887;
	public static final int bind_icon = 2131230888;
	public static final int bind_phone = 2131230889;
	/**
	 * From 2131230889 to 2131230895 (entries 169 to 175), five entry numbers are skipped.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230895;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230896;
	public static final int btn_checkbox_unchecked_mtrl = 2131230897;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230898;
	public static final int btn_radio_off_mtrl = 2131230900;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230901;
	public static final int btn_radio_on_mtrl = 2131230902;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230903;
	/**
	 * A larger gap: entries 183 to 222 (2131230903 to 2131230942), skipping 38 numbers.
	 */
	public static final int default_head_icon = 2131230942;
	public static final int default_video_display = 2131230943;
	public static final int design_bottom_navigation_item_background = 2131230951;
	public static final int design_fab_background = 2131230952;
	public static final int design_ic_visibility = 2131230953;
	public static final int design_ic_visibility_off = 2131230954;
	public static final int design_password_eye = 2131230955;
	public static final int design_snackbar_background = 2131230956;
	public static final int empty_bg = 2131230965;
	/**
	 * Entries jump from 245 to 341 (2131230965 to 2131231061), skipping 95 numbers, so the gaps
	 * vary widely in size.
	 */
	public static final int file_control = 2131231061;
	public static final int file_control_bottom = 2131231062;
	public static final int file_control_exit = 2131231063;
	public static final int file_control_left = 2131231064;
	public static final int file_control_right = 2131231065;
	public static final int file_control_up = 2131231066;
	public static final int file_control_x = 2131231067;
	public static final int ic_arrow_down_24dp = 2131231092;
	public static final int ic_back_webview = 2131231094;
	public static final int ic_enlage_btn = 2131231095;
	public static final int ic_launcher_background = 2131231116;
	public static final int ic_launcher_foreground = 2131231117;
	public static final int ic_mtrl_checked_circle = 2131231120;
	public static final int ic_mtrl_chip_checked_black = 2131231121;
	public static final int ic_mtrl_chip_checked_circle = 2131231122;
	public static final int ic_mtrl_chip_close_circle = 2131231123;
	public static final int ic_mute_icon = 2131231124;
	public static final int ic_voice_icon = 2131231140;
	/**
	 * From 2131231140 to 2131231243 (entries 420 to 523), 102 entry numbers are skipped.
	 */
	public static final int line = 2131231243;
	/**
	 * The 48 fields loading_00000 through loading_00047 run consecutively from 2131231244 to
	 * 2131231291 (entries 524 to 571). Because the numbering has gaps elsewhere, code that steps
	 * through these frames should list the fields explicitly rather than compute base plus index,
	 * unless it also keeps this run unbroken.
	 */
	public static final int loading_00000 = 2131231244;
	public static final int loading_00001 = 2131231245;
	public static final int loading_00002 = 2131231246;
	public static final int loading_00003 = 2131231247;
	public static final int loading_00004 = 2131231248;
	public static final int loading_00005 = 2131231249;
	public static final int loading_00006 = 2131231250;
	public static final int loading_00007 = 2131231251;
	public static final int loading_00008 = 2131231252;
	public static final int loading_00009 = 2131231253;
	public static final int loading_00010 = 2131231254;
	public static final int loading_00011 = 2131231255;
	public static final int loading_00012 = 2131231256;
	public static final int loading_00013 = 2131231257;
	public static final int loading_00014 = 2131231258;
	public static final int loading_00015 = 2131231259;
	public static final int loading_00016 = 2131231260;
	public static final int loading_00017 = 2131231261;
	public static final int loading_00018 = 2131231262;
	public static final int loading_00019 = 2131231263;
	public static final int loading_00020 = 2131231264;
	public static final int loading_00021 = 2131231265;
	public static final int loading_00022 = 2131231266;
	public static final int loading_00023 = 2131231267;
	public static final int loading_00024 = 2131231268;
	public static final int loading_00025 = 2131231269;
	public static final int loading_00026 = 2131231270;
	public static final int loading_00027 = 2131231271;
	public static final int loading_00028 = 2131231272;
	public static final int loading_00029 = 2131231273;
	public static final int loading_00030 = 2131231274;
	public static final int loading_00031 = 2131231275;
	public static final int loading_00032 = 2131231276;
	public static final int loading_00033 = 2131231277;
	public static final int loading_00034 = 2131231278;
	public static final int loading_00035 = 2131231279;
	public static final int loading_00036 = 2131231280;
	public static final int loading_00037 = 2131231281;
	public static final int loading_00038 = 2131231282;
	public static final int loading_00039 = 2131231283;
	public static final int loading_00040 = 2131231284;
	public static final int loading_00041 = 2131231285;
	public static final int loading_00042 = 2131231286;
	public static final int loading_00043 = 2131231287;
	public static final int loading_00044 = 2131231288;
	public static final int loading_00045 = 2131231289;
	public static final int loading_00046 = 2131231290;
	public static final int loading_00047 = 2131231291;
	/**
	 * Takes the very next value after loading_00047 (2131231292, entry 572).
	 */
	public static final int loading_animation = 2131231292;
	public static final int material_ic_calendar_black_24dp = 2131231301;
	public static final int material_ic_clear_black_24dp = 2131231302;
	public static final int material_ic_edit_black_24dp = 2131231303;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231304;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231305;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231306;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231307;
	/**
	 * Jumps from 2131231306 to 2131231311 (entries 586 to 591), skipping four numbers.
	 */
	public static final int media_audio_empty = 2131231311;
	public static final int media_control_line = 2131231325;
	public static final int media_control_next_btn = 2131231326;
	public static final int media_control_next_disable_btn = 2131231327;
	public static final int media_control_next_p_btn = 2131231328;
	public static final int media_control_next_selector = 2131231329;
	public static final int media_control_pause_btn = 2131231330;
	public static final int media_control_pause_p_btn = 2131231331;
	public static final int media_control_play_btn = 2131231332;
	public static final int media_control_play_disable_btn = 2131231333;
	public static final int media_control_play_p_btn = 2131231334;
	public static final int media_control_play_selector = 2131231335;
	public static final int media_control_previous_btn = 2131231336;
	public static final int media_control_previous_disable_btn = 2131231337;
	public static final int media_control_previous_p_btn = 2131231338;
	public static final int media_control_previous_selector = 2131231339;
	/**
	 * Jumps from 2131231339 to 2131231351 (entries 619 to 631), skipping eleven numbers.
	 */
	public static final int media_control_share_off_btn = 2131231351;
	public static final int media_control_share_on_btn = 2131231352;
	public static final int media_control_share_selector = 2131231353;
	public static final int media_image_empty = 2131231362;
	public static final int media_notify_clear_btn = 2131231363;
	public static final int media_notify_clear_p_btn = 2131231364;
	public static final int media_notify_clear_selector = 2131231365;
	public static final int media_pause_btn_selector = 2131231366;
	public static final int media_play_btn_selector = 2131231367;
	public static final int media_video_empty = 2131231369;
	/**
	 * Jumps from 2131231369 to 2131231415 (entries 649 to 695), skipping 45 numbers.
	 */
	public static final int mtrl_dialog_background = 2131231415;
	public static final int mtrl_dropdown_arrow = 2131231416;
	public static final int mtrl_ic_arrow_drop_down = 2131231417;
	public static final int mtrl_ic_arrow_drop_up = 2131231418;
	public static final int mtrl_ic_cancel = 2131231419;
	public static final int mtrl_ic_error = 2131231420;
	public static final int mtrl_popupmenu_background = 2131231421;
	public static final int mtrl_popupmenu_background_dark = 2131231422;
	public static final int mtrl_tabs_default_indicator = 2131231423;
	public static final int navigation_empty_icon = 2131231427;
	public static final int no_connect = 2131231430;
	public static final int notification_action_background = 2131231432;
	public static final int notification_bg = 2131231433;
	public static final int notification_bg_low = 2131231434;
	public static final int notification_bg_low_normal = 2131231435;
	public static final int notification_bg_low_pressed = 2131231436;
	public static final int notification_bg_normal = 2131231437;
	public static final int notification_bg_normal_pressed = 2131231438;
	public static final int notification_icon_background = 2131231439;
	public static final int notification_template_icon_bg = 2131231440;
	public static final int notification_template_icon_low_bg = 2131231441;
	public static final int notification_tile_bg = 2131231442;
	public static final int notify_big_icon = 2131231443;
	public static final int notify_icon = 2131231444;
	public static final int notify_icon5 = 2131231445;
	public static final int notify_panel_notification_icon_bg = 2131231446;
	public static final int notify_source = 2131231447;
	public static final int notify_source_p = 2131231448;
	public static final int notify_source_selector = 2131231449;
	public static final int notify_voice_silent = 2131231450;
	public static final int notify_voice_silent_p = 2131231451;
	public static final int notify_vol_add_d = 2131231452;
	public static final int notify_vol_add_p = 2131231453;
	public static final int notify_vol_add_selector = 2131231454;
	public static final int notify_vol_minus_d = 2131231455;
	public static final int notify_vol_minus_p = 2131231456;
	public static final int notify_vol_minus_selector = 2131231457;
	public static final int notify_vol_silent_selector = 2131231458;
	/**
	 * Jumps from 2131231458 to 2131231464 (entries 738 to 744), skipping five numbers.
	 */
	public static final int preference_list_divider_material = 2131231464;
	public static final int progress_bar_background = 2131231465;
	public static final int progress_bar_background_2 = 2131231466;
	public static final int progress_button_bg = 2131231467;
	public static final int progress_button_bg_2 = 2131231468;
	/**
	 * Jumps from 2131231468 to 2131231477 (entries 748 to 757), skipping eight numbers.
	 */
	public static final int progressbar_web = 2131231477;
	public static final int push = 2131231478;
	public static final int push_small = 2131231479;
	public static final int reload_button_bg = 2131231482;
	public static final int retry_btn_default = 2131231484;
	public static final int retry_btn_press = 2131231485;
	public static final int retry_btn_selector = 2131231486;
	public static final int round_bg = 2131231488;
	public static final int sample_footer_loading = 2131231489;
	public static final int sample_footer_loading_progress = 2131231490;
	public static final int search_app_manager = 2131231502;
	public static final int selector_pickerview_btn = 2131231511;
	/**
	 * Jumps from 2131231511 to 2131231561 (entries 791 to 841), skipping 49 numbers.
	 */
	public static final int tab_indicator_bg = 2131231561;
	public static final int test_custom_background = 2131231564;
	public static final int tooltip_frame_dark = 2131231580;
	public static final int tooltip_frame_light = 2131231581;
	/**
	 * The 17 umeng_socialize fields that follow take consecutive values, 2131231586 through
	 * 2131231602 (entries 866 to 882).
	 */
	public static final int umeng_socialize_back_icon = 2131231586;
	public static final int umeng_socialize_btn_bg = 2131231587;
	public static final int umeng_socialize_copy = 2131231588;
	public static final int umeng_socialize_copyurl = 2131231589;
	public static final int umeng_socialize_delete = 2131231590;
	public static final int umeng_socialize_edit_bg = 2131231591;
	public static final int umeng_socialize_fav = 2131231592;
	public static final int umeng_socialize_menu_default = 2131231593;
	public static final int umeng_socialize_more = 2131231594;
	public static final int umeng_socialize_qq = 2131231595;
	public static final int umeng_socialize_qzone = 2131231596;
	public static final int umeng_socialize_share_music = 2131231597;
	public static final int umeng_socialize_share_video = 2131231598;
	public static final int umeng_socialize_share_web = 2131231599;
	public static final int umeng_socialize_sina = 2131231600;
	public static final int umeng_socialize_wechat = 2131231601;
	public static final int umeng_socialize_wxcircle = 2131231602;
	public static final int video_cross_cover_image = 2131231603;
	public static final int weibosdk_common_shadow_top = 2131231605;
	public static final int weibosdk_empty_failed = 2131231606;
	/**
	 * The largest value in the class: 2131231607 minus 2131230720 gives entry 887 (0x377), so
	 * every ID here stays within the 0x7F08 prefix with its entry number far below 0xFFFF.
	 */
	public static final int yihub = 2131231607;
}
