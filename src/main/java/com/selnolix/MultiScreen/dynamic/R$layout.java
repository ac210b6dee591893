/*
 * Maps each layout resource name to the integer ID under which that layout sits in the app's
 * packaged Android resource table, so code can name a layout with a compile-time constant. Every
 * member is a public static final int holding a literal, and sorting the names alphabetically
 * gives the same order as sorting their values. Values usually rise by exactly one from name to
 * name, but the run skips numbers in several places. No code runs here. The one rule the table
 * keeps is that each number must equal the ID the packaged resource table records for the same
 * name, because lookups match on the number alone.
 */
package com.selnolix.MultiScreen.dynamic;

/**
 * Holds only static constants and no methods, so it serves purely as a namespace that readers
 * reach as R$layout plus a field name. Each field is a constant variable, so javac copies its
 * number into every class that reads it, and reading such a field does not load this class at run
 * time. Changing a value here therefore leaves already compiled readers with the old number until
 * they are rebuilt, and the two copies would then point at different layouts.
 */
public final class R$layout {
  /**
   * Lowest value in the table and the base of the first unbroken run: each later name up to the
   * first skip is this value plus its position. For example, activity_about comes after the 28
   * abc_ names, so it holds 2131623936 + 28 = 2131623964.
   */
  public static final int abc_action_bar_title_item = 2131623936;
  public static final int abc_action_bar_up_container = 2131623937;
  public static final int abc_action_menu_item_layout = 2131623938;
  public static final int abc_action_menu_layout = 2131623939;
  public static final int abc_action_mode_bar = 2131623940;
  public static final int abc_action_mode_close_item_material = 2131623941;
  public static final int abc_activity_chooser_view = 2131623942;
  public static final int abc_activity_chooser_view_list_item = 2131623943;
  public static final int abc_alert_dialog_button_bar_material = 2131623944;
  public static final int abc_alert_dialog_material = 2131623945;
  public static final int abc_alert_dialog_title_material = 2131623946;
  public static final int abc_cascading_menu_item_layout = 2131623947;
  public static final int abc_dialog_title_material = 2131623948;
  public static final int abc_expanded_menu_layout = 2131623949;
  public static final int abc_list_menu_item_checkbox = 2131623950;
  public static final int abc_list_menu_item_icon = 2131623951;
  public static final int abc_list_menu_item_layout = 2131623952;
  public static final int abc_list_menu_item_radio = 2131623953;
  public static final int abc_popup_menu_header_item_layout = 2131623954;
  public static final int abc_popup_menu_item_layout = 2131623955;
  public static final int abc_screen_content_include = 2131623956;
  public static final int abc_screen_simple = 2131623957;
  public static final int abc_screen_simple_overlay_action_mode = 2131623958;
  public static final int abc_screen_toolbar = 2131623959;
  public static final int abc_search_dropdown_item_icons_2line = 2131623960;
  public static final int abc_search_view = 2131623961;
  public static final int abc_select_dialog_material = 2131623962;
  public static final int abc_tooltip = 2131623963;
  /**
   * First activity_ name, continuing the same run as the abc_ names with no break. A prefix never
   * restarts or offsets the numbering; only alphabetical position decides where a value falls.
   */
  public static final int activity_about = 2131623964;
  public static final int activity_add_contact = 2131623965;
  public static final int activity_add_contact_new = 2131623966;
  public static final int activity_address = 2131623967;
  public static final int activity_app_details = 2131623968;
  public static final int activity_app_more = 2131623969;
  public static final int activity_app_species = 2131623970;
  public static final int activity_audio_multi_chat = 2131623971;
  public static final int activity_bind_phone = 2131623972;
  public static final int activity_complete_nick = 2131623973;
  public static final int activity_contact_alias = 2131623974;
  public static final int activity_contact_detail = 2131623975;
  public static final int activity_contact_detail_new = 2131623976;
  public static final int activity_dynamic_container = 2131623977;
  public static final int activity_file_shot = 2131623978;
  public static final int activity_friend_request_detail = 2131623979;
  public static final int activity_home = 2131623980;
  public static final int activity_home_second = 2131623981;
  public static final int activity_ijk_video_player = 2131623982;
  
  /**
   * The run skips here: activity_ijk_video_player holds 2131623982 and this field holds
   * 2131623985, so no field in this class holds 2131623983 or 2131623984. Lookups only compare
   * numbers, so the gap does no harm. A value typed in by hand for a new name in this stretch is
   * valid only if the packaged table really gives that name that number.
   */
  public static final int activity_login = 2131623985;
  
  public static final int activity_modified_nickname = 2131623987;
  public static final int activity_my_setting = 2131623988;
  public static final int activity_p2p = 2131623989;
  public static final int activity_p2p_video = 2131623990;
  public static final int activity_qrcode_handle = 2131623991;
  public static final int activity_register = 2131623992;
  public static final int activity_reset_pwd = 2131623993;
  public static final int activity_room_request = 2131623994;
  public static final int activity_search_contact = 2131623995;
  public static final int activity_search_result_detail = 2131623996;
  public static final int activity_select_contacts = 2131623997;
  public static final int activity_select_contacts_new = 2131623998;
  
  /**
   * Two numbers, 2131623999 and 2131624000, are skipped between activity_select_contacts_new and
   * this field. The simple "base plus position" rule no longer holds past this point, so positions
   * cannot be used to work out a value.
   */
  public static final int activity_setting_quality = 2131624001;
  public static final int activity_share_screen = 2131624002;
  public static final int activity_splash = 2131624003;
  
  public static final int activity_status = 2131624005;
  public static final int activity_tab_edit = 2131624006;
  
  /**
   * Values here stay in step with sorted names: activity_tab_edit holds 2131624006 and this field
   * holds 2131624007, because "tab_" sorts before "team".
   */
  public static final int activity_team_alias = 2131624007;
  public static final int activity_team_detail = 2131624008;
  
  public static final int activity_unified_login = 2131624010;
  
  
  /**
   * Widest skip among the activity_ names: activity_unified_login holds 2131624010 and this field
   * holds 2131624015, leaving four numbers between them that no field here takes.
   */
  public static final int activity_video_multi_chat = 2131624015;
  public static final int activity_vip = 2131624016;
  public static final int activity_web = 2131624017;
  /**
   * Names without the activity_ prefix carry on the same sequence: activity_web holds 2131624017
   * and this field holds 2131624018. The value alone does not show which naming group a layout
   * belongs to.
   */
  public static final int add_contact_dialog = 2131624018;
  public static final int address_dialog = 2131624019;
  public static final int app_details_recycler_view_item = 2131624020;
  public static final int app_manager_recycler_view_item = 2131624021;
  public static final int app_more_recycler_view_item = 2131624022;
  public static final int app_species_fragment = 2131624023;
  public static final int app_species_recycler_view_tilte_item = 2131624024;
  public static final int app_species_recycler_view_value_item = 2131624025;
  /**
   * A single number, 2131624026, is skipped between the app_species_ entries and this one. A skip
   * of any size carries no meaning, since each constant is matched only against its own resource.
   */
  public static final int avchat_audio_layout = 2131624027;
  public static final int avchat_surface_layout = 2131624028;
  public static final int avchat_video_layout = 2131624029;
  public static final int box_screen_tip = 2131624030;
  public static final int camera = 2131624031;
  /**
   * common_tools_fragment sorts ahead of commontools_fragment_top_new because the underscore sorts
   * before lowercase letters, and the values follow that same order (2131624032 then 2131624033).
   */
  public static final int common_tools_fragment = 2131624032;
  public static final int commontools_fragment_top_new = 2131624033;
  public static final int commontools_tvscreenshot = 2131624034;
  public static final int confirm_cancel_dialog = 2131624035;
  public static final int confirm_cancel_title_dialog = 2131624036;
  public static final int confirm_dialog = 2131624037;
  public static final int confirm_dialog_common = 2131624038;
  
  public static final int contact_delete_dialog = 2131624040;
  public static final int contacts_fragment = 2131624041;
  public static final int contacts_head_view = 2131624042;
  public static final int custom_dialog = 2131624043;
  
  
  /**
   * The design_ names take the unbroken stretch from 2131624046 to 2131624060, fifteen values for
   * fifteen names. They sit in the same run as the app's own layouts rather than in a separate
   * range.
   */
  public static final int design_bottom_navigation_item = 2131624046;
  public static final int design_bottom_sheet_dialog = 2131624047;
  public static final int design_layout_snackbar = 2131624048;
  public static final int design_layout_snackbar_include = 2131624049;
  public static final int design_layout_tab_icon = 2131624050;
  public static final int design_layout_tab_text = 2131624051;
  public static final int design_menu_item_action_area = 2131624052;
  public static final int design_navigation_item = 2131624053;
  public static final int design_navigation_item_header = 2131624054;
  public static final int design_navigation_item_separator = 2131624055;
  public static final int design_navigation_item_subheader = 2131624056;
  public static final int design_navigation_menu = 2131624057;
  public static final int design_navigation_menu_item = 2131624058;
  public static final int design_text_input_end_icon = 2131624059;
  public static final int design_text_input_start_icon = 2131624060;
  public static final int dialog_chat_type = 2131624061;
  
  public static final int dialog_share_type = 2131624063;
  
  public static final int dir_item_templete = 2131624065;
  public static final int drag_view = 2131624066;
  public static final int empty_contacts = 2131624067;
  public static final int empty_layout = 2131624068;
  
  
  
  
  
  
  
  /**
   * Eleven numbers, 2131624069 to 2131624079, fall between empty_layout and this field. The
   * distance between two neighbouring values never matters, only the exact match for each name.
   */
  public static final int expand_button = 2131624080;
  
  
  
  
  
  
  
  
  
  public static final int file_control = 2131624090;
  public static final int foot_edit_tab = 2131624091;
  public static final int footer_item_default_loading = 2131624092;
  public static final int fragment_contact_alias = 2131624093;
  public static final int fragment_contact_detail = 2131624094;
  public static final int fragment_file_shot = 2131624095;
  public static final int fragment_main = 2131624096;
  /**
   * Five numbers are skipped after fragment_main's 2131624096. Code must never compute a layout ID
   * by adding an offset to a neighbour, because skips like this one would send it to the wrong
   * resource.
   */
  public static final int go_login_dialog = 2131624102;
  public static final int home_pop_window = 2131624103;
  
  
  public static final int image_frame = 2131624106;
  public static final int image_item_show = 2131624107;
  public static final int include_pickerview_topbar = 2131624108;
  public static final int item_address_footer_view = 2131624109;
  public static final int item_address_search = 2131624110;
  public static final int item_address_show = 2131624111;
  /**
   * The item_ names continue in sorted order, with only the spacing changing. For example,
   * item_contact_search holds 2131624114 and item_file_show holds 2131624119, so four numbers
   * between them belong to no field.
   */
  public static final int item_app_class_component = 2131624112;
  public static final int item_contact = 2131624113;
  public static final int item_contact_search = 2131624114;
  
  
  
  
  
  
  public static final int item_file_show = 2131624119;
  public static final int item_friend_request = 2131624120;
  public static final int item_header_recycler_view = 2131624121;
  
  public static final int item_multi_audio_chat = 2131624122;
  public static final int item_multi_video_chat = 2131624123;
  public static final int item_pinned_header = 2131624124;
  public static final int item_recommend_nick = 2131624125;
  public static final int item_record = 2131624126;
  
  
  public static final int item_select_contacts = 2131624129;
  public static final int item_tab_edit_recycler_view = 2131624130;
  /**
   * item_tab_edit_recycler_view holds 2131624130 and this field holds 2131624132, so 2131624131 is
   * skipped even though these two names sit next to each other.
   */
  public static final int item_team = 2131624132;
  public static final int item_team_member = 2131624133;
  public static final int item_team_select_search = 2131624134;
  
  public static final int kkim_item_contact = 2131624136;
  public static final int kkim_item_team = 2131624137;
  public static final int kkim_toolbar_layout = 2131624138;
  public static final int layout_basepickerview = 2131624139;
  
  
  /**
   * The lb_ names run without a gap from 2131624142 to 2131624201: sixty consecutive values for
   * the sixty lb_ fields that follow. Inside this stretch, "base plus position" does hold.
   */
  public static final int lb_action_1_line = 2131624142;
  public static final int lb_action_2_lines = 2131624143;
  public static final int lb_background_window = 2131624144;
  public static final int lb_browse_fragment = 2131624145;
  public static final int lb_browse_title = 2131624146;
  public static final int lb_control_bar = 2131624147;
  public static final int lb_control_button_primary = 2131624148;
  public static final int lb_control_button_secondary = 2131624149;
  public static final int lb_details_description = 2131624150;
  public static final int lb_details_fragment = 2131624151;
  public static final int lb_details_overview = 2131624152;
  public static final int lb_divider = 2131624153;
  public static final int lb_error_fragment = 2131624154;
  public static final int lb_fullwidth_details_overview = 2131624155;
  public static final int lb_fullwidth_details_overview_logo = 2131624156;
  public static final int lb_guidance = 2131624157;
  public static final int lb_guidedactions = 2131624158;
  public static final int lb_guidedactions_datepicker_item = 2131624159;
  public static final int lb_guidedactions_item = 2131624160;
  public static final int lb_guidedbuttonactions = 2131624161;
  public static final int lb_guidedstep_background = 2131624162;
  public static final int lb_guidedstep_fragment = 2131624163;
  public static final int lb_header = 2131624164;
  public static final int lb_headers_fragment = 2131624165;
  public static final int lb_image_card_view = 2131624166;
  public static final int lb_image_card_view_themed_badge_left = 2131624167;
  public static final int lb_image_card_view_themed_badge_right = 2131624168;
  public static final int lb_image_card_view_themed_content = 2131624169;
  public static final int lb_image_card_view_themed_title = 2131624170;
  /**
   * lb_list_row holds 2131624171 and lb_list_row_hovercard holds 2131624172, because a name that
   * is a prefix of another sorts first and so gets the lower value.
   */
  public static final int lb_list_row = 2131624171;
  public static final int lb_list_row_hovercard = 2131624172;
  public static final int lb_media_item_number_view_flipper = 2131624173;
  public static final int lb_media_list_header = 2131624174;
  public static final int lb_onboarding_fragment = 2131624175;
  public static final int lb_picker = 2131624176;
  public static final int lb_picker_column = 2131624177;
  public static final int lb_picker_item = 2131624178;
  public static final int lb_picker_separator = 2131624179;
  public static final int lb_pinpicker_item = 2131624180;
  public static final int lb_playback_controls = 2131624181;
  public static final int lb_playback_controls_row = 2131624182;
  public static final int lb_playback_fragment = 2131624183;
  public static final int lb_playback_now_playing_bars = 2131624184;
  public static final int lb_playback_transport_controls = 2131624185;
  public static final int lb_playback_transport_controls_row = 2131624186;
  /**
   * lb_row_container through lb_row_media_item_action come before lb_rows_fragment because "row_"
   * sorts before "rows", and the values keep that same order.
   */
  public static final int lb_row_container = 2131624187;
  public static final int lb_row_header = 2131624188;
  public static final int lb_row_media_item = 2131624189;
  public static final int lb_row_media_item_action = 2131624190;
  public static final int lb_rows_fragment = 2131624191;
  public static final int lb_search_bar = 2131624192;
  public static final int lb_search_fragment = 2131624193;
  public static final int lb_search_orb = 2131624194;
  public static final int lb_section_header = 2131624195;
  public static final int lb_shadow = 2131624196;
  public static final int lb_speech_orb = 2131624197;
  public static final int lb_title_view = 2131624198;
  public static final int lb_vertical_grid = 2131624199;
  public static final int lb_vertical_grid_fragment = 2131624200;
  public static final int lb_video_surface = 2131624201;
  public static final int load_webview_layout = 2131624202;
  public static final int loading_lay = 2131624203;
  public static final int local_app_manager_fragment = 2131624204;
  public static final int login_dialog = 2131624205;
  public static final int main = 2131624206;
  public static final int media_audio_activity = 2131624207;
  public static final int media_audio_pre_activity = 2131624208;
  public static final int media_control_bar = 2131624209;
  public static final int media_dir_select_dialog = 2131624210;
  public static final int media_grid_item = 2131624211;
  public static final int media_image_pre_activity = 2131624212;
  public static final int media_image_video_activity = 2131624213;
  public static final int media_list_item = 2131624214;
  public static final int media_mini_romote = 2131624215;
  public static final int media_multi_select_actionbar = 2131624216;
  public static final int media_notify_bar = 2131624217;
  public static final int media_pre_tip_lay = 2131624218;
  public static final int media_share_dir_setting_activity = 2131624219;
  public static final int media_video_pre_activity = 2131624220;
  public static final int media_voice_control_lay = 2131624221;
  public static final int mobile_net_tip = 2131624222;
  /**
   * The mtrl_ names take 2131624223 through 2131624250 with no gap: twenty-eight values for
   * twenty-eight fields.
   */
  public static final int mtrl_alert_dialog = 2131624223;
  public static final int mtrl_alert_dialog_actions = 2131624224;
  public static final int mtrl_alert_dialog_title = 2131624225;
  public static final int mtrl_alert_select_dialog_item = 2131624226;
  public static final int mtrl_alert_select_dialog_multichoice = 2131624227;
  public static final int mtrl_alert_select_dialog_singlechoice = 2131624228;
  public static final int mtrl_calendar_day = 2131624229;
  public static final int mtrl_calendar_day_of_week = 2131624230;
  public static final int mtrl_calendar_days_of_week = 2131624231;
  public static final int mtrl_calendar_horizontal = 2131624232;
  public static final int mtrl_calendar_month = 2131624233;
  public static final int mtrl_calendar_month_labeled = 2131624234;
  public static final int mtrl_calendar_month_navigation = 2131624235;
  public static final int mtrl_calendar_months = 2131624236;
  public static final int mtrl_calendar_vertical = 2131624237;
  public static final int mtrl_calendar_year = 2131624238;
  public static final int mtrl_layout_snackbar = 2131624239;
  public static final int mtrl_layout_snackbar_include = 2131624240;
  public static final int mtrl_picker_actions = 2131624241;
  public static final int mtrl_picker_dialog = 2131624242;
  public static final int mtrl_picker_fullscreen = 2131624243;
  public static final int mtrl_picker_header_dialog = 2131624244;
  public static final int mtrl_picker_header_fullscreen = 2131624245;
  public static final int mtrl_picker_header_selection_text = 2131624246;
  public static final int mtrl_picker_header_title_text = 2131624247;
  public static final int mtrl_picker_header_toggle = 2131624248;
  public static final int mtrl_picker_text_input_date = 2131624249;
  public static final int mtrl_picker_text_input_date_range = 2131624250;
  
  /**
   * Two numbers, 2131624251 and 2131624252, are skipped after the mtrl_ stretch. new_item_contact
   * therefore holds 2131624253, not the next number after mtrl_picker_text_input_date_range.
   */
  public static final int new_item_contact = 2131624253;
  public static final int new_item_team_select = 2131624254;
  public static final int none_dir_lay = 2131624255;
  /**
   * The notification_ names take sixteen consecutive values, from 2131624256 to 2131624271.
   */
  public static final int notification_action = 2131624256;
  public static final int notification_action_tombstone = 2131624257;
  public static final int notification_layout = 2131624258;
  public static final int notification_media_action = 2131624259;
  public static final int notification_media_cancel_action = 2131624260;
  public static final int notification_template_big_media = 2131624261;
  public static final int notification_template_big_media_custom = 2131624262;
  public static final int notification_template_big_media_narrow = 2131624263;
  public static final int notification_template_big_media_narrow_custom = 2131624264;
  public static final int notification_template_custom_big = 2131624265;
  public static final int notification_template_icon_group = 2131624266;
  public static final int notification_template_lines_media = 2131624267;
  public static final int notification_template_media = 2131624268;
  public static final int notification_template_media_custom = 2131624269;
  public static final int notification_template_part_chronometer = 2131624270;
  public static final int notification_template_part_time = 2131624271;
  public static final int nsdialog_layout = 2131624272;
  public static final int onekey_accelerate_activity = 2131624273;
  public static final int pickerview_options = 2131624274;
  public static final int pickerview_time = 2131624275;
  public static final int popup_menu = 2131624276;
  
  public static final int popup_windows_layout = 2131624278;
  /**
   * The preference names take sixteen consecutive values, from 2131624279 to 2131624294. The bare
   * name preference comes first because it is a prefix of all the others.
   */
  public static final int preference = 2131624279;
  public static final int preference_category = 2131624280;
  public static final int preference_category_material = 2131624281;
  public static final int preference_dialog_edittext = 2131624282;
  public static final int preference_dropdown = 2131624283;
  public static final int preference_dropdown_material = 2131624284;
  public static final int preference_information = 2131624285;
  public static final int preference_information_material = 2131624286;
  public static final int preference_list_fragment = 2131624287;
  public static final int preference_material = 2131624288;
  public static final int preference_recyclerview = 2131624289;
  public static final int preference_widget_checkbox = 2131624290;
  public static final int preference_widget_seekbar = 2131624291;
  public static final int preference_widget_seekbar_material = 2131624292;
  public static final int preference_widget_switch = 2131624293;
  public static final int preference_widget_switch_compat = 2131624294;
  public static final int progress_buttom = 2131624295;
  public static final int progress_buttom_small = 2131624296;
  
  public static final int recordsall_fragment = 2131624298;
  public static final int screen_control = 2131624299;
  public static final int screen_control_exit = 2131624300;
  public static final int screen_control_menu_button = 2131624301;
  public static final int screen_shot_pre_activity = 2131624302;
  
  
  public static final int select_dialog_item_material = 2131624306;
  public static final int select_dialog_multichoice_material = 2131624307;
  public static final int select_dialog_singlechoice_material = 2131624308;
  
  public static final int share_screen_item = 2131624310;
  public static final int show_images_dialog = 2131624311;
  public static final int sliding_left = 2131624312;
  public static final int socialize_share_menu_item = 2131624313;
  public static final int srl_classics_footer = 2131624314;
  public static final int srl_classics_header = 2131624315;
  public static final int support_simple_spinner_dropdown_item = 2131624316;
  
  /**
   * Two numbers are skipped between support_simple_spinner_dropdown_item's 2131624316 and this
   * field's 2131624319.
   */
  public static final int tab_choose_dialog = 2131624319;
  
  
  public static final int tabedit_item_all = 2131624321;
  public static final int tabedit_item_indesktop = 2131624322;
  
  
  /**
   * The tab_, tabedit_ and table_ names keep strict name order: "tab_" sorts before "tabe", which
   * sorts before "tabl". So tabedit_item_indesktop holds 2131624322 and this field holds
   * 2131624323.
   */
  public static final int table_media_info = 2131624323;
  public static final int table_media_info_row1 = 2131624324;
  public static final int table_media_info_row2 = 2131624325;
  public static final int table_media_info_section = 2131624326;
  public static final int tabmore = 2131624327;
  /**
   * The test_ and text_view_ names share the same unbroken run as the app's layouts: 2131624328
   * through 2131624341, fourteen values for fourteen names.
   */
  public static final int test_action_chip = 2131624328;
  public static final int test_chip_zero_corner_radius = 2131624329;
  public static final int test_design_checkbox = 2131624330;
  public static final int test_design_radiobutton = 2131624331;
  public static final int test_reflow_chipgroup = 2131624332;
  public static final int test_toolbar = 2131624333;
  public static final int test_toolbar_custom_background = 2131624334;
  public static final int test_toolbar_elevation = 2131624335;
  public static final int test_toolbar_surface = 2131624336;
  public static final int text_view_with_line_height_from_appearance = 2131624337;
  public static final int text_view_with_line_height_from_layout = 2131624338;
  public static final int text_view_with_line_height_from_style = 2131624339;
  public static final int text_view_with_theme_line_height = 2131624340;
  /**
   * text_view_with_theme_line_height comes before this field because "with_" sorts ahead of
   * "without". That is why this field holds the higher value, 2131624341.
   */
  public static final int text_view_without_line_height = 2131624341;
  public static final int tip_dialog = 2131624342;
  /**
   * One number, 2131624343, is skipped between tip_dialog and this field.
   */
  public static final int tool_box_fragment = 2131624344;
  public static final int tool_box_shot_screen_item = 2131624345;
  public static final int tool_box_tool_item = 2131624346;
  
  /**
   * tool_box_ names come before toolbar_ names because the underscore sorts before "b". The values
   * agree: tool_box_tool_item holds 2131624346 and this field holds 2131624347.
   */
  public static final int toolbar_layout = 2131624347;
  public static final int toolbar_layout_common = 2131624348;
  public static final int tv_pager_image_item = 2131624349;
  public static final int umeng_socialize_oauth_dialog = 2131624350;
  public static final int umeng_socialize_share = 2131624351;
  
  
  
  
  
  
  /**
   * Five numbers, 2131624351 through 2131624355, fall between the preceding field and this one.
   */
  public static final int video_surface_fragment = 2131624356;
  
  public static final int webview_layout = 2131624358;
  /**
   * Highest value in the table. The range 2131623936 to 2131624359 covers 424 numbers, and because
   * of the skips noted above, this class holds fields for fewer than 424 of them.
   */
  public static final int wsq_layout = 2131624359;
}
