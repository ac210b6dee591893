/*
 * Maps drawable resource names to the int IDs that Android resource calls such as getDrawable or
 * setImageResource take, so code can name images, shapes, selectors and animations by constant
 * instead of by number. Every value shares the 0x7f08 high half: 0x7f marks the app's own package,
 * 0x08 the drawable type, and the low 16 bits index the entry. The class holds only constants,
 * with no methods or state, so nothing needs to be called or initialised in any order. The IDs
 * must match the resource table packaged with the app, or lookups return the wrong drawable or
 * throw Resources.NotFoundException.
 */
package com.selnolix.update;

/** drawable resources **/
public final class R$drawable {
/**
 * Every field is a compile-time constant, so javac copies the number into each class that reads
 * it. Changing a value here without recompiling those classes leaves them holding the old ID.
 * Entries appear in name order, and the IDs rise with that order, starting from 0x7f08001e here.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08001e;
public static final int abc_action_bar_item_background_material = 0x7f08001f;
public static final int abc_btn_borderless_material = 0x7f080020;
public static final int abc_btn_check_material = 0x7f080021;
public static final int abc_btn_check_material_anim = 0x7f080022;
/**
 * The _000 and _015 names are separate entries with consecutive IDs, 0x7f080023 and 0x7f080024.
 * They are adjacent only because no other name sorts between them, so code that needs both must
 * use each constant by name.
 */
public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080023;
public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080024;
public static final int abc_btn_colored_material = 0x7f080025;
public static final int abc_btn_default_mtrl_shape = 0x7f080026;
public static final int abc_btn_radio_material = 0x7f080027;
public static final int abc_btn_radio_material_anim = 0x7f080028;
public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080029;
public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08002a;
/**
 * The suffixes 00001 and 00012 differ by eleven, yet the IDs differ by one (0x7f08002b to
 * 0x7f08002c), so the number in a name says nothing about the ID.
 */
public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08002b;
public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08002c;
public static final int abc_cab_background_internal_bg = 0x7f08002d;
public static final int abc_cab_background_top_material = 0x7f08002e;
public static final int abc_cab_background_top_mtrl_alpha = 0x7f08002f;
public static final int abc_control_background_material = 0x7f080030;
public static final int abc_dialog_material_background = 0x7f080031;
public static final int abc_edit_text_material = 0x7f080032;
public static final int abc_ic_ab_back_material = 0x7f080033;
public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080034;
public static final int abc_ic_clear_material = 0x7f080035;
public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080036;
public static final int abc_ic_go_search_api_material = 0x7f080037;
public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080038;
public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080039;
public static final int abc_ic_menu_overflow_material = 0x7f08003a;
public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08003b;
public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08003c;
public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08003d;
public static final int abc_ic_search_api_material = 0x7f08003e;
public static final int abc_ic_voice_search_api_material = 0x7f08003f;
public static final int abc_item_background_holo_dark = 0x7f080040;
public static final int abc_item_background_holo_light = 0x7f080041;
public static final int abc_list_divider_material = 0x7f080042;
public static final int abc_list_divider_mtrl_alpha = 0x7f080043;
public static final int abc_list_focused_holo = 0x7f080044;
public static final int abc_list_longpressed_holo = 0x7f080045;
public static final int abc_list_pressed_holo_dark = 0x7f080046;
public static final int abc_list_pressed_holo_light = 0x7f080047;
/**
 * The dark and light variants are separate drawables at 0x7f080048 and 0x7f080049, adjacent
 * because their names differ only in the last word; a caller must pick one constant explicitly.
 */
public static final int abc_list_selector_background_transition_holo_dark = 0x7f080048;
public static final int abc_list_selector_background_transition_holo_light = 0x7f080049;
public static final int abc_list_selector_disabled_holo_dark = 0x7f08004a;
public static final int abc_list_selector_disabled_holo_light = 0x7f08004b;
public static final int abc_list_selector_holo_dark = 0x7f08004c;
public static final int abc_list_selector_holo_light = 0x7f08004d;
public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004e;
public static final int abc_popup_background_mtrl_mult = 0x7f08004f;
public static final int abc_ratingbar_indicator_material = 0x7f080050;
public static final int abc_ratingbar_material = 0x7f080051;
public static final int abc_ratingbar_small_material = 0x7f080052;
public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080053;
public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080054;
public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080055;
public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080056;
public static final int abc_scrubber_track_mtrl_alpha = 0x7f080057;
public static final int abc_seekbar_thumb_material = 0x7f080058;
public static final int abc_seekbar_tick_mark_material = 0x7f080059;
public static final int abc_seekbar_track_material = 0x7f08005a;
public static final int abc_spinner_mtrl_am_alpha = 0x7f08005b;
public static final int abc_spinner_textfield_background_material = 0x7f08005c;
/**
 * The IDs jump here from 0x7f08005c to 0x7f08005f, so the values are not a dense run. Stepping
 * from one constant to the next by adding 1 can land on an ID that no field in this class holds.
 */
public static final int abc_switch_thumb_material = 0x7f08005f;
public static final int abc_switch_track_mtrl_alpha = 0x7f080060;
public static final int abc_tab_indicator_material = 0x7f080061;
public static final int abc_tab_indicator_mtrl_alpha = 0x7f080062;
public static final int abc_text_cursor_material = 0x7f080063;
/**
 * Another jump, from 0x7f080063 to 0x7f080067, shows the same rule: only the named field reliably
 * gives an ID.
 */
public static final int abc_textfield_activated_mtrl_alpha = 0x7f080067;
public static final int abc_textfield_default_mtrl_alpha = 0x7f080068;
public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080069;
public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08006a;
public static final int abc_textfield_search_material = 0x7f08006b;
public static final int abc_vector_test = 0x7f08006c;
/**
 * From here the gaps widen, for example from 0x7f08006c to 0x7f08007d, while the ascending order
 * by name still holds.
 */
public static final int app_details_bg = 0x7f08007d;
public static final int avd_hide_password = 0x7f080086;
public static final int avd_show_password = 0x7f080087;
public static final int back = 0x7f080088;
public static final int bg_app_icon = 0x7f080093;
/**
 * bgtanchu sorts after bg_app_icon, consistent with an underscore coming before lowercase letters
 * in ASCII, which is why its ID, 0x7f0800a5, is the larger of the two.
 */
public static final int bgtanchu = 0x7f0800a5;
/**
 * The checked and unchecked drawables and the two transitions between them are four distinct IDs,
 * 0x7f0800af to 0x7f0800b2; swapping one constant for another changes which state or animation is
 * shown.
 */
public static final int btn_checkbox_checked_mtrl = 0x7f0800af;
public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b0;
public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b1;
public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b2;
public static final int btn_radio_off_mtrl = 0x7f0800b4;
public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b5;
public static final int btn_radio_on_mtrl = 0x7f0800b6;
public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b7;
public static final int default_video_display = 0x7f0800df;
public static final int design_bottom_navigation_item_background = 0x7f0800e7;
public static final int design_fab_background = 0x7f0800e8;
public static final int design_ic_visibility = 0x7f0800e9;
public static final int design_ic_visibility_off = 0x7f0800ea;
public static final int design_password_eye = 0x7f0800eb;
public static final int design_snackbar_background = 0x7f0800ec;
public static final int empty_bg = 0x7f0800f5;
/**
 * The seven file_control entries run from 0x7f080155 to 0x7f08015b without a break, one ID per
 * name in name order.
 */
public static final int file_control = 0x7f080155;
public static final int file_control_bottom = 0x7f080156;
public static final int file_control_exit = 0x7f080157;
public static final int file_control_left = 0x7f080158;
public static final int file_control_right = 0x7f080159;
public static final int file_control_up = 0x7f08015a;
public static final int file_control_x = 0x7f08015b;
public static final int ic_arrow_down_24dp = 0x7f080174;
public static final int ic_back_webview = 0x7f080176;
public static final int ic_enlage_btn = 0x7f080177;
public static final int ic_launcher_background = 0x7f08018c;
public static final int ic_launcher_foreground = 0x7f08018d;
public static final int ic_mtrl_checked_circle = 0x7f080190;
public static final int ic_mtrl_chip_checked_black = 0x7f080191;
public static final int ic_mtrl_chip_checked_circle = 0x7f080192;
public static final int ic_mtrl_chip_close_circle = 0x7f080193;
public static final int ic_mute_icon = 0x7f080194;
public static final int ic_voice_icon = 0x7f0801a4;
/**
 * The 48 loading frames, 00000 through 00047, form one unbroken run: 0x7f08023b minus 0x7f08020c
 * is 0x2f, which is 47, so frame n has ID 0x7f08020c plus n. That arithmetic holds only inside
 * this run and only while these values stay as shown; reading each field by name avoids depending
 * on it.
 */
public static final int loading_00000 = 0x7f08020c;
public static final int loading_00001 = 0x7f08020d;
public static final int loading_00002 = 0x7f08020e;
public static final int loading_00003 = 0x7f08020f;
public static final int loading_00004 = 0x7f080210;
public static final int loading_00005 = 0x7f080211;
public static final int loading_00006 = 0x7f080212;
public static final int loading_00007 = 0x7f080213;
public static final int loading_00008 = 0x7f080214;
public static final int loading_00009 = 0x7f080215;
public static final int loading_00010 = 0x7f080216;
public static final int loading_00011 = 0x7f080217;
public static final int loading_00012 = 0x7f080218;
public static final int loading_00013 = 0x7f080219;
public static final int loading_00014 = 0x7f08021a;
public static final int loading_00015 = 0x7f08021b;
public static final int loading_00016 = 0x7f08021c;
public static final int loading_00017 = 0x7f08021d;
public static final int loading_00018 = 0x7f08021e;
public static final int loading_00019 = 0x7f08021f;
public static final int loading_00020 = 0x7f080220;
public static final int loading_00021 = 0x7f080221;
public static final int loading_00022 = 0x7f080222;
public static final int loading_00023 = 0x7f080223;
public static final int loading_00024 = 0x7f080224;
public static final int loading_00025 = 0x7f080225;
public static final int loading_00026 = 0x7f080226;
public static final int loading_00027 = 0x7f080227;
public static final int loading_00028 = 0x7f080228;
public static final int loading_00029 = 0x7f080229;
public static final int loading_00030 = 0x7f08022a;
public static final int loading_00031 = 0x7f08022b;
public static final int loading_00032 = 0x7f08022c;
public static final int loading_00033 = 0x7f08022d;
public static final int loading_00034 = 0x7f08022e;
public static final int loading_00035 = 0x7f08022f;
public static final int loading_00036 = 0x7f080230;
public static final int loading_00037 = 0x7f080231;
public static final int loading_00038 = 0x7f080232;
public static final int loading_00039 = 0x7f080233;
public static final int loading_00040 = 0x7f080234;
public static final int loading_00041 = 0x7f080235;
public static final int loading_00042 = 0x7f080236;
public static final int loading_00043 = 0x7f080237;
public static final int loading_00044 = 0x7f080238;
public static final int loading_00045 = 0x7f080239;
public static final int loading_00046 = 0x7f08023a;
public static final int loading_00047 = 0x7f08023b;
/**
 * loading_animation follows the last frame at 0x7f08023c and is its own drawable ID, distinct from
 * every frame above it.
 */
public static final int loading_animation = 0x7f08023c;
public static final int material_ic_calendar_black_24dp = 0x7f080245;
public static final int material_ic_clear_black_24dp = 0x7f080246;
public static final int material_ic_edit_black_24dp = 0x7f080247;
public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080248;
public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080249;
public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08024a;
public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08024b;
/**
 * The nine mtrl_ entries from mtrl_dialog_background to mtrl_tabs_default_indicator form another
 * unbroken run, 0x7f0802b7 to 0x7f0802bf.
 */
public static final int mtrl_dialog_background = 0x7f0802b7;
public static final int mtrl_dropdown_arrow = 0x7f0802b8;
public static final int mtrl_ic_arrow_drop_down = 0x7f0802b9;
public static final int mtrl_ic_arrow_drop_up = 0x7f0802ba;
public static final int mtrl_ic_cancel = 0x7f0802bb;
public static final int mtrl_ic_error = 0x7f0802bc;
public static final int mtrl_popupmenu_background = 0x7f0802bd;
public static final int mtrl_popupmenu_background_dark = 0x7f0802be;
public static final int mtrl_tabs_default_indicator = 0x7f0802bf;
public static final int navigation_empty_icon = 0x7f0802c3;
/**
 * The eleven notification_ entries run unbroken from 0x7f0802c8 to 0x7f0802d2;
 * notify_panel_notification_icon_bg sorts after them and jumps to 0x7f0802d6.
 */
public static final int notification_action_background = 0x7f0802c8;
public static final int notification_bg = 0x7f0802c9;
public static final int notification_bg_low = 0x7f0802ca;
public static final int notification_bg_low_normal = 0x7f0802cb;
public static final int notification_bg_low_pressed = 0x7f0802cc;
public static final int notification_bg_normal = 0x7f0802cd;
public static final int notification_bg_normal_pressed = 0x7f0802ce;
public static final int notification_icon_background = 0x7f0802cf;
public static final int notification_template_icon_bg = 0x7f0802d0;
public static final int notification_template_icon_low_bg = 0x7f0802d1;
public static final int notification_tile_bg = 0x7f0802d2;
public static final int notify_panel_notification_icon_bg = 0x7f0802d6;
public static final int preference_list_divider_material = 0x7f0802e8;
public static final int progress_bar_background = 0x7f0802e9;
public static final int progress_bar_background_2 = 0x7f0802ea;
public static final int progress_button_bg = 0x7f0802eb;
public static final int progress_button_bg_2 = 0x7f0802ec;
/**
 * progressbar_web comes after progress_button_bg_2 because the underscore in progress_ sorts
 * before the letter b, keeping the ID order in step with the name order.
 */
public static final int progressbar_web = 0x7f0802f5;
public static final int reload_button_bg = 0x7f0802fa;
/**
 * The default, press and selector entries are three separate IDs, 0x7f0802fc to 0x7f0802fe, and
 * each must be referenced by its own constant.
 */
public static final int retry_btn_default = 0x7f0802fc;
public static final int retry_btn_press = 0x7f0802fd;
public static final int retry_btn_selector = 0x7f0802fe;
public static final int sample_footer_loading = 0x7f080301;
public static final int sample_footer_loading_progress = 0x7f080302;
public static final int selector_pickerview_btn = 0x7f080317;
public static final int test_custom_background = 0x7f08034c;
public static final int tooltip_frame_dark = 0x7f08035c;
public static final int tooltip_frame_light = 0x7f08035d;
/**
 * The seventeen umeng_socialize_ entries form an unbroken run from 0x7f080362 to 0x7f080372.
 */
public static final int umeng_socialize_back_icon = 0x7f080362;
public static final int umeng_socialize_btn_bg = 0x7f080363;
public static final int umeng_socialize_copy = 0x7f080364;
public static final int umeng_socialize_copyurl = 0x7f080365;
public static final int umeng_socialize_delete = 0x7f080366;
public static final int umeng_socialize_edit_bg = 0x7f080367;
public static final int umeng_socialize_fav = 0x7f080368;
public static final int umeng_socialize_menu_default = 0x7f080369;
public static final int umeng_socialize_more = 0x7f08036a;
public static final int umeng_socialize_qq = 0x7f08036b;
public static final int umeng_socialize_qzone = 0x7f08036c;
public static final int umeng_socialize_share_music = 0x7f08036d;
public static final int umeng_socialize_share_video = 0x7f08036e;
public static final int umeng_socialize_share_web = 0x7f08036f;
public static final int umeng_socialize_sina = 0x7f080370;
public static final int umeng_socialize_wechat = 0x7f080371;
public static final int umeng_socialize_wxcircle = 0x7f080372;
/**
 * The two weibosdk_ entries sit at 0x7f080375 and 0x7f080376, after a jump of three from the last
 * umeng_socialize_ ID.
 */
public static final int weibosdk_common_shadow_top = 0x7f080375;
public static final int weibosdk_empty_failed = 0x7f080376;
/**
 * yihub holds the largest ID in the class, 0x7f080377, consistent with its name sorting last.
 * Every field stays within 0x7f080000 to 0x7f08ffff because only the low 16 bits vary between
 * entries.
 */
public static final int yihub = 0x7f080377;
}
