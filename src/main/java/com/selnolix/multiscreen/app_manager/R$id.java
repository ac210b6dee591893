/*
 * Holds a fixed table of named int identifiers, one public static final constant per name, in a
 * final class with no methods and no mutable state, so there is no call order to keep. Each
 * constant is a compile-time constant, so Java copies its value into every class that reads it
 * when that class is compiled; a value changed here reaches such classes only once they are
 * recompiled too. All values share the upper half 0x7f0b and are distinct. They rise in the ASCII
 * order of their names, so comparing two names as strings tells which value is larger.
 */
package com.selnolix.multiscreen.app_manager;

/**
 * Declares no constructor, so Java supplies a public no-argument one; every member is static, so
 * an instance would carry no state and all access goes through the class name. Because each field
 * is a constant expression, any of them can serve as a case label in a switch, and since no two
 * values repeat, a switch over several of them never has duplicate labels.
 */
public final class R$id {
    /**
     * The lowest value here is 0x7f0b0001, which is 2,131,427,329 in decimal (0x7f0b0000 is 32,523
     * × 65,536 = 2,131,427,328, plus 1). It is below Integer.MAX_VALUE, so it is a positive int
     * with no sign overflow, and no constant in this class is zero or negative.
     */
    public final static int BOTTOM_END = 0x7f0b0001;
    public final static int BOTTOM_START = 0x7f0b0002;

    /**
     * Values are not contiguous. BOTTOM_START is 0x7f0b0002 and ChasingDots is 0x7f0b0009, so no
     * field here holds 0x7f0b0003 through 0x7f0b0008. Stepping from one constant to the next by
     * adding 1 therefore reaches numbers with no name in this class.
     */
    public final static int ChasingDots = 0x7f0b0009;
    public final static int Circle = 0x7f0b000a;

    public final static int CubeGrid = 0x7f0b000d;
    public final static int DoubleBounce = 0x7f0b000e;

    public final static int FadingCircle = 0x7f0b0012;
    public final static int FixedBehind = 0x7f0b0013;
    public final static int FixedFront = 0x7f0b0014;
    public final static int FoldingCube = 0x7f0b0015;

    public final static int MatchLayout = 0x7f0b001b;
    public final static int MultiplePulse = 0x7f0b001c;
    public final static int MultiplePulseRing = 0x7f0b001d;
    /**
     * Capitalised names sort ahead of lowercase ones in ASCII, so this upper-case block takes the
     * lowest values. For example, SHOW_PROGRESS at 0x7f0b0026 is below Scale at 0x7f0b0029 because
     * 'H' (0x48) comes before 'c' (0x63).
     */
    public final static int NO_DEBUG = 0x7f0b001e;

    public final static int Pulse = 0x7f0b001f;
    public final static int PulseRing = 0x7f0b0020;
    public final static int RotatingCircle = 0x7f0b0021;
    public final static int RotatingPlane = 0x7f0b0022;
    public final static int SHOW_ALL = 0x7f0b0024;
    public final static int SHOW_PATH = 0x7f0b0025;
    public final static int SHOW_PROGRESS = 0x7f0b0026;
    public final static int Scale = 0x7f0b0029;
    public final static int TOP_END = 0x7f0b002a;
    public final static int TOP_START = 0x7f0b002b;
    public final static int ThreeBounce = 0x7f0b002c;
    public final static int Translate = 0x7f0b002e;
    public final static int WanderingCubes = 0x7f0b002f;
    public final static int Wave = 0x7f0b0030;
    /**
     * The first all-lowercase name starts above every capitalised one. Wave ends that block at
     * 0x7f0b0030 and accelerate begins here at 0x7f0b0039, because 'W' (0x57) sorts before 'a'
     * (0x61).
     */
    public final static int accelerate = 0x7f0b0039;
    public final static int accessibility_action_clickable_span = 0x7f0b003a;
    /**
     * The numbered names follow string order, not numeric order: _0, _1, then _10 through _19, and
     * only then _2. That is why accessibility_custom_action_10 (0x7f0b003d) sits right after _1
     * (0x7f0b003c).
     */
    public final static int accessibility_custom_action_0 = 0x7f0b003b;
    public final static int accessibility_custom_action_1 = 0x7f0b003c;
    public final static int accessibility_custom_action_10 = 0x7f0b003d;
    public final static int accessibility_custom_action_11 = 0x7f0b003e;
    public final static int accessibility_custom_action_12 = 0x7f0b003f;
    public final static int accessibility_custom_action_13 = 0x7f0b0040;
    public final static int accessibility_custom_action_14 = 0x7f0b0041;
    public final static int accessibility_custom_action_15 = 0x7f0b0042;
    public final static int accessibility_custom_action_16 = 0x7f0b0043;
    public final static int accessibility_custom_action_17 = 0x7f0b0044;
    public final static int accessibility_custom_action_18 = 0x7f0b0045;
    public final static int accessibility_custom_action_19 = 0x7f0b0046;
    /**
     * accessibility_custom_action_2 is 0x7f0b0047, which is 11 above _1 at 0x7f0b003c. The ten
     * names _10 to _19 occupy 0x7f0b003d through 0x7f0b0046 in between. Code must not derive the
     * constant for action n by adding n to action_0.
     */
    public final static int accessibility_custom_action_2 = 0x7f0b0047;
    public final static int accessibility_custom_action_20 = 0x7f0b0048;
    public final static int accessibility_custom_action_21 = 0x7f0b0049;
    public final static int accessibility_custom_action_22 = 0x7f0b004a;
    public final static int accessibility_custom_action_23 = 0x7f0b004b;
    public final static int accessibility_custom_action_24 = 0x7f0b004c;
    public final static int accessibility_custom_action_25 = 0x7f0b004d;
    public final static int accessibility_custom_action_26 = 0x7f0b004e;
    public final static int accessibility_custom_action_27 = 0x7f0b004f;
    public final static int accessibility_custom_action_28 = 0x7f0b0050;
    public final static int accessibility_custom_action_29 = 0x7f0b0051;
    /**
     * The same string ordering repeats here: _3 (0x7f0b0052) follows _29, _30 (0x7f0b0053) and _31
     * (0x7f0b0054) follow _3, and the single digits _4 to _9 close the run at 0x7f0b005a.
     */
    public final static int accessibility_custom_action_3 = 0x7f0b0052;
    public final static int accessibility_custom_action_30 = 0x7f0b0053;
    public final static int accessibility_custom_action_31 = 0x7f0b0054;
    public final static int accessibility_custom_action_4 = 0x7f0b0055;
    public final static int accessibility_custom_action_5 = 0x7f0b0056;
    public final static int accessibility_custom_action_6 = 0x7f0b0057;
    public final static int accessibility_custom_action_7 = 0x7f0b0058;
    public final static int accessibility_custom_action_8 = 0x7f0b0059;
    public final static int accessibility_custom_action_9 = 0x7f0b005a;
    public final static int action0 = 0x7f0b005b;
    public final static int action_bar = 0x7f0b005d;
    public final static int action_bar_activity_content = 0x7f0b005e;
    public final static int action_bar_container = 0x7f0b005f;
    public final static int action_bar_root = 0x7f0b0060;
    public final static int action_bar_spinner = 0x7f0b0061;
    public final static int action_bar_subtitle = 0x7f0b0062;
    public final static int action_bar_title = 0x7f0b0063;
    public final static int action_container = 0x7f0b0064;
    public final static int action_context_bar = 0x7f0b0065;
    public final static int action_divider = 0x7f0b0066;
    public final static int action_image = 0x7f0b006a;
    public final static int action_menu_divider = 0x7f0b006c;
    public final static int action_menu_presenter = 0x7f0b006d;
    public final static int action_mode_bar = 0x7f0b006e;
    public final static int action_mode_bar_stub = 0x7f0b006f;
    public final static int action_mode_close_button = 0x7f0b0070;
    public final static int action_text = 0x7f0b0071;
    public final static int actions = 0x7f0b0072;
    public final static int activity_chooser_view_content = 0x7f0b0074;
    public final static int add = 0x7f0b0077;
    public final static int alertTitle = 0x7f0b0086;
    public final static int aligned = 0x7f0b0089;
    public final static int always = 0x7f0b008b;
    public final static int animateToEnd = 0x7f0b008c;
    public final static int animateToStart = 0x7f0b008d;
    /**
     * The app_ names from app_details_recycler_view to app_more_refresh_layout take the
     * consecutive values 0x7f0b008e through 0x7f0b0098, eleven fields with no gap.
     */
    public final static int app_details_recycler_view = 0x7f0b008e;
    public final static int app_details_text = 0x7f0b008f;
    public final static int app_icon = 0x7f0b0090;
    public final static int app_install_number = 0x7f0b0091;
    public final static int app_manager_item = 0x7f0b0092;
    public final static int app_manager_recycle_view = 0x7f0b0093;
    public final static int app_manager_tab_layout = 0x7f0b0094;
    public final static int app_manager_view_pager = 0x7f0b0095;
    public final static int app_more_progress = 0x7f0b0096;
    public final static int app_more_recyclerview = 0x7f0b0097;
    public final static int app_more_refresh_layout = 0x7f0b0098;

    /**
     * app_name (0x7f0b0099) and app_size (0x7f0b009a) continue the consecutive run from
     * app_more_refresh_layout.
     */
    public final static int app_name = 0x7f0b0099;
    public final static int app_size = 0x7f0b009a;


    public final static int app_species_tab_layout = 0x7f0b009b;
    public final static int app_species_title = 0x7f0b009c;
    public final static int app_species_value = 0x7f0b009d;
    public final static int app_species_view_pager = 0x7f0b009e;
    /**
     * No field here holds 0x7f0b009f, so app_version_code at 0x7f0b00a0 follows
     * app_species_view_pager at 0x7f0b009e with one value skipped.
     */
    public final static int app_version_code = 0x7f0b00a0;
    /**
     * app_version_code2 is exactly one above app_version_code, because a name that extends another
     * sorts directly after it.
     */
    public final static int app_version_code2 = 0x7f0b00a1;
    public final static int asConfigured = 0x7f0b00a2;
    public final static int async = 0x7f0b00a3;

    public final static int auto = 0x7f0b00a9;
    public final static int autoComplete = 0x7f0b00aa;
    public final static int autoCompleteToEnd = 0x7f0b00ab;
    public final static int autoCompleteToStart = 0x7f0b00ac;
    public final static int avatar_iv = 0x7f0b00af;
    public final static int avatar_layout = 0x7f0b00b0;
    public final static int back = 0x7f0b00c6;
    public final static int back_webview = 0x7f0b00c7;
    public final static int baseline = 0x7f0b00d1;
    public final static int beginning = 0x7f0b00d3;
    public final static int bind = 0x7f0b00d6;
    public final static int blocking = 0x7f0b00d9;
    public final static int bottom = 0x7f0b00da;
    public final static int bounce = 0x7f0b00de;
    /**
     * Each btnN_lay sorts right after its btnN prefix and before btn(N+1), so the pairs
     * interleave: btn1 0x7f0b00e8, btn1_lay 0x7f0b00e9, btn2 0x7f0b00ea, and so on up to btn4_lay
     * 0x7f0b00ef.
     */
    public final static int btn1 = 0x7f0b00e8;
    public final static int btn1_lay = 0x7f0b00e9;
    public final static int btn2 = 0x7f0b00ea;
    public final static int btn2_lay = 0x7f0b00eb;
    public final static int btn3 = 0x7f0b00ec;
    public final static int btn3_lay = 0x7f0b00ed;
    public final static int btn4 = 0x7f0b00ee;
    public final static int btn4_lay = 0x7f0b00ef;
    public final static int btnCancel = 0x7f0b00f4;
    public final static int btnSubmit = 0x7f0b00fd;
    public final static int btn_lay = 0x7f0b0101;
    public final static int buttonPanel = 0x7f0b0106;
    public final static int cancel = 0x7f0b010c;
    public final static int cancel_action = 0x7f0b010d;
    public final static int cancel_button = 0x7f0b010e;
    public final static int cardView = 0x7f0b010f;
    public final static int center = 0x7f0b0115;
    public final static int chain = 0x7f0b0118;
    public final static int checkbox = 0x7f0b011b;
    public final static int checked = 0x7f0b011c;
    public final static int child_auto_buy_tv = 0x7f0b011d;
    public final static int child_buy_tv = 0x7f0b011e;
    public final static int child_date_tv = 0x7f0b011f;
    public final static int child_name_tv = 0x7f0b0120;
    public final static int chip = 0x7f0b0121;
    public final static int chip1 = 0x7f0b0122;
    public final static int chip2 = 0x7f0b0123;
    public final static int chip3 = 0x7f0b0124;
    public final static int chip_group = 0x7f0b0125;
    public final static int chronometer = 0x7f0b0126;

    public final static int clear_text = 0x7f0b0128;
    public final static int code = 0x7f0b012c;
    public final static int collapseActionView = 0x7f0b012d;
    public final static int confirm = 0x7f0b014f;
    public final static int confirm_button = 0x7f0b0150;
    public final static int connect_tv = 0x7f0b0151;
    public final static int constraintLayout = 0x7f0b0153;
    public final static int constraintLayout2 = 0x7f0b0154;
    public final static int container = 0x7f0b0167;
    public final static int content = 0x7f0b0169;
    public final static int contentPanel = 0x7f0b016a;
    public final static int content_container = 0x7f0b016b;
    public final static int coordinator = 0x7f0b017b;
    public final static int cos = 0x7f0b017d;
    public final static int custom = 0x7f0b017f;
    public final static int customPanel = 0x7f0b0180;
    public final static int cut = 0x7f0b0182;
    public final static int dataBinding = 0x7f0b0183;
    public final static int date_picker_actions = 0x7f0b0185;
    public final static int day = 0x7f0b0186;
    public final static int decelerate = 0x7f0b0187;
    public final static int decelerateAndComplete = 0x7f0b0188;
    public final static int decor_content_parent = 0x7f0b018c;
    public final static int default_activity_button = 0x7f0b018d;

    public final static int deltaRelative = 0x7f0b0194;


    public final static int design_bottom_sheet = 0x7f0b0198;
    public final static int design_menu_item_action_area = 0x7f0b0199;
    public final static int design_menu_item_action_area_stub = 0x7f0b019a;
    public final static int design_menu_item_text = 0x7f0b019b;
    public final static int design_navigation_view = 0x7f0b019c;
    public final static int dialog_button = 0x7f0b01ad;
    public final static int disableHome = 0x7f0b01b7;

    public final static int divider_line = 0x7f0b01ba;
    public final static int dragDown = 0x7f0b01bd;
    public final static int dragEnd = 0x7f0b01be;
    public final static int dragLeft = 0x7f0b01bf;

    public final static int dragRight = 0x7f0b01c0;
    public final static int dragStart = 0x7f0b01c1;
    public final static int dragUp = 0x7f0b01c2;
    public final static int dropdown_menu = 0x7f0b01c4;
    public final static int easeIn = 0x7f0b01c6;
    public final static int easeInOut = 0x7f0b01c7;
    public final static int easeOut = 0x7f0b01c8;
    public final static int edit_query = 0x7f0b01c9;
    public final static int edu_auto_buy_tv = 0x7f0b01ca;
    public final static int edu_buy_tv = 0x7f0b01cb;
    public final static int edu_date_tv = 0x7f0b01cc;
    public final static int edu_name_tv = 0x7f0b01cd;
    public final static int empty_layout = 0x7f0b01cf;
    public final static int end = 0x7f0b01d2;
    public final static int end_padder = 0x7f0b01d3;
    /**
     * A wide gap opens here: end_padder is 0x7f0b01d3 and expand_activities_button is 0x7f0b0216,
     * a difference of 0x43 (67), so 66 values in between have no name in this class.
     */
    public final static int expand_activities_button = 0x7f0b0216;
    public final static int expanded_menu = 0x7f0b0217;
    public final static int fade = 0x7f0b021a;
    public final static int fill = 0x7f0b022a;
    public final static int filled = 0x7f0b022d;
    public final static int fixed = 0x7f0b0231;
    public final static int flip = 0x7f0b0234;
    public final static int floating = 0x7f0b0235;
    public final static int forever = 0x7f0b0238;
    public final static int fragment_container_view_tag = 0x7f0b023c;
    public final static int ghost_view = 0x7f0b0240;


    /**
     * ghost_view_holder is 0x7f0b0241, one above ghost_view, because the shorter name is a prefix
     * of the longer one and sorts first.
     */
    public final static int ghost_view_holder = 0x7f0b0241;
    public final static int glide_custom_view_target_tag = 0x7f0b0242;
    public final static int gone = 0x7f0b0243;

    public final static int goto_tv = 0x7f0b0244;
    public final static int group_divider = 0x7f0b0248;
    public final static int home = 0x7f0b0271;
    public final static int homeAsUp = 0x7f0b0272;
    public final static int honorRequest = 0x7f0b0279;
    public final static int hour = 0x7f0b027b;
    public final static int hud_view = 0x7f0b027d;
    public final static int icon = 0x7f0b0282;
    public final static int icon_app = 0x7f0b0283;
    public final static int icon_frame = 0x7f0b0284;
    public final static int icon_group = 0x7f0b0285;
    public final static int ifRoom = 0x7f0b028c;
    public final static int ignore = 0x7f0b028d;
    public final static int ignoreRequest = 0x7f0b028e;
    public final static int image = 0x7f0b028f;
    public final static int imageView = 0x7f0b0294;
    /**
     * imageView (0x7f0b0294) sorts before image_Container (0x7f0b02a3) because 'V' (0x56) is below
     * '_' (0x5f), and image_Container sorts before image_show (0x7f0b02a6) because 'C' is below
     * 's'.
     */
    public final static int image_Container = 0x7f0b02a3;
    public final static int image_show = 0x7f0b02a6;
    public final static int include = 0x7f0b02bd;
    public final static int info = 0x7f0b02be;
    public final static int intro_app = 0x7f0b02c5;



    public final static int invisible = 0x7f0b02c7;
    public final static int italic = 0x7f0b02c9;
    public final static int item_touch_helper_previous_elevation = 0x7f0b02d0;
    public final static int jumpToEnd = 0x7f0b02e3;
    public final static int jumpToStart = 0x7f0b02e4;
    public final static int labeled = 0x7f0b02ee;
    public final static int largeLabel = 0x7f0b02ef;
    public final static int layout = 0x7f0b02f3;
    public final static int layoutMain = 0x7f0b02f4;
    public final static int left = 0x7f0b0316;
    public final static int line = 0x7f0b0319;
    public final static int line1 = 0x7f0b031b;
    public final static int line3 = 0x7f0b031d;
    public final static int line_view = 0x7f0b031e;
    public final static int linear = 0x7f0b031f;
    public final static int listMode = 0x7f0b0322;
    public final static int list_item = 0x7f0b0323;
    public final static int loading_progress = 0x7f0b032e;
    public final static int loading_text = 0x7f0b032f;
    public final static int loading_view = 0x7f0b0331;
    public final static int lottie_layer_name = 0x7f0b0336;
    public final static int masked = 0x7f0b0340;
    public final static int media_actions = 0x7f0b034c;


    /**
     * This field is listed before media_notify_close_btn but has the larger value, 0x7f0b0377
     * against 0x7f0b0376. The values still follow name order, since "close" sorts before "cloud".
     * Only the source lines are swapped, and a reader scanning by value should not assume line
     * order matches value order.
     */
    public final static int media_notify_cloud_btn = 0x7f0b0377;
    public final static int media_notify_close_btn = 0x7f0b0376;
    public final static int media_notify_control_bar = 0x7f0b0378;
    public final static int media_notify_img = 0x7f0b0379;
    public final static int media_notify_line = 0x7f0b037a;
    public final static int media_notify_next_btn = 0x7f0b037b;
    public final static int media_notify_play_btn = 0x7f0b037c;
    public final static int media_notify_previous_btn = 0x7f0b037d;
    public final static int media_notify_title = 0x7f0b037e;

    public final static int message = 0x7f0b039d;
    public final static int middle = 0x7f0b03a5;
    public final static int min = 0x7f0b03a6;
    public final static int mini = 0x7f0b03a7;
    public final static int month = 0x7f0b03b4;
    public final static int month_grid = 0x7f0b03b5;
    public final static int month_navigation_bar = 0x7f0b03b6;
    public final static int month_navigation_fragment_toggle = 0x7f0b03b7;
    public final static int month_navigation_next = 0x7f0b03b8;
    public final static int month_navigation_previous = 0x7f0b03b9;
    public final static int month_title = 0x7f0b03ba;
    public final static int more_text = 0x7f0b03bd;
    public final static int motion_base = 0x7f0b03bf;
    /**
     * The mtrl_ names from here through mtrl_picker_title_text take the 21 consecutive values
     * 0x7f0b03c0 to 0x7f0b03d4 (0x3d4 − 0x3c0 = 20, plus one).
     */
    public final static int mtrl_calendar_day_selector_frame = 0x7f0b03c0;
    public final static int mtrl_calendar_days_of_week = 0x7f0b03c1;
    public final static int mtrl_calendar_frame = 0x7f0b03c2;
    public final static int mtrl_calendar_main_pane = 0x7f0b03c3;
    public final static int mtrl_calendar_months = 0x7f0b03c4;
    public final static int mtrl_calendar_selection_frame = 0x7f0b03c5;
    public final static int mtrl_calendar_text_input_frame = 0x7f0b03c6;
    public final static int mtrl_calendar_year_selector_frame = 0x7f0b03c7;
    public final static int mtrl_card_checked_layer_id = 0x7f0b03c8;
    public final static int mtrl_child_content_container = 0x7f0b03c9;
    public final static int mtrl_internal_children_alpha_tag = 0x7f0b03ca;
    public final static int mtrl_motion_snapshot_view = 0x7f0b03cb;
    public final static int mtrl_picker_fullscreen = 0x7f0b03cc;
    public final static int mtrl_picker_header = 0x7f0b03cd;
    public final static int mtrl_picker_header_selection_text = 0x7f0b03ce;
    public final static int mtrl_picker_header_title_and_selection = 0x7f0b03cf;
    public final static int mtrl_picker_header_toggle = 0x7f0b03d0;
    public final static int mtrl_picker_text_input_date = 0x7f0b03d1;
    public final static int mtrl_picker_text_input_range_end = 0x7f0b03d2;
    public final static int mtrl_picker_text_input_range_start = 0x7f0b03d3;
    public final static int mtrl_picker_title_text = 0x7f0b03d4;
    public final static int multiply = 0x7f0b03d6;
    public final static int my_empty_layout = 0x7f0b03d9;
    public final static int name = 0x7f0b03db;
    public final static int navigation_header_container = 0x7f0b03dd;
    public final static int never = 0x7f0b03e0;
    public final static int nickname_tv = 0x7f0b03e2;
    public final static int none = 0x7f0b03e6;
    public final static int normal = 0x7f0b03e8;
    public final static int notification_background = 0x7f0b03e9;
    public final static int notification_main_column = 0x7f0b03ea;
    public final static int notification_main_column_container = 0x7f0b03eb;
    public final static int off = 0x7f0b03ee;
    public final static int on = 0x7f0b03ef;
    public final static int onAttachStateChangeListener = 0x7f0b03f0;
    public final static int onDateChanged = 0x7f0b03f1;
    public final static int options1 = 0x7f0b03f4;
    public final static int options2 = 0x7f0b03f5;
    public final static int options3 = 0x7f0b03f6;
    public final static int optionspicker = 0x7f0b03f7;
    public final static int outline = 0x7f0b03f8;
    public final static int outmost_container = 0x7f0b03f9;
    public final static int packed = 0x7f0b03fb;
    public final static int parallax = 0x7f0b03ff;
    public final static int parent = 0x7f0b0400;
    public final static int parentPanel = 0x7f0b0402;
    public final static int parentRelative = 0x7f0b0403;
    public final static int parent_matrix = 0x7f0b0404;
    public final static int password_toggle = 0x7f0b0405;
    public final static int path = 0x7f0b0406;
    public final static int pathRelative = 0x7f0b0407;
    public final static int percent = 0x7f0b040b;
    public final static int phone = 0x7f0b040d;
    /**
     * pin is 0x7f0b0410 and the next field, position, is 0x7f0b0423. The difference is 0x13 (19),
     * so 18 values in between belong to no field here.
     */
    public final static int pin = 0x7f0b0410;
    public final static int position = 0x7f0b0423;
    public final static int postLayout = 0x7f0b0424;
    public final static int progressBar = 0x7f0b042b;
    public final static int progress_bar_parent = 0x7f0b042e;
    public final static int progress_bar_root_view = 0x7f0b042f;
    public final static int progress_bar_root_view_small = 0x7f0b0430;
    public final static int progress_buttom = 0x7f0b0431;
    public final static int progress_circular = 0x7f0b0433;
    public final static int progress_horizontal = 0x7f0b0434;
    public final static int progress_status = 0x7f0b0435;
    public final static int progress_view = 0x7f0b0436;
    public final static int radio = 0x7f0b043c;
    public final static int rectangles = 0x7f0b0448;
    public final static int recycler_view = 0x7f0b044b;
    public final static int reverseSawtooth = 0x7f0b0456;
    public final static int right = 0x7f0b0457;
    public final static int right_icon = 0x7f0b0458;
    public final static int right_side = 0x7f0b0459;
    public final static int root = 0x7f0b045c;
    public final static int rounded = 0x7f0b045f;
    /**
     * Names ending in _key or tag_ are ordinary int constants like the rest; nothing in this class
     * tells them apart from the others.
     */
    public final static int row_index_key = 0x7f0b0463;
    public final static int rv_topbar = 0x7f0b0469;
    public final static int save_non_transition_alpha = 0x7f0b046a;
    public final static int save_overlay_view = 0x7f0b046b;
    public final static int sawtooth = 0x7f0b046c;
    public final static int scale = 0x7f0b046d;
    public final static int screen = 0x7f0b046f;
    public final static int scrollIndicatorDown = 0x7f0b047f;
    public final static int scrollIndicatorUp = 0x7f0b0480;
    public final static int scrollView = 0x7f0b0481;
    public final static int scrollable = 0x7f0b0483;
    public final static int search = 0x7f0b0484;
    public final static int search_badge = 0x7f0b048a;
    public final static int search_bar = 0x7f0b048b;
    public final static int search_button = 0x7f0b048e;
    public final static int search_close_btn = 0x7f0b0490;
    public final static int search_edit_frame = 0x7f0b0494;
    public final static int search_go_btn = 0x7f0b0495;
    public final static int search_mag_icon = 0x7f0b049e;
    public final static int search_plate = 0x7f0b04a3;
    public final static int search_src_text = 0x7f0b04a5;
    public final static int search_voice_btn = 0x7f0b04aa;
    public final static int second = 0x7f0b04ab;
    public final static int seekbar = 0x7f0b04ad;
    public final static int seekbar_value = 0x7f0b04ae;
    public final static int select_dialog_listview = 0x7f0b04af;
    public final static int select_tip = 0x7f0b04b1;
    public final static int selected = 0x7f0b04b2;
    public final static int send = 0x7f0b04b3;
    public final static int shortcut = 0x7f0b04bf;
    public final static int showCustom = 0x7f0b04c1;
    public final static int showHome = 0x7f0b04c2;
    public final static int showTitle = 0x7f0b04c3;
    public final static int show_image = 0x7f0b04c4;
    public final static int sin = 0x7f0b04c6;
    public final static int slide = 0x7f0b04c8;
    public final static int smallLabel = 0x7f0b04ca;
    public final static int smart_refresh_layout = 0x7f0b04ce;
    public final static int snackbar_action = 0x7f0b04cf;
    public final static int snackbar_text = 0x7f0b04d0;
    public final static int socialize_image_view = 0x7f0b04d3;
    public final static int socialize_text_view = 0x7f0b04d4;
    public final static int spacer = 0x7f0b04d5;
    public final static int special_effects_controller_view_tag = 0x7f0b04d6;
    public final static int spinner = 0x7f0b04d9;
    public final static int spline = 0x7f0b04da;
    public final static int split_action_bar = 0x7f0b04db;
    public final static int spread = 0x7f0b04dc;
    public final static int spread_inside = 0x7f0b04dd;
    public final static int square = 0x7f0b04de;
    public final static int src_atop = 0x7f0b04df;
    public final static int src_in = 0x7f0b04e0;
    public final static int src_over = 0x7f0b04e1;
    /**
     * The srl_ names form an unbroken run, 0x7f0b04e2 through 0x7f0b04e7, with srl_tag last
     * because "tag" sorts after "update".
     */
    public final static int srl_classics_arrow = 0x7f0b04e2;
    public final static int srl_classics_center = 0x7f0b04e3;
    public final static int srl_classics_progress = 0x7f0b04e4;
    public final static int srl_classics_title = 0x7f0b04e5;
    public final static int srl_classics_update = 0x7f0b04e6;
    public final static int srl_tag = 0x7f0b04e7;
    public final static int standard = 0x7f0b04e8;
    public final static int start = 0x7f0b04e9;
    public final static int startHorizontal = 0x7f0b04ea;
    public final static int startVertical = 0x7f0b04ec;
    public final static int staticLayout = 0x7f0b04ef;
    public final static int staticPostLayout = 0x7f0b04f0;
    public final static int status_bar_latest_event_content = 0x7f0b04f2;
    public final static int stop = 0x7f0b04f3;
    public final static int stretch = 0x7f0b04f4;
    public final static int strong = 0x7f0b04f5;
    public final static int submenuarrow = 0x7f0b04f7;
    public final static int submit_area = 0x7f0b04f8;
    public final static int surface_view = 0x7f0b04fc;
    public final static int switchWidget = 0x7f0b0501;
    public final static int tabMode = 0x7f0b0507;
    public final static int table = 0x7f0b050d;
    /**
     * tag_screen_reader_focusable jumps to 0x7f0b0516 after tag_accessibility_pane_title at
     * 0x7f0b0512, leaving three unnamed values. The three fields that follow are not consecutive
     * with the first four.
     */
    public final static int tag_accessibility_actions = 0x7f0b050f;
    public final static int tag_accessibility_clickable_spans = 0x7f0b0510;
    public final static int tag_accessibility_heading = 0x7f0b0511;
    public final static int tag_accessibility_pane_title = 0x7f0b0512;
    public final static int tag_screen_reader_focusable = 0x7f0b0516;
    public final static int tag_transition_group = 0x7f0b0518;
    public final static int tag_unhandled_key_event_manager = 0x7f0b0519;
    public final static int tag_unhandled_key_listeners = 0x7f0b051a;
    /**
     * The four test_ names take 0x7f0b0524 to 0x7f0b0527 in a row, and text continues directly at
     * 0x7f0b0528.
     */
    public final static int test_checkbox_android_button_tint = 0x7f0b0524;
    public final static int test_checkbox_app_button_tint = 0x7f0b0525;

    public final static int test_radiobutton_android_button_tint = 0x7f0b0526;
    public final static int test_radiobutton_app_button_tint = 0x7f0b0527;

    /**
     * The text family sorts by the character after "text": '2' and '3' (digits), then 'S', 'V',
     * 'W' (capitals), then '_', then "textinput" and "texture" (lowercase). That is why
     * text_constraint (0x7f0b054c) is above textWatcher (0x7f0b054b) but below textinput_counter
     * (0x7f0b0552).
     */
    public final static int text = 0x7f0b0528;
    public final static int text2 = 0x7f0b052a;
    public final static int text3 = 0x7f0b052b;
    public final static int textSpacerNoButtons = 0x7f0b052e;
    public final static int textSpacerNoTitle = 0x7f0b052f;
    public final static int textView = 0x7f0b0531;
    public final static int textWatcher = 0x7f0b054b;
    public final static int text_constraint = 0x7f0b054c;
    public final static int text_input_end_icon = 0x7f0b054e;
    public final static int text_input_start_icon = 0x7f0b054f;
    public final static int text_lay = 0x7f0b0550;
    public final static int text_show_value = 0x7f0b0551;
    public final static int textinput_counter = 0x7f0b0552;
    public final static int textinput_error = 0x7f0b0553;
    public final static int textinput_helper_text = 0x7f0b0554;
    public final static int textinput_placeholder = 0x7f0b0555;
    public final static int textinput_prefix_text = 0x7f0b0556;
    public final static int textinput_suffix_text = 0x7f0b0557;
    public final static int texture_view = 0x7f0b0558;
    public final static int time = 0x7f0b055a;
    public final static int timepicker = 0x7f0b055b;
    public final static int title = 0x7f0b055c;
    public final static int titleDividerNoCustom = 0x7f0b055d;
    public final static int title_app = 0x7f0b055e;
    public final static int title_name = 0x7f0b0560;
    public final static int title_template = 0x7f0b0564;
    public final static int toolbar = 0x7f0b0573;
    public final static int toolbar_layout = 0x7f0b057c;

    public final static int toolbar_title = 0x7f0b057f;
    public final static int top = 0x7f0b0581;
    public final static int topPanel = 0x7f0b0582;
    public final static int touch_outside = 0x7f0b0585;
    public final static int transition_current_scene = 0x7f0b058d;
    public final static int transition_layout_save = 0x7f0b058e;

    public final static int transition_position = 0x7f0b058f;
    public final static int transition_scene_layoutid_cache = 0x7f0b0590;
    public final static int transition_transform = 0x7f0b0591;
    public final static int triangle = 0x7f0b0593;
    public final static int triggerDelayKey = 0x7f0b0594;
    public final static int triggerLastTimeKey = 0x7f0b0595;
    public final static int tvCancel = 0x7f0b059b;

    /**
     * tvContent is 0x7f0b05a2 and tvContent2 is 0x7f0b05a3, so appending a digit places the name,
     * and its value, directly after its prefix.
     */
    public final static int tvContent = 0x7f0b05a2;
    public final static int tvContent2 = 0x7f0b05a3;
    public final static int tvDelete = 0x7f0b05a7;
    public final static int tvTitle = 0x7f0b05c2;


    /**
     * The umeng_ names fill the 14 consecutive values 0x7f0b05e7 to 0x7f0b05f4 (0x5f4 − 0x5e7 =
     * 13, plus one), and unchecked follows at 0x7f0b05f5.
     */
    public final static int umeng_back = 0x7f0b05e7;
    public final static int umeng_del = 0x7f0b05e8;
    public final static int umeng_image_edge = 0x7f0b05e9;
    public final static int umeng_share_btn = 0x7f0b05ea;
    public final static int umeng_share_icon = 0x7f0b05eb;
    public final static int umeng_socialize_follow = 0x7f0b05ec;
    public final static int umeng_socialize_follow_check = 0x7f0b05ed;
    public final static int umeng_socialize_share_bottom_area = 0x7f0b05ee;
    public final static int umeng_socialize_share_edittext = 0x7f0b05ef;
    public final static int umeng_socialize_share_titlebar = 0x7f0b05f0;
    public final static int umeng_socialize_share_word_num = 0x7f0b05f1;
    public final static int umeng_socialize_titlebar = 0x7f0b05f2;
    public final static int umeng_title = 0x7f0b05f3;
    public final static int umeng_web_title = 0x7f0b05f4;
    public final static int unchecked = 0x7f0b05f5;
    public final static int uniform = 0x7f0b05f6;


    /**
     * uninstall (0x7f0b05f7) sits directly after uniform (0x7f0b05f6), so the blank lines above it
     * mark no gap in the values.
     */
    public final static int uninstall = 0x7f0b05f7;
    public final static int unlabeled = 0x7f0b05f8;
    public final static int up = 0x7f0b05f9;
    public final static int update_time_text = 0x7f0b05fb;
    public final static int useLogo = 0x7f0b05fc;
    public final static int value = 0x7f0b05ff;
    public final static int video_view = 0x7f0b0610;
    public final static int view = 0x7f0b0611;
    public final static int view_offset_helper = 0x7f0b061a;
    public final static int view_tree_lifecycle_owner = 0x7f0b061b;


    public final static int vip_layout = 0x7f0b061f;


    /**
     * visible (0x7f0b0620) and visible_removing_fragment_view_tag (0x7f0b0621) are adjacent, and
     * vip_layout at 0x7f0b061f sorts before both because 'p' is below 's'.
     */
    public final static int visible = 0x7f0b0620;

    public final static int visible_removing_fragment_view_tag = 0x7f0b0621;
    public final static int weak = 0x7f0b0622;
    public final static int webView = 0x7f0b0623;
    public final static int web_progress_bar = 0x7f0b0624;
    public final static int webview = 0x7f0b0626;
    public final static int withText = 0x7f0b0628;
    public final static int withinBounds = 0x7f0b0629;
    public final static int wrap = 0x7f0b062b;
    public final static int wrap_content = 0x7f0b062c;
    public final static int year = 0x7f0b062d;
    /**
     * This is the largest value in the class, 0x7f0b062e, which is 2,131,428,910 in decimal
     * (2,131,427,328 + 1,582). That leaves 16,054,737 below Integer.MAX_VALUE, so every constant
     * here fits a signed int and stays positive.
     */
    public final static int zero_corner_chip = 0x7f0b062e;
}
