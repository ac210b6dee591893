/*
 * Maps drawable names to fixed int resource ids, one public static final int field per name, with
 * no methods and no mutable state. Android code hands such ids to resource calls such as
 * Resources.getDrawable or ImageView.setImageResource, which turn an id into the image it names.
 * The values rise strictly from the first field to the last, so no two names share an id. They are
 * not contiguous, though: runs of consecutive ids, such as the loading frames, are broken by gaps.
 * No call order applies, because each field is a constant that can be read at any time.
 */
package com.dalritix;

/**
 * Declared final and with no constructor, so it cannot be subclassed and Java supplies only the
 * implicit public no-argument constructor; an instance would carry no state, and all use goes
 * through the static fields. Every field is a static final int set from a literal, which makes it
 * a compile-time constant. The compiler copies the value into each class that uses it, so a
 * changed value here reaches callers only once they are recompiled. The same rule lets any field
 * serve as a switch case label.
 */
public final class R$drawable {
    /**
     * Lowest id in the class, 2131230750; the highest, yihub at the end, is 2131231607, so the
     * declared ids span 857 values. Ids inside that span that have no field here, for example
     * 2131230813 and 2131230814, cannot be reached through this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230750;
    public static final int abc_action_bar_item_background_material = 2131230751;
    public static final int abc_btn_borderless_material = 2131230752;
    public static final int abc_btn_check_material = 2131230753;
    public static final int abc_btn_check_material_anim = 2131230754;
    /**
     * The numeric suffixes here do not track the ids: 015 minus 000 is 15, but 2131230756 minus
     * 2131230755 is 1. So no id can be computed from a suffix in these names, unlike the loading
     * frames further down.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230755;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230756;
    public static final int abc_btn_colored_material = 2131230757;
    public static final int abc_btn_default_mtrl_shape = 2131230758;
    public static final int abc_btn_radio_material = 2131230759;
    public static final int abc_btn_radio_material_anim = 2131230760;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230761;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230762;
    /**
     * Same caution as the check pair above: suffixes 00001 and 00012 differ by 11, while their ids
     * 2131230763 and 2131230764 differ by 1.
     */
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
     * The ids jump from 2131230812 to 2131230815 here, so stepping by one from a neighbouring
     * field can land on an id with no name in this class.
     */
    public static final int abc_switch_thumb_material = 2131230815;
    public static final int abc_switch_track_mtrl_alpha = 2131230816;
    public static final int abc_tab_indicator_material = 2131230817;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230818;
    public static final int abc_text_cursor_material = 2131230819;
    /**
     * A three-value jump, from 2131230819 for abc_text_cursor_material to 2131230823, skips
     * 2131230820 through 2131230822.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230823;
    public static final int abc_textfield_default_mtrl_alpha = 2131230824;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230825;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230826;
    public static final int abc_textfield_search_material = 2131230827;
    public static final int abc_vector_test = 2131230828;
    public static final int accept_call = 2131230829;
    public static final int accept_disable = 2131230830;
    public static final int add = 2131230831;
    public static final int add_address_btn_bg = 2131230832;
    public static final int add_contact_address = 2131230833;
    public static final int add_contact_bg_normal = 2131230834;
    public static final int add_contact_bg_select = 2131230835;
    public static final int add_contact_bg_selector = 2131230836;
    public static final int add_contact_btn = 2131230837;
    public static final int add_contact_btn_bg = 2131230838;
    public static final int add_contact_unselected = 2131230839;
    public static final int add_tip = 2131230840;
    public static final int album_selected = 2131230841;
    public static final int album_selected1 = 2131230842;
    public static final int album_unselected = 2131230843;
    public static final int app_button_bg = 2131230844;
    public static final int app_details_bg = 2131230845;
    public static final int app_manager_go_connect_tv_btn_bg = 2131230846;
    /**
     * Another jump of four, from 2131230846 to 2131230850; code must not treat the ids across a
     * prefix change as one run.
     */
    public static final int avatar_default = 2131230850;
    public static final int avatar_default_square = 2131230851;
    public static final int avchat_call_bg = 2131230852;
    public static final int avchat_close_video_send = 2131230853;
    public static final int avd_hide_password = 2131230854;
    public static final int avd_show_password = 2131230855;
    public static final int back = 2131230856;
    public static final int back_app_manager = 2131230857;
    public static final int back_box = 2131230858;
    public static final int back_icon = 2131230859;
    public static final int bbx_no_movie = 2131230860;
    public static final int bbx_no_music = 2131230861;
    public static final int bbx_no_pic = 2131230862;
    public static final int bbx_up_btn = 2131230863;
    public static final int bbx_updata = 2131230864;
    public static final int bg_app_icon = 2131230867;
    /**
     * A jump of twelve, from bg_app_icon's 2131230867 to 2131230879, then four more to
     * bg_vip_child_card's 2131230883, so the bg_ names do not form a contiguous run.
     */
    public static final int bg_renew_vip_drawable = 2131230879;
    public static final int bg_vip_child_card = 2131230883;
    public static final int bg_vip_edu_card = 2131230884;
    public static final int bgtanchu = 2131230885;
    public static final int bind_btn = 2131230886;
    public static final int bind_code = 2131230887;
    public static final int bind_icon = 2131230888;
    public static final int bind_phone = 2131230889;
    /**
     * The four selectors take 2131230890 through 2131230893 and the divider 2131230894, so this
     * block is contiguous from its first to its last name.
     */
    public static final int box_share_btn_qq_selector = 2131230890;
    public static final int box_share_btn_wechat_selector = 2131230891;
    public static final int box_share_btn_wechatcircle_selector = 2131230892;
    public static final int box_share_btn_weibo_selector = 2131230893;
    public static final int box_share_line = 2131230894;
    /**
     * The checkbox states and their two transition animations fill 2131230895 to 2131230898. The
     * radio set at 2131230900 to 2131230903 starts five later, with btn_info's 2131230899 in
     * between, so one set's ids must not be derived from the other's by a fixed offset.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230895;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230896;
    public static final int btn_checkbox_unchecked_mtrl = 2131230897;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230898;
    public static final int btn_info = 2131230899;
    public static final int btn_radio_off_mtrl = 2131230900;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230901;
    public static final int btn_radio_on_mtrl = 2131230902;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230903;
    public static final int btn_shape_agree_4 = 2131230904;
    public static final int btn_shape_delete = 2131230905;
    public static final int btn_shape_normal_19 = 2131230906;
    public static final int btn_shape_normal_4 = 2131230907;
    public static final int btn_shape_refuse = 2131230908;
    public static final int btn_shape_refuse_4 = 2131230909;
    public static final int btn_shape_share = 2131230910;
    public static final int button_deteching_background = 2131230911;
    /**
     * Four consecutive ids, 2131230912 to 2131230915, one per call outcome; choosing an icon by
     * call kind means choosing one of these four distinct ints.
     */
    public static final int call_in = 2131230912;
    public static final int call_miss = 2131230913;
    public static final int call_out = 2131230914;
    public static final int call_refuse = 2131230915;
    public static final int camera_switch = 2131230916;
    public static final int cancel_dialog_bg = 2131230917;
    public static final int checkbox_style = 2131230918;
    public static final int clear = 2131230919;
    public static final int close = 2131230920;
    public static final int code_line = 2131230921;
    /**
     * The run breaks at 2131230921, for code_line, and resumes at 2131230924, skipping two values.
     */
    public static final int collection_contacts_normal = 2131230924;
    public static final int commontools_button_blue = 2131230925;
    public static final int commontools_button_blue_pd = 2131230926;
    public static final int commontools_button_longblue_selector = 2131230927;
    public static final int commontools_fragment_top_accelerating_central_round_30 = 2131230928;
    public static final int commontools_fragment_top_imageview_acceleratinground = 2131230929;
    public static final int commontools_fragment_top_imageview_outerloop = 2131230930;
    public static final int commontools_fragment_top_smalltick = 2131230931;
    /**
     * Each share icon and its _clicked form sit at adjacent ids with the plain form first, from
     * 2131230932/2131230933 up to 2131230938/2131230939. The name of the last pressed form joins
     * its suffix without an underscore.
     */
    public static final int commontools_share_microblog = 2131230932;
    public static final int commontools_share_microblog_clicked = 2131230933;
    public static final int commontools_share_qq = 2131230934;
    public static final int commontools_share_qq_clicked = 2131230935;
    public static final int commontools_share_wechatcircle = 2131230936;
    public static final int commontools_share_wechatcircle_clicked = 2131230937;
    public static final int commontools_share_wechatfriend = 2131230938;
    public static final int commontools_share_wechatfriendclicked = 2131230939;
    public static final int contact_empty = 2131230940;
    public static final int default_head_icon = 2131230942;
    public static final int default_video_display = 2131230943;
    /**
     * The normal, select and selector backgrounds take 2131230944 to 2131230946; 2131230947 is
     * skipped before delete_phone at 2131230948.
     */
    public static final int delete_contact_bg_normal = 2131230944;
    public static final int delete_contact_bg_select = 2131230945;
    public static final int delete_contact_bg_selector = 2131230946;
    public static final int delete_phone = 2131230948;
    public static final int delete_phone_clicked = 2131230949;
    public static final int delete_phone_normal = 2131230950;
    /**
     * The design_ prefixed names run contiguously from 2131230951 to 2131230956.
     */
    public static final int design_bottom_navigation_item_background = 2131230951;
    public static final int design_fab_background = 2131230952;
    public static final int design_ic_visibility = 2131230953;
    public static final int design_ic_visibility_off = 2131230954;
    public static final int design_password_eye = 2131230955;
    public static final int design_snackbar_background = 2131230956;
    public static final int detecting = 2131230957;
    public static final int dialog_audio_bg = 2131230958;
    public static final int dialog_share_bg = 2131230959;
    public static final int dialog_tip_bg = 2131230960;
    public static final int dialog_video_bg = 2131230961;
    public static final int edit_cursor = 2131230962;
    public static final int edit_selected = 2131230963;
    public static final int edit_unselected = 2131230964;
    public static final int empty_bg = 2131230965;
    public static final int error = 2131230966;
    /**
     * The widest jump in the class: 81 values, from error's 2131230966 to eye_close's 2131231047.
     * The two eye icons then sit adjacent, 2131231047 and 2131231048, closed first.
     */
    public static final int eye_close = 2131231047;
    public static final int eye_open = 2131231048;
    /**
     * A jump of twelve after eye_open. The file_ names then run unbroken from 2131231060 to
     * 2131231073, with file_indicator_tab's 2131231069 placed between file_excel's 2131231068 and
     * file_pdf's 2131231070.
     */
    public static final int file_contrl_bg = 2131231060;
    public static final int file_control = 2131231061;
    public static final int file_control_bottom = 2131231062;
    public static final int file_control_exit = 2131231063;
    public static final int file_control_left = 2131231064;
    public static final int file_control_right = 2131231065;
    public static final int file_control_up = 2131231066;
    public static final int file_control_x = 2131231067;
    public static final int file_excel = 2131231068;
    public static final int file_indicator_tab = 2131231069;
    public static final int file_pdf = 2131231070;
    public static final int file_ppt = 2131231071;
    public static final int file_text = 2131231072;
    public static final int file_word = 2131231073;
    /**
     * A jump of nine, from 2131231073 to 2131231082.
     */
    public static final int gray_dot = 2131231082;
    public static final int hands_off_normal = 2131231083;
    public static final int hands_off_selected = 2131231084;
    public static final int handup_btn = 2131231085;
    public static final int hangup = 2131231086;
    public static final int ic_add_friends = 2131231089;
    public static final int ic_address_avatar_default = 2131231090;
    public static final int ic_adress = 2131231091;
    public static final int ic_arrow_down_24dp = 2131231092;
    public static final int ic_back = 2131231093;
    public static final int ic_back_webview = 2131231094;
    public static final int ic_enlage_btn = 2131231095;
    /**
     * A jump of four after ic_enlage_btn's 2131231095, skipping 2131231096 through 2131231098.
     */
    public static final int ic_file_shot = 2131231099;
    public static final int ic_have_no_contact = 2131231100;
    public static final int ic_home_back = 2131231101;
    /**
     * In these state pairs the normal form is not always the lower id. For add_contact, hover
     * 2131231102 comes before nomal 2131231103, while for camera, nomal 2131231104 comes before
     * select 2131231105. Pick each id by name, not by position.
     */
    public static final int ic_icon_add_contact_hover = 2131231102;
    public static final int ic_icon_add_contact_nomal = 2131231103;
    public static final int ic_icon_camera_nomal = 2131231104;
    public static final int ic_icon_camera_select = 2131231105;
    public static final int ic_icon_handup_nomal = 2131231106;
    public static final int ic_icon_handup_select = 2131231107;
    public static final int ic_icon_hans_free_nomal = 2131231108;
    public static final int ic_icon_hans_free_select = 2131231109;
    public static final int ic_icon_mute_nomal = 2131231110;
    public static final int ic_icon_mute_select = 2131231111;
    public static final int ic_icon_speak = 2131231112;
    public static final int ic_icon_switchcamera_hover = 2131231113;
    public static final int ic_icon_switchcamera_nomal = 2131231114;
    /**
     * The launcher icon and its background and foreground layers take three adjacent ids,
     * 2131231115 to 2131231117.
     */
    public static final int ic_launcher = 2131231115;
    public static final int ic_launcher_background = 2131231116;
    public static final int ic_launcher_foreground = 2131231117;
    public static final int ic_more_set_normal = 2131231118;
    public static final int ic_more_set_select = 2131231119;
    public static final int ic_mtrl_checked_circle = 2131231120;
    public static final int ic_mtrl_chip_checked_black = 2131231121;
    public static final int ic_mtrl_chip_checked_circle = 2131231122;
    public static final int ic_mtrl_chip_close_circle = 2131231123;
    public static final int ic_mute_icon = 2131231124;
    public static final int ic_no_recordsall = 2131231125;
    public static final int ic_popup_set = 2131231126;
    /**
     * Seven consecutive ids, 2131231127 to 2131231133: audio in and out, refuse, two tip states,
     * then video in and out.
     */
    public static final int ic_record_audio_in = 2131231127;
    public static final int ic_record_audio_out = 2131231128;
    public static final int ic_record_refuse = 2131231129;
    public static final int ic_record_tip_hover = 2131231130;
    public static final int ic_record_tip_nomal = 2131231131;
    public static final int ic_record_video_in = 2131231132;
    public static final int ic_record_video_out = 2131231133;
    public static final int ic_right_go = 2131231134;
    public static final int ic_search = 2131231135;
    public static final int ic_start_team_chat = 2131231136;
    public static final int ic_trangle = 2131231137;
    public static final int ic_type_audio = 2131231138;
    public static final int ic_type_video = 2131231139;
    public static final int ic_voice_icon = 2131231140;
    /**
     * The four numbered address icons are consecutive, so icon_address_NN equals 2131231143 plus
     * NN; for 03 that gives 2131231146.
     */
    public static final int icon_address_01 = 2131231144;
    public static final int icon_address_02 = 2131231145;
    public static final int icon_address_03 = 2131231146;
    public static final int icon_address_04 = 2131231147;
    /**
     * The seven btn_bg variants fill 2131231148 to 2131231154 without a break.
     */
    public static final int icon_address_btn_bg = 2131231148;
    public static final int icon_address_btn_bg_1 = 2131231149;
    public static final int icon_address_btn_bg_2 = 2131231150;
    public static final int icon_address_btn_bg_2_onclick = 2131231151;
    public static final int icon_address_btn_bg_onclick = 2131231152;
    public static final int icon_address_btn_bg_selectr = 2131231153;
    public static final int icon_address_btn_bg_selectr1 = 2131231154;
    public static final int icon_address_selnolix_bg = 2131231155;
    public static final int icon_audio = 2131231156;
    /**
     * The ids around here are sparse: 2131231157 and 2131231159 are skipped, then a ten-value jump
     * to icon_mine_next's 2131231170 and another ten to 2131231180.
     */
    public static final int icon_camera_disable = 2131231158;
    public static final int icon_check = 2131231160;
    public static final int icon_mine_next = 2131231170;
    /**
     * Click, no and normal select states take 2131231180 to 2131231182.
     */
    public static final int icon_select_contact_click = 2131231180;
    public static final int icon_select_contact_no = 2131231181;
    public static final int icon_select_contact_normal = 2131231182;
    public static final int icon_uncheck = 2131231184;
    public static final int icon_video = 2131231185;
    public static final int indicator_tab = 2131231187;
    public static final int item_recommend_nick_bg = 2131231189;
    /**
     * The two kkim_ names are adjacent, at 2131231190 and 2131231191.
     */
    public static final int kkim_btn_shape_normal_19 = 2131231190;
    public static final int kkim_right = 2131231191;
    public static final int selnolix = 2131231192;
    /**
     * line is 2131231243, 51 above selnolix at 2131231192. It sits immediately before the loading
     * frames.
     */
    public static final int line = 2131231243;
    /**
     * The 48 loading frames, 00000 through 00047, are consecutive, so frame n has id 2131231244
     * plus n. For n = 30 that gives 2131231274, which matches loading_00030, and loading_00047 is
     * 2131231291. Any code that computes a frame id from n relies on this run staying unbroken.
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
     * Directly follows the last frame, 2131231291 plus one; loading_pic and
     * loading_progress_inter_horizontal continue the run to 2131231294.
     */
    public static final int loading_animation = 2131231292;
    public static final int loading_pic = 2131231293;
    public static final int loading_progress_inter_horizontal = 2131231294;
    public static final int logo = 2131231295;
    public static final int logo_about = 2131231296;
    public static final int logo_launch = 2131231297;
    public static final int logo_login = 2131231298;
    /**
     * Two values are skipped after logo_login's 2131231298; the seven material_ic_ arrows and
     * marks then run from 2131231301 to 2131231307.
     */
    public static final int material_ic_calendar_black_24dp = 2131231301;
    public static final int material_ic_clear_black_24dp = 2131231302;
    public static final int material_ic_edit_black_24dp = 2131231303;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231304;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231305;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231306;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231307;
    public static final int media_action_mode_play_local = 2131231308;
    public static final int media_action_mode_play_share = 2131231309;
    public static final int media_audio_default_bg = 2131231310;
    public static final int media_audio_empty = 2131231311;
    public static final int media_btn_share_tip = 2131231312;
    public static final int media_control_bg = 2131231313;
    /**
     * Each image-control button has a normal, disable and _p form, and usually a selector, in that
     * order. Left rotation fills 2131231314 to 2131231317. Pause stops at 2131231320 with no
     * selector, so play starts at 2131231321, and the groups are not equal in width.
     */
    public static final int media_control_image_left_rotation_btn = 2131231314;
    public static final int media_control_image_left_rotation_disable_btn = 2131231315;
    public static final int media_control_image_left_rotation_p_btn = 2131231316;
    public static final int media_control_image_left_rotation_selector = 2131231317;
    public static final int media_control_image_pause_btn = 2131231318;
    public static final int media_control_image_pause_disable_btn = 2131231319;
    public static final int media_control_image_pause_p_btn = 2131231320;
    public static final int media_control_image_play_btn = 2131231321;
    public static final int media_control_image_play_disable_btn = 2131231322;
    public static final int media_control_image_play_p_btn = 2131231323;
    public static final int media_control_image_play_selector = 2131231324;
    public static final int media_control_line = 2131231325;
    /**
     * next and previous each have all four forms, at 2131231326 to 2131231329 and 2131231336 to
     * 2131231339. pause in between has only two, at 2131231330 and 2131231331, so previous is not
     * a fixed distance from next.
     */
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
     * disable, off, on and selector for the remote control are consecutive, 2131231340 to
     * 2131231343.
     */
    public static final int media_control_remote_disable_btn = 2131231340;
    public static final int media_control_remote_off_btn = 2131231341;
    public static final int media_control_remote_on_btn = 2131231342;
    public static final int media_control_remote_selector = 2131231343;
    /**
     * The seek bar and its thumb states fill 2131231344 to 2131231350; the thumb, its _p form and
     * its selector are the last three.
     */
    public static final int media_control_seek_bar = 2131231344;
    public static final int media_control_seek_bar_default = 2131231345;
    public static final int media_control_seek_bar_full = 2131231346;
    public static final int media_control_seek_lay_bg = 2131231347;
    public static final int media_control_seek_thumb = 2131231348;
    public static final int media_control_seek_thumb_p = 2131231349;
    public static final int media_control_seek_thumb_selector = 2131231350;
    public static final int media_control_share_off_btn = 2131231351;
    public static final int media_control_share_on_btn = 2131231352;
    public static final int media_control_share_selector = 2131231353;
    public static final int media_control_voice_selector = 2131231354;
    /**
     * The volume forms disable, off and on take 2131231355 to 2131231357, right after
     * voice_selector's 2131231354.
     */
    public static final int media_control_vol_disable = 2131231355;
    public static final int media_control_vol_off = 2131231356;
    public static final int media_control_vol_on = 2131231357;
    public static final int media_dir_select_button_bg = 2131231358;
    public static final int media_dir_select_item_img = 2131231359;
    public static final int media_drop_down_bg = 2131231360;
    public static final int media_image_destroy = 2131231361;
    public static final int media_image_empty = 2131231362;
    public static final int media_notify_clear_btn = 2131231363;
    public static final int media_notify_clear_p_btn = 2131231364;
    public static final int media_notify_clear_selector = 2131231365;
    public static final int media_pause_btn_selector = 2131231366;
    public static final int media_play_btn_selector = 2131231367;
    public static final int media_shake_share_tip = 2131231368;
    public static final int media_video_empty = 2131231369;
    /**
     * Add and reduce each have a base, _p and selector form. media_voice_control_bg's 2131231373
     * sits between the two groups, so add starts at 2131231370 and reduce at 2131231374.
     */
    public static final int media_voice_add = 2131231370;
    public static final int media_voice_add_p = 2131231371;
    public static final int media_voice_add_selector = 2131231372;
    public static final int media_voice_control_bg = 2131231373;
    public static final int media_voice_reduce = 2131231374;
    public static final int media_voice_reduce_p = 2131231375;
    public static final int media_voice_reduce_selector = 2131231376;
    public static final int mes_back = 2131231377;
    public static final int mes_icon_close_qrcode_white = 2131231378;
    public static final int mine = 2131231379;
    /**
     * Eleven keys, back through voice_silent, each take three consecutive ids in the order base,
     * _p, _selector, filling 2131231380 to 2131231412. For ok, for example, they are 2131231395,
     * 2131231396 and 2131231397.
     */
    public static final int mini_romote_back = 2131231380;
    public static final int mini_romote_back_p = 2131231381;
    public static final int mini_romote_back_selector = 2131231382;
    public static final int mini_romote_down = 2131231383;
    public static final int mini_romote_down_p = 2131231384;
    public static final int mini_romote_down_selector = 2131231385;
    public static final int mini_romote_home = 2131231386;
    public static final int mini_romote_home_p = 2131231387;
    public static final int mini_romote_home_selector = 2131231388;
    public static final int mini_romote_left = 2131231389;
    public static final int mini_romote_left_p = 2131231390;
    public static final int mini_romote_left_selector = 2131231391;
    public static final int mini_romote_menu = 2131231392;
    public static final int mini_romote_menu_p = 2131231393;
    public static final int mini_romote_menu_selector = 2131231394;
    public static final int mini_romote_ok = 2131231395;
    public static final int mini_romote_ok_p = 2131231396;
    public static final int mini_romote_ok_selector = 2131231397;
    public static final int mini_romote_right = 2131231398;
    public static final int mini_romote_right_p = 2131231399;
    public static final int mini_romote_right_selector = 2131231400;
    public static final int mini_romote_up = 2131231401;
    public static final int mini_romote_up_p = 2131231402;
    public static final int mini_romote_up_selector = 2131231403;
    public static final int mini_romote_voice_add = 2131231404;
    public static final int mini_romote_voice_add_p = 2131231405;
    public static final int mini_romote_voice_add_selector = 2131231406;
    public static final int mini_romote_voice_reduce = 2131231407;
    public static final int mini_romote_voice_reduce_p = 2131231408;
    public static final int mini_romote_voice_reduce_selector = 2131231409;
    public static final int mini_romote_voice_silent = 2131231410;
    public static final int mini_romote_voice_silent_p = 2131231411;
    public static final int mini_romote_voice_silent_selector = 2131231412;
    /**
     * 2131231413 is skipped after the last voice_silent selector.
     */
    public static final int more_set = 2131231414;
    /**
     * The nine mtrl_ names run unbroken from 2131231415 to 2131231423.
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
    public static final int mult_select_item_bg = 2131231424;
    public static final int multiscreen_launcher = 2131231425;
    public static final int navbar = 2131231426;
    public static final int navigation_empty_icon = 2131231427;
    public static final int new_ripple_foreground = 2131231428;
    /**
     * No name holds 2131231429 between new_ripple_foreground and no_connect.
     */
    public static final int no_connect = 2131231430;
    public static final int no_files = 2131231431;
    public static final int notification_action_background = 2131231432;
    /**
     * The notification backgrounds take 2131231433 to 2131231438; low and normal each have their
     * own normal and pressed forms.
     */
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
    /**
     * The voice_silent pair at 2131231450/2131231451 is not next to notify_vol_silent_selector's
     * 2131231458, so a selector's id cannot be found by stepping from its images here.
     */
    public static final int notify_voice_silent = 2131231450;
    public static final int notify_voice_silent_p = 2131231451;
    /**
     * Add and minus each use d, p and selector, at 2131231452 to 2131231454 and 2131231455 to
     * 2131231457.
     */
    public static final int notify_vol_add_d = 2131231452;
    public static final int notify_vol_add_p = 2131231453;
    public static final int notify_vol_add_selector = 2131231454;
    public static final int notify_vol_minus_d = 2131231455;
    public static final int notify_vol_minus_p = 2131231456;
    public static final int notify_vol_minus_selector = 2131231457;
    public static final int notify_vol_silent_selector = 2131231458;
    public static final int ok_deteching = 2131231459;
    public static final int onekeyaccelerate_backgroud = 2131231460;
    public static final int popup_addcontact_bg = 2131231462;
    public static final int popup_set_bg = 2131231463;
    public static final int preference_list_divider_material = 2131231464;
    /**
     * The two progress bar backgrounds and two button backgrounds fill 2131231465 to 2131231468,
     * each plain name one below its _2 form.
     */
    public static final int progress_bar_background = 2131231465;
    public static final int progress_bar_background_2 = 2131231466;
    public static final int progress_button_bg = 2131231467;
    public static final int progress_button_bg_2 = 2131231468;
    /**
     * The eight holo frames are consecutive, so holoK is 2131231468 plus K; holo5 is 2131231473.
     */
    public static final int progressbar_indeterminate_holo1 = 2131231469;
    public static final int progressbar_indeterminate_holo2 = 2131231470;
    public static final int progressbar_indeterminate_holo3 = 2131231471;
    public static final int progressbar_indeterminate_holo4 = 2131231472;
    public static final int progressbar_indeterminate_holo5 = 2131231473;
    public static final int progressbar_indeterminate_holo6 = 2131231474;
    public static final int progressbar_indeterminate_holo7 = 2131231475;
    public static final int progressbar_indeterminate_holo8 = 2131231476;
    public static final int progressbar_web = 2131231477;
    public static final int push = 2131231478;
    public static final int push_small = 2131231479;
    public static final int record_delete = 2131231480;
    public static final int red_dot = 2131231481;
    public static final int reload_button_bg = 2131231482;
    /**
     * 2131231483 is skipped after reload_button_bg. default, press and selector then take
     * 2131231484 to 2131231486.
     */
    public static final int retry_btn_default = 2131231484;
    public static final int retry_btn_press = 2131231485;
    public static final int retry_btn_selector = 2131231486;
    public static final int right = 2131231487;
    public static final int round_bg = 2131231488;
    public static final int sample_footer_loading = 2131231489;
    public static final int sample_footer_loading_progress = 2131231490;
    /**
     * The floating button background at 2131231491 is followed by nine icons from 2131231492 to
     * 2131231500.
     */
    public static final int screen_control_floating_button_background = 2131231491;
    public static final int screen_control_icon_back = 2131231492;
    public static final int screen_control_icon_down = 2131231493;
    public static final int screen_control_icon_exit = 2131231494;
    public static final int screen_control_icon_home = 2131231495;
    public static final int screen_control_icon_menu = 2131231496;
    public static final int screen_control_icon_minus_volume = 2131231497;
    public static final int screen_control_icon_plus_volume = 2131231498;
    public static final int screen_control_icon_transmit = 2131231499;
    public static final int screen_control_icon_up = 2131231500;
    public static final int search = 2131231501;
    public static final int search_app_manager = 2131231502;
    public static final int search_bg = 2131231503;
    /**
     * search_container_fail's 2131231505 and search_no_contact's 2131231509 leave gaps of two and
     * four after search_bg's 2131231503.
     */
    public static final int search_container_fail = 2131231505;
    public static final int search_no_contact = 2131231509;
    public static final int selector_pickerview_btn = 2131231511;
    public static final int shape_actoin_bg = 2131231512;
    public static final int shape_transparent_actoin_bg = 2131231513;
    /**
     * The four share_ icons are split. Two sit at 2131231514 and 2131231515, and two at 2131231527
     * and 2131231528, with the eleven share_screen_ names between them.
     */
    public static final int share_friend = 2131231514;
    public static final int share_qq = 2131231515;
    public static final int share_screen_bg = 2131231516;
    public static final int share_screen_checkbox_selector = 2131231517;
    public static final int share_screen_disable_bg = 2131231518;
    public static final int share_screen_empty = 2131231519;
    public static final int share_screen_item_bg = 2131231520;
    public static final int share_screen_item_divider = 2131231521;
    public static final int share_screen_refresh = 2131231522;
    public static final int share_screen_selected = 2131231523;
    public static final int share_screen_start_bg = 2131231524;
    public static final int share_screen_stop_bg = 2131231525;
    public static final int share_screen_unselected = 2131231526;
    public static final int share_wechat = 2131231527;
    public static final int share_weibo = 2131231528;
    /**
     * A jump of thirteen, from 2131231528 to 2131231541; splash_icon then skips one more to
     * 2131231543.
     */
    public static final int small_size_preview_cover_bg = 2131231541;
    public static final int splash_icon = 2131231543;
    /**
     * The busy and idle states are adjacent, 2131231545 and 2131231546.
     */
    public static final int state_busy = 2131231545;
    public static final int state_idle = 2131231546;
    public static final int switch_camera_blue = 2131231550;
    public static final int switch_camera_gray = 2131231551;
    /**
     * The off and on thumbs, each with a _new form, take 2131231552 to 2131231555, and the tracks
     * take 2131231556 and 2131231557. The two selector names follow at 2131231558 and 2131231559.
     */
    public static final int switch_thumb_off = 2131231552;
    public static final int switch_thumb_off_new = 2131231553;
    public static final int switch_thumb_on = 2131231554;
    public static final int switch_thumb_on_new = 2131231555;
    public static final int switch_track_off = 2131231556;
    public static final int switch_track_on = 2131231557;
    public static final int swtich_thumb_selector = 2131231558;
    public static final int swtich_track_selector = 2131231559;
    public static final int tab_indicator_bg = 2131231561;
    public static final int tap_bg = 2131231563;
    public static final int test_custom_background = 2131231564;
    public static final int tick = 2131231565;
    /**
     * tool_app_manager at 2131231566 starts a contiguous run of tool_ names that ends with
     * tool_new at 2131231579.
     */
    public static final int tool_app_manager = 2131231566;
    public static final int tool_box_family_message = 2131231567;
    public static final int tool_box_file_shot_screen = 2131231568;
    public static final int tool_box_image_shot_screen = 2131231569;
    public static final int tool_box_kkim = 2131231570;
    public static final int tool_box_music_shot_screen = 2131231571;
    /**
     * The closed and open mirror icons are adjacent, 2131231572 then 2131231573.
     */
    public static final int tool_box_phone_mirror_close = 2131231572;
    public static final int tool_box_phone_mirror_open = 2131231573;
    public static final int tool_box_ripple_foreground = 2131231574;
    public static final int tool_box_tv_clear = 2131231575;
    public static final int tool_box_tv_mirror = 2131231576;
    public static final int tool_box_tv_screen_shot = 2131231577;
    public static final int tool_box_video_shot_screen = 2131231578;
    public static final int tool_new = 2131231579;
    /**
     * The dark and light tooltip frames are adjacent, 2131231580 and 2131231581.
     */
    public static final int tooltip_frame_dark = 2131231580;
    public static final int tooltip_frame_light = 2131231581;
    public static final int topic_follwe_or_followed_btn_selector = 2131231582;
    /**
     * These share words with ic_type_audio (2131231138) and ic_type_video (2131231139), yet each
     * name maps to its own id, so swapping one for another changes which drawable is shown.
     */
    public static final int type_audio = 2131231584;
    public static final int type_video = 2131231585;
    /**
     * Seventeen consecutive ids, 2131231586 to 2131231602, with no gap anywhere in this prefixed
     * block.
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
    /**
     * The two video_ names continue the run at 2131231603 and 2131231604, and the two names after
     * them take 2131231605 and 2131231606.
     */
    public static final int video_cross_cover_image = 2131231603;
    public static final int video_shadow_top = 2131231604;
    public static final int weibosdk_common_shadow_top = 2131231605;
    public static final int weibosdk_empty_failed = 2131231606;
    /**
     * The highest id here, 2131231607. Like every field it is positive and well below
     * Integer.MAX_VALUE of 2147483647, which leaves 16252040 values above it.
     */
    public static final int yihub = 2131231607;
}
