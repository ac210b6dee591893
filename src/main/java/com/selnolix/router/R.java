package com.selnolix.router;

public final class R {

    public static final class layout {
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
        public static final int custom_dialog = 2131624043;
        public static final int notification_action = 2131624256;
        public static final int notification_action_tombstone = 2131624257;
        public static final int notification_template_custom_big = 2131624265;
        public static final int notification_template_icon_group = 2131624266;
        public static final int notification_template_part_chronometer = 2131624270;
        public static final int notification_template_part_time = 2131624271;
        public static final int select_dialog_item_material = 2131624306;
        public static final int select_dialog_multichoice_material = 2131624307;
        public static final int select_dialog_singlechoice_material = 2131624308;
        public static final int support_simple_spinner_dropdown_item = 2131624316;
    }

    public static final class string {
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
        public static final int app_name = 2131951735;
        public static final int search_menu_title = 2131952206;
        public static final int status_bar_notification_info_overflow = 2131952265;
    }
}
