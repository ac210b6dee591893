/*
 * Maps each layout resource name to an int identifier that Android's resource system resolves at
 * run time into an inflatable layout. The class holds only public static final int constants, with
 * no methods and no mutable state, so there is no call order to follow. Every value is a
 * compile-time constant, so javac copies the number into any class that reads it, and a changed
 * value here reaches only code compiled afterwards. The values rise strictly in declaration order
 * and are all distinct, but the sequence has gaps, so no value can be worked out from its
 * neighbour.
 */
package com.selnolix.multiscreen.app_manager;

/**
 * Its fields are read through the class name. Under Java's rules, reading a constant variable does
 * not initialize the class it belongs to, because the value is already inlined where it is used.
 */
public final class R$layout {
    /**
     * From here through abc_tooltip, 28 fields take the 28 consecutive values 2131623936 to
     * 2131623963 in declaration order.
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
     * After abc_tooltip at 2131623963 the next value is 2131623968, a jump of 5, so 2131623964 to
     * 2131623967 have no layout name in this class.
     */
    public static final int activity_app_details = 2131623968;
    public static final int activity_app_more = 2131623969;
    public static final int activity_app_species = 2131623970;
    /**
     * 2131623971 is skipped between activity_app_species and this field, so adding one to a
     * neighbour's value does not give this id.
     */
    public static final int activity_bind_phone = 2131623972;
    public static final int activity_dynamic_container = 2131623977;
    public static final int activity_ijk_video_player = 2131623982;
    /**
     * Jumps from 2131623982 to 2131624010, so a range test spanning the activity_ entries would
     * also take in the 27 unnamed values between.
     */
    public static final int activity_unified_login = 2131624010;
    public static final int activity_vip = 2131624016;
    /**
     * The six fields from here through app_species_recycler_view_value_item hold the consecutive
     * values 2131624020 to 2131624025.
     */
    public static final int app_details_recycler_view_item = 2131624020;
    public static final int app_manager_recycler_view_item = 2131624021;
    public static final int app_more_recycler_view_item = 2131624022;
    public static final int app_species_fragment = 2131624023;
    public static final int app_species_recycler_view_tilte_item = 2131624024;
    public static final int app_species_recycler_view_value_item = 2131624025;
    /**
     * The two dialog layouts sit 5 apart, at 2131624038 and 2131624043.
     */
    public static final int confirm_dialog_common = 2131624038;
    public static final int custom_dialog = 2131624043;
    /**
     * design_bottom_navigation_item through design_text_input_start_icon form a run of 15
     * consecutive values, 2131624046 to 2131624060.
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
    /**
     * empty_layout, expand_button and footer_item_default_loading are spaced 12 apart: 2131624068,
     * 2131624080, 2131624092.
     */
    public static final int empty_layout = 2131624068;
    public static final int expand_button = 2131624080;
    public static final int footer_item_default_loading = 2131624092;
    /**
     * image_frame, image_item_show and include_pickerview_topbar take 2131624106 to 2131624108,
     * and item_app_class_component then jumps to 2131624112.
     */
    public static final int image_frame = 2131624106;
    public static final int image_item_show = 2131624107;
    public static final int include_pickerview_topbar = 2131624108;
    public static final int item_app_class_component = 2131624112;
    /**
     * After layout_basepickerview at 2131624139 the next value is 2131624204, a gap of 65.
     */
    public static final int layout_basepickerview = 2131624139;
    public static final int local_app_manager_fragment = 2131624204;
    public static final int media_notify_bar = 2131624217;
    /**
     * The 28 mtrl_ fields take the unbroken range 2131624223 to 2131624250.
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
     * The notification_ fields run without a break over 16 values, 2131624256 to 2131624271.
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
    /**
     * pickerview_options and pickerview_time are adjacent, at 2131624274 and 2131624275.
     */
    public static final int pickerview_options = 2131624274;
    public static final int pickerview_time = 2131624275;
    /**
     * Eighteen consecutive values start here and run through progress_buttom_small at 2131624296.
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
    /**
     * The three select_dialog_ fields take 2131624306 to 2131624308, 10 above
     * progress_buttom_small.
     */
    public static final int select_dialog_item_material = 2131624306;
    public static final int select_dialog_multichoice_material = 2131624307;
    public static final int select_dialog_singlechoice_material = 2131624308;
    public static final int show_images_dialog = 2131624311;
    public static final int socialize_share_menu_item = 2131624313;
    public static final int srl_classics_footer = 2131624314;
    public static final int srl_classics_header = 2131624315;
    public static final int support_simple_spinner_dropdown_item = 2131624316;
    /**
     * table_media_info and its row and section entries hold four consecutive values, 2131624323 to
     * 2131624326.
     */
    public static final int table_media_info = 2131624323;
    public static final int table_media_info_row1 = 2131624324;
    public static final int table_media_info_row2 = 2131624325;
    public static final int table_media_info_section = 2131624326;
    /**
     * From test_action_chip through tip_dialog, 15 fields fill 2131624328 to 2131624342 with no
     * gap.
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
    public static final int text_view_without_line_height = 2131624341;
    public static final int tip_dialog = 2131624342;
    /**
     * Sits 6 above tip_dialog, at 2131624348.
     */
    public static final int toolbar_layout_common = 2131624348;
    public static final int umeng_socialize_oauth_dialog = 2131624350;
    public static final int umeng_socialize_share = 2131624351;
    /**
     * This is the last and largest value. It exceeds the first, 2131623936, by 422, but only 164
     * layout fields are declared, so 259 values in that span have no name here.
     */
    public static final int webview_layout = 2131624358;
}
