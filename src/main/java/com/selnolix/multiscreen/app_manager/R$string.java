/*
 * Holds one public static final int per named string, giving each name a fixed identifier that
 * callers read by name, as in R$string.app_name. Nothing here runs: there are no methods, no state
 * that changes, and no required order of access. Read from top to bottom, the values rise strictly
 * and follow the names sorted by character code, so no two fields share a value. Every value has
 * the same upper half, 0x7f13, and only the low 16 bits differ from one entry to the next. Some
 * neighbours are one apart and others are several apart.
 */
package com.selnolix.multiscreen.app_manager;

/**
 * Final, with only constants as members, so it is used only through static access. No constructor
 * is written, so Java supplies the default public one, and an instance would carry no data.
 */
public final class R$string {
    /**
     * Sorts first because uppercase letters have lower character codes than lowercase ones: 'N'
     * (0x4E) comes before 'T' (0x54) and 'V' (0x56), and all three come before any name starting
     * with 'a'. Each initializer is a constant expression, so javac copies the number into every
     * class that reads the field. A class compiled against an older value keeps that value until
     * it is recompiled.
     */
    public static final int N_A = 0x7f130003;
    /**
     * The six TrackType_ entries run without a break from 0x7f13000a to 0x7f13000f. The step from
     * N_A is 7 (0x0a minus 0x03), not 1, so code must never get one identifier by adding an offset
     * to another. Always name the constant.
     */
    public static final int TrackType_audio = 0x7f13000a;
    public static final int TrackType_metadata = 0x7f13000b;
    public static final int TrackType_subtitle = 0x7f13000c;
    public static final int TrackType_timedtext = 0x7f13000d;
    public static final int TrackType_unknown = 0x7f13000e;
    public static final int TrackType_video = 0x7f13000f;
    /**
     * Continues directly from TrackType_video, with fourteen values in a row from 0x7f130010 to
     * 0x7f13001d. Order inside the group is by character, not by number.
     * VideoView_ar_16_9_fit_parent comes before VideoView_ar_4_3_fit_parent because '1' (0x31) is
     * below '4' (0x34), even though 16 is larger than 4.
     */
    public static final int VideoView_ar_16_9_fit_parent = 0x7f130010;
    public static final int VideoView_ar_4_3_fit_parent = 0x7f130011;
    public static final int VideoView_ar_aspect_fill_parent = 0x7f130012;
    public static final int VideoView_ar_aspect_fit_parent = 0x7f130013;
    public static final int VideoView_ar_aspect_wrap_content = 0x7f130014;
    public static final int VideoView_ar_match_parent = 0x7f130015;
    public static final int VideoView_error_text_invalid_progressive_playback = 0x7f130016;
    public static final int VideoView_error_text_unknown = 0x7f130017;
    /**
     * The three player_ entries are only identifiers and select nothing by themselves. Because
     * they are compile-time int constants, code can use them directly as case labels in a switch.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 0x7f130018;
    public static final int VideoView_player_IjkExoMediaPlayer = 0x7f130019;
    public static final int VideoView_player_IjkMediaPlayer = 0x7f13001a;
    public static final int VideoView_render_none = 0x7f13001b;
    public static final int VideoView_render_surface_view = 0x7f13001c;
    public static final int VideoView_render_texture_view = 0x7f13001d;
    /**
     * First lowercase name, taking 0x7f13001e right after VideoView_render_texture_view at
     * 0x7f13001d. It sorts ahead of the abc_ names because '_' (0x5F) is below 'b' (0x62).
     */
    public static final int a_cache = 0x7f13001e;
    /**
     * The abc_ group fills 0x7f13001f through 0x7f130039 with no holes: 27 names for 0x39 minus
     * 0x1f plus 1, which is 57 minus 31 plus 1, or 27 values.
     */
    public static final int abc_action_bar_home_description = 0x7f13001f;
    public static final int abc_action_bar_up_description = 0x7f130020;
    public static final int abc_action_menu_overflow_description = 0x7f130021;
    public static final int abc_action_mode_done = 0x7f130022;
    public static final int abc_activity_chooser_view_see_all = 0x7f130023;
    public static final int abc_activitychooserview_choose_application = 0x7f130024;
    public static final int abc_capital_off = 0x7f130025;
    public static final int abc_capital_on = 0x7f130026;
    /**
     * The menu_*_shortcut_label entries follow the alphabetical order of their middle word: alt,
     * ctrl, delete, enter, function, meta, shift, space, sym. That order is how each one falls
     * into its consecutive slot from 0x7f130027 to 0x7f13002f.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f130027;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130028;
    public static final int abc_menu_delete_shortcut_label = 0x7f130029;
    public static final int abc_menu_enter_shortcut_label = 0x7f13002a;
    public static final int abc_menu_function_shortcut_label = 0x7f13002b;
    public static final int abc_menu_meta_shortcut_label = 0x7f13002c;
    public static final int abc_menu_shift_shortcut_label = 0x7f13002d;
    public static final int abc_menu_space_shortcut_label = 0x7f13002e;
    public static final int abc_menu_sym_shortcut_label = 0x7f13002f;
    /**
     * Comes after every abc_menu_ name because 'p' follows 'm', and it takes the next value,
     * 0x7f130030.
     */
    public static final int abc_prepend_shortcut_label = 0x7f130030;
    public static final int abc_search_hint = 0x7f130031;
    public static final int abc_searchview_description_clear = 0x7f130032;
    public static final int abc_searchview_description_query = 0x7f130033;
    public static final int abc_searchview_description_search = 0x7f130034;
    public static final int abc_searchview_description_submit = 0x7f130035;
    public static final int abc_searchview_description_voice = 0x7f130036;
    public static final int abc_shareactionprovider_share_with = 0x7f130037;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130038;
    public static final int abc_toolbar_collapse_description = 0x7f130039;
    /**
     * Jumps by 35 from abc_toolbar_collapse_description (0x7f130039) to 0x7f13005c. From here the
     * app_ names are one apart up to app_name at 0x7f130077.
     */
    public static final int app_action_complete = 0x7f13005c;
    public static final int app_action_download_wait = 0x7f13005d;
    public static final int app_action_downloading = 0x7f13005e;
    public static final int app_action_install = 0x7f13005f;
    public static final int app_action_installing = 0x7f130060;
    public static final int app_action_open = 0x7f130061;
    public static final int app_action_uninstall = 0x7f130062;
    public static final int app_action_uninstall_wait = 0x7f130063;
    public static final int app_action_update = 0x7f130064;
    public static final int app_action_update_wait = 0x7f130065;
    public static final int app_detail = 0x7f130066;
    public static final int app_detail_info = 0x7f130067;
    public static final int app_detail_temp = 0x7f130068;
    public static final int app_details_title1 = 0x7f130069;
    public static final int app_download_complete_toast = 0x7f13006a;
    public static final int app_download_failed_toast = 0x7f13006b;
    public static final int app_download_progress_waiting = 0x7f13006c;
    public static final int app_file_size = 0x7f13006d;
    public static final int app_info_summary = 0x7f13006e;
    public static final int app_info_update_num = 0x7f13006f;
    public static final int app_install_complete_toast = 0x7f130070;
    public static final int app_install_count = 0x7f130071;
    public static final int app_install_failed_toast = 0x7f130072;
    public static final int app_manager_app_about = 0x7f130073;
    public static final int app_more = 0x7f130074;
    public static final int app_must_need = 0x7f130075;
    public static final int app_myapp = 0x7f130076;
    public static final int app_name = 0x7f130077;
    /**
     * The step from app_name (0x7f130077) to here is 2, not 1, yet the name order still holds.
     * "app_na" and "app_no" differ at 'a' versus 'o', so app_name comes first.
     */
    public static final int app_no_uninstall = 0x7f130079;
    public static final int app_no_update = 0x7f13007a;
    public static final int app_open_apk_toast = 0x7f13007b;
    public static final int app_slip_back = 0x7f13007c;
    public static final int app_tv_required = 0x7f13007d;
    public static final int app_uninstall_app = 0x7f13007e;
    public static final int app_uninstall_complete_toast = 0x7f13007f;
    public static final int app_uninstall_failed_toast = 0x7f130080;
    public static final int app_uninstall_wait_toast = 0x7f130081;
    public static final int app_update_app = 0x7f130082;
    public static final int app_update_time = 0x7f130083;
    public static final int app_version = 0x7f130084;
    /**
     * Comes after every app_ name because after the shared "app", '_' (0x5F) is below 'b' (0x62).
     * For that reason the longer appbar_ name sorts last.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f130085;
    public static final int bind_title = 0x7f13008a;
    public static final int bit_rate = 0x7f13008b;
    public static final int bottom_sheet_behavior = 0x7f13008f;
    public static final int buy_it = 0x7f13009d;
    /**
     * Three character_counter_ names hold the consecutive values 0x7f1300aa to 0x7f1300ac. The
     * bare "content_description" form comes before "overflowed_" because 'c' is below 'o'.
     */
    public static final int character_counter_content_description = 0x7f1300aa;
    public static final int character_counter_overflowed_content_description = 0x7f1300ab;
    public static final int character_counter_pattern = 0x7f1300ac;
    public static final int chip_text = 0x7f1300b1;
    public static final int clear_text_end_icon_content_description = 0x7f1300b3;
    public static final int close = 0x7f1300b5;
    public static final int connect_TV = 0x7f1300cb;
    public static final int connect_failed_prompt = 0x7f1300cd;
    public static final int connect_tv_app_manager = 0x7f1300ce;
    public static final int connection_fails = 0x7f1300d0;
    public static final int copy = 0x7f1300d2;
    /**
     * When one name is a prefix of another, the shorter name sorts first. So empty gets 0x7f1300e3
     * and empty_app_species gets 0x7f1300e4.
     */
    public static final int empty = 0x7f1300e3;
    public static final int empty_app_species = 0x7f1300e4;
    public static final int error_icon_content_description = 0x7f1300ea;
    /**
     * The step from error_icon_content_description (0x7f1300ea) to here is 56 (0x122 minus 0xea,
     * or 290 minus 234). This is one of the wider spaces between neighbours in the file.
     */
    public static final int expand_button_title = 0x7f130122;
    public static final int exposed_dropdown_menu_content_description = 0x7f130123;
    public static final int fab_transformation_scrim_behavior = 0x7f130126;
    public static final int fab_transformation_sheet_behavior = 0x7f130127;
    public static final int fps = 0x7f13012d;
    public static final int hello_blank_fragment = 0x7f130139;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f13013a;
    public static final int icon_content_description = 0x7f13013b;
    public static final int image = 0x7f13013c;
    public static final int item_view_role_description = 0x7f130143;
    public static final int load_cost = 0x7f13016f;
    public static final int login_title = 0x7f130179;
    public static final int material_slider_range_end = 0x7f13017c;
    public static final int material_slider_range_start = 0x7f13017d;
    public static final int media_information = 0x7f130180;
    /**
     * The mi__selected_ names, with a double underscore, sort ahead of mi_bit_rate because the
     * second '_' (0x5F) is below 'b' (0x62). They take 0x7f130185 to 0x7f130187. The whole mi_ run
     * is 17 consecutive values, ending at mi_type, 0x7f130195.
     */
    public static final int mi__selected_audio_track = 0x7f130185;
    public static final int mi__selected_subtitle_track = 0x7f130186;
    public static final int mi__selected_video_track = 0x7f130187;
    public static final int mi_bit_rate = 0x7f130188;
    public static final int mi_channels = 0x7f130189;
    public static final int mi_codec = 0x7f13018a;
    public static final int mi_frame_rate = 0x7f13018b;
    public static final int mi_language = 0x7f13018c;
    public static final int mi_length = 0x7f13018d;
    public static final int mi_media = 0x7f13018e;
    public static final int mi_pixel_format = 0x7f13018f;
    public static final int mi_player = 0x7f130190;
    public static final int mi_profile_level = 0x7f130191;
    public static final int mi_resolution = 0x7f130192;
    public static final int mi_sample_rate = 0x7f130193;
    public static final int mi_stream_fmt1 = 0x7f130194;
    public static final int mi_type = 0x7f130195;
    /**
     * The mtrl_ group runs from 0x7f13019c to 0x7f1301be without a hole: 0x1be minus 0x19c plus 1
     * is 446 minus 412 plus 1, or 35 values, one for each name from here to
     * mtrl_picker_toggle_to_year_selection.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f13019c;
    public static final int mtrl_chip_close_icon_content_description = 0x7f13019d;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f13019e;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f13019f;
    public static final int mtrl_picker_a11y_next_month = 0x7f1301a0;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1301a1;
    public static final int mtrl_picker_announce_current_selection = 0x7f1301a2;
    public static final int mtrl_picker_cancel = 0x7f1301a3;
    public static final int mtrl_picker_confirm = 0x7f1301a4;
    public static final int mtrl_picker_date_header_selected = 0x7f1301a5;
    public static final int mtrl_picker_date_header_title = 0x7f1301a6;
    public static final int mtrl_picker_date_header_unselected = 0x7f1301a7;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1301a8;
    public static final int mtrl_picker_invalid_format = 0x7f1301a9;
    public static final int mtrl_picker_invalid_format_example = 0x7f1301aa;
    public static final int mtrl_picker_invalid_format_use = 0x7f1301ab;
    public static final int mtrl_picker_invalid_range = 0x7f1301ac;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1301ad;
    public static final int mtrl_picker_out_of_range = 0x7f1301ae;
    /**
     * The two range_header_only_ entries are ordered end before start because 'e' is below 's', so
     * "only_end_selected" takes 0x7f1301af and "only_start_selected" takes 0x7f1301b0.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1301af;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1301b0;
    public static final int mtrl_picker_range_header_selected = 0x7f1301b1;
    public static final int mtrl_picker_range_header_title = 0x7f1301b2;
    public static final int mtrl_picker_range_header_unselected = 0x7f1301b3;
    public static final int mtrl_picker_save = 0x7f1301b4;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1301b5;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1301b6;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1301b7;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1301b8;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1301b9;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1301ba;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1301bb;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1301bc;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1301bd;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1301be;
    /**
     * Sits 2 above mtrl_picker_toggle_to_year_selection (0x7f1301be). "mtrl" comes before "music"
     * because 't' is below 'u'.
     */
    public static final int music = 0x7f1301c0;
    public static final int my_app_name = 0x7f1301c3;
    public static final int nickname_unlogin = 0x7f1301c7;
    public static final int not_set = 0x7f1301d3;
    public static final int notify_connecting = 0x7f1301d5;
    public static final int notify_title = 0x7f1301d6;
    /**
     * password_toggle_content_description (0x7f13020b) comes before the four path_password_ names
     * (0x7f13020c to 0x7f13020f) because "pas" and "pat" differ at 's' versus 't'.
     */
    public static final int password_toggle_content_description = 0x7f13020b;
    public static final int path_password_eye = 0x7f13020c;
    public static final int path_password_eye_mask_strike_through = 0x7f13020d;
    public static final int path_password_eye_mask_visible = 0x7f13020e;
    public static final int path_password_strike_through = 0x7f13020f;
    /**
     * Eight pickerview_ names fill 0x7f130219 to 0x7f130220. 0x220 minus 0x219 plus 1 is 544 minus
     * 537 plus 1, which is 8. minutes comes before month because 'i' is below 'o'.
     */
    public static final int pickerview_cancel = 0x7f130219;
    public static final int pickerview_day = 0x7f13021a;
    public static final int pickerview_hours = 0x7f13021b;
    public static final int pickerview_minutes = 0x7f13021c;
    public static final int pickerview_month = 0x7f13021d;
    public static final int pickerview_seconds = 0x7f13021e;
    public static final int pickerview_submit = 0x7f13021f;
    public static final int pickerview_year = 0x7f130220;
    /**
     * preference_copied (0x7f130230) comes before the three progress_ names (0x7f130231 to
     * 0x7f130233) because "pre" and "pro" differ at 'e' versus 'o'.
     */
    public static final int preference_copied = 0x7f130230;
    public static final int progress_install = 0x7f130231;
    public static final int progress_installing = 0x7f130232;
    public static final int progress_open = 0x7f130233;
    public static final int pull_to_refresh_tap_label = 0x7f130237;
    public static final int scan_device_count = 0x7f130248;
    public static final int sdk_name = 0x7f13024b;
    public static final int search_menu_title = 0x7f13024e;
    public static final int seek_cost = 0x7f130251;
    public static final int seek_load_cost = 0x7f130252;
    public static final int show_image = 0x7f130273;
    /**
     * Seventeen srl_ names hold 0x7f130275 to 0x7f130285. component_ comes first because 'c' is
     * below 'f', and the footer_ names all come before header_ because 'f' is below 'h'.
     */
    public static final int srl_component_falsify = 0x7f130275;
    public static final int srl_content_empty = 0x7f130276;
    public static final int srl_footer_failed = 0x7f130277;
    public static final int srl_footer_finish = 0x7f130278;
    public static final int srl_footer_loading = 0x7f130279;
    public static final int srl_footer_nothing = 0x7f13027a;
    public static final int srl_footer_pulling = 0x7f13027b;
    public static final int srl_footer_refreshing = 0x7f13027c;
    public static final int srl_footer_release = 0x7f13027d;
    /**
     * Within header_, "refreshing" comes before "release" because "ref" and "rel" differ at 'f'
     * versus 'l'. "secondary" and "update" follow, in character order.
     */
    public static final int srl_header_failed = 0x7f13027e;
    public static final int srl_header_finish = 0x7f13027f;
    public static final int srl_header_loading = 0x7f130280;
    public static final int srl_header_pulling = 0x7f130281;
    public static final int srl_header_refreshing = 0x7f130282;
    public static final int srl_header_release = 0x7f130283;
    public static final int srl_header_secondary = 0x7f130284;
    public static final int srl_header_update = 0x7f130285;
    public static final int start_auto_buy = 0x7f130287;
    public static final int status_bar_notification_info_overflow = 0x7f130289;
    public static final int summary_collapsed_preference_list = 0x7f13028c;
    public static final int tcp_speed = 0x7f13028f;
    public static final int to_open = 0x7f130297;
    public static final int tv_update_prompt = 0x7f1302aa;
    /**
     * Start of the largest unbroken run. The umeng_ names go from 0x7f1302ab to 0x7f130383, that
     * is 899 minus 683 plus 1, or 217 values for 217 names, each exactly one above the one before.
     */
    public static final int umeng_app = 0x7f1302ab;
    public static final int umeng_box_image_count = 0x7f1302ac;
    public static final int umeng_box_multi_select = 0x7f1302ad;
    public static final int umeng_box_music_count = 0x7f1302ae;
    public static final int umeng_box_video_count = 0x7f1302af;
    public static final int umeng_business_code = 0x7f1302b0;
    public static final int umeng_click_order = 0x7f1302b1;
    public static final int umeng_common_action_cancel = 0x7f1302b2;
    public static final int umeng_common_action_continue = 0x7f1302b3;
    public static final int umeng_common_action_info_exist = 0x7f1302b4;
    public static final int umeng_common_action_pause = 0x7f1302b5;
    public static final int umeng_common_download_failed = 0x7f1302b6;
    public static final int umeng_common_download_notification_prefix = 0x7f1302b7;
    public static final int umeng_common_info_interrupt = 0x7f1302b8;
    public static final int umeng_common_network_break_alert = 0x7f1302b9;
    public static final int umeng_control_page = 0x7f1302ba;
    public static final int umeng_device_count = 0x7f1302bb;
    public static final int umeng_device_no = 0x7f1302bc;
    public static final int umeng_device_nowifi = 0x7f1302bd;
    public static final int umeng_example_home_btn_plus = 0x7f1302be;
    public static final int umeng_find_tvcontrol = 0x7f1302bf;
    public static final int umeng_float_control = 0x7f1302c0;
    public static final int umeng_floatbutton_play = 0x7f1302c1;
    public static final int umeng_floatbutton_remote = 0x7f1302c2;
    public static final int umeng_floatbutton_unconnect = 0x7f1302c3;
    public static final int umeng_from_category_more = 0x7f1302c4;
    public static final int umeng_from_friend = 0x7f1302c5;
    public static final int umeng_from_hot = 0x7f1302c6;
    public static final int umeng_from_recommend_grid = 0x7f1302c7;
    public static final int umeng_from_recommend_more = 0x7f1302c8;
    public static final int umeng_from_recommend_view = 0x7f1302c9;
    public static final int umeng_from_saw = 0x7f1302ca;
    public static final int umeng_from_search = 0x7f1302cb;
    public static final int umeng_from_store = 0x7f1302cc;
    public static final int umeng_from_theme = 0x7f1302cd;
    public static final int umeng_gesture_down = 0x7f1302ce;
    public static final int umeng_gesture_left = 0x7f1302cf;
    public static final int umeng_gesture_ok = 0x7f1302d0;
    public static final int umeng_gesture_right = 0x7f1302d1;
    public static final int umeng_gesture_up = 0x7f1302d2;
    /**
     * umeng_geuste_mode follows umeng_gesture_up because "ges" and "geu" differ at 's' versus 'u'.
     * It takes the next value, 0x7f1302d3, and sorts apart from the other gesture_ names.
     */
    public static final int umeng_geuste_mode = 0x7f1302d3;
    public static final int umeng_into = 0x7f1302d4;
    public static final int umeng_key_down = 0x7f1302d5;
    public static final int umeng_key_left = 0x7f1302d6;
    public static final int umeng_key_mode = 0x7f1302d7;
    public static final int umeng_key_ok = 0x7f1302d8;
    public static final int umeng_key_right = 0x7f1302d9;
    public static final int umeng_key_up = 0x7f1302da;
    public static final int umeng_keyname_back = 0x7f1302db;
    public static final int umeng_keyname_close_screen = 0x7f1302dc;
    public static final int umeng_keyname_home = 0x7f1302dd;
    public static final int umeng_keyname_input = 0x7f1302de;
    public static final int umeng_keyname_menu = 0x7f1302df;
    /**
     * The keyname_ entries follow plain character order, so keyname_number comes before
     * keyname_sleep and keyname_source. The video_ and voice_ variants follow, ordered by their
     * next differing letter.
     */
    public static final int umeng_keyname_number = 0x7f1302e0;
    public static final int umeng_keyname_sleep = 0x7f1302e1;
    public static final int umeng_keyname_source = 0x7f1302e2;
    public static final int umeng_keyname_video_back = 0x7f1302e3;
    public static final int umeng_keyname_video_float = 0x7f1302e4;
    public static final int umeng_keyname_video_pre = 0x7f1302e5;
    public static final int umeng_keyname_voice_down = 0x7f1302e6;
    public static final int umeng_keyname_voice_float = 0x7f1302e7;
    public static final int umeng_keyname_voice_input = 0x7f1302e8;
    public static final int umeng_keyname_voice_up = 0x7f1302e9;
    public static final int umeng_main_page = 0x7f1302ea;
    public static final int umeng_me_unlogin = 0x7f1302eb;
    public static final int umeng_mouse_click = 0x7f1302ec;
    public static final int umeng_mouse_mode = 0x7f1302ed;
    public static final int umeng_mouse_move = 0x7f1302ee;
    public static final int umeng_mouse_ok = 0x7f1302ef;
    public static final int umeng_notification_back = 0x7f1302f0;
    public static final int umeng_notification_close = 0x7f1302f1;
    public static final int umeng_notification_pause = 0x7f1302f2;
    public static final int umeng_notification_play = 0x7f1302f3;
    public static final int umeng_notification_pre = 0x7f1302f4;
    public static final int umeng_notification_source = 0x7f1302f5;
    public static final int umeng_notification_voice_down = 0x7f1302f6;
    public static final int umeng_notification_voice_no = 0x7f1302f7;
    public static final int umeng_notification_voice_up = 0x7f1302f8;
    public static final int umeng_other = 0x7f1302f9;
    public static final int umeng_person_about_joinqq = 0x7f1302fa;
    public static final int umeng_person_comment_click_new = 0x7f1302fb;
    public static final int umeng_person_comment_detail = 0x7f1302fc;
    public static final int umeng_person_comment_toast_new = 0x7f1302fd;
    public static final int umeng_person_edit_birthday = 0x7f1302fe;
    public static final int umeng_person_edit_introduce = 0x7f1302ff;
    public static final int umeng_person_edit_name = 0x7f130300;
    public static final int umeng_person_edit_out = 0x7f130301;
    public static final int umeng_person_edit_photo = 0x7f130302;
    public static final int umeng_person_edit_sex = 0x7f130303;
    public static final int umeng_person_edit_where = 0x7f130304;
    public static final int umeng_person_login_count = 0x7f130305;
    public static final int umeng_person_login_fail = 0x7f130306;
    public static final int umeng_person_login_success = 0x7f130307;
    public static final int umeng_person_saw_delete_all = 0x7f130308;
    public static final int umeng_person_saw_delete_single = 0x7f130309;
    public static final int umeng_person_saw_detail = 0x7f13030a;
    public static final int umeng_person_store_delete = 0x7f13030b;
    public static final int umeng_person_store_detail = 0x7f13030c;
    public static final int umeng_platform_ass = 0x7f13030d;
    public static final int umeng_platform_interact = 0x7f13030e;
    /**
     * umeng_platfrom_connect_count follows umeng_platform_interact because "platfo" and "platfr"
     * differ at 'o' versus 'r'. Code must refer to it by this exact spelling.
     */
    public static final int umeng_platfrom_connect_count = 0x7f13030f;
    public static final int umeng_screenshot_again = 0x7f130310;
    public static final int umeng_screenshot_friend = 0x7f130311;
    public static final int umeng_screenshot_qq = 0x7f130312;
    public static final int umeng_screenshot_save = 0x7f130313;
    public static final int umeng_screenshot_wechat = 0x7f130314;
    public static final int umeng_screenshot_weibo = 0x7f130315;
    public static final int umeng_search_auto = 0x7f130316;
    public static final int umeng_search_history = 0x7f130317;
    public static final int umeng_search_hot = 0x7f130318;
    public static final int umeng_search_manual = 0x7f130319;
    public static final int umeng_share_button = 0x7f13031a;
    public static final int umeng_share_latest = 0x7f13031b;
    public static final int umeng_share_mutil = 0x7f13031c;
    public static final int umeng_share_num = 0x7f13031d;
    public static final int umeng_share_refresh = 0x7f13031e;
    public static final int umeng_share_setting = 0x7f13031f;
    public static final int umeng_share_shake = 0x7f130320;
    public static final int umeng_socialize_back = 0x7f130321;
    public static final int umeng_socialize_cancel_btn_str = 0x7f130322;
    public static final int umeng_socialize_comment = 0x7f130323;
    public static final int umeng_socialize_comment_detail = 0x7f130324;
    public static final int umeng_socialize_content_hint = 0x7f130325;
    public static final int umeng_socialize_female = 0x7f130326;
    public static final int umeng_socialize_friends = 0x7f130327;
    public static final int umeng_socialize_mail = 0x7f130328;
    public static final int umeng_socialize_male = 0x7f130329;
    public static final int umeng_socialize_msg_hor = 0x7f13032a;
    public static final int umeng_socialize_msg_min = 0x7f13032b;
    public static final int umeng_socialize_msg_sec = 0x7f13032c;
    /**
     * Keeps an uppercase 'A' inside the name, but that letter never takes part in the comparison.
     * "nea" and "net" already differ at 'a' versus 't', so this entry comes before
     * umeng_socialize_network_break_alert.
     */
    public static final int umeng_socialize_near_At = 0x7f13032d;
    public static final int umeng_socialize_network_break_alert = 0x7f13032e;
    public static final int umeng_socialize_send = 0x7f13032f;
    public static final int umeng_socialize_send_btn_str = 0x7f130330;
    public static final int umeng_socialize_share = 0x7f130331;
    public static final int umeng_socialize_sharetodouban = 0x7f130332;
    public static final int umeng_socialize_sharetolinkin = 0x7f130333;
    public static final int umeng_socialize_sharetorenren = 0x7f130334;
    public static final int umeng_socialize_sharetosina = 0x7f130335;
    public static final int umeng_socialize_sharetotencent = 0x7f130336;
    public static final int umeng_socialize_sharetotwitter = 0x7f130337;
    public static final int umeng_socialize_sina = 0x7f130338;
    public static final int umeng_socialize_sms = 0x7f130339;
    /**
     * The text_*_key names from add_custom_platform to yixincircle_key are ordered by the word
     * after text_. Each one is a single step above the one before, from 0x7f13033a to 0x7f13035d.
     */
    public static final int umeng_socialize_text_add_custom_platform = 0x7f13033a;
    public static final int umeng_socialize_text_alipay_key = 0x7f13033b;
    public static final int umeng_socialize_text_dingding_key = 0x7f13033c;
    public static final int umeng_socialize_text_douban_key = 0x7f13033d;
    public static final int umeng_socialize_text_dropbox_key = 0x7f13033e;
    public static final int umeng_socialize_text_evernote_key = 0x7f13033f;
    public static final int umeng_socialize_text_facebook_key = 0x7f130340;
    public static final int umeng_socialize_text_facebookmessager_key = 0x7f130341;
    public static final int umeng_socialize_text_flickr_key = 0x7f130342;
    public static final int umeng_socialize_text_foursquare_key = 0x7f130343;
    public static final int umeng_socialize_text_googleplus_key = 0x7f130344;
    public static final int umeng_socialize_text_instagram_key = 0x7f130345;
    public static final int umeng_socialize_text_kakao_key = 0x7f130346;
    public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f130347;
    public static final int umeng_socialize_text_line_key = 0x7f130348;
    public static final int umeng_socialize_text_linkedin_key = 0x7f130349;
    public static final int umeng_socialize_text_more_key = 0x7f13034a;
    public static final int umeng_socialize_text_pinterest_key = 0x7f13034b;
    public static final int umeng_socialize_text_pocket_key = 0x7f13034c;
    public static final int umeng_socialize_text_qq_key = 0x7f13034d;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f13034e;
    public static final int umeng_socialize_text_renren_key = 0x7f13034f;
    public static final int umeng_socialize_text_sina_key = 0x7f130350;
    public static final int umeng_socialize_text_tencent_key = 0x7f130351;
    public static final int umeng_socialize_text_tumblr_key = 0x7f130352;
    public static final int umeng_socialize_text_twitter_key = 0x7f130353;
    public static final int umeng_socialize_text_vkontakte_key = 0x7f130354;
    /**
     * umeng_socialize_text_waitting_share falls between vkontakte_key and weixin_circle_key. 'v'
     * is below 'w', and "wa" is below "we".
     */
    public static final int umeng_socialize_text_waitting_share = 0x7f130355;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f130356;
    public static final int umeng_socialize_text_weixin_fav_key = 0x7f130357;
    public static final int umeng_socialize_text_weixin_key = 0x7f130358;
    /**
     * umeng_socialize_text_wenxin_fav follows weixin_key because "wei" and "wen" differ at 'i'
     * versus 'n'. It sits outside the weixin_ names even though it looks similar.
     */
    public static final int umeng_socialize_text_wenxin_fav = 0x7f130359;
    public static final int umeng_socialize_text_whatsapp_key = 0x7f13035a;
    public static final int umeng_socialize_text_ydnote_key = 0x7f13035b;
    public static final int umeng_socialize_text_yixin_key = 0x7f13035c;
    public static final int umeng_socialize_text_yixincircle_key = 0x7f13035d;
    public static final int umeng_socialize_tip_blacklist = 0x7f13035e;
    public static final int umeng_socialize_tip_loginfailed = 0x7f13035f;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f130360;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f130361;
    public static final int umeng_store_click_new = 0x7f130362;
    public static final int umeng_store_toast_new = 0x7f130363;
    public static final int umeng_tvapp_from_banner = 0x7f130364;
    public static final int umeng_tvapp_from_category = 0x7f130365;
    public static final int umeng_tvapp_from_grid = 0x7f130366;
    public static final int umeng_tvapp_from_recommend = 0x7f130367;
    public static final int umeng_tvapp_from_search = 0x7f130368;
    public static final int umeng_tvapp_from_searchall = 0x7f130369;
    public static final int umeng_tvapp_uninstall = 0x7f13036a;
    public static final int umeng_tvapp_update = 0x7f13036b;
    public static final int umeng_update = 0x7f13036c;
    public static final int umeng_url = 0x7f13036d;
    public static final int umeng_user_attention_me = 0x7f13036e;
    public static final int umeng_user_from_friend = 0x7f13036f;
    public static final int umeng_user_from_hot = 0x7f130370;
    public static final int umeng_user_from_me = 0x7f130371;
    public static final int umeng_user_from_saw = 0x7f130372;
    public static final int umeng_user_into_detail = 0x7f130373;
    public static final int umeng_user_recommend = 0x7f130374;
    public static final int umeng_video = 0x7f130375;
    public static final int umeng_video_ass = 0x7f130376;
    public static final int umeng_video_comic = 0x7f130377;
    public static final int umeng_video_comment_new = 0x7f130378;
    public static final int umeng_video_comment_reply = 0x7f130379;
    public static final int umeng_video_comment_vote = 0x7f13037a;
    public static final int umeng_video_into_detail = 0x7f13037b;
    public static final int umeng_video_movie = 0x7f13037c;
    public static final int umeng_video_play_button = 0x7f13037d;
    public static final int umeng_video_play_episode_all = 0x7f13037e;
    public static final int umeng_video_play_episode_slip = 0x7f13037f;
    public static final int umeng_video_store = 0x7f130380;
    /**
     * umeng_video_store_cancle sorts right after umeng_video_store by the prefix rule: a name that
     * is the prefix of another comes first.
     */
    public static final int umeng_video_store_cancle = 0x7f130381;
    public static final int umeng_video_tv = 0x7f130382;
    /**
     * Last value of the umeng_ run, 0x7f130383. The next field is 14 higher (0x391 minus 0x383, or
     * 913 minus 899), so no ID past this point can be reached by counting on from the umeng_
     * block.
     */
    public static final int umeng_video_variety = 0x7f130383;
    /**
     * Comes after every umeng_ name because 'v' follows 'u'. The on/off pair is ordered off before
     * on because 'f' is below 'n'.
     */
    public static final int v7_preference_off = 0x7f130391;
    public static final int v7_preference_on = 0x7f130392;
    /**
     * v_cache follows the v7_ names because '7' (0x37) is below '_' (0x5F), and it takes the next
     * value, 0x7f130393.
     */
    public static final int v_cache = 0x7f130393;
    /**
     * vdec follows v_cache because '_' (0x5F) is below 'd' (0x64). video comes after it, 2 higher
     * at 0x7f130396, because "vde" and "vid" differ at 'd' versus 'i'.
     */
    public static final int vdec = 0x7f130394;
    public static final int video = 0x7f130396;
    /**
     * vip_child and vip_edu follow video because "vid" and "vip" differ at 'd' versus 'p'. They
     * take consecutive values, 0x7f13039d and 0x7f13039e.
     */
    public static final int vip_child = 0x7f13039d;
    public static final int vip_edu = 0x7f13039e;
    /**
     * Highest value in the class, 0x7f1303a1, since 'w' follows every other first letter used
     * here.
     */
    public static final int with = 0x7f1303a1;
}
