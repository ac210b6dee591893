/*
 * Holds int constants that identify layout resources, so code can name a layout by field rather
 * than by its number when inflating views or building dialogs and notifications. Every field is
 * static final with a literal value, which makes it a compile-time constant that Java copies into
 * each class using it; a changed value only reaches those callers once they are recompiled.
 */
package com.selnolix.mysocket;

public final class R$layout {

	/**
	 * Every value here shares the upper 16 bits 0x7f0e and differs only in the low 16 bits, which
	 * run 0x0000 to 0x001b without gaps through this first group.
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
	 * Ids jump here from 0x001b to 0x006b, so the constants are not a contiguous range; adding 1
	 * to custom_dialog (0x7f0e006b) gives 0x7f0e006c, which no field holds, so always use the
	 * named field.
	 */
	public static final int custom_dialog = 0x7f0e006b;
	/**
	 * These two are adjacent (0x0140, 0x0141), but the next field skips to 0x0149, so neighbouring
	 * fields need not have neighbouring ids.
	 */
	public static final int notification_action = 0x7f0e0140;
	public static final int notification_action_tombstone = 0x7f0e0141;
	public static final int notification_template_custom_big = 0x7f0e0149;
	public static final int notification_template_icon_group = 0x7f0e014a;
	public static final int notification_template_part_chronometer = 0x7f0e014e;
	public static final int notification_template_part_time = 0x7f0e014f;
	/**
	 * The three select_dialog ids are consecutive, 0x0172 to 0x0174, and the last field (0x017c)
	 * is the largest, so ids rise with field order throughout the class.
	 */
	public static final int select_dialog_item_material = 0x7f0e0172;
	public static final int select_dialog_multichoice_material = 0x7f0e0173;
	public static final int select_dialog_singlechoice_material = 0x7f0e0174;
	public static final int support_simple_spinner_dropdown_item = 0x7f0e017c;
}
