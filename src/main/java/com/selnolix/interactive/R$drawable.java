/*
 * Holds the integer IDs by which the Android resource system looks up each drawable, so other code
 * can name an image or shape by field instead of by raw number. Every field is a public static
 * final int with a literal initializer, which makes it a compile-time constant: javac copies the
 * number into each class that reads it, so a changed value reaches those classes only after they
 * are recompiled too. There are no methods, no mutable state and no call order to respect. A value
 * is meaningful only to the resource table generated alongside it.
 */
package com.selnolix.interactive;

/**
 * Final and holding nothing but static constants, the class is never subclassed and needs no
 * instance; readers go straight to R$drawable.name, and because each value is a constant
 * expression it can also serve as a case label in a switch.
 */
public final class R$drawable {
	/**
	 * Each ID packs three parts as 0xPPTTEEEE: 2131230750 is 0x7F08001E, giving package byte 0x7F,
	 * type byte 0x08 and entry index 0x001E, that is 30. Every value in the class lies between
	 * 0x7F08001E and 0x7F080377, so all fields share the same top two bytes and differ only in the
	 * low 16-bit entry index.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230750;
	/**
	 * Down the whole list, each ID is larger than the one before it, and the names rise in the
	 * same order, so a field's position here matches its entry-index order; nothing in the class
	 * enforces this, so a hand-added field can silently break the pairing.
	 */
	public final static int abc_action_bar_item_background_material = 2131230751;
	public final static int abc_btn_borderless_material = 2131230752;
	public final static int abc_btn_check_material = 2131230753;
	public final static int abc_btn_check_material_anim = 2131230754;
	public final static int abc_btn_check_to_on_mtrl_000 = 2131230755;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131230756;
	public final static int abc_btn_colored_material = 2131230757;
	public final static int abc_btn_default_mtrl_shape = 2131230758;
	public final static int abc_btn_radio_material = 2131230759;
	public final static int abc_btn_radio_material_anim = 2131230760;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230761;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230762;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230763;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230764;
	public final static int abc_cab_background_internal_bg = 2131230765;
	public final static int abc_cab_background_top_material = 2131230766;
	public final static int abc_cab_background_top_mtrl_alpha = 2131230767;
	public final static int abc_control_background_material = 2131230768;
	public final static int abc_dialog_material_background = 2131230769;
	public final static int abc_edit_text_material = 2131230770;
	public final static int abc_ic_ab_back_material = 2131230771;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230772;
	public final static int abc_ic_clear_material = 2131230773;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230774;
	public final static int abc_ic_go_search_api_material = 2131230775;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230776;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230777;
	public final static int abc_ic_menu_overflow_material = 2131230778;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230779;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230780;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131230781;
	public final static int abc_ic_search_api_material = 2131230782;
	public final static int abc_ic_voice_search_api_material = 2131230783;
	public final static int abc_item_background_holo_dark = 2131230784;
	public final static int abc_item_background_holo_light = 2131230785;
	public final static int abc_list_divider_material = 2131230786;
	public final static int abc_list_divider_mtrl_alpha = 2131230787;
	public final static int abc_list_focused_holo = 2131230788;
	public final static int abc_list_longpressed_holo = 2131230789;
	public final static int abc_list_pressed_holo_dark = 2131230790;
	public final static int abc_list_pressed_holo_light = 2131230791;
	public final static int abc_list_selector_background_transition_holo_dark = 2131230792;
	public final static int abc_list_selector_background_transition_holo_light = 2131230793;
	public final static int abc_list_selector_disabled_holo_dark = 2131230794;
	public final static int abc_list_selector_disabled_holo_light = 2131230795;
	public final static int abc_list_selector_holo_dark = 2131230796;
	public final static int abc_list_selector_holo_light = 2131230797;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230798;
	public final static int abc_popup_background_mtrl_mult = 2131230799;
	public final static int abc_ratingbar_indicator_material = 2131230800;
	public final static int abc_ratingbar_material = 2131230801;
	public final static int abc_ratingbar_small_material = 2131230802;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230803;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230804;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230805;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131230806;
	public final static int abc_scrubber_track_mtrl_alpha = 2131230807;
	public final static int abc_seekbar_thumb_material = 2131230808;
	public final static int abc_seekbar_tick_mark_material = 2131230809;
	public final static int abc_seekbar_track_material = 2131230810;
	public final static int abc_spinner_mtrl_am_alpha = 2131230811;
	public final static int abc_spinner_textfield_background_material = 2131230812;
	/**
	 * The value jumps from 2131230812 on the line above to 2131230815, so 2131230813 and
	 * 2131230814 are held by no field here; a drawable must never be found by adding an offset to
	 * a neighbour's ID, since runs of adjacent values are not guaranteed across the list.
	 */
	public final static int abc_switch_thumb_material = 2131230815;
	public final static int abc_switch_track_mtrl_alpha = 2131230816;
	public final static int abc_tab_indicator_material = 2131230817;
	public final static int abc_tab_indicator_mtrl_alpha = 2131230818;
	public final static int abc_text_cursor_material = 2131230819;
	/**
	 * Another jump, from 2131230819 to 2131230823, skips three values between the text cursor
	 * field and this one.
	 */
	public final static int abc_textfield_activated_mtrl_alpha = 2131230823;
	public final static int abc_textfield_default_mtrl_alpha = 2131230824;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230825;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131230826;
	public final static int abc_textfield_search_material = 2131230827;
	public final static int abc_vector_test = 2131230828;
	/**
	 * The abc_ group ends at 2131230828 and this field takes 2131230845, a gap of seventeen
	 * values, so group boundaries are not marked by any fixed stride.
	 */
	public final static int app_details_bg = 2131230845;
	public final static int avd_hide_password = 2131230854;
	public final static int avd_show_password = 2131230855;
	public final static int back = 2131230856;
	public final static int bg_app_icon = 2131230867;
	public final static int bgtanchu = 2131230885;
	/**
	 * The four checkbox fields hold 2131230895 to 2131230898 and the radio fields resume at
	 * 2131230900, leaving 2131230899 unused between the two groups.
	 */
	public final static int btn_checkbox_checked_mtrl = 2131230895;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230896;
	public final static int btn_checkbox_unchecked_mtrl = 2131230897;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230898;
	public final static int btn_radio_off_mtrl = 2131230900;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131230901;
	public final static int btn_radio_on_mtrl = 2131230902;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131230903;
	public final static int default_video_display = 2131230943;
	public final static int design_bottom_navigation_item_background = 2131230951;
	public final static int design_fab_background = 2131230952;
	public final static int design_ic_visibility = 2131230953;
	public final static int design_ic_visibility_off = 2131230954;
	public final static int design_password_eye = 2131230955;
	public final static int design_snackbar_background = 2131230956;
	public final static int empty_bg = 2131230965;
	/**
	 * The seven file_control fields hold unbroken consecutive values, 2131231061 through
	 * 2131231067, after a jump of 96 from empty_bg at 2131230965.
	 */
	public final static int file_control = 2131231061;
	public final static int file_control_bottom = 2131231062;
	public final static int file_control_exit = 2131231063;
	public final static int file_control_left = 2131231064;
	public final static int file_control_right = 2131231065;
	public final static int file_control_up = 2131231066;
	public final static int file_control_x = 2131231067;
	public final static int ic_arrow_down_24dp = 2131231092;
	public final static int ic_back_webview = 2131231094;
	public final static int ic_enlage_btn = 2131231095;
	public final static int ic_launcher_background = 2131231116;
	public final static int ic_launcher_foreground = 2131231117;
	public final static int ic_mtrl_checked_circle = 2131231120;
	public final static int ic_mtrl_chip_checked_black = 2131231121;
	public final static int ic_mtrl_chip_checked_circle = 2131231122;
	public final static int ic_mtrl_chip_close_circle = 2131231123;
	public final static int ic_mute_icon = 2131231124;
	public final static int ic_voice_icon = 2131231140;
	/**
	 * The 48 frame fields loading_00000 to loading_00047 hold consecutive IDs 2131231244 to
	 * 2131231291, so within this run frame n has ID 2131231244 + n; for n = 10 that gives
	 * 2131231254, matching loading_00010. This holds only while the run stays unbroken in the
	 * generated values.
	 */
	public final static int loading_00000 = 2131231244;
	public final static int loading_00001 = 2131231245;
	public final static int loading_00002 = 2131231246;
	public final static int loading_00003 = 2131231247;
	public final static int loading_00004 = 2131231248;
	public final static int loading_00005 = 2131231249;
	public final static int loading_00006 = 2131231250;
	public final static int loading_00007 = 2131231251;
	public final static int loading_00008 = 2131231252;
	public final static int loading_00009 = 2131231253;
	public final static int loading_00010 = 2131231254;
	public final static int loading_00011 = 2131231255;
	public final static int loading_00012 = 2131231256;
	public final static int loading_00013 = 2131231257;
	public final static int loading_00014 = 2131231258;
	public final static int loading_00015 = 2131231259;
	public final static int loading_00016 = 2131231260;
	public final static int loading_00017 = 2131231261;
	public final static int loading_00018 = 2131231262;
	public final static int loading_00019 = 2131231263;
	public final static int loading_00020 = 2131231264;
	public final static int loading_00021 = 2131231265;
	public final static int loading_00022 = 2131231266;
	public final static int loading_00023 = 2131231267;
	public final static int loading_00024 = 2131231268;
	public final static int loading_00025 = 2131231269;
	public final static int loading_00026 = 2131231270;
	public final static int loading_00027 = 2131231271;
	public final static int loading_00028 = 2131231272;
	public final static int loading_00029 = 2131231273;
	public final static int loading_00030 = 2131231274;
	public final static int loading_00031 = 2131231275;
	public final static int loading_00032 = 2131231276;
	public final static int loading_00033 = 2131231277;
	public final static int loading_00034 = 2131231278;
	public final static int loading_00035 = 2131231279;
	public final static int loading_00036 = 2131231280;
	public final static int loading_00037 = 2131231281;
	public final static int loading_00038 = 2131231282;
	public final static int loading_00039 = 2131231283;
	public final static int loading_00040 = 2131231284;
	public final static int loading_00041 = 2131231285;
	public final static int loading_00042 = 2131231286;
	public final static int loading_00043 = 2131231287;
	public final static int loading_00044 = 2131231288;
	public final static int loading_00045 = 2131231289;
	public final static int loading_00046 = 2131231290;
	public final static int loading_00047 = 2131231291;
	/**
	 * This field takes 2131231292, one past loading_00047, so adding n to loading_00000 stays on a
	 * frame only for n from 0 to 47; n = 48 lands on loading_animation instead, and anything
	 * larger falls into the gap before the next field at 2131231301.
	 */
	public final static int loading_animation = 2131231292;
	public final static int material_ic_calendar_black_24dp = 2131231301;
	public final static int material_ic_clear_black_24dp = 2131231302;
	public final static int material_ic_edit_black_24dp = 2131231303;
	public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231304;
	public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231305;
	public final static int material_ic_menu_arrow_down_black_24dp = 2131231306;
	public final static int material_ic_menu_arrow_up_black_24dp = 2131231307;
	/**
	 * The nine mtrl_ fields hold consecutive values 2131231415 to 2131231423, after a gap of over
	 * a hundred from the material_ group.
	 */
	public final static int mtrl_dialog_background = 2131231415;
	public final static int mtrl_dropdown_arrow = 2131231416;
	public final static int mtrl_ic_arrow_drop_down = 2131231417;
	public final static int mtrl_ic_arrow_drop_up = 2131231418;
	public final static int mtrl_ic_cancel = 2131231419;
	public final static int mtrl_ic_error = 2131231420;
	public final static int mtrl_popupmenu_background = 2131231421;
	public final static int mtrl_popupmenu_background_dark = 2131231422;
	public final static int mtrl_tabs_default_indicator = 2131231423;
	public final static int navigation_empty_icon = 2131231427;
	/**
	 * The eleven notification_ fields hold consecutive values 2131231432 to 2131231442, and
	 * notify_panel_notification_icon_bg then jumps to 2131231446.
	 */
	public final static int notification_action_background = 2131231432;
	public final static int notification_bg = 2131231433;
	public final static int notification_bg_low = 2131231434;
	public final static int notification_bg_low_normal = 2131231435;
	public final static int notification_bg_low_pressed = 2131231436;
	public final static int notification_bg_normal = 2131231437;
	public final static int notification_bg_normal_pressed = 2131231438;
	public final static int notification_icon_background = 2131231439;
	public final static int notification_template_icon_bg = 2131231440;
	public final static int notification_template_icon_low_bg = 2131231441;
	public final static int notification_tile_bg = 2131231442;
	public final static int notify_panel_notification_icon_bg = 2131231446;
	public final static int preference_list_divider_material = 2131231464;
	public final static int progress_bar_background = 2131231465;
	/**
	 * The _2 variant is a separate entry with the next value, 2131231466; its ID bears no numeric
	 * tie to the suffix, which is only part of the name.
	 */
	public final static int progress_bar_background_2 = 2131231466;
	public final static int progress_button_bg = 2131231467;
	public final static int progress_button_bg_2 = 2131231468;
	public final static int progressbar_web = 2131231477;
	public final static int push = 2131231478;
	public final static int push_small = 2131231479;
	public final static int reload_button_bg = 2131231482;
	public final static int retry_btn_default = 2131231484;
	public final static int retry_btn_press = 2131231485;
	public final static int retry_btn_selector = 2131231486;
	public final static int sample_footer_loading = 2131231489;
	public final static int sample_footer_loading_progress = 2131231490;
	public final static int selector_pickerview_btn = 2131231511;
	public final static int test_custom_background = 2131231564;
	public final static int tooltip_frame_dark = 2131231580;
	public final static int tooltip_frame_light = 2131231581;
	/**
	 * The seventeen fields from here through the wxcircle entry hold consecutive values 2131231586
	 * to 2131231602, and the next field resumes at 2131231605.
	 */
	public final static int umeng_socialize_back_icon = 2131231586;
	public final static int umeng_socialize_btn_bg = 2131231587;
	public final static int umeng_socialize_copy = 2131231588;
	public final static int umeng_socialize_copyurl = 2131231589;
	public final static int umeng_socialize_delete = 2131231590;
	public final static int umeng_socialize_edit_bg = 2131231591;
	public final static int umeng_socialize_fav = 2131231592;
	public final static int umeng_socialize_menu_default = 2131231593;
	public final static int umeng_socialize_more = 2131231594;
	public final static int umeng_socialize_qq = 2131231595;
	public final static int umeng_socialize_qzone = 2131231596;
	public final static int umeng_socialize_share_music = 2131231597;
	public final static int umeng_socialize_share_video = 2131231598;
	public final static int umeng_socialize_share_web = 2131231599;
	public final static int umeng_socialize_sina = 2131231600;
	public final static int umeng_socialize_wechat = 2131231601;
	public final static int umeng_socialize_wxcircle = 2131231602;
	public final static int weibosdk_common_shadow_top = 2131231605;
	public final static int weibosdk_empty_failed = 2131231606;
	/**
	 * This field holds the largest value, 2131231607, whose low 16 bits give entry index 887
	 * (0x0377); the class therefore spans indexes 30 to 887, yet its 230 fields fill far fewer
	 * than the 858 slots in that span, which is why no ID can be inferred from a field's position
	 * in the list.
	 */
	public final static int yihub = 2131231607;
}
