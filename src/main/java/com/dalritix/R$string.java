/*
 * Declares one int constant per named entry, using Android's packed resource ID layout: the top
 * byte is the package, the next byte the type, and the low 16 bits the entry. Every value here
 * starts with 0x7F13, so for each field its entry index equals its value minus 2131951616, which
 * is 0x7F130000. The class holds no state and no methods. Callers only read its static fields. The
 * values rise strictly from the first field to the last, so no two fields share an ID. The numbers
 * must equal the IDs in the resource table packaged with the app, or a lookup returns the wrong
 * entry or fails.
 */
package com.dalritix;

/**
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant. Code that names it gets the number copied into its own class file and can use it as a
 * switch case label. Because no two values are equal, a switch over several of these constants
 * never has duplicate cases. Changing a value here has no effect on already compiled callers until
 * they are rebuilt.
 */
public final class R$string {
	/**
	 * This is entry 0 (2131951616 = 0x7F130000) and the base for every other field. For example,
	 * a_cache is 2131951646 − 2131951616 = entry 30, and with at 2131952545 is entry 929. Any
	 * entry index quoted in these comments comes from that subtraction.
	 */
	public static final int HighVideoQuality = 2131951616;

	public static final int LowVideoQuality = 2131951617;

	public static final int MiddleVideoQuality = 2131951618;

	/**
	 * The capitalized names fill entries 0 through 29 because uppercase letters sort before
	 * underscore and lowercase in character order. For example, N_A at entry 3 falls between
	 * MiddleVideoQuality at 2 and P2M_FAILED at 4.
	 */
	public static final int N_A = 2131951619;

	/**
	 * The five P2M_ constants run through entries 4 to 8 with no gap, in name order: FAILED,
	 * HANGUP, ON_CALL, REFUSE, WAIT_ANSWER. An ID is fixed by where its name sorts, not by what it
	 * means.
	 */
	public static final int P2M_FAILED = 2131951620;

	public static final int P2M_HANGUP = 2131951621;

	public static final int P2M_ON_CALL = 2131951622;

	public static final int P2M_REFUSE = 2131951623;

	public static final int P2M_WAIT_ANSWER = 2131951624;

	/**
	 * SuperVideoQuality is entry 9, while HighVideoQuality, LowVideoQuality and MiddleVideoQuality
	 * are 0, 1 and 2, and defaultVideoQuality is 211. Related names are not adjacent, so code must
	 * name each constant rather than reach one from another by adding an offset.
	 */
	public static final int SuperVideoQuality = 2131951625;

	/**
	 * The six TrackType_ constants take entries 10 to 15 in order: audio, metadata, subtitle,
	 * timedtext, unknown, video.
	 */
	public static final int TrackType_audio = 2131951626;

	public static final int TrackType_metadata = 2131951627;

	public static final int TrackType_subtitle = 2131951628;

	public static final int TrackType_timedtext = 2131951629;

	public static final int TrackType_unknown = 2131951630;

	public static final int TrackType_video = 2131951631;

	/**
	 * The VideoView_ run covers entries 16 to 29. VideoView_ar_16_9_fit_parent (16) comes before
	 * VideoView_ar_4_3_fit_parent (17) because the character 1 sorts before 4, even though 16 is
	 * the larger number.
	 */
	public static final int VideoView_ar_16_9_fit_parent = 2131951632;

	public static final int VideoView_ar_4_3_fit_parent = 2131951633;

	public static final int VideoView_ar_aspect_fill_parent = 2131951634;

	public static final int VideoView_ar_aspect_fit_parent = 2131951635;

	public static final int VideoView_ar_aspect_wrap_content = 2131951636;

	public static final int VideoView_ar_match_parent = 2131951637;

	public static final int VideoView_error_text_invalid_progressive_playback = 2131951638;

	public static final int VideoView_error_text_unknown = 2131951639;

	public static final int VideoView_player_AndroidMediaPlayer = 2131951640;

	public static final int VideoView_player_IjkExoMediaPlayer = 2131951641;

	public static final int VideoView_player_IjkMediaPlayer = 2131951642;

	public static final int VideoView_render_none = 2131951643;

	public static final int VideoView_render_surface_view = 2131951644;

	public static final int VideoView_render_texture_view = 2131951645;

	/**
	 * a_cache at entry 30 is the first lowercase name and directly follows
	 * VideoView_render_texture_view at 29. Every constant after it starts with a lowercase letter.
	 */
	public static final int a_cache = 2131951646;

	/**
	 * The abc_ constants fill entries 31 through 57 with no gap, 27 fields in a row ending at
	 * abc_toolbar_collapse_description. about then takes entry 58.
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

	public static final int about = 2131951674;

	public static final int accept_call_fail = 2131951675;

	public static final int action_settings = 2131951676;

	public static final int addContact = 2131951677;

	public static final int addContacts = 2131951678;

	public static final int add_contact = 2131951679;

	public static final int add_contact_btn_text = 2131951680;

	public static final int add_contact_tip = 2131951681;

	public static final int add_media_lib = 2131951682;

	public static final int address = 2131951683;

	public static final int address_btn = 2131951684;

	public static final int address_tip = 2131951685;

	/**
	 * address_title is entry 70 and agree is entry 85, so entries 71 through 84 (14 slots) belong
	 * to no constant here. Adding a field for one of them needs the exact ID from the resource
	 * table; the next free-looking number is not a safe choice.
	 */
	public static final int address_title = 2131951686;

	public static final int agree = 2131951701;

	public static final int agree_login_protocol_tip = 2131951702;

	/**
	 * alreadyAgree is entry 88 and agree_login_protocol_tip above it is 86, leaving entry 87
	 * without a constant.
	 */
	public static final int alreadyAgree = 2131951704;

	public static final int alreadyRefuse = 2131951705;

	public static final int already_cancel_throw_screen = 2131951706;

	public static final int already_throw_screen = 2131951707;

	/**
	 * The app_ constants run without a gap from app_action_complete at entry 92 to app_version at
	 * entry 132, which is 41 consecutive fields.
	 */
	public static final int app_action_complete = 2131951708;

	public static final int app_action_download_wait = 2131951709;

	public static final int app_action_downloading = 2131951710;

	public static final int app_action_install = 2131951711;

	public static final int app_action_installing = 2131951712;

	public static final int app_action_open = 2131951713;

	public static final int app_action_uninstall = 2131951714;

	public static final int app_action_uninstall_wait = 2131951715;

	public static final int app_action_update = 2131951716;

	public static final int app_action_update_wait = 2131951717;

	public static final int app_detail = 2131951718;

	public static final int app_detail_info = 2131951719;

	public static final int app_detail_temp = 2131951720;

	public static final int app_details_title1 = 2131951721;

	public static final int app_download_complete_toast = 2131951722;

	public static final int app_download_failed_toast = 2131951723;

	public static final int app_download_progress_waiting = 2131951724;

	public static final int app_file_size = 2131951725;

	public static final int app_info_summary = 2131951726;

	public static final int app_info_update_num = 2131951727;

	public static final int app_install_complete_toast = 2131951728;

	public static final int app_install_count = 2131951729;

	public static final int app_install_failed_toast = 2131951730;

	public static final int app_manager_app_about = 2131951731;

	public static final int app_more = 2131951732;

	public static final int app_must_need = 2131951733;

	public static final int app_myapp = 2131951734;

	public static final int app_name = 2131951735;

	public static final int app_name_kkim = 2131951736;

	public static final int app_no_uninstall = 2131951737;

	public static final int app_no_update = 2131951738;

	public static final int app_open_apk_toast = 2131951739;

	public static final int app_slip_back = 2131951740;

	public static final int app_tv_required = 2131951741;

	public static final int app_uninstall_app = 2131951742;

	public static final int app_uninstall_complete_toast = 2131951743;

	public static final int app_uninstall_failed_toast = 2131951744;

	public static final int app_uninstall_wait_toast = 2131951745;

	public static final int app_update_app = 2131951746;

	public static final int app_update_time = 2131951747;

	public static final int app_version = 2131951748;

	public static final int appbar_scrolling_view_behavior = 2131951749;

	public static final int audio_call = 2131951750;

	public static final int audio_count = 2131951751;

	public static final int audio_lib_setting = 2131951752;

	public static final int avchat_connecting = 2131951753;

	public static final int bind_title = 2131951754;

	public static final int bit_rate = 2131951755;

	/**
	 * bit_rate is entry 139 and bottom_sheet_behavior is entry 143, so entries 140, 141 and 142
	 * have no constant here.
	 */
	public static final int bottom_sheet_behavior = 2131951759;

	/**
	 * The box_ constants take entries 144 through 155 in a row, twelve fields from
	 * box_oneKeyAccelerate to box_screenshot_time_out.
	 */
	public static final int box_oneKeyAccelerate = 2131951760;

	public static final int box_screen_shot_share = 2131951761;

	public static final int box_screenshot_fail = 2131951762;

	public static final int box_screenshot_install_QQ_first = 2131951763;

	public static final int box_screenshot_install_WEIBO_first = 2131951764;

	public static final int box_screenshot_install_wechat_first = 2131951765;

	public static final int box_screenshot_picture_save_fail = 2131951766;

	public static final int box_screenshot_save_fail = 2131951767;

	public static final int box_screenshot_saved = 2131951768;

	public static final int box_screenshot_saving = 2131951769;

	public static final int box_screenshot_share_pictrue = 2131951770;

	public static final int box_screenshot_time_out = 2131951771;

	public static final int busy_to_accept = 2131951772;

	public static final int buy_it = 2131951773;

	public static final int call = 2131951774;

	public static final int call_audio = 2131951775;

	public static final int call_end = 2131951776;

	public static final int call_fail = 2131951777;

	public static final int call_frequently_tip = 2131951778;

	public static final int call_request_audio = 2131951779;

	public static final int call_request_video = 2131951780;

	public static final int call_video = 2131951781;

	public static final int can_not_add_self = 2131951782;

	/**
	 * cancel, cancel_call and cancle are three separate entries, 167, 168 and 169. Each one
	 * resolves to its own resource, so picking the wrong name reads a different entry.
	 */
	public static final int cancel = 2131951783;

	public static final int cancel_call = 2131951784;

	public static final int cancle = 2131951785;

	public static final int character_counter_content_description = 2131951786;

	public static final int character_counter_overflowed_content_description = 2131951787;

	public static final int character_counter_pattern = 2131951788;

	public static final int character_limit_tip = 2131951789;

	public static final int chat_finish = 2131951790;

	public static final int check_network_tip = 2131951791;

	/**
	 * check_network_tip is entry 175 and chip_text is 177, leaving 176 unassigned here.
	 */
	public static final int chip_text = 2131951793;

	public static final int clear = 2131951794;

	public static final int clear_text_end_icon_content_description = 2131951795;

	public static final int clickToExist = 2131951796;

	public static final int close = 2131951797;

	public static final int close_camera = 2131951798;

	public static final int commontools_fragment_top_accelerated_textview_acceleratefinished = 2131951799;

	public static final int commontools_fragment_top_accelerating_textview_acceleratingprogress = 2131951800;

	public static final int commontools_fragment_top_text_clicktoaccelerate = 2131951801;

	public static final int commontools_fragment_top_text_onekeyaccelerate = 2131951802;

	public static final int commontools_fragment_top_text_storagehasused = 2131951803;

	public static final int commontools_share_microblog = 2131951804;

	public static final int commontools_share_qq = 2131951805;

	public static final int commontools_share_wechatcircle = 2131951806;

	public static final int commontools_share_wechatfriend = 2131951807;

	public static final int commontools_system_accelerate_button_oneKeyAccelerate = 2131951808;

	public static final int commontools_tvscreenshot_button_savetomobilephone = 2131951809;

	public static final int commontools_tvscreenshot_button_screenshotagain = 2131951810;

	public static final int commontools_tvscreenshot_textview_shareto = 2131951811;

	public static final int complete = 2131951812;

	public static final int confirm = 2131951813;

	/**
	 * confirm is entry 197, confirm_delete_contact is 199 and conn_failed is 201. Entries 198 and
	 * 200 have no constant in this class.
	 */
	public static final int confirm_delete_contact = 2131951815;

	public static final int conn_failed = 2131951817;

	public static final int connectTv_first = 2131951818;

	public static final int connect_TV = 2131951819;

	public static final int connect_device_title = 2131951820;

	public static final int connect_failed_prompt = 2131951821;

	public static final int connect_tv_app_manager = 2131951822;

	public static final int connecting_to_device = 2131951823;

	public static final int connection_fails = 2131951824;

	public static final int contact_detail_toolbar = 2131951825;

	public static final int copy = 2131951826;

	/**
	 * defaultVideoQuality is entry 211. It sorts among the lowercase d names, far from the
	 * capitalized *VideoQuality constants at the top.
	 */
	public static final int defaultVideoQuality = 2131951827;

	public static final int delete = 2131951828;

	public static final int delete_contact = 2131951829;

	public static final int delete_team_chat_content = 2131951830;

	public static final int delete_team_chat_title = 2131951831;

	public static final int description_commontools_fragment_top_accelerated_central_round = 2131951832;

	public static final int description_commontools_fragment_top_accelerated_imageview_smalltick = 2131951833;

	public static final int description_commontools_fragment_top_accelerating_central_round = 2131951834;

	public static final int description_commontools_fragment_top_central_round = 2131951835;

	public static final int dialog_screen_error_text1 = 2131951836;

	public static final int dialog_screen_error_text2 = 2131951837;

	public static final int dialog_title = 2131951838;

	public static final int dir_set_msg = 2131951839;

	public static final int download_tvcontrol = 2131951840;

	public static final int editNickName = 2131951841;

	public static final int edit_info = 2131951842;

	public static final int empty = 2131951843;

	public static final int empty_app_species = 2131951844;

	public static final int empty_data = 2131951845;

	public static final int empty_data_subtitle = 2131951846;

	public static final int empty_data_title = 2131951847;

	/**
	 * empty_data_title is entry 231 and end is 233, so entry 232 has no field. Within the empty
	 * run, empty_data (229) precedes empty_data_subtitle (230) because a shorter name sorts before
	 * any longer name it begins.
	 */
	public static final int end = 2131951849;

	public static final int error_icon_content_description = 2131951850;

	public static final int eth_info = 2131951851;

	public static final int exit = 2131951852;

	/**
	 * exit is entry 236 and exit_follow_heart is 238, which leaves 237 without a constant.
	 */
	public static final int exit_follow_heart = 2131951854;

	/**
	 * expand_button_title is entry 290, directly after exit_follow_heart at 238. The 51 entries
	 * 239 through 289 form the longest stretch with no constant in this class.
	 */
	public static final int expand_button_title = 2131951906;

	public static final int exposed_dropdown_menu_content_description = 2131951907;

	public static final int expression_1 = 2131951908;

	public static final int expression_member = 2131951909;

	public static final int fab_transformation_scrim_behavior = 2131951910;

	public static final int fab_transformation_sheet_behavior = 2131951911;

	public static final int fetchCode = 2131951912;

	public static final int file_error = 2131951913;

	public static final int file_no_found = 2131951914;

	/**
	 * file_no_found is entry 298 and forgetPsw is 300, skipping 299. fps at 301 follows forgetPsw
	 * because the character o sorts before p.
	 */
	public static final int forgetPsw = 2131951916;

	public static final int fps = 2131951917;

	public static final int free_number_memory = 2131951918;

	/**
	 * free_number_memory is entry 302 and goLogin is 304, skipping 303. goLogin sorts before
	 * go_open (305) because the uppercase L sorts before underscore.
	 */
	public static final int goLogin = 2131951920;

	public static final int go_open = 2131951921;

	public static final int goto_Login = 2131951922;

	public static final int hands_free = 2131951923;

	public static final int hangUp = 2131951924;

	public static final int has_add = 2131951925;

	public static final int has_higher_version = 2131951926;

	public static final int has_send = 2131951927;

	public static final int hello = 2131951928;

	public static final int hello_blank_fragment = 2131951929;

	public static final int hide_bottom_view_on_scroll_behavior = 2131951930;

	public static final int icon_content_description = 2131951931;

	public static final int image = 2131951932;

	public static final int image_count = 2131951933;

	public static final int inputCode = 2131951934;

	public static final int inputMobile = 2131951935;

	public static final int inputPsw = 2131951936;

	public static final int input_code = 2131951937;

	/**
	 * input_code is entry 321 and item_view_role_description is 323, so 322 has no field.
	 * inputCode, inputMobile and inputPsw (318 to 320) come before input_code for the same
	 * uppercase-before-underscore reason.
	 */
	public static final int item_view_role_description = 2131951939;

	public static final int join_exist_team_chat_info = 2131951940;

	public static final int join_room_fail_tip = 2131951941;

	public static final int kict_out = 2131951942;

	public static final int selnolix = 2131951943;

	/**
	 * load_cost is entry 367, while selnolix above is entry 327, so 39 indices between them have no
	 * field here.
	 */
	public static final int load_cost = 2131951983;

	/**
	 * load_empty is entry 368 and load_fail_and_load is 369. The next constant, loading, is 372,
	 * so entries 370 and 371 have no field.
	 */
	public static final int load_empty = 2131951984;

	public static final int load_fail_and_load = 2131951985;

	public static final int loading = 2131951988;

	public static final int loading_hard = 2131951989;

	public static final int login = 2131951990;

	public static final int loginExtractInfo = 2131951991;

	public static final int login_protocol = 2131951992;

	public static final int login_title = 2131951993;

	public static final int logoutAccount = 2131951994;

	public static final int mark = 2131951995;

	public static final int material_slider_range_end = 2131951996;

	public static final int material_slider_range_start = 2131951997;

	public static final int maxInvite3 = 2131951998;

	public static final int me = 2131951999;

	public static final int media_information = 2131952000;

	public static final int media_lib_setting = 2131952001;

	public static final int media_name_temp = 2131952002;

	public static final int media_permissions_remind = 2131952003;

	public static final int media_time_temp = 2131952004;

	/**
	 * The mi_ constants span entries 389 to 405 without a gap. The three mi__selected_ names come
	 * first because a second underscore sorts before any letter.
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
	 * mi_type is entry 405 and mobile is 407, leaving 406 without a constant.
	 */
	public static final int mobile = 2131952023;

	public static final int mobileNumber = 2131952024;

	public static final int mobile_has_register = 2131952025;

	public static final int mobile_incorrect_tip = 2131952026;

	public static final int mobile_null_tip = 2131952027;

	/**
	 * The mtrl_ constants fill entries 412 through 446 with no gap, 35 fields from
	 * mtrl_badge_numberless_content_description to mtrl_picker_toggle_to_year_selection.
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

	public static final int multi_chat = 2131952063;

	public static final int music = 2131952064;

	public static final int must_select_one = 2131952065;

	public static final int mute = 2131952066;

	public static final int my_app_name = 2131952067;

	public static final int my_setting = 2131952068;

	public static final int network_no_connect = 2131952069;

	public static final int nickName = 2131952070;

	public static final int nickname_unlogin = 2131952071;

	public static final int no_answer = 2131952072;

	public static final int no_connect_yet = 2131952073;

	public static final int no_contact = 2131952074;

	public static final int no_input_tip = 2131952075;

	public static final int no_next = 2131952076;

	public static final int no_previous = 2131952077;

	public static final int no_target_device = 2131952078;

	public static final int no_target_device_tip = 2131952079;

	public static final int no_target_device_tip7_1 = 2131952080;

	public static final int none_add_contact_tip = 2131952081;

	public static final int none_net = 2131952082;

	public static final int not_set = 2131952083;

	public static final int not_use = 2131952084;

	public static final int notify_connecting = 2131952085;

	public static final int notify_title = 2131952086;

	/**
	 * The nrtc_ constants run from entry 471 to 508. Each plain name sits just before its _key
	 * partner because it is a prefix of it: for example, nrtc_setting_vie_crop_ratio is 481 and
	 * nrtc_setting_vie_crop_ratio_key is 482. nrtc_settings (508) comes after every nrtc_setting_
	 * name because underscore sorts before s.
	 */
	public static final int nrtc_setting_other = 2131952087;

	public static final int nrtc_setting_other_device_default_rotation = 2131952088;

	public static final int nrtc_setting_other_device_default_rotation_key = 2131952089;

	public static final int nrtc_setting_other_device_rotation_fixed_offset = 2131952090;

	public static final int nrtc_setting_other_device_rotation_fixed_offset_key = 2131952091;

	public static final int nrtc_setting_other_server_record_audio = 2131952092;

	public static final int nrtc_setting_other_server_record_audio_key = 2131952093;

	public static final int nrtc_setting_other_server_record_video = 2131952094;

	public static final int nrtc_setting_other_server_record_video_key = 2131952095;

	public static final int nrtc_setting_vie = 2131952096;

	public static final int nrtc_setting_vie_crop_ratio = 2131952097;

	public static final int nrtc_setting_vie_crop_ratio_key = 2131952098;

	public static final int nrtc_setting_vie_default_front_camera = 2131952099;

	public static final int nrtc_setting_vie_default_front_camera_key = 2131952100;

	public static final int nrtc_setting_vie_fps_reported = 2131952101;

	public static final int nrtc_setting_vie_fps_reported_key = 2131952102;

	public static final int nrtc_setting_vie_hw_decoder = 2131952103;

	public static final int nrtc_setting_vie_hw_decoder_key = 2131952104;

	public static final int nrtc_setting_vie_hw_encoder = 2131952105;

	public static final int nrtc_setting_vie_hw_encoder_key = 2131952106;

	public static final int nrtc_setting_vie_max_bitrate = 2131952107;

	public static final int nrtc_setting_vie_max_bitrate_key = 2131952108;

	public static final int nrtc_setting_vie_quality = 2131952109;

	public static final int nrtc_setting_vie_quality_key = 2131952110;

	public static final int nrtc_setting_vie_rotation = 2131952111;

	public static final int nrtc_setting_vie_rotation_key = 2131952112;

	public static final int nrtc_setting_voe = 2131952113;

	public static final int nrtc_setting_voe_audio_aec = 2131952114;

	public static final int nrtc_setting_voe_audio_aec_key = 2131952115;

	public static final int nrtc_setting_voe_audio_ns = 2131952116;

	public static final int nrtc_setting_voe_audio_ns_key = 2131952117;

	public static final int nrtc_setting_voe_call_proximity = 2131952118;

	public static final int nrtc_setting_voe_call_proximity_key = 2131952119;

	public static final int nrtc_setting_voe_dtx = 2131952120;

	public static final int nrtc_setting_voe_dtx_key = 2131952121;

	public static final int nrtc_setting_voe_high_quality = 2131952122;

	public static final int nrtc_setting_voe_high_quality_key = 2131952123;

	public static final int nrtc_settings = 2131952124;

	public static final int ns_go_cancle = 2131952125;

	public static final int ns_go_help = 2131952126;

	public static final int ns_go_ok = 2131952127;

	public static final int ns_sleep_tips = 2131952128;

	public static final int ns_tips = 2131952129;

	public static final int obtainVerifyCode = 2131952130;

	public static final int offline = 2131952131;

	public static final int offline_tip = 2131952132;

	public static final int offline_to_accept = 2131952133;

	public static final int on_call = 2131952134;

	public static final int online = 2131952135;

	public static final int open_right_now = 2131952136;

	public static final int opening_throw_screen = 2131952137;

	/**
	 * opening_throw_screen is entry 521 and password_toggle_content_description is 523, so 522 has
	 * no field.
	 */
	public static final int password_toggle_content_description = 2131952139;

	public static final int path_password_eye = 2131952140;

	public static final int path_password_eye_mask_strike_through = 2131952141;

	public static final int path_password_eye_mask_visible = 2131952142;

	public static final int path_password_strike_through = 2131952143;

	public static final int permission_denied_tip = 2131952144;

	public static final int permission_denied_tip_2 = 2131952145;

	public static final int permission_denied_tip_3 = 2131952146;

	public static final int permission_denied_tip_4 = 2131952147;

	public static final int permission_not_shown_tip = 2131952148;

	public static final int permission_not_shown_tip_2 = 2131952149;

	public static final int permission_not_shown_tip_3 = 2131952150;

	public static final int permission_not_shown_tip_4 = 2131952151;

	public static final int persion = 2131952152;

	public static final int pickerview_cancel = 2131952153;

	public static final int pickerview_day = 2131952154;

	public static final int pickerview_hours = 2131952155;

	public static final int pickerview_minutes = 2131952156;

	public static final int pickerview_month = 2131952157;

	public static final int pickerview_seconds = 2131952158;

	public static final int pickerview_submit = 2131952159;

	public static final int pickerview_year = 2131952160;

	public static final int picture_lib_setting = 2131952161;

	public static final int play_error = 2131952162;

	public static final int play_error_info = 2131952163;

	public static final int play_local = 2131952164;

	/**
	 * play_local is entry 548 and poor_net_state is 550, which leaves 549 without a constant.
	 */
	public static final int poor_net_state = 2131952166;

	public static final int popup_set = 2131952167;

	/**
	 * popup_set is entry 551 and preference_copied is 560, so the eight entries 552 through 559
	 * have no field here.
	 */
	public static final int preference_copied = 2131952176;

	public static final int progress_install = 2131952177;

	public static final int progress_installing = 2131952178;

	public static final int progress_open = 2131952179;

	/**
	 * progress_open is entry 563 and protocol_name is 565, skipping 564.
	 */
	public static final int protocol_name = 2131952181;

	public static final int pswRule = 2131952182;

	public static final int pull_to_refresh_tap_label = 2131952183;

	public static final int pwd_incorrect_tip = 2131952184;

	public static final int pwd_null_tip = 2131952185;

	/**
	 * pwd_null_tip is entry 569 and reach_upper_limit is 571, skipping 570.
	 */
	public static final int reach_upper_limit = 2131952187;

	public static final int receive_frequently_tip = 2131952188;

	public static final int recommendNickName = 2131952189;

	public static final int refresh = 2131952190;

	public static final int refuse = 2131952191;

	public static final int refuseFriendRequest = 2131952192;

	public static final int refuse_call = 2131952193;

	public static final int register = 2131952194;

	public static final int registerAccount = 2131952195;

	public static final int register_now = 2131952196;

	public static final int run_on_back = 2131952197;

	public static final int scan_destription1 = 2131952198;

	public static final int scan_destription2 = 2131952199;

	public static final int scan_device_count = 2131952200;

	public static final int scan_prompt = 2131952201;

	public static final int scaning = 2131952202;

	public static final int sdk_name = 2131952203;

	public static final int searchResult = 2131952204;

	/**
	 * searchResult is entry 588 and comes before search_menu_title at 590 because the uppercase R
	 * sorts before underscore. Entry 589 between them has no constant.
	 */
	public static final int search_menu_title = 2131952206;

	/**
	 * seek_cost is entry 593, so entries 591 and 592 after search_menu_title have no field here.
	 */
	public static final int seek_cost = 2131952209;

	public static final int seek_load_cost = 2131952210;

	public static final int selectContacts = 2131952211;

	public static final int select_all = 2131952212;

	public static final int select_count = 2131952213;

	public static final int select_dir = 2131952214;

	public static final int select_pic_first = 2131952215;

	/**
	 * select_pic_first is entry 599 and send_friend_request_fail is 611. The eleven entries 600
	 * through 610 belong to no constant in this class.
	 */
	public static final int send_friend_request_fail = 2131952227;

	public static final int send_friend_request_success = 2131952228;

	public static final int setAlias = 2131952229;

	public static final int setting = 2131952230;

	/**
	 * setting is entry 614 and share_by_btn is 617, leaving 615 and 616 without fields.
	 */
	public static final int share_by_btn = 2131952233;

	public static final int share_by_shake = 2131952234;

	public static final int share_screen_empty = 2131952235;

	public static final int share_screen_start = 2131952236;

	public static final int share_screen_start_title = 2131952237;

	public static final int share_screen_stop = 2131952238;

	public static final int share_screen_stop_title = 2131952239;

	public static final int share_to_tv = 2131952240;

	public static final int shared_dir_count = 2131952241;

	/**
	 * shared_dir_count is entry 625 and show_image is 627, skipping 626.
	 */
	public static final int show_image = 2131952243;

	public static final int splash_info = 2131952244;

	/**
	 * The srl_ constants take entries 629 to 645 in a row, seventeen fields. The footer names come
	 * before the header names because f sorts before h.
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

	public static final int startTeamChat = 2131952262;

	public static final int start_auto_buy = 2131952263;

	public static final int status = 2131952264;

	public static final int status_bar_notification_info_overflow = 2131952265;

	public static final int status_expression = 2131952266;

	public static final int storage_status = 2131952267;

	public static final int summary_collapsed_preference_list = 2131952268;

	/**
	 * summary_collapsed_preference_list is entry 652 and switchcamera is 654, skipping 653.
	 */
	public static final int switchcamera = 2131952270;

	public static final int tcp_speed = 2131952271;

	public static final int team_chat_finish = 2131952272;

	/**
	 * team_chat_finish is entry 656 and throw_screen_stop_tips is 658, which leaves 657 without a
	 * constant.
	 */
	public static final int throw_screen_stop_tips = 2131952274;

	public static final int throwing_lelink_state = 2131952275;

	public static final int throwing_screen_wait_moment = 2131952276;

	public static final int tip_1 = 2131952277;

	public static final int tips = 2131952278;

	public static final int to_open = 2131952279;

	/**
	 * to_open is entry 663 and tool_acc_out_time is 665, so 664 has no field.
	 */
	public static final int tool_acc_out_time = 2131952281;

	public static final int tool_app_manager = 2131952282;

	public static final int tool_app_manager_2 = 2131952283;

	public static final int tool_box_file_shot_screen = 2131952284;

	public static final int tool_box_image_shot_screen = 2131952285;

	public static final int tool_box_music_shot_screen = 2131952286;

	public static final int tool_box_shot_screen_title = 2131952287;

	public static final int tool_box_title = 2131952288;

	public static final int tool_box_tool_title = 2131952289;

	public static final int tool_box_video_shot_screen = 2131952290;

	public static final int tool_family_message_text = 2131952291;

	public static final int tool_kkim_text = 2131952292;

	public static final int tool_phone_mirror_text = 2131952293;

	public static final int tool_tv_clear_text = 2131952294;

	public static final int tool_tv_mirror_text = 2131952295;

	public static final int tool_tv_screen_shot_text = 2131952296;

	/**
	 * tool_tv_screen_shot_text is entry 680 and tv_update_prompt is 682, skipping 681.
	 */
	public static final int tv_update_prompt = 2131952298;

	/**
	 * The umeng_ constants run without a gap from entry 683 to umeng_video_variety at 899, 217
	 * fields. This is the longest unbroken stretch in the class.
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
	 * umeng_video_variety is entry 899 and upgradeTip is 907, so the seven entries 900 through 906
	 * have no constant here.
	 */
	public static final int upgradeTip = 2131952523;

	public static final int upload_fail = 2131952524;

	public static final int upload_success = 2131952525;

	/**
	 * upload_success is entry 909 and userAgreement is 911, skipping 910. userAgreement precedes
	 * user_not_exist (912) because the uppercase A sorts before underscore.
	 */
	public static final int userAgreement = 2131952527;

	public static final int user_not_exist = 2131952528;

	/**
	 * v7_preference_off and v7_preference_on are entries 913 and 914, ahead of v_cache at 915,
	 * because the digit 7 sorts before underscore.
	 */
	public static final int v7_preference_off = 2131952529;

	public static final int v7_preference_on = 2131952530;

	public static final int v_cache = 2131952531;

	public static final int vdec = 2131952532;

	public static final int verifycode_null_tip = 2131952533;

	public static final int video = 2131952534;

	public static final int video_chat_invite = 2131952535;

	public static final int video_count = 2131952536;

	/**
	 * video_count is entry 920 and video_lib_setting is 922, which leaves 921 without a field.
	 */
	public static final int video_lib_setting = 2131952538;

	public static final int video_quality_expression = 2131952539;

	public static final int viewed_recently = 2131952540;

	public static final int vip_child = 2131952541;

	public static final int vip_edu = 2131952542;

	public static final int wait_answer = 2131952543;

	public static final int weak_network = 2131952544;

	/**
	 * with is entry 929 (0x7F1303A1), the highest ID in the class. The class declares 769
	 * constants across entries 0 through 929, so 161 of those 930 slots have no constant here.
	 */
	public static final int with = 2131952545;
}
