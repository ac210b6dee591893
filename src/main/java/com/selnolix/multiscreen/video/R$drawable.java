/*
 * Maps each drawable name to a fixed int identifier so that callers can refer to an image through
 * a field instead of a raw number. The fields are grouped loosely by name prefix and are not
 * sorted by value. Most fields have a literal initializer, which makes them compile-time constants
 * that the Java compiler copies into every class reading them. Ten fields are blank finals that
 * the static block at the bottom fills in, so readers load those values at run time instead. Every
 * value lies between 0x7F080000 and 0x7F08FFFF, so only the low sixteen bits differ between
 * entries. There are no methods, and no field changes after class initialization.
 */
package com.selnolix.multiscreen.video;

/**
 * Final and holding only static final fields, so it works purely as a namespace: callers read
 * members as R$drawable.name and never need an instance.
 */
public final class R$drawable {
    /**
     * Worked example of the shared layout: 2131230754 is 0x7F080022, which is the common high half
     * 0x7F08 plus the low half 0x0022 (34). The next two entries are 0x0023 and 0x0024 because
     * their values are consecutive.
     */
    public static final int abc_btn_check_material_anim = 2131230754;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230755;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230756;
    /**
     * Position in this class says nothing about value. This entry is 2131230760, but
     * abc_btn_radio_material, declared much further down, is 2131230759, directly below it. So no
     * code may assume that declaration order matches numeric order.
     */
    public static final int abc_btn_radio_material_anim = 2131230760;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230761;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230762;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230763;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230764;
    /**
     * Fits between 2131230771 (abc_ic_ab_back_material) and 2131230773 (abc_ic_clear_material),
     * both declared further below. Here the numbering follows the alphabetical order of the names,
     * not where each field sits in the class.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230772;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230804;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230805;
    public static final int abc_text_cursor_material = 2131230819;
    /**
     * Its value 2131230828 comes straight after abc_textfield_search_material at 2131230827, which
     * is declared near the end of the abc_ block below.
     */
    public static final int abc_vector_test = 2131230828;
    public static final int avd_hide_password = 2131230854;
    public static final int avd_show_password = 2131230855;
    public static final int continue_text_bg = 2131230941;
    public static final int empty_bg = 2131230965;
    /**
     * Its value 2131230981 sits between exo_controls_vr (2131230980) and exo_ic_audiotrack
     * (2131230982), both declared in the large exo_ block further down.
     */
    public static final int exo_edit_mode_logo = 2131230981;
    /**
     * Starts seven consecutive values, 2131231061 through 2131231067. The bare name sorts before
     * its suffixed variants, so it takes the lowest number in the run.
     */
    public static final int file_control = 2131231061;
    public static final int file_control_bottom = 2131231062;
    public static final int file_control_exit = 2131231063;
    public static final int file_control_left = 2131231064;
    public static final int file_control_right = 2131231065;
    public static final int file_control_up = 2131231066;
    public static final int file_control_x = 2131231067;
    public static final int ic_launcher_background = 2131231116;
    public static final int ic_launcher_foreground = 2131231117;
    /**
     * Starts a run of 48 frame identifiers, loading_00000 through loading_00047, with consecutive
     * values from 2131231244 to 2131231291. Frame n therefore equals 2131231244 + n; for example,
     * loading_00010 is 2131231244 + 10 = 2131231254. Offset arithmetic of this kind holds only
     * while the run has no gaps.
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
     * Takes 2131231292, one past loading_00047. It is a separate entry, not a 49th frame, so
     * offset arithmetic from loading_00000 with n = 48 lands on this field.
     */
    public static final int loading_animation = 2131231292;
    public static final int retry_btn_default = 2131231484;
    public static final int retry_btn_press = 2131231485;
    /**
     * The three retry_btn_ entries hold the consecutive values 2131231484 to 2131231486, with the
     * selector last because of its name.
     */
    public static final int retry_btn_selector = 2131231486;
    public static final int sample_footer_loading = 2131231489;
    public static final int sample_footer_loading_progress = 2131231490;
    public static final int test_custom_background = 2131231564;
    public static final int umeng_socialize_delete = 2131231590;
    /**
     * Holds 2131231607 (0x7F080377), the highest value in the class. Entries declared after it
     * hold smaller numbers again.
     */
    public static final int yihub = 2131231607;
    /**
     * The declarations from here to the end are not in numeric order. This value, 2131230846, is
     * far below the one on the previous line, and moving a field within the class never changes
     * its value.
     */
    public static final int app_manager_go_connect_tv_btn_bg = 2131230846;
    public static final int search_app_manager = 2131231502;
    public static final int bg_app_icon = 2131230867;
    public static final int back_app_manager = 2131230857;
    public static final int app_button_bg = 2131230844;
    public static final int app_details_bg = 2131230845;
    public static final int no_connect = 2131231430;
    /**
     * Declared before progress_button_bg even though its value, 2131231468, is one higher than
     * that field's 2131231467.
     */
    public static final int progress_button_bg_2 = 2131231468;
    public static final int progress_button_bg = 2131231467;
    public static final int ic_voice_icon = 2131231140;
    public static final int ic_mute_icon = 2131231124;
    /**
     * The shortest name in the class. It takes 2131230865, two below bg_app_icon (2131230867)
     * declared a few lines up.
     */
    public static final int bg = 2131230865;
    /**
     * Opens the main abc_ block. Its values run from 2131230750 upward and interleave with the
     * abc_ entries declared at the top of the class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230750;
    public static final int abc_action_bar_item_background_material = 2131230751;
    public static final int abc_btn_borderless_material = 2131230752;
    public static final int abc_btn_check_material = 2131230753;
    public static final int abc_btn_colored_material = 2131230757;
    public static final int abc_btn_default_mtrl_shape = 2131230758;
    public static final int abc_btn_radio_material = 2131230759;
    public static final int abc_cab_background_internal_bg = 2131230765;
    public static final int abc_cab_background_top_material = 2131230766;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230767;
    public static final int abc_control_background_material = 2131230768;
    public static final int abc_dialog_material_background = 2131230769;
    public static final int abc_edit_text_material = 2131230770;
    public static final int abc_ic_ab_back_material = 2131230771;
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
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230806;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230807;
    public static final int abc_seekbar_thumb_material = 2131230808;
    public static final int abc_seekbar_tick_mark_material = 2131230809;
    public static final int abc_seekbar_track_material = 2131230810;
    public static final int abc_spinner_mtrl_am_alpha = 2131230811;
    public static final int abc_spinner_textfield_background_material = 2131230812;
    public static final int abc_switch_thumb_material = 2131230815;
    public static final int abc_switch_track_mtrl_alpha = 2131230816;
    public static final int abc_tab_indicator_material = 2131230817;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230818;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230823;
    public static final int abc_textfield_default_mtrl_alpha = 2131230824;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230825;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230826;
    public static final int abc_textfield_search_material = 2131230827;
    /**
     * Its value, 2131230856, is one below back_app_manager (2131230857), which is declared
     * earlier.
     */
    public static final int back = 2131230856;
    /**
     * Declared without a value; the static block at the bottom supplies 2131230869. Because this
     * is not a constant variable, a reader gets the value when R$drawable is initialized. The
     * field also cannot serve as a switch case label or as an annotation element value.
     */
    public static final int bg_eposide_selected_drawable;
    /**
     * Blank final that the static block sets to 2131230868, one below the field on the previous
     * line even though it is declared after it. Java requires each such field to be definitely
     * assigned exactly once by the end of the static initializer. Removing its line there, or
     * assigning it twice, is a compile error.
     */
    public static final int bg_eposide_selected_detail_drawable;
    /**
     * Has a literal, so it stays a compile-time constant. Its neighbours by value, 2131230869 and
     * 2131230871, are blank finals. Only this field of the three may appear as a switch case
     * label.
     */
    public static final int bg_eposide_unselected_video = 2131230870;
    public static final int bg_eposide_window_drawable;
    public static final int bg_eposide_unselected_video_drawable;
    public static final int bg_play_button_video_window = 2131230876;
    public static final int bg_play_button_video = 2131230875;
    /**
     * Receives 2131230922 in the static block, and the field on the next line receives 2131230923.
     */
    public static final int collect_video_selected;
    public static final int collect_video_unselected;
    public static final int bg_play_detail_drawable = 2131230877;
    public static final int mask_for_detail_video = 2131231299;
    /**
     * Blank final set to 2131230882 in the static block, so it falls between bg_renew_vip_drawable
     * (2131230879) and bg_vip_child_card (2131230883).
     */
    public static final int bg_tag_selected_video_category_drawable;
    public static final int bg_renew_vip_drawable = 2131230879;
    public static final int bgtanchu = 2131230885;
    public static final int bind_btn = 2131230886;
    public static final int bind_code = 2131230887;
    public static final int bind_icon = 2131230888;
    public static final int bind_phone = 2131230889;
    /**
     * Declared before bg_vip_child_card, but its value, 2131230884, is one higher than that
     * field's.
     */
    public static final int bg_vip_edu_card = 2131230884;
    public static final int bg_vip_child_card = 2131230883;
    /**
     * The four btn_checkbox_ values are consecutive, 2131230895 to 2131230898. The btn_radio_
     * entries below start at 2131230900, so 2131230899 belongs to no field in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230895;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230896;
    public static final int btn_checkbox_unchecked_mtrl = 2131230897;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230898;
    public static final int btn_radio_off_mtrl = 2131230900;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230901;
    public static final int btn_radio_on_mtrl = 2131230902;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230903;
    public static final int default_head_icon = 2131230942;
    public static final int icon_short_intro_detail_drawable = 2131231183;
    public static final int icon_expanded_introduce_video = 2131231168;
    public static final int more_expande_detail_video = 2131231413;
    public static final int next_eposide_detail = 2131231429;
    public static final int mask_poster_detail_video = 2131231300;
    /**
     * This field and the two below it are blank finals. The static block gives them 2131231167,
     * 2131231166 and 2131230943, so their values do not follow their declaration order.
     */
    public static final int icon_eposide_vip;
    public static final int icon_eposide_preview;
    public static final int default_video_display;
    public static final int line = 2131231243;
    public static final int video_cross_cover_image = 2131231603;
    public static final int icon_vip_video = 2131231186;
    public static final int umeng_socialize_back_icon = 2131231586;
    public static final int icon_back_detail_video = 2131231157;
    public static final int icon_close_eposide_window = 2131231161;
    /**
     * Takes 2131231478, and push_small on the next line takes 2131231479.
     */
    public static final int push = 2131231478;
    public static final int push_small = 2131231479;
    /**
     * Declared first, but it holds the highest of the three notify_source values: 2131231449
     * against 2131231448 and 2131231447 on the next two lines.
     */
    public static final int notify_source_selector = 2131231449;
    public static final int notify_source_p = 2131231448;
    public static final int notify_source = 2131231447;
    public static final int notify_big_icon = 2131231443;
    public static final int notify_icon = 2131231444;
    public static final int notify_icon5 = 2131231445;
    /**
     * The notify_voice_ pair, 2131231450 and 2131231451, sorts ahead of every notify_vol_ name,
     * because "voi" comes before "vol".
     */
    public static final int notify_voice_silent = 2131231450;
    public static final int notify_voice_silent_p = 2131231451;
    /**
     * Declared ahead of the add and minus groups yet holds 2131231458, the top of the run. The
     * notify_vol_ values go add (2131231452–2131231454), then minus (2131231455–2131231457), then
     * silent, following the alphabetical order of the names.
     */
    public static final int notify_vol_silent_selector = 2131231458;
    public static final int notify_vol_add_d = 2131231452;
    public static final int notify_vol_add_p = 2131231453;
    public static final int notify_vol_add_selector = 2131231454;
    public static final int notify_vol_minus_d = 2131231455;
    public static final int notify_vol_minus_p = 2131231456;
    public static final int notify_vol_minus_selector = 2131231457;
    public static final int ic_mtrl_checked_circle = 2131231120;
    public static final int ic_mtrl_chip_checked_black = 2131231121;
    public static final int ic_mtrl_chip_checked_circle = 2131231122;
    public static final int ic_mtrl_chip_close_circle = 2131231123;
    public static final int media_audio_empty = 2131231311;
    public static final int media_image_empty = 2131231362;
    public static final int media_video_empty = 2131231369;
    /**
     * Starts eleven consecutive values, 2131231432 through 2131231442, ending with
     * notification_tile_bg. notify_panel_notification_icon_bg at 2131231446 is outside this run.
     */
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
    public static final int notify_panel_notification_icon_bg = 2131231446;
    public static final int progressbar_web = 2131231477;
    public static final int reload_button_bg = 2131231482;
    public static final int weibosdk_common_shadow_top = 2131231605;
    public static final int weibosdk_empty_failed = 2131231606;
    public static final int replay_btn_bg = 2131231483;
    public static final int short_video_full_back = 2131231529;
    public static final int short_video_full_play_on_tv = 2131231530;
    public static final int short_video_full_screen_btn = 2131231531;
    public static final int short_video_like = 2131231532;
    public static final int short_video_like_full = 2131231533;
    public static final int short_video_no_like = 2131231534;
    public static final int short_video_no_like_full = 2131231535;
    /**
     * Declared before the pause entry but one higher: 2131231537 against 2131231536 on the next
     * line.
     */
    public static final int short_video_play_btn = 2131231537;
    public static final int short_video_pause_btn = 2131231536;
    public static final int short_video_play_on_tv = 2131231538;
    public static final int short_video_replay_btn_bg = 2131231539;
    /**
     * The media_control_ entries run consecutively from 2131231325 to 2131231339. The share
     * entries below then jump to 2131231351, so the values in between belong to no field here.
     */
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
    public static final int media_control_share_off_btn = 2131231351;
    public static final int media_control_share_on_btn = 2131231352;
    public static final int media_control_share_selector = 2131231353;
    /**
     * The three media_notify_clear_ values, 2131231363 to 2131231365, are followed by the pause
     * and play selectors at 2131231366 and 2131231367.
     */
    public static final int media_notify_clear_btn = 2131231363;
    public static final int media_notify_clear_p_btn = 2131231364;
    public static final int media_notify_clear_selector = 2131231365;
    public static final int media_pause_btn_selector = 2131231366;
    public static final int media_play_btn_selector = 2131231367;
    /**
     * The six design_ entries hold consecutive values, 2131230951 to 2131230956.
     */
    public static final int design_bottom_navigation_item_background = 2131230951;
    public static final int design_fab_background = 2131230952;
    public static final int design_ic_visibility = 2131230953;
    public static final int design_ic_visibility_off = 2131230954;
    public static final int design_password_eye = 2131230955;
    public static final int design_snackbar_background = 2131230956;
    public static final int navigation_empty_icon = 2131231427;
    /**
     * Its value, 2131231046, comes directly after exo_styled_controls_vr (2131231045). The
     * underscore in "exo_" sorts before the "p" of "exoplayer".
     */
    public static final int exoplayer_control_bg = 2131231046;
    /**
     * Declared ahead of the other exo_ic_ entries, but its value, 2131230987, sits between
     * exo_ic_default_album_image (2131230986) and exo_ic_fullscreen_enter (2131230988).
     */
    public static final int exo_ic_forward = 2131230987;
    public static final int exo_controls_fastforward = 2131230967;
    public static final int exo_controls_pause = 2131230971;
    public static final int exo_controls_play = 2131230972;
    public static final int exo_controls_rewind = 2131230977;
    public static final int exo_ic_play_circle_filled = 2131230991;
    public static final int exo_ic_skip_next = 2131230994;
    public static final int exo_ic_skip_previous = 2131230995;
    public static final int exo_notification_fastforward = 2131231015;
    public static final int exo_notification_next = 2131231016;
    public static final int exo_notification_pause = 2131231017;
    public static final int exo_notification_play = 2131231018;
    public static final int exo_notification_previous = 2131231019;
    public static final int exo_notification_rewind = 2131231020;
    /**
     * The exo_icon_ values run from 2131230999 to 2131231014 and are split between this group and
     * the second exo_icon_ group further down.
     */
    public static final int exo_icon_circular_play = 2131230999;
    public static final int exo_icon_fastforward = 2131231000;
    public static final int exo_icon_next = 2131231003;
    public static final int exo_icon_pause = 2131231004;
    public static final int exo_icon_play = 2131231005;
    public static final int exo_icon_previous = 2131231006;
    public static final int exo_icon_rewind = 2131231010;
    public static final int exo_icon_stop = 2131231013;
    public static final int exo_controls_fullscreen_enter = 2131230968;
    public static final int exo_controls_fullscreen_exit = 2131230969;
    public static final int exo_controls_next = 2131230970;
    public static final int exo_controls_previous = 2131230973;
    public static final int exo_controls_repeat_all = 2131230974;
    public static final int exo_controls_repeat_off = 2131230975;
    public static final int exo_controls_repeat_one = 2131230976;
    public static final int exo_controls_shuffle_off = 2131230978;
    public static final int exo_controls_shuffle_on = 2131230979;
    public static final int exo_controls_vr = 2131230980;
    public static final int exo_ic_audiotrack = 2131230982;
    public static final int exo_ic_check = 2131230983;
    public static final int exo_ic_chevron_left = 2131230984;
    public static final int exo_ic_chevron_right = 2131230985;
    public static final int exo_ic_default_album_image = 2131230986;
    public static final int exo_ic_fullscreen_enter = 2131230988;
    public static final int exo_ic_fullscreen_exit = 2131230989;
    public static final int exo_ic_pause_circle_filled = 2131230990;
    public static final int exo_ic_rewind = 2131230992;
    public static final int exo_ic_settings = 2131230993;
    public static final int exo_ic_speed = 2131230996;
    public static final int exo_ic_subtitle_off = 2131230997;
    public static final int exo_ic_subtitle_on = 2131230998;
    public static final int exo_icon_fullscreen_enter = 2131231001;
    public static final int exo_icon_fullscreen_exit = 2131231002;
    public static final int exo_icon_repeat_all = 2131231007;
    public static final int exo_icon_repeat_off = 2131231008;
    public static final int exo_icon_repeat_one = 2131231009;
    public static final int exo_icon_shuffle_off = 2131231011;
    public static final int exo_icon_shuffle_on = 2131231012;
    public static final int exo_icon_vr = 2131231014;
    public static final int exo_notification_small_icon = 2131231021;
    public static final int exo_notification_stop = 2131231022;
    /**
     * Holds 2131231023, one below the first exo_styled_controls_ entry on the next line.
     */
    public static final int exo_rounded_rectangle = 2131231023;
    /**
     * Starts 22 consecutive values, 2131231024 through 2131231045, one for each
     * exo_styled_controls_ field declared up to exo_styled_controls_vr.
     */
    public static final int exo_styled_controls_audiotrack = 2131231024;
    public static final int exo_styled_controls_check = 2131231025;
    public static final int exo_styled_controls_fastforward = 2131231026;
    public static final int exo_styled_controls_fullscreen_enter = 2131231027;
    public static final int exo_styled_controls_fullscreen_exit = 2131231028;
    public static final int exo_styled_controls_next = 2131231029;
    public static final int exo_styled_controls_overflow_hide = 2131231030;
    public static final int exo_styled_controls_overflow_show = 2131231031;
    public static final int exo_styled_controls_pause = 2131231032;
    public static final int exo_styled_controls_play = 2131231033;
    public static final int exo_styled_controls_previous = 2131231034;
    public static final int exo_styled_controls_repeat_all = 2131231035;
    public static final int exo_styled_controls_repeat_off = 2131231036;
    public static final int exo_styled_controls_repeat_one = 2131231037;
    public static final int exo_styled_controls_rewind = 2131231038;
    public static final int exo_styled_controls_settings = 2131231039;
    public static final int exo_styled_controls_shuffle_off = 2131231040;
    public static final int exo_styled_controls_shuffle_on = 2131231041;
    public static final int exo_styled_controls_speed = 2131231042;
    public static final int exo_styled_controls_subtitle_off = 2131231043;
    public static final int exo_styled_controls_subtitle_on = 2131231044;
    public static final int exo_styled_controls_vr = 2131231045;
    /**
     * Takes 2131231092. The next two entries are 2131231094 and 2131231095, so 2131231093 belongs
     * to no field here.
     */
    public static final int ic_arrow_down_24dp = 2131231092;
    public static final int ic_back_webview = 2131231094;
    public static final int ic_enlage_btn = 2131231095;
    /**
     * The seven material_ic_ entries hold consecutive values, 2131231301 to 2131231307.
     */
    public static final int material_ic_calendar_black_24dp = 2131231301;
    public static final int material_ic_clear_black_24dp = 2131231302;
    public static final int material_ic_edit_black_24dp = 2131231303;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231304;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231305;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231306;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231307;
    /**
     * The mtrl_ entries run consecutively from 2131231415 to 2131231423.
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
    public static final int preference_list_divider_material = 2131231464;
    /**
     * This field and the next take 2131231465 and 2131231466. The progress_button_ entries
     * declared near the top continue the run at 2131231467 and 2131231468.
     */
    public static final int progress_bar_background = 2131231465;
    public static final int progress_bar_background_2 = 2131231466;
    public static final int round_bg = 2131231488;
    public static final int selector_pickerview_btn = 2131231511;
    public static final int tab_indicator_bg = 2131231561;
    public static final int tooltip_frame_dark = 2131231580;
    public static final int tooltip_frame_light = 2131231581;
    /**
     * The entries with this prefix cover the consecutive values 2131231586 to 2131231602. Two of
     * them, 2131231586 and 2131231590, are declared far above, so a search for one of these
     * numbers has to scan the whole class.
     */
    public static final int umeng_socialize_btn_bg = 2131231587;
    public static final int umeng_socialize_copy = 2131231588;
    public static final int umeng_socialize_copyurl = 2131231589;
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
    /**
     * Takes 2131231602, the last value in the prefix run that starts at 2131231586.
     */
    public static final int umeng_socialize_wxcircle = 2131231602;

    // Assigned here so these values are not inlined as compile-time constants.
    static {
        // Runs once, when the class is first initialized and before any reader can see the field.
        // The assignments are independent of one another, so their order here has no effect.
        bg_eposide_selected_detail_drawable = 2131230868;
        bg_eposide_selected_drawable = 2131230869;
        bg_eposide_unselected_video_drawable = 2131230871;
        bg_eposide_window_drawable = 2131230872;
        bg_tag_selected_video_category_drawable = 2131230882;
        collect_video_selected = 2131230922;
        collect_video_unselected = 2131230923;
        default_video_display = 2131230943;
        icon_eposide_preview = 2131231166;
        // Last blank final to be filled: 2131231167, one above icon_eposide_preview on the
        // previous line.
        icon_eposide_vip = 2131231167;
    }
}
