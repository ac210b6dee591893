/*
 * Maps each string-resource name to a fixed int id, one public static final int per name, with no
 * methods and no mutable state. A caller uses a name such as app_name and gets back only a number;
 * no text is stored in this class. Entries are listed in ASCII order of their names, and each
 * value is larger than the one above it, so every id here is distinct and the ids sort the same
 * way as the names. Because each field is a compile-time constant, Java copies its value into any
 * class that uses it when that class is compiled.
 */
package com.selnolix.family_message;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies an
 * implicit public no-argument one, but an instance would carry nothing, since every member is
 * static. Read the fields as R$string.app_name and so on. A value changed here reaches an already
 * compiled caller only when that caller is compiled again, because constant fields are inlined
 * rather than read at run time.
 */
public final class R$string {
    /**
     * Names beginning with an uppercase letter come first because ASCII puts 'A' to 'Z' before 'a'
     * to 'z'. That is why N_A, the TrackType_ names and the VideoView_ names all sit above
     * a_cache. Every value is positive and stays below Integer.MAX_VALUE, which is 2147483647, so
     * a caller that uses 0 or -1 to mean "no id" never collides with an entry here.
     */
    public static final int N_A = 2131951619;
    /**
     * The six TrackType_ entries are consecutive, running from 2131951626 for audio to 2131951631
     * for video. N_A sits at 2131951619, so the run does not begin right after it. Any numbers
     * between two neighbours in this file belong to no name here.
     */
    public static final int TrackType_audio = 2131951626;
    public static final int TrackType_metadata = 2131951627;
    public static final int TrackType_subtitle = 2131951628;
    public static final int TrackType_timedtext = 2131951629;
    public static final int TrackType_unknown = 2131951630;
    public static final int TrackType_video = 2131951631;
    /**
     * This run picks up directly after TrackType_video, which is 2131951631, so
     * VideoView_ar_16_9_fit_parent is 2131951632. The two groups together form one unbroken block
     * of 20 ids ending at 2131951645. The digits in the first two names are ordinary ASCII, and
     * '1' sorts before '4', which places 16_9 ahead of 4_3.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131951632;
    public static final int VideoView_ar_4_3_fit_parent = 2131951633;
    public static final int VideoView_ar_aspect_fill_parent = 2131951634;
    public static final int VideoView_ar_aspect_fit_parent = 2131951635;
    public static final int VideoView_ar_aspect_wrap_content = 2131951636;
    public static final int VideoView_ar_match_parent = 2131951637;
    /**
     * These two error entries, 2131951638 and 2131951639, are separate constants. A caller that
     * tells them apart must compare against the named field and not against a number it has
     * copied. Constant fields are also legal case labels in a switch, and their distinct values
     * rule out a duplicate-label error there.
     */
    public static final int VideoView_error_text_invalid_progressive_playback = 2131951638;
    public static final int VideoView_error_text_unknown = 2131951639;
    /**
     * The three player names and the three render names that follow take six consecutive ids,
     * 2131951640 through 2131951645. Each one is only a key for its own entry. Nothing in this
     * class ties a player name to a render name.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 2131951640;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131951641;
    public static final int VideoView_player_IjkMediaPlayer = 2131951642;
    public static final int VideoView_render_none = 2131951643;
    public static final int VideoView_render_surface_view = 2131951644;
    public static final int VideoView_render_texture_view = 2131951645;
    /**
     * a_cache, at 2131951646, is the first lowercase name. It follows straight on from
     * VideoView_render_texture_view at 2131951645, so the change of case opens no gap.
     */
    public static final int a_cache = 2131951646;
    /**
     * The abc_ entries run unbroken from 2131951647 to 2131951673, which is 27 consecutive ids in
     * name order. abc_action_bar_home_description sorts before abc_action_bar_up_description
     * because 'h' comes before 'u'.
     */
    public static final int abc_action_bar_home_description = 2131951647;
    public static final int abc_action_bar_up_description = 2131951648;
    public static final int abc_action_menu_overflow_description = 2131951649;
    public static final int abc_action_mode_done = 2131951650;
    public static final int abc_activity_chooser_view_see_all = 2131951651;
    public static final int abc_activitychooserview_choose_application = 2131951652;
    public static final int abc_capital_off = 2131951653;
    public static final int abc_capital_on = 2131951654;
    public static final int abc_menu_alt_shortcut_label = 2131951655;
    public static final int abc_menu_ctrl_shortcut_label = 2131951656;
    public static final int abc_menu_delete_shortcut_label = 2131951657;
    public static final int abc_menu_enter_shortcut_label = 2131951658;
    public static final int abc_menu_function_shortcut_label = 2131951659;
    public static final int abc_menu_meta_shortcut_label = 2131951660;
    public static final int abc_menu_shift_shortcut_label = 2131951661;
    public static final int abc_menu_space_shortcut_label = 2131951662;
    public static final int abc_menu_sym_shortcut_label = 2131951663;
    public static final int abc_prepend_shortcut_label = 2131951664;
    public static final int abc_search_hint = 2131951665;
    public static final int abc_searchview_description_clear = 2131951666;
    public static final int abc_searchview_description_query = 2131951667;
    public static final int abc_searchview_description_search = 2131951668;
    public static final int abc_searchview_description_submit = 2131951669;
    public static final int abc_searchview_description_voice = 2131951670;
    public static final int abc_shareactionprovider_share_with = 2131951671;
    public static final int abc_shareactionprovider_share_with_application = 2131951672;
    public static final int abc_toolbar_collapse_description = 2131951673;
    /**
     * app_name is 2131951735, while the entry above it is 2131951673, a jump of 62. Ids in this
     * file are therefore not dense. Finding one name's id by adding an offset to another's would
     * land on a number that no field here declares.
     */
    public static final int app_name = 2131951735;
    public static final int appbar_scrolling_view_behavior = 2131951749;
    public static final int bind_title = 2131951754;
    public static final int bit_rate = 2131951755;
    public static final int boot_page_text2 = 2131951756;
    public static final int boot_page_text3 = 2131951757;
    public static final int boot_page_text_1 = 2131951758;
    public static final int bottom_sheet_behavior = 2131951759;
    public static final int buy_it = 2131951773;
    /**
     * The three character_counter_ entries are consecutive, 2131951786 to 2131951788.
     * content_description and overflowed_content_description each get their own id even though one
     * name contains the other, because every name maps to exactly one field.
     */
    public static final int character_counter_content_description = 2131951786;
    public static final int character_counter_overflowed_content_description = 2131951787;
    public static final int character_counter_pattern = 2131951788;
    public static final int chip_text = 2131951793;
    public static final int clear_text_end_icon_content_description = 2131951795;
    public static final int close = 2131951797;
    public static final int copy = 2131951826;
    public static final int error_icon_content_description = 2131951850;
    public static final int expand_button_title = 2131951906;
    public static final int exposed_dropdown_menu_content_description = 2131951907;
    public static final int fab_transformation_scrim_behavior = 2131951910;
    public static final int fab_transformation_sheet_behavior = 2131951911;
    public static final int fps = 2131951917;
    public static final int hide_bottom_view_on_scroll_behavior = 2131951930;
    public static final int icon_content_description = 2131951931;
    public static final int item_view_role_description = 2131951939;
    /**
     * Unlike the prefixed groups above and below, the entries from load_cost through not_set stand
     * mostly alone. Their ids are scattered, such as 2131951983, 2131951993 and 2131951996, so
     * neighbouring names are not guaranteed neighbouring numbers.
     */
    public static final int load_cost = 2131951983;
    public static final int login_title = 2131951993;
    public static final int material_slider_range_end = 2131951996;
    public static final int material_slider_range_start = 2131951997;
    public static final int media_information = 2131952000;
    /**
     * The double underscore puts these three names ahead of mi_bit_rate. At the third character
     * '_' is 0x5F and 'b' is 0x62, so the mi__selected_ entries take 2131952005 to 2131952007 and
     * mi_bit_rate follows at 2131952008. From there, mi_ entries continue without a break to
     * mi_type at 2131952021.
     */
    public static final int mi__selected_audio_track = 2131952005;
    public static final int mi__selected_subtitle_track = 2131952006;
    public static final int mi__selected_video_track = 2131952007;
    public static final int mi_bit_rate = 2131952008;
    public static final int mi_channels = 2131952009;
    public static final int mi_codec = 2131952010;
    public static final int mi_frame_rate = 2131952011;
    public static final int mi_language = 2131952012;
    public static final int mi_length = 2131952013;
    public static final int mi_media = 2131952014;
    public static final int mi_pixel_format = 2131952015;
    public static final int mi_player = 2131952016;
    public static final int mi_profile_level = 2131952017;
    public static final int mi_resolution = 2131952018;
    public static final int mi_sample_rate = 2131952019;
    public static final int mi_stream_fmt1 = 2131952020;
    public static final int mi_type = 2131952021;
    /**
     * The mtrl_ entries take 35 consecutive ids, from 2131952028 to 2131952062. Inside the group,
     * mtrl_picker_a11y_next_month sorts before mtrl_picker_a11y_prev_month because 'n' comes
     * before 'p', and the values follow that same order.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952028;
    public static final int mtrl_chip_close_icon_content_description = 2131952029;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952030;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952031;
    public static final int mtrl_picker_a11y_next_month = 2131952032;
    public static final int mtrl_picker_a11y_prev_month = 2131952033;
    public static final int mtrl_picker_announce_current_selection = 2131952034;
    public static final int mtrl_picker_cancel = 2131952035;
    public static final int mtrl_picker_confirm = 2131952036;
    public static final int mtrl_picker_date_header_selected = 2131952037;
    public static final int mtrl_picker_date_header_title = 2131952038;
    public static final int mtrl_picker_date_header_unselected = 2131952039;
    public static final int mtrl_picker_day_of_week_column_header = 2131952040;
    public static final int mtrl_picker_invalid_format = 2131952041;
    public static final int mtrl_picker_invalid_format_example = 2131952042;
    public static final int mtrl_picker_invalid_format_use = 2131952043;
    public static final int mtrl_picker_invalid_range = 2131952044;
    public static final int mtrl_picker_navigate_to_year_description = 2131952045;
    public static final int mtrl_picker_out_of_range = 2131952046;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952047;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952048;
    public static final int mtrl_picker_range_header_selected = 2131952049;
    public static final int mtrl_picker_range_header_title = 2131952050;
    public static final int mtrl_picker_range_header_unselected = 2131952051;
    public static final int mtrl_picker_save = 2131952052;
    public static final int mtrl_picker_text_input_date_hint = 2131952053;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952054;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952055;
    public static final int mtrl_picker_text_input_day_abbr = 2131952056;
    public static final int mtrl_picker_text_input_month_abbr = 2131952057;
    public static final int mtrl_picker_text_input_year_abbr = 2131952058;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952059;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952060;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952061;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952062;
    /**
     * my_app_name, at 2131952067, is a separate key from app_name at 2131951735. A caller asking
     * for one never receives the other's entry, even though the names are alike.
     */
    public static final int my_app_name = 2131952067;
    public static final int nickname_unlogin = 2131952071;
    public static final int not_set = 2131952083;
    public static final int password_toggle_content_description = 2131952139;
    /**
     * The path_password_ entries, 2131952140 to 2131952143, are declared as string ids like every
     * other field here. Only the int is stored in this class.
     */
    public static final int path_password_eye = 2131952140;
    public static final int path_password_eye_mask_strike_through = 2131952141;
    public static final int path_password_eye_mask_visible = 2131952142;
    public static final int path_password_strike_through = 2131952143;
    /**
     * The pickerview_ entries take eight consecutive ids, 2131952153 to 2131952160. Their order is
     * purely by spelling, so pickerview_minutes (2131952156) comes before pickerview_month
     * (2131952157), since 'i' sorts before 'o'.
     */
    public static final int pickerview_cancel = 2131952153;
    public static final int pickerview_day = 2131952154;
    public static final int pickerview_hours = 2131952155;
    public static final int pickerview_minutes = 2131952156;
    public static final int pickerview_month = 2131952157;
    public static final int pickerview_seconds = 2131952158;
    public static final int pickerview_submit = 2131952159;
    public static final int pickerview_year = 2131952160;
    public static final int preference_copied = 2131952176;
    public static final int pull_to_refresh_tap_label = 2131952183;
    public static final int sdk_name = 2131952203;
    public static final int search_menu_title = 2131952206;
    public static final int seek_cost = 2131952209;
    public static final int seek_load_cost = 2131952210;
    /**
     * The srl_ entries run unbroken from 2131952245 to 2131952261, which is 17 ids. Every footer_
     * name sorts ahead of every header_ name, since 'f' comes before 'h'. As a result,
     * srl_footer_release at 2131952253 is directly followed by srl_header_failed at 2131952254.
     */
    public static final int srl_component_falsify = 2131952245;
    public static final int srl_content_empty = 2131952246;
    public static final int srl_footer_failed = 2131952247;
    public static final int srl_footer_finish = 2131952248;
    public static final int srl_footer_loading = 2131952249;
    public static final int srl_footer_nothing = 2131952250;
    public static final int srl_footer_pulling = 2131952251;
    public static final int srl_footer_refreshing = 2131952252;
    public static final int srl_footer_release = 2131952253;
    public static final int srl_header_failed = 2131952254;
    public static final int srl_header_finish = 2131952255;
    public static final int srl_header_loading = 2131952256;
    public static final int srl_header_pulling = 2131952257;
    public static final int srl_header_refreshing = 2131952258;
    public static final int srl_header_release = 2131952259;
    public static final int srl_header_secondary = 2131952260;
    public static final int srl_header_update = 2131952261;
    public static final int start_auto_buy = 2131952263;
    public static final int status_bar_notification_info_overflow = 2131952265;
    public static final int summary_collapsed_preference_list = 2131952268;
    public static final int surprise_message_title = 2131952269;
    public static final int tcp_speed = 2131952271;
    public static final int to_open = 2131952279;
    public static final int tv_offline_tip = 2131952297;
    /**
     * The block from umeng_app through umeng_video_variety is the largest in the file. It holds
     * 217 names on consecutive ids, 2131952299 to 2131952515, so the last id equals the first plus
     * 216.
     */
    public static final int umeng_app = 2131952299;
    public static final int umeng_box_image_count = 2131952300;
    public static final int umeng_box_multi_select = 2131952301;
    public static final int umeng_box_music_count = 2131952302;
    public static final int umeng_box_video_count = 2131952303;
    public static final int umeng_business_code = 2131952304;
    public static final int umeng_click_order = 2131952305;
    public static final int umeng_common_action_cancel = 2131952306;
    public static final int umeng_common_action_continue = 2131952307;
    public static final int umeng_common_action_info_exist = 2131952308;
    public static final int umeng_common_action_pause = 2131952309;
    public static final int umeng_common_download_failed = 2131952310;
    public static final int umeng_common_download_notification_prefix = 2131952311;
    public static final int umeng_common_info_interrupt = 2131952312;
    public static final int umeng_common_network_break_alert = 2131952313;
    public static final int umeng_control_page = 2131952314;
    public static final int umeng_device_count = 2131952315;
    public static final int umeng_device_no = 2131952316;
    public static final int umeng_device_nowifi = 2131952317;
    public static final int umeng_example_home_btn_plus = 2131952318;
    public static final int umeng_find_tvcontrol = 2131952319;
    public static final int umeng_float_control = 2131952320;
    public static final int umeng_floatbutton_play = 2131952321;
    public static final int umeng_floatbutton_remote = 2131952322;
    public static final int umeng_floatbutton_unconnect = 2131952323;
    public static final int umeng_from_category_more = 2131952324;
    public static final int umeng_from_friend = 2131952325;
    public static final int umeng_from_hot = 2131952326;
    public static final int umeng_from_recommend_grid = 2131952327;
    public static final int umeng_from_recommend_more = 2131952328;
    public static final int umeng_from_recommend_view = 2131952329;
    public static final int umeng_from_saw = 2131952330;
    public static final int umeng_from_search = 2131952331;
    public static final int umeng_from_store = 2131952332;
    public static final int umeng_from_theme = 2131952333;
    public static final int umeng_gesture_down = 2131952334;
    public static final int umeng_gesture_left = 2131952335;
    public static final int umeng_gesture_ok = 2131952336;
    public static final int umeng_gesture_right = 2131952337;
    public static final int umeng_gesture_up = 2131952338;
    /**
     * umeng_geuste_mode comes after every umeng_gesture_ name because, at the fifth letter of the
     * second word, 's' sorts before 'u'. It takes 2131952339, one above umeng_gesture_up at
     * 2131952338. A caller must use this name exactly as spelled, since no other field shares its
     * id.
     */
    public static final int umeng_geuste_mode = 2131952339;
    public static final int umeng_into = 2131952340;
    public static final int umeng_key_down = 2131952341;
    public static final int umeng_key_left = 2131952342;
    public static final int umeng_key_mode = 2131952343;
    public static final int umeng_key_ok = 2131952344;
    public static final int umeng_key_right = 2131952345;
    public static final int umeng_key_up = 2131952346;
    public static final int umeng_keyname_back = 2131952347;
    public static final int umeng_keyname_close_screen = 2131952348;
    public static final int umeng_keyname_home = 2131952349;
    public static final int umeng_keyname_input = 2131952350;
    public static final int umeng_keyname_menu = 2131952351;
    public static final int umeng_keyname_number = 2131952352;
    public static final int umeng_keyname_sleep = 2131952353;
    public static final int umeng_keyname_source = 2131952354;
    public static final int umeng_keyname_video_back = 2131952355;
    public static final int umeng_keyname_video_float = 2131952356;
    public static final int umeng_keyname_video_pre = 2131952357;
    public static final int umeng_keyname_voice_down = 2131952358;
    public static final int umeng_keyname_voice_float = 2131952359;
    public static final int umeng_keyname_voice_input = 2131952360;
    public static final int umeng_keyname_voice_up = 2131952361;
    public static final int umeng_main_page = 2131952362;
    public static final int umeng_me_unlogin = 2131952363;
    public static final int umeng_mouse_click = 2131952364;
    public static final int umeng_mouse_mode = 2131952365;
    public static final int umeng_mouse_move = 2131952366;
    public static final int umeng_mouse_ok = 2131952367;
    public static final int umeng_notification_back = 2131952368;
    public static final int umeng_notification_close = 2131952369;
    public static final int umeng_notification_pause = 2131952370;
    public static final int umeng_notification_play = 2131952371;
    public static final int umeng_notification_pre = 2131952372;
    public static final int umeng_notification_source = 2131952373;
    public static final int umeng_notification_voice_down = 2131952374;
    public static final int umeng_notification_voice_no = 2131952375;
    public static final int umeng_notification_voice_up = 2131952376;
    public static final int umeng_other = 2131952377;
    public static final int umeng_person_about_joinqq = 2131952378;
    public static final int umeng_person_comment_click_new = 2131952379;
    public static final int umeng_person_comment_detail = 2131952380;
    public static final int umeng_person_comment_toast_new = 2131952381;
    public static final int umeng_person_edit_birthday = 2131952382;
    public static final int umeng_person_edit_introduce = 2131952383;
    public static final int umeng_person_edit_name = 2131952384;
    public static final int umeng_person_edit_out = 2131952385;
    public static final int umeng_person_edit_photo = 2131952386;
    public static final int umeng_person_edit_sex = 2131952387;
    public static final int umeng_person_edit_where = 2131952388;
    public static final int umeng_person_login_count = 2131952389;
    public static final int umeng_person_login_fail = 2131952390;
    public static final int umeng_person_login_success = 2131952391;
    public static final int umeng_person_saw_delete_all = 2131952392;
    public static final int umeng_person_saw_delete_single = 2131952393;
    public static final int umeng_person_saw_detail = 2131952394;
    public static final int umeng_person_store_delete = 2131952395;
    public static final int umeng_person_store_detail = 2131952396;
    public static final int umeng_platform_ass = 2131952397;
    public static final int umeng_platform_interact = 2131952398;
    /**
     * umeng_platfrom_connect_count follows umeng_platform_interact because, at the sixth letter of
     * the second word, 'o' sorts before 'r'. The ids are 2131952398 and 2131952399.
     */
    public static final int umeng_platfrom_connect_count = 2131952399;
    public static final int umeng_screenshot_again = 2131952400;
    public static final int umeng_screenshot_friend = 2131952401;
    public static final int umeng_screenshot_qq = 2131952402;
    public static final int umeng_screenshot_save = 2131952403;
    public static final int umeng_screenshot_wechat = 2131952404;
    public static final int umeng_screenshot_weibo = 2131952405;
    public static final int umeng_search_auto = 2131952406;
    public static final int umeng_search_history = 2131952407;
    public static final int umeng_search_hot = 2131952408;
    public static final int umeng_search_manual = 2131952409;
    public static final int umeng_share_button = 2131952410;
    public static final int umeng_share_latest = 2131952411;
    public static final int umeng_share_mutil = 2131952412;
    public static final int umeng_share_num = 2131952413;
    public static final int umeng_share_refresh = 2131952414;
    public static final int umeng_share_setting = 2131952415;
    public static final int umeng_share_shake = 2131952416;
    public static final int umeng_socialize_back = 2131952417;
    public static final int umeng_socialize_cancel_btn_str = 2131952418;
    public static final int umeng_socialize_comment = 2131952419;
    public static final int umeng_socialize_comment_detail = 2131952420;
    public static final int umeng_socialize_content_hint = 2131952421;
    public static final int umeng_socialize_female = 2131952422;
    public static final int umeng_socialize_friends = 2131952423;
    public static final int umeng_socialize_mail = 2131952424;
    public static final int umeng_socialize_male = 2131952425;
    public static final int umeng_socialize_msg_hor = 2131952426;
    public static final int umeng_socialize_msg_min = 2131952427;
    public static final int umeng_socialize_msg_sec = 2131952428;
    public static final int umeng_socialize_near_At = 2131952429;
    public static final int umeng_socialize_network_break_alert = 2131952430;
    public static final int umeng_socialize_send = 2131952431;
    public static final int umeng_socialize_send_btn_str = 2131952432;
    public static final int umeng_socialize_share = 2131952433;
    public static final int umeng_socialize_sharetodouban = 2131952434;
    public static final int umeng_socialize_sharetolinkin = 2131952435;
    public static final int umeng_socialize_sharetorenren = 2131952436;
    public static final int umeng_socialize_sharetosina = 2131952437;
    public static final int umeng_socialize_sharetotencent = 2131952438;
    public static final int umeng_socialize_sharetotwitter = 2131952439;
    public static final int umeng_socialize_sina = 2131952440;
    public static final int umeng_socialize_sms = 2131952441;
    public static final int umeng_socialize_text_add_custom_platform = 2131952442;
    public static final int umeng_socialize_text_alipay_key = 2131952443;
    public static final int umeng_socialize_text_dingding_key = 2131952444;
    public static final int umeng_socialize_text_douban_key = 2131952445;
    public static final int umeng_socialize_text_dropbox_key = 2131952446;
    public static final int umeng_socialize_text_evernote_key = 2131952447;
    public static final int umeng_socialize_text_facebook_key = 2131952448;
    public static final int umeng_socialize_text_facebookmessager_key = 2131952449;
    public static final int umeng_socialize_text_flickr_key = 2131952450;
    public static final int umeng_socialize_text_foursquare_key = 2131952451;
    public static final int umeng_socialize_text_googleplus_key = 2131952452;
    public static final int umeng_socialize_text_instagram_key = 2131952453;
    public static final int umeng_socialize_text_kakao_key = 2131952454;
    public static final int umeng_socialize_text_laiwangdynamic_key = 2131952455;
    public static final int umeng_socialize_text_line_key = 2131952456;
    public static final int umeng_socialize_text_linkedin_key = 2131952457;
    public static final int umeng_socialize_text_more_key = 2131952458;
    public static final int umeng_socialize_text_pinterest_key = 2131952459;
    public static final int umeng_socialize_text_pocket_key = 2131952460;
    public static final int umeng_socialize_text_qq_key = 2131952461;
    public static final int umeng_socialize_text_qq_zone_key = 2131952462;
    public static final int umeng_socialize_text_renren_key = 2131952463;
    public static final int umeng_socialize_text_sina_key = 2131952464;
    public static final int umeng_socialize_text_tencent_key = 2131952465;
    public static final int umeng_socialize_text_tumblr_key = 2131952466;
    public static final int umeng_socialize_text_twitter_key = 2131952467;
    public static final int umeng_socialize_text_vkontakte_key = 2131952468;
    public static final int umeng_socialize_text_waitting_share = 2131952469;
    public static final int umeng_socialize_text_weixin_circle_key = 2131952470;
    public static final int umeng_socialize_text_weixin_fav_key = 2131952471;
    public static final int umeng_socialize_text_weixin_key = 2131952472;
    public static final int umeng_socialize_text_wenxin_fav = 2131952473;
    public static final int umeng_socialize_text_whatsapp_key = 2131952474;
    public static final int umeng_socialize_text_ydnote_key = 2131952475;
    public static final int umeng_socialize_text_yixin_key = 2131952476;
    public static final int umeng_socialize_text_yixincircle_key = 2131952477;
    public static final int umeng_socialize_tip_blacklist = 2131952478;
    public static final int umeng_socialize_tip_loginfailed = 2131952479;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131952480;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131952481;
    public static final int umeng_store_click_new = 2131952482;
    public static final int umeng_store_toast_new = 2131952483;
    public static final int umeng_tvapp_from_banner = 2131952484;
    public static final int umeng_tvapp_from_category = 2131952485;
    public static final int umeng_tvapp_from_grid = 2131952486;
    public static final int umeng_tvapp_from_recommend = 2131952487;
    public static final int umeng_tvapp_from_search = 2131952488;
    public static final int umeng_tvapp_from_searchall = 2131952489;
    public static final int umeng_tvapp_uninstall = 2131952490;
    public static final int umeng_tvapp_update = 2131952491;
    public static final int umeng_update = 2131952492;
    public static final int umeng_url = 2131952493;
    public static final int umeng_user_attention_me = 2131952494;
    public static final int umeng_user_from_friend = 2131952495;
    public static final int umeng_user_from_hot = 2131952496;
    public static final int umeng_user_from_me = 2131952497;
    public static final int umeng_user_from_saw = 2131952498;
    public static final int umeng_user_into_detail = 2131952499;
    public static final int umeng_user_recommend = 2131952500;
    public static final int umeng_video = 2131952501;
    public static final int umeng_video_ass = 2131952502;
    public static final int umeng_video_comic = 2131952503;
    public static final int umeng_video_comment_new = 2131952504;
    public static final int umeng_video_comment_reply = 2131952505;
    public static final int umeng_video_comment_vote = 2131952506;
    public static final int umeng_video_into_detail = 2131952507;
    public static final int umeng_video_movie = 2131952508;
    public static final int umeng_video_play_button = 2131952509;
    public static final int umeng_video_play_episode_all = 2131952510;
    public static final int umeng_video_play_episode_slip = 2131952511;
    public static final int umeng_video_store = 2131952512;
    public static final int umeng_video_store_cancle = 2131952513;
    public static final int umeng_video_tv = 2131952514;
    public static final int umeng_video_variety = 2131952515;
    /**
     * v7_preference_off and v7_preference_on take 2131952529 and 2131952530, and v_cache comes
     * next at 2131952531. The digit '7' is 0x37, which sorts before '_' at 0x5F, so the v7_ names
     * precede v_cache.
     */
    public static final int v7_preference_off = 2131952529;
    public static final int v7_preference_on = 2131952530;
    public static final int v_cache = 2131952531;
    public static final int vdec = 2131952532;
    /**
     * vip_child, at 2131952541, and vip_edu, at 2131952542, carry the largest ids in this class.
     * Both stay well under Integer.MAX_VALUE, so adding a small offset to any id here cannot
     * overflow an int.
     */
    public static final int vip_child = 2131952541;
    public static final int vip_edu = 2131952542;
}
