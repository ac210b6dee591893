/*
 * Holds integer resource IDs for the package's layouts, one public static final int per layout
 * name, in the form Android calls such as setContentView and LayoutInflater.inflate accept. The
 * class has no methods or state, so no call order applies. Every value shares the high half
 * 0x7f0e, and the low 16 bits act as the entry index within this resource type. These fields are
 * compile-time constants, so Java copies their values into any class that reads them when that
 * class is compiled. A change here needs those classes recompiled too.
 */
package com.selnolix.multiscreen.flutterpagemanager;

/**
 * Only static constants are declared, so fields are read by name, for example
 * R$layout.webview_layout, and no instance is needed.
 */
public final class R$layout {
    /**
     * The first entry shows the encoding. 0x7f0e0000 is 2131623936 in decimal, which is 0x7f0e
     * times 65536 plus an index of 0. The next field differs by exactly one.
     */
    public static final int abc_action_bar_title_item = 0x7f0e0000;
    public static final int abc_action_bar_up_container = 0x7f0e0001;
    public static final int abc_action_menu_item_layout = 0x7f0e0002;
    public static final int abc_action_menu_layout = 0x7f0e0003;
    public static final int abc_action_mode_bar = 0x7f0e0004;
    public static final int abc_action_mode_close_item_material = 0x7f0e0005;
    public static final int abc_activity_chooser_view = 0x7f0e0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
    public static final int abc_alert_dialog_material = 0x7f0e0009;
    public static final int abc_alert_dialog_title_material = 0x7f0e000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
    public static final int abc_dialog_title_material = 0x7f0e000c;
    public static final int abc_expanded_menu_layout = 0x7f0e000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
    public static final int abc_list_menu_item_icon = 0x7f0e000f;
    public static final int abc_list_menu_item_layout = 0x7f0e0010;
    public static final int abc_list_menu_item_radio = 0x7f0e0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
    public static final int abc_popup_menu_item_layout = 0x7f0e0013;
    public static final int abc_screen_content_include = 0x7f0e0014;
    public static final int abc_screen_simple = 0x7f0e0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
    public static final int abc_screen_toolbar = 0x7f0e0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
    public static final int abc_search_view = 0x7f0e0019;
    public static final int abc_select_dialog_material = 0x7f0e001a;
    public static final int abc_tooltip = 0x7f0e001b;
    /**
     * Values are not contiguous: the previous field has index 0x1b and this one has 0x20. Look IDs
     * up by field name, never by adding an offset to a neighbouring ID.
     */
    public static final int activity_app_details = 0x7f0e0020;
    public static final int activity_app_more = 0x7f0e0021;
    public static final int activity_app_species = 0x7f0e0022;
    public static final int activity_bind_phone = 0x7f0e0024;
    /**
     * Each field is a constant variable, so it can serve as a case label in a switch statement on
     * a layout ID.
     */
    public static final int activity_dynamic_container = 0x7f0e0029;
    public static final int activity_ijk_video_player = 0x7f0e002e;
    public static final int activity_live_web = 0x7f0e0030;
    /**
     * Adjacent fields jump here from 0x7f0e0030 to 0x7f0e004a, a difference of 26 (0x1a), so
     * walking IDs by incrementing would land on values no field in this class holds.
     */
    public static final int activity_unified_login = 0x7f0e004a;
    public static final int activity_vip = 0x7f0e0050;
    public static final int app_details_recycler_view_item = 0x7f0e0054;
    public static final int app_manager_recycler_view_item = 0x7f0e0055;
    public static final int app_more_recycler_view_item = 0x7f0e0056;
    public static final int app_species_fragment = 0x7f0e0057;
    public static final int app_species_recycler_view_tilte_item = 0x7f0e0058;
    public static final int app_species_recycler_view_value_item = 0x7f0e0059;
    /**
     * Another jump, from index 0x59 to 0x66, a step of 13. Order in this listing follows the names
     * alphabetically, with values rising alongside them.
     */
    public static final int confirm_dialog_common = 0x7f0e0066;
    public static final int connect_tv_dialog = 0x7f0e0067;
    public static final int custom_dialog = 0x7f0e006b;
    /**
     * A name's field holds the only ID for that layout in this class. Renaming the layout changes
     * the field name and breaks every reference that spells the old one.
     */
    public static final int design_bottom_navigation_item = 0x7f0e006e;
    public static final int design_bottom_sheet_dialog = 0x7f0e006f;
    public static final int design_layout_snackbar = 0x7f0e0070;
    public static final int design_layout_snackbar_include = 0x7f0e0071;
    public static final int design_layout_tab_icon = 0x7f0e0072;
    public static final int design_layout_tab_text = 0x7f0e0073;
    public static final int design_menu_item_action_area = 0x7f0e0074;
    public static final int design_navigation_item = 0x7f0e0075;
    public static final int design_navigation_item_header = 0x7f0e0076;
    public static final int design_navigation_item_separator = 0x7f0e0077;
    public static final int design_navigation_item_subheader = 0x7f0e0078;
    public static final int design_navigation_menu = 0x7f0e0079;
    public static final int design_navigation_menu_item = 0x7f0e007a;
    public static final int design_text_input_end_icon = 0x7f0e007b;
    public static final int design_text_input_start_icon = 0x7f0e007c;
    public static final int dialog_share_app = 0x7f0e007e;
    /**
     * An int ID carries no type information, so passing a value from this class where a different
     * resource type is expected still compiles.
     */
    public static final int empty_layout = 0x7f0e0084;
    public static final int expand_button = 0x7f0e0090;
    public static final int footer_item_default_loading = 0x7f0e009c;
    /**
     * The value itself carries no meaning beyond identity. Compare IDs with == against these
     * fields, not by numeric range.
     */
    public static final int full_screen_dialog_flutterpagemanager = 0x7f0e00a5;
    public static final int image_frame = 0x7f0e00aa;
    public static final int image_item_show = 0x7f0e00ab;
    public static final int include_pickerview_topbar = 0x7f0e00ac;
    public static final int item_app_class_component = 0x7f0e00b0;
    public static final int layout_basepickerview = 0x7f0e00cb;
    /**
     * The largest step in the class, from index 0xcb to 0x10c, a jump of 65 between neighbouring
     * fields.
     */
    public static final int local_app_manager_fragment = 0x7f0e010c;
    public static final int media_notify_bar = 0x7f0e0119;
    /**
     * The mtrl_ group runs from 0x11f through 0x13a without gaps, 28 consecutive entries. That run
     * is a property of these values, not a rule to rely on.
     */
    public static final int mtrl_alert_dialog = 0x7f0e011f;
    public static final int mtrl_alert_dialog_actions = 0x7f0e0120;
    public static final int mtrl_alert_dialog_title = 0x7f0e0121;
    public static final int mtrl_alert_select_dialog_item = 0x7f0e0122;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e0123;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e0124;
    public static final int mtrl_calendar_day = 0x7f0e0125;
    public static final int mtrl_calendar_day_of_week = 0x7f0e0126;
    public static final int mtrl_calendar_days_of_week = 0x7f0e0127;
    public static final int mtrl_calendar_horizontal = 0x7f0e0128;
    public static final int mtrl_calendar_month = 0x7f0e0129;
    public static final int mtrl_calendar_month_labeled = 0x7f0e012a;
    public static final int mtrl_calendar_month_navigation = 0x7f0e012b;
    public static final int mtrl_calendar_months = 0x7f0e012c;
    public static final int mtrl_calendar_vertical = 0x7f0e012d;
    public static final int mtrl_calendar_year = 0x7f0e012e;
    public static final int mtrl_layout_snackbar = 0x7f0e012f;
    public static final int mtrl_layout_snackbar_include = 0x7f0e0130;
    public static final int mtrl_picker_actions = 0x7f0e0131;
    public static final int mtrl_picker_dialog = 0x7f0e0132;
    public static final int mtrl_picker_fullscreen = 0x7f0e0133;
    public static final int mtrl_picker_header_dialog = 0x7f0e0134;
    public static final int mtrl_picker_header_fullscreen = 0x7f0e0135;
    public static final int mtrl_picker_header_selection_text = 0x7f0e0136;
    public static final int mtrl_picker_header_title_text = 0x7f0e0137;
    public static final int mtrl_picker_header_toggle = 0x7f0e0138;
    public static final int mtrl_picker_text_input_date = 0x7f0e0139;
    public static final int mtrl_picker_text_input_date_range = 0x7f0e013a;
    /**
     * The notification_ group covers indices 0x140 to 0x14f, 16 consecutive fields. Each is still
     * a separate ID, with no relation implied by the shared prefix.
     */
    public static final int notification_action = 0x7f0e0140;
    public static final int notification_action_tombstone = 0x7f0e0141;
    public static final int notification_layout = 0x7f0e0142;
    public static final int notification_media_action = 0x7f0e0143;
    public static final int notification_media_cancel_action = 0x7f0e0144;
    public static final int notification_template_big_media = 0x7f0e0145;
    public static final int notification_template_big_media_custom = 0x7f0e0146;
    public static final int notification_template_big_media_narrow = 0x7f0e0147;
    public static final int notification_template_big_media_narrow_custom = 0x7f0e0148;
    public static final int notification_template_custom_big = 0x7f0e0149;
    public static final int notification_template_icon_group = 0x7f0e014a;
    public static final int notification_template_lines_media = 0x7f0e014b;
    public static final int notification_template_media = 0x7f0e014c;
    public static final int notification_template_media_custom = 0x7f0e014d;
    public static final int notification_template_part_chronometer = 0x7f0e014e;
    public static final int notification_template_part_time = 0x7f0e014f;
    /**
     * The two pickerview_ entries sit at 0x152 and 0x153, after a gap from 0x14f.
     */
    public static final int pickerview_options = 0x7f0e0152;
    public static final int pickerview_time = 0x7f0e0153;
    /**
     * The preference group spans 0x157 to 0x166, 16 consecutive entries, ending just before
     * progress_buttom at 0x167.
     */
    public static final int preference = 0x7f0e0157;
    public static final int preference_category = 0x7f0e0158;
    public static final int preference_category_material = 0x7f0e0159;
    public static final int preference_dialog_edittext = 0x7f0e015a;
    public static final int preference_dropdown = 0x7f0e015b;
    public static final int preference_dropdown_material = 0x7f0e015c;
    public static final int preference_information = 0x7f0e015d;
    public static final int preference_information_material = 0x7f0e015e;
    public static final int preference_list_fragment = 0x7f0e015f;
    public static final int preference_material = 0x7f0e0160;
    public static final int preference_recyclerview = 0x7f0e0161;
    public static final int preference_widget_checkbox = 0x7f0e0162;
    public static final int preference_widget_seekbar = 0x7f0e0163;
    public static final int preference_widget_seekbar_material = 0x7f0e0164;
    public static final int preference_widget_switch = 0x7f0e0165;
    public static final int preference_widget_switch_compat = 0x7f0e0166;
    /**
     * Names are used exactly as they appear, and the field name must match the layout name for
     * lookups by identifier to agree with this constant.
     */
    public static final int progress_buttom = 0x7f0e0167;
    public static final int progress_buttom_small = 0x7f0e0168;
    public static final int select_dialog_item_material = 0x7f0e0172;
    public static final int select_dialog_multichoice_material = 0x7f0e0173;
    public static final int select_dialog_singlechoice_material = 0x7f0e0174;
    public static final int show_images_dialog = 0x7f0e0177;
    /**
     * Index 0x179 follows 0x177, skipping 0x178, so even within a short stretch IDs cannot be
     * predicted from position.
     */
    public static final int socialize_share_menu_item = 0x7f0e0179;
    public static final int srl_classics_footer = 0x7f0e017a;
    public static final int srl_classics_header = 0x7f0e017b;
    public static final int support_simple_spinner_dropdown_item = 0x7f0e017c;
    public static final int table_media_info = 0x7f0e0183;
    public static final int table_media_info_row1 = 0x7f0e0184;
    public static final int table_media_info_row2 = 0x7f0e0185;
    public static final int table_media_info_section = 0x7f0e0186;
    /**
     * Fields prefixed test_ are ordinary layout IDs; nothing in this class distinguishes them from
     * the rest.
     */
    public static final int test_action_chip = 0x7f0e0188;
    public static final int test_chip_zero_corner_radius = 0x7f0e0189;
    public static final int test_design_checkbox = 0x7f0e018a;
    public static final int test_design_radiobutton = 0x7f0e018b;
    public static final int test_reflow_chipgroup = 0x7f0e018c;
    public static final int test_toolbar = 0x7f0e018d;
    public static final int test_toolbar_custom_background = 0x7f0e018e;
    public static final int test_toolbar_elevation = 0x7f0e018f;
    public static final int test_toolbar_surface = 0x7f0e0190;
    /**
     * These five names differ only in their suffix, yet each is its own ID, 0x191 through 0x195.
     */
    public static final int text_view_with_line_height_from_appearance = 0x7f0e0191;
    public static final int text_view_with_line_height_from_layout = 0x7f0e0192;
    public static final int text_view_with_line_height_from_style = 0x7f0e0193;
    public static final int text_view_with_theme_line_height = 0x7f0e0194;
    public static final int text_view_without_line_height = 0x7f0e0195;
    /**
     * After 0x196 the next field is 0x19c, a step of 6.
     */
    public static final int tip_dialog = 0x7f0e0196;
    public static final int toolbar_layout_common = 0x7f0e019c;
    public static final int umeng_socialize_oauth_dialog = 0x7f0e019e;
    public static final int umeng_socialize_share = 0x7f0e019f;
    /**
     * Highest value in the class, 0x7f0e01a6, whose low half 0x1a6 is 422. With 168 fields
     * declared, the index range is sparser than the field count.
     */
    public static final int webview_layout = 0x7f0e01a6;
}
