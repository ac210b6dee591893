/*
 * Holds one flat table of 1293 named int constants and nothing else: no methods, no instance state
 * and no code that runs. Callers use a name here in place of a raw number, and since each field is
 * a compile-time constant, the Java compiler copies its value straight into any class that refers
 * to it. As written, the names follow character-code order, with upper case before lower case and
 * digits before letters. The values climb in that same order from 0x7f0b0001 to 0x7f0b062e, so no
 * two names share a value. The values skip numbers, so one can never be computed from another.
 */
package com.selnolix.MultiScreen.dynamic;

/**
 * The class is final and declares only static fields, so it cannot be subclassed, and an instance
 * would carry no data. Every reference should go through the class name. Each field is a constant
 * expression, so it can serve as a case label in a switch, and the distinct values mean such a
 * switch never hits a duplicate-label error. The values are inlined at compile time, so a changed
 * value reaches other classes only once they are recompiled; class files built against the old
 * table keep the old numbers.
 */
public final class R$id {
    /**
     * This is the first and lowest value. 0x7f0b0001 is 2131427329 in decimal, and the last field,
     * 0x7f0b062e, is 2131428910. Both are below Integer.MAX_VALUE (2147483647), so every value in
     * the table is positive. None equals 0 or -1, so a caller that keeps 0 or -1 as a "no id"
     * marker cannot mistake it for any name here.
     */
    public static final int BOTTOM_END = 0x7f0b0001;
    public static final int BOTTOM_START = 0x7f0b0002;
    /**
     * This mixed-case name comes after BOTTOM_START even though both begin with the same letters.
     * The order compares character codes: 'O' is 79 and 'o' is 111, so the all-caps spelling wins
     * and Bottom_ViewHolder_BottomPosterView gets the next value, 0x7f0b0003. A case-insensitive
     * sort of the names would not always match the value order, so code that expects sorted names
     * to give sorted values must compare case-sensitively.
     */
    public static final int Bottom_ViewHolder_BottomPosterView = 0x7f0b0003;
    public static final int Bottom_ViewHolder_Btn = 0x7f0b0004;
    public static final int CENTER = 0x7f0b0005;
    public static final int CENTER_HORIZONTAL = 0x7f0b0006;
    public static final int CENTER_VERTICAL = 0x7f0b0007;
    /**
     * ChasingDots takes 0x7f0b0009, while CENTER_VERTICAL just above holds 0x7f0b0007. 0x7f0b0008
     * belongs to no name in this class. It is the first of many such skips, so adding 1 to one
     * field does not reliably give the next field. Here 0x7f0b0007 + 1 lands on a value nothing in
     * this table owns.
     */
    public static final int ChasingDots = 0x7f0b0009;
    public static final int Circle = 0x7f0b000a;
    public static final int Component_Container_RecyclerView = 0x7f0b000b;
    public static final int CubeGrid = 0x7f0b000d;
    public static final int DoubleBounce = 0x7f0b000e;
    public static final int END = 0x7f0b000f;
    public static final int FIT = 0x7f0b0010;
    public static final int FadingCircle = 0x7f0b0012;
    public static final int FixedBehind = 0x7f0b0013;
    public static final int FixedFront = 0x7f0b0014;
    public static final int FoldingCube = 0x7f0b0015;
    /**
     * Four values, 0x7f0b0016 through 0x7f0b0019, sit unassigned between FoldingCube (0x7f0b0015)
     * and this field (0x7f0b001a). Every value here shares the upper half 0x7f0b, so the low 16
     * bits alone still tell the names apart. Casting this field to short gives 0x001a, which is
     * 26. The highest low half in the table, 0x062e, is below 0x8000, so every such short is
     * positive too.
     */
    public static final int MainActivity_Background_Image = 0x7f0b001a;
    public static final int MatchLayout = 0x7f0b001b;
    public static final int MultiplePulse = 0x7f0b001c;
    public static final int MultiplePulseRing = 0x7f0b001d;
    public static final int NO_DEBUG = 0x7f0b001e;
    public static final int Pulse = 0x7f0b001f;
    public static final int PulseRing = 0x7f0b0020;
    public static final int RotatingCircle = 0x7f0b0021;
    public static final int RotatingPlane = 0x7f0b0022;
    public static final int SHOW_ALL = 0x7f0b0024;
    public static final int SHOW_PATH = 0x7f0b0025;
    public static final int SHOW_PROGRESS = 0x7f0b0026;
    public static final int START = 0x7f0b0027;
    public static final int Scale = 0x7f0b0029;
    public static final int TOP_END = 0x7f0b002a;
    public static final int TOP_START = 0x7f0b002b;
    public static final int ThreeBounce = 0x7f0b002c;
    public static final int Translate = 0x7f0b002e;
    public static final int WanderingCubes = 0x7f0b002f;
    public static final int Wave = 0x7f0b0030;
    /**
     * This is the first all-lower-case name, and it jumps from Wave (0x7f0b0030) to 0x7f0b0039.
     * The whole capitalized block sorts ahead because 'W' is 87 and 'a' is 97. Under
     * case-insensitive sorting, accelerate would sit before BOTTOM_END, yet its value is higher.
     * Anything that pairs names with values by position must use plain code-point order.
     */
    public static final int accelerate = 0x7f0b0039;
    public static final int accessibility_action_clickable_span = 0x7f0b003a;
    /**
     * The 32 names accessibility_custom_action_0 through _31 fill 0x7f0b003b through 0x7f0b005a
     * with no skipped value (0x5a - 0x3b + 1 = 32). Their order is textual, not numeric: _1 is
     * 0x7f0b003c, _10 is 0x7f0b003d, and _19 is 0x7f0b0046. Because of that, base + n does not
     * give the field for n. For example, 0x7f0b003b + 2 is 0x7f0b003d, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 0x7f0b003b;
    public static final int accessibility_custom_action_1 = 0x7f0b003c;
    public static final int accessibility_custom_action_10 = 0x7f0b003d;
    public static final int accessibility_custom_action_11 = 0x7f0b003e;
    public static final int accessibility_custom_action_12 = 0x7f0b003f;
    public static final int accessibility_custom_action_13 = 0x7f0b0040;
    public static final int accessibility_custom_action_14 = 0x7f0b0041;
    public static final int accessibility_custom_action_15 = 0x7f0b0042;
    public static final int accessibility_custom_action_16 = 0x7f0b0043;
    public static final int accessibility_custom_action_17 = 0x7f0b0044;
    public static final int accessibility_custom_action_18 = 0x7f0b0045;
    public static final int accessibility_custom_action_19 = 0x7f0b0046;
    /**
     * The single-digit _2 lands at 0x7f0b0047, after the ten names _10 through _19. The same
     * pattern repeats further on: _3 is 0x7f0b0052, after _20 through _29, and _30 and _31 follow
     * it. A loop that needs the n-th action should build a lookup array from the named fields
     * rather than derive the value arithmetically.
     */
    public static final int accessibility_custom_action_2 = 0x7f0b0047;
    public static final int accessibility_custom_action_20 = 0x7f0b0048;
    public static final int accessibility_custom_action_21 = 0x7f0b0049;
    public static final int accessibility_custom_action_22 = 0x7f0b004a;
    public static final int accessibility_custom_action_23 = 0x7f0b004b;
    public static final int accessibility_custom_action_24 = 0x7f0b004c;
    public static final int accessibility_custom_action_25 = 0x7f0b004d;
    public static final int accessibility_custom_action_26 = 0x7f0b004e;
    public static final int accessibility_custom_action_27 = 0x7f0b004f;
    public static final int accessibility_custom_action_28 = 0x7f0b0050;
    public static final int accessibility_custom_action_29 = 0x7f0b0051;
    public static final int accessibility_custom_action_3 = 0x7f0b0052;
    public static final int accessibility_custom_action_30 = 0x7f0b0053;
    public static final int accessibility_custom_action_31 = 0x7f0b0054;
    public static final int accessibility_custom_action_4 = 0x7f0b0055;
    public static final int accessibility_custom_action_5 = 0x7f0b0056;
    public static final int accessibility_custom_action_6 = 0x7f0b0057;
    public static final int accessibility_custom_action_7 = 0x7f0b0058;
    public static final int accessibility_custom_action_8 = 0x7f0b0059;
    public static final int accessibility_custom_action_9 = 0x7f0b005a;
    /**
     * action0 takes 0x7f0b005b, right after accessibility_custom_action_9 at 0x7f0b005a. The two
     * names part at their third letter, 'c' (99) against 't' (116), so every "acc" name sorts
     * before every "act" name. The values follow suit with no skipped number between the two
     * groups.
     */
    public static final int action0 = 0x7f0b005b;
    public static final int actionIcon = 0x7f0b005c;
    public static final int action_bar = 0x7f0b005d;
    public static final int action_bar_activity_content = 0x7f0b005e;
    public static final int action_bar_container = 0x7f0b005f;
    public static final int action_bar_root = 0x7f0b0060;
    public static final int action_bar_spinner = 0x7f0b0061;
    public static final int action_bar_subtitle = 0x7f0b0062;
    public static final int action_bar_title = 0x7f0b0063;
    public static final int action_container = 0x7f0b0064;
    public static final int action_context_bar = 0x7f0b0065;
    public static final int action_divider = 0x7f0b0066;
    public static final int action_fragment = 0x7f0b0067;
    public static final int action_fragment_background = 0x7f0b0068;
    public static final int action_fragment_root = 0x7f0b0069;
    public static final int action_image = 0x7f0b006a;
    public static final int action_media_recently_clear = 0x7f0b006b;
    public static final int action_menu_divider = 0x7f0b006c;
    public static final int action_menu_presenter = 0x7f0b006d;
    public static final int action_mode_bar = 0x7f0b006e;
    public static final int action_mode_bar_stub = 0x7f0b006f;
    public static final int action_mode_close_button = 0x7f0b0070;
    public static final int action_text = 0x7f0b0071;
    public static final int actions = 0x7f0b0072;
    public static final int activated = 0x7f0b0073;
    public static final int activity_chooser_view_content = 0x7f0b0074;
    public static final int activity_main_container = 0x7f0b0075;
    /**
     * add holds 0x7f0b0077, and 0x7f0b0076 is unassigned here. The next three names, addContact
     * (0x7f0b0078), addContacts (0x7f0b0079) and add_contact (0x7f0b007a), differ only in case, a
     * trailing letter or an underscore, yet each has its own value. All are plain ints, so the
     * compiler cannot catch a mix-up; the exact spelling decides which number a caller gets.
     */
    public static final int add = 0x7f0b0077;
    public static final int addContact = 0x7f0b0078;
    public static final int addContacts = 0x7f0b0079;
    public static final int add_contact = 0x7f0b007a;
    public static final int add_contact_address = 0x7f0b007b;
    public static final int add_contact_button = 0x7f0b007c;
    public static final int add_contact_toolbar = 0x7f0b007d;
    /**
     * addree_btn (0x7f0b007e) and address_btn (0x7f0b0081) are separate fields with separate
     * values, even though their names are close. Code that tests against one will not match the
     * other. "addree" sorts before "addres" because at the sixth character 'e' (101) comes before
     * 's' (115).
     */
    public static final int addree_btn = 0x7f0b007e;
    public static final int address = 0x7f0b007f;
    public static final int address_avatar_show = 0x7f0b0080;
    public static final int address_btn = 0x7f0b0081;
    public static final int address_selnolix = 0x7f0b0082;
    public static final int address_name = 0x7f0b0083;
    public static final int address_recycleview = 0x7f0b0084;
    public static final int address_toolbar = 0x7f0b0085;
    public static final int alertTitle = 0x7f0b0086;
    public static final int alias_fix = 0x7f0b0087;
    public static final int alias_name = 0x7f0b0088;
    public static final int aligned = 0x7f0b0089;
    public static final int always = 0x7f0b008b;
    public static final int animateToEnd = 0x7f0b008c;
    public static final int animateToStart = 0x7f0b008d;
    public static final int app_details_recycler_view = 0x7f0b008e;
    public static final int app_details_text = 0x7f0b008f;
    public static final int app_icon = 0x7f0b0090;
    public static final int app_install_number = 0x7f0b0091;
    public static final int app_manager_item = 0x7f0b0092;
    public static final int app_manager_recycle_view = 0x7f0b0093;
    public static final int app_manager_tab_layout = 0x7f0b0094;
    public static final int app_manager_view_pager = 0x7f0b0095;
    public static final int app_more_progress = 0x7f0b0096;
    public static final int app_more_recyclerview = 0x7f0b0097;
    public static final int app_more_refresh_layout = 0x7f0b0098;
    /**
     * app_name is 0x7f0b0099. It is one of several short general words in the table, such as name
     * at 0x7f0b03db and title at 0x7f0b055c, that sit beside longer prefixed names. Each is a
     * separate constant, so picking the general word or the prefixed one yields a different int.
     */
    public static final int app_name = 0x7f0b0099;
    public static final int app_size = 0x7f0b009a;
    public static final int app_species_tab_layout = 0x7f0b009b;
    public static final int app_species_title = 0x7f0b009c;
    public static final int app_species_value = 0x7f0b009d;
    public static final int app_species_view_pager = 0x7f0b009e;
    /**
     * app_version_code holds 0x7f0b00a0 and app_version_code2 holds 0x7f0b00a1. Nothing here owns
     * 0x7f0b009f, which sits between them and app_species_view_pager at 0x7f0b009e. The unnumbered
     * name sorts first because it is a prefix of the numbered one, and a shorter prefix always
     * precedes its extensions in this order.
     */
    public static final int app_version_code = 0x7f0b00a0;
    public static final int app_version_code2 = 0x7f0b00a1;
    public static final int asConfigured = 0x7f0b00a2;
    public static final int async = 0x7f0b00a3;
    public static final int audio = 0x7f0b00a4;
    public static final int audio_loading_lay = 0x7f0b00a5;
    public static final int audio_none_dir_lay = 0x7f0b00a6;
    public static final int audio_playing_bar = 0x7f0b00a7;
    public static final int audio_playing_lay = 0x7f0b00a8;
    public static final int auto = 0x7f0b00a9;
    public static final int autoComplete = 0x7f0b00aa;
    public static final int autoCompleteToEnd = 0x7f0b00ab;
    public static final int autoCompleteToStart = 0x7f0b00ac;
    public static final int auto_focus = 0x7f0b00ad;
    public static final int avatar = 0x7f0b00ae;
    public static final int avatar_iv = 0x7f0b00af;
    public static final int avatar_layout = 0x7f0b00b0;
    /**
     * The 21 avchat_ names run from 0x7f0b00b1 through 0x7f0b00c5 without a skipped value (0xc5 -
     * 0xb1 + 1 = 21). Within the group, the avchat_video_tv_ names come after avchat_video_time
     * because "tv" beats "ti" at its second character: 'v' (118) follows 'i' (105).
     */
    public static final int avchat_audio_layout = 0x7f0b00b1;
    public static final int avchat_cancel_call = 0x7f0b00b2;
    public static final int avchat_surface_layout = 0x7f0b00b3;
    public static final int avchat_switch_camera = 0x7f0b00b4;
    public static final int avchat_tv_wait_answer = 0x7f0b00b5;
    public static final int avchat_video_accept = 0x7f0b00b6;
    public static final int avchat_video_avatar = 0x7f0b00b7;
    public static final int avchat_video_caller_avatar = 0x7f0b00b8;
    public static final int avchat_video_caller_displayName = 0x7f0b00b9;
    public static final int avchat_video_displayName = 0x7f0b00ba;
    public static final int avchat_video_hangup = 0x7f0b00bb;
    public static final int avchat_video_layout = 0x7f0b00bc;
    public static final int avchat_video_refuse = 0x7f0b00bd;
    public static final int avchat_video_shadow = 0x7f0b00be;
    public static final int avchat_video_time = 0x7f0b00bf;
    public static final int avchat_video_tv_accept = 0x7f0b00c0;
    public static final int avchat_video_tv_camera = 0x7f0b00c1;
    public static final int avchat_video_tv_cancel = 0x7f0b00c2;
    public static final int avchat_video_tv_hangup = 0x7f0b00c3;
    public static final int avchat_video_tv_middle = 0x7f0b00c4;
    public static final int avchat_video_tv_refuse = 0x7f0b00c5;
    /**
     * back takes 0x7f0b00c6, directly after avchat_video_tv_refuse at 0x7f0b00c5. "av" precedes
     * "ba" because 'a' (97) precedes 'b' (98), so the group above ends exactly where the b names
     * begin. Such runs without a skipped value are local; they do not hold across the whole table.
     */
    public static final int back = 0x7f0b00c6;
    public static final int back_webview = 0x7f0b00c7;
    public static final int background = 0x7f0b00c8;
    public static final int background_container = 0x7f0b00c9;
    public static final int background_imagein = 0x7f0b00ca;
    public static final int background_imageout = 0x7f0b00cb;
    public static final int bar1 = 0x7f0b00cc;
    public static final int bar2 = 0x7f0b00cd;
    public static final int bar3 = 0x7f0b00ce;
    public static final int baseline = 0x7f0b00d1;
    public static final int beginning = 0x7f0b00d3;
    public static final int big_video_chat = 0x7f0b00d5;
    public static final int bind = 0x7f0b00d6;
    public static final int blacklist = 0x7f0b00d7;
    public static final int blacklist_switch = 0x7f0b00d8;
    public static final int blocking = 0x7f0b00d9;
    public static final int bottom = 0x7f0b00da;
    public static final int bottomView = 0x7f0b00db;
    public static final int bottomView_1 = 0x7f0b00dc;
    public static final int bottom_spacer = 0x7f0b00dd;
    public static final int bounce = 0x7f0b00de;
    public static final int browse_container_dock = 0x7f0b00df;
    public static final int browse_dummy = 0x7f0b00e0;
    public static final int browse_frame = 0x7f0b00e1;
    public static final int browse_grid = 0x7f0b00e2;
    public static final int browse_grid_dock = 0x7f0b00e3;
    public static final int browse_headers = 0x7f0b00e4;
    public static final int browse_headers_dock = 0x7f0b00e5;
    public static final int browse_headers_root = 0x7f0b00e6;
    public static final int browse_title_group = 0x7f0b00e7;
    /**
     * btn1 through btn4 interleave with btn1_lay through btn4_lay: btn1 is 0x7f0b00e8, btn1_lay
     * 0x7f0b00e9, btn2 0x7f0b00ea, and so on to btn4_lay at 0x7f0b00ef. A name that is a prefix of
     * another sorts first, and '1' (49) is lower than '2' (50). So btnN is not 0x7f0b00e7 + N; for
     * N = 2 that sum gives btn1_lay's value.
     */
    public static final int btn1 = 0x7f0b00e8;
    public static final int btn1_lay = 0x7f0b00e9;
    public static final int btn2 = 0x7f0b00ea;
    public static final int btn2_lay = 0x7f0b00eb;
    public static final int btn3 = 0x7f0b00ec;
    public static final int btn3_lay = 0x7f0b00ed;
    public static final int btn4 = 0x7f0b00ee;
    public static final int btn4_lay = 0x7f0b00ef;
    /**
     * btnAccept takes 0x7f0b00f0, after btn4_lay, because the digit '4' (52) is lower than 'A'
     * (65). The capitalized btn names end with btnSubmit at 0x7f0b00fd, and btn_add_qrcode follows
     * at 0x7f0b00fe, because 'S' (83) is lower than '_' (95).
     */
    public static final int btnAccept = 0x7f0b00f0;
    public static final int btnAdd = 0x7f0b00f1;
    public static final int btnAddContact = 0x7f0b00f2;
    public static final int btnAgree = 0x7f0b00f3;
    public static final int btnCancel = 0x7f0b00f4;
    public static final int btnComplete = 0x7f0b00f5;
    public static final int btnDelete = 0x7f0b00f6;
    public static final int btnFunction = 0x7f0b00f7;
    public static final int btnHangUp = 0x7f0b00f8;
    public static final int btnLayout = 0x7f0b00f9;
    public static final int btnRefuse = 0x7f0b00fa;
    public static final int btnRegister = 0x7f0b00fb;
    public static final int btnSendRequest = 0x7f0b00fc;
    public static final int btnSubmit = 0x7f0b00fd;
    public static final int btn_add_qrcode = 0x7f0b00fe;
    public static final int btn_cancel = 0x7f0b00ff;
    public static final int btn_confirm = 0x7f0b0100;
    public static final int btn_lay = 0x7f0b0101;
    public static final int btn_scan_barcode = 0x7f0b0102;
    /**
     * button holds 0x7f0b0104. 0x7f0b0103 lies between btn_scan_barcode (0x7f0b0102) and this
     * field and belongs to no name here. Every btn name precedes every button name because at the
     * second letter 't' (116) is lower than 'u' (117).
     */
    public static final int button = 0x7f0b0104;
    public static final int buttonPanel = 0x7f0b0106;
    public static final int button_start = 0x7f0b0107;
    public static final int callRcy = 0x7f0b010a;
    public static final int call_file_control = 0x7f0b010b;
    public static final int cancel = 0x7f0b010c;
    public static final int cancel_action = 0x7f0b010d;
    public static final int cancel_button = 0x7f0b010e;
    public static final int cardView = 0x7f0b010f;
    public static final int cast_check = 0x7f0b0110;
    public static final int cast_name = 0x7f0b0111;
    public static final int cast_refresh = 0x7f0b0112;
    public static final int cast_title = 0x7f0b0113;
    public static final int cb_item_check = 0x7f0b0114;
    /**
     * center (0x7f0b0115) and CENTER (0x7f0b0005) are different fields, because Java names are
     * case-sensitive. They are 0x110, or 272, apart. Passing one where the other is expected
     * compiles without complaint and simply compares a different number.
     */
    public static final int center = 0x7f0b0115;
    public static final int chain = 0x7f0b0118;
    public static final int checkbox = 0x7f0b011b;
    public static final int checked = 0x7f0b011c;
    public static final int child_auto_buy_tv = 0x7f0b011d;
    public static final int child_buy_tv = 0x7f0b011e;
    public static final int child_date_tv = 0x7f0b011f;
    public static final int child_name_tv = 0x7f0b0120;
    public static final int chip = 0x7f0b0121;
    public static final int chip1 = 0x7f0b0122;
    public static final int chip2 = 0x7f0b0123;
    public static final int chip3 = 0x7f0b0124;
    public static final int chip_group = 0x7f0b0125;
    public static final int chronometer = 0x7f0b0126;
    public static final int circleProgressbar = 0x7f0b0127;
    public static final int clear_text = 0x7f0b0128;
    public static final int close_camera = 0x7f0b012b;
    public static final int code = 0x7f0b012c;
    public static final int collapseActionView = 0x7f0b012d;
    public static final int column = 0x7f0b012e;
    /**
     * The 31 commontools_ names fill 0x7f0b012f through 0x7f0b0146 and on to 0x7f0b014d with no
     * skipped value (0x14d - 0x12f + 1 = 31). Two of them read "iamgeview" where their neighbours
     * read "imageview". Those names sort by their letters as written, which is why
     * commontools_share_imageview_wechatfriend comes after the three "iamgeview" entries.
     */
    public static final int commontools_fragment_top_accelerated_imageview_round = 0x7f0b012f;
    /**
     * This field's low byte is 0x30, the same as Wave's value 0x7f0b0030. A cast to byte therefore
     * maps both names to 48, while a cast to short keeps them apart (0x0130 against 0x0030). Any
     * compact encoding of these values needs at least the low 16 bits.
     */
    public static final int commontools_fragment_top_accelerated_textview_acceleratefinished = 0x7f0b0130;
    public static final int commontools_fragment_top_accelerated_textview_howMuchStorageReleased = 0x7f0b0131;
    public static final int commontools_fragment_top_accelerating_textview_acceleratingpercentage = 0x7f0b0132;
    public static final int commontools_fragment_top_central_round = 0x7f0b0133;
    public static final int commontools_fragment_top_imageview_accelerating_central_round = 0x7f0b0134;
    public static final int commontools_fragment_top_imageview_acceleratinground = 0x7f0b0135;
    public static final int commontools_fragment_top_layout_accelerated = 0x7f0b0136;
    public static final int commontools_fragment_top_layout_accelerating = 0x7f0b0137;
    public static final int commontools_fragment_top_layout_first = 0x7f0b0138;
    public static final int commontools_fragment_top_layout_initial = 0x7f0b0139;
    public static final int commontools_fragment_top_loopprogresstool = 0x7f0b013a;
    public static final int commontools_fragment_top_smalltick = 0x7f0b013b;
    public static final int commontools_fragment_top_text_storageHasUsedAndTotal = 0x7f0b013c;
    public static final int commontools_fragment_top_textview_onekeyaccelerate = 0x7f0b013d;
    public static final int commontools_share_iamgeview_microblog = 0x7f0b013e;
    public static final int commontools_share_iamgeview_qq = 0x7f0b013f;
    public static final int commontools_share_iamgeview_wechatcircle = 0x7f0b0140;
    public static final int commontools_share_imageview_wechatfriend = 0x7f0b0141;
    public static final int commontools_share_microblog = 0x7f0b0142;
    public static final int commontools_share_qq = 0x7f0b0143;
    public static final int commontools_share_wechatcircle = 0x7f0b0144;
    public static final int commontools_share_wechatfriend = 0x7f0b0145;
    public static final int commontools_tvscreenshot_button_savetomobilephone = 0x7f0b0146;
    public static final int commontools_tvscreenshot_button_screenshotagain = 0x7f0b0147;
    public static final int commontools_tvscreenshot_imageview_image = 0x7f0b0148;
    public static final int commontools_tvscreenshot_layout_first = 0x7f0b0149;
    public static final int commontools_tvscreenshot_layout_second = 0x7f0b014a;
    public static final int commontools_tvscreenshot_layout_third = 0x7f0b014b;
    public static final int commontools_tvscreenshot_progressbar = 0x7f0b014c;
    public static final int commontools_tvscreenshot_textview_shareto = 0x7f0b014d;
    public static final int complete_tab_edit = 0x7f0b014e;
    public static final int confirm = 0x7f0b014f;
    public static final int confirm_button = 0x7f0b0150;
    public static final int connect_tv = 0x7f0b0151;
    /**
     * constrainLayout (0x7f0b0152), constraintLayout (0x7f0b0153) and constraintLayout2
     * (0x7f0b0154) differ by one letter or a trailing digit, and each has its own value.
     * "constrainL" sorts before "constraint" because 'L' (76) is lower than 't' (116).
     */
    public static final int constrainLayout = 0x7f0b0152;
    public static final int constraintLayout = 0x7f0b0153;
    public static final int constraintLayout2 = 0x7f0b0154;
    public static final int contact_alias = 0x7f0b0157;
    public static final int contact_alias_item = 0x7f0b0158;
    public static final int contact_avatar = 0x7f0b0159;
    public static final int contact_collection = 0x7f0b015a;
    public static final int contact_collection_switch = 0x7f0b015b;
    public static final int contact_detail_toolbar = 0x7f0b015c;
    public static final int contact_name = 0x7f0b015d;
    public static final int contact_py_tip = 0x7f0b015e;
    public static final int contact_show_line = 0x7f0b015f;
    public static final int contact_show_top_line = 0x7f0b0160;
    public static final int contact_toolbar_title = 0x7f0b0161;
    public static final int contactsList = 0x7f0b0162;
    public static final int contactsListSlide = 0x7f0b0163;
    public static final int contactsRcy = 0x7f0b0164;
    public static final int contactsRecycle = 0x7f0b0165;
    public static final int contactview = 0x7f0b0166;
    public static final int container = 0x7f0b0167;
    public static final int container_list = 0x7f0b0168;
    public static final int content = 0x7f0b0169;
    public static final int contentPanel = 0x7f0b016a;
    public static final int content_container = 0x7f0b016b;
    public static final int content_fragment = 0x7f0b016c;
    public static final int content_frame = 0x7f0b016d;
    public static final int content_text = 0x7f0b016e;
    public static final int control_bar = 0x7f0b0171;
    public static final int control_videoView = 0x7f0b0174;
    public static final int controls_card = 0x7f0b0177;
    public static final int controls_card_right_panel = 0x7f0b0178;
    public static final int controls_container = 0x7f0b0179;
    public static final int controls_dock = 0x7f0b017a;
    public static final int coordinator = 0x7f0b017b;
    public static final int cos = 0x7f0b017d;
    public static final int current_time = 0x7f0b017e;
    public static final int custom = 0x7f0b017f;
    public static final int customPanel = 0x7f0b0180;
    public static final int custom_title_root = 0x7f0b0181;
    public static final int cut = 0x7f0b0182;
    public static final int dataBinding = 0x7f0b0183;
    public static final int data_and_size = 0x7f0b0184;
    public static final int date_picker_actions = 0x7f0b0185;
    public static final int day = 0x7f0b0186;
    public static final int decelerate = 0x7f0b0187;
    public static final int decelerateAndComplete = 0x7f0b0188;
    public static final int decode = 0x7f0b0189;
    public static final int decode_failed = 0x7f0b018a;
    public static final int decode_succeeded = 0x7f0b018b;
    public static final int decor_content_parent = 0x7f0b018c;
    public static final int default_activity_button = 0x7f0b018d;
    public static final int delete = 0x7f0b018e;
    public static final int delete_contact = 0x7f0b018f;
    public static final int delete_phone = 0x7f0b0192;
    public static final int delete_phone_number = 0x7f0b0193;
    public static final int deltaRelative = 0x7f0b0194;
    public static final int description = 0x7f0b0196;
    public static final int description_dock = 0x7f0b0197;
    public static final int design_bottom_sheet = 0x7f0b0198;
    public static final int design_menu_item_action_area = 0x7f0b0199;
    public static final int design_menu_item_action_area_stub = 0x7f0b019a;
    public static final int design_menu_item_text = 0x7f0b019b;
    public static final int design_navigation_view = 0x7f0b019c;
    public static final int details_background_view = 0x7f0b019d;
    public static final int details_fragment_root = 0x7f0b019e;
    public static final int details_frame = 0x7f0b019f;
    public static final int details_overview = 0x7f0b01a0;
    public static final int details_overview_actions = 0x7f0b01a1;
    public static final int details_overview_actions_background = 0x7f0b01a2;
    public static final int details_overview_description = 0x7f0b01a3;
    public static final int details_overview_image = 0x7f0b01a4;
    public static final int details_overview_right_panel = 0x7f0b01a5;
    public static final int details_root = 0x7f0b01a6;
    public static final int details_rows_dock = 0x7f0b01a7;
    /**
     * The four deteching_ names are ordered by their words, not by the counts the words spell:
     * first is 0x7f0b01a8, fourth 0x7f0b01a9, second 0x7f0b01aa and third 0x7f0b01ab. Stepping by
     * +1 from first therefore reaches fourth. Any sequence meant to follow the words' meaning must
     * list the fields explicitly.
     */
    public static final int deteching_first = 0x7f0b01a8;
    public static final int deteching_fourth = 0x7f0b01a9;
    public static final int deteching_second = 0x7f0b01aa;
    public static final int deteching_third = 0x7f0b01ab;
    public static final int device_list = 0x7f0b01ac;
    public static final int dialog_button = 0x7f0b01ad;
    public static final int dir_ctr_lay = 0x7f0b01b3;
    public static final int dir_setting_outside_panel = 0x7f0b01b4;
    public static final int dir_setting_panel = 0x7f0b01b5;
    public static final int disableHome = 0x7f0b01b7;
    public static final int divider_line = 0x7f0b01ba;
    public static final int done = 0x7f0b01bb;
    public static final int doneString = 0x7f0b01bc;
    public static final int dragDown = 0x7f0b01bd;
    public static final int dragEnd = 0x7f0b01be;
    public static final int dragLeft = 0x7f0b01bf;
    public static final int dragRight = 0x7f0b01c0;
    public static final int dragStart = 0x7f0b01c1;
    public static final int dragUp = 0x7f0b01c2;
    public static final int drawer_layout = 0x7f0b01c3;
    public static final int dropdown_menu = 0x7f0b01c4;
    public static final int dummy = 0x7f0b01c5;
    public static final int easeIn = 0x7f0b01c6;
    public static final int easeInOut = 0x7f0b01c7;
    public static final int easeOut = 0x7f0b01c8;
    public static final int edit_query = 0x7f0b01c9;
    public static final int edu_auto_buy_tv = 0x7f0b01ca;
    public static final int edu_buy_tv = 0x7f0b01cb;
    public static final int edu_date_tv = 0x7f0b01cc;
    public static final int edu_name_tv = 0x7f0b01cd;
    public static final int empty_img = 0x7f0b01ce;
    public static final int empty_layout = 0x7f0b01cf;
    public static final int encode_failed = 0x7f0b01d0;
    public static final int encode_succeeded = 0x7f0b01d1;
    /**
     * end (0x7f0b01d2) and END (0x7f0b000f) are distinct, 0x1c3 or 451 apart. The same holds for
     * start (0x7f0b04e9) against START (0x7f0b0027), and for scale (0x7f0b046d) against Scale
     * (0x7f0b0029). The lower-case spelling is always the higher value in these pairs, because
     * lower-case names sort after the capitalized block.
     */
    public static final int end = 0x7f0b01d2;
    public static final int end_padder = 0x7f0b01d3;
    public static final int error_frame = 0x7f0b01d7;
    public static final int error_message = 0x7f0b01d8;
    public static final int etAlia = 0x7f0b01d9;
    public static final int etAliasName = 0x7f0b01da;
    public static final int etMobile = 0x7f0b01db;
    public static final int etNickName = 0x7f0b01dc;
    public static final int etPwd = 0x7f0b01dd;
    public static final int etVerifyCode = 0x7f0b01de;
    public static final int et_qr_string = 0x7f0b01df;
    /**
     * expand_activities_button jumps to 0x7f0b0216 from et_qr_string at 0x7f0b01df. That
     * difference of 0x37, or 55, leaves 54 values between them that no name here uses, the widest
     * such run in the table. Across the whole range, 0x062e - 0x0001 + 1 = 1582 possible low
     * halves hold only 1293 names, so 289 are unassigned.
     */
    public static final int expand_activities_button = 0x7f0b0216;
    public static final int expanded_menu = 0x7f0b0217;
    public static final int extra = 0x7f0b0218;
    public static final int extra_badge = 0x7f0b0219;
    public static final int fade = 0x7f0b021a;
    public static final int fade_out_edge = 0x7f0b021b;
    public static final int failInfo = 0x7f0b021c;
    public static final int file_control_back = 0x7f0b0223;
    public static final int file_control_cancel = 0x7f0b0224;
    public static final int file_image = 0x7f0b0225;
    public static final int file_recycle_view = 0x7f0b0226;
    public static final int file_tabLayout = 0x7f0b0228;
    public static final int file_viewpager = 0x7f0b0229;
    public static final int fill = 0x7f0b022a;
    public static final int filled = 0x7f0b022d;
    public static final int fixed = 0x7f0b0231;
    public static final int flip = 0x7f0b0234;
    public static final int floating = 0x7f0b0235;
    public static final int footer_address_number = 0x7f0b0236;
    public static final int foreground_container = 0x7f0b0237;
    public static final int forever = 0x7f0b0238;
    public static final int forgetPwd = 0x7f0b0239;
    public static final int fragment_contact = 0x7f0b023a;
    public static final int fragment_container_view_tag = 0x7f0b023c;
    public static final int friendRequestRcy = 0x7f0b023d;
    public static final int gestureControlView = 0x7f0b023f;
    public static final int ghost_view = 0x7f0b0240;
    public static final int ghost_view_holder = 0x7f0b0241;
    public static final int glide_custom_view_target_tag = 0x7f0b0242;
    public static final int gone = 0x7f0b0243;
    public static final int goto_tv = 0x7f0b0244;
    public static final int grid_frame = 0x7f0b0247;
    public static final int group_divider = 0x7f0b0248;
    public static final int guidance_breadcrumb = 0x7f0b024b;
    public static final int guidance_container = 0x7f0b024c;
    public static final int guidance_description = 0x7f0b024d;
    public static final int guidance_icon = 0x7f0b024e;
    public static final int guidance_title = 0x7f0b024f;
    /**
     * The 17 guidedactions_ names cover 0x7f0b0250 through 0x7f0b0260 with no skipped value. The
     * list, list2, list_background and list_background2 entries show that a digit sorts before
     * '_'. "list2" precedes "list_" because '2' (50) is lower than '_' (95).
     */
    public static final int guidedactions_activator_item = 0x7f0b0250;
    public static final int guidedactions_content = 0x7f0b0251;
    public static final int guidedactions_content2 = 0x7f0b0252;
    public static final int guidedactions_item_checkmark = 0x7f0b0253;
    public static final int guidedactions_item_chevron = 0x7f0b0254;
    public static final int guidedactions_item_content = 0x7f0b0255;
    public static final int guidedactions_item_description = 0x7f0b0256;
    public static final int guidedactions_item_icon = 0x7f0b0257;
    public static final int guidedactions_item_title = 0x7f0b0258;
    public static final int guidedactions_list = 0x7f0b0259;
    public static final int guidedactions_list2 = 0x7f0b025a;
    public static final int guidedactions_list_background = 0x7f0b025b;
    public static final int guidedactions_list_background2 = 0x7f0b025c;
    public static final int guidedactions_root = 0x7f0b025d;
    public static final int guidedactions_root2 = 0x7f0b025e;
    public static final int guidedactions_sub_list = 0x7f0b025f;
    public static final int guidedactions_sub_list_background = 0x7f0b0260;
    public static final int guidedstep_background = 0x7f0b0261;
    public static final int guidedstep_background_view_root = 0x7f0b0262;
    public static final int guidedstep_root = 0x7f0b0263;
    public static final int guideline = 0x7f0b0264;
    public static final int guideline2 = 0x7f0b0265;
    /**
     * guideline (0x7f0b0264) and guideline2 through guideline6 (0x7f0b0265 through 0x7f0b0269) are
     * consecutive here, so guidelineN equals 0x7f0b0264 + N - 1 for N from 2 to 6. That relation
     * is local to this run of six. The textView and accessibility groups elsewhere show that
     * numbered names in general do not follow it.
     */
    public static final int guideline3 = 0x7f0b0266;
    public static final int guideline4 = 0x7f0b0267;
    public static final int guideline5 = 0x7f0b0268;
    public static final int guideline6 = 0x7f0b0269;
    public static final int hands_free = 0x7f0b026a;
    public static final int hasSend = 0x7f0b026b;
    public static final int have_no_address = 0x7f0b026c;
    public static final int have_no_contact = 0x7f0b026d;
    public static final int have_no_search_contact = 0x7f0b026e;
    public static final int havenopermiss = 0x7f0b026f;
    public static final int home = 0x7f0b0271;
    public static final int homeAsUp = 0x7f0b0272;
    public static final int homeRcy = 0x7f0b0273;
    public static final int homeToolbar = 0x7f0b0274;
    public static final int home_popup_window_pic = 0x7f0b0275;
    public static final int home_tabLayout = 0x7f0b0276;
    public static final int home_toolbar = 0x7f0b0277;
    public static final int home_viewpager = 0x7f0b0278;
    public static final int honorRequest = 0x7f0b0279;
    public static final int hour = 0x7f0b027b;
    public static final int hovercard_panel = 0x7f0b027c;
    public static final int hud_view = 0x7f0b027d;
    public static final int ic_address_back_btn = 0x7f0b027e;
    public static final int ic_back_btn = 0x7f0b027f;
    public static final int ic_home_back_btn = 0x7f0b0280;
    public static final int ic_my_setting_back_btn = 0x7f0b0281;
    public static final int icon = 0x7f0b0282;
    public static final int icon_app = 0x7f0b0283;
    public static final int icon_frame = 0x7f0b0284;
    public static final int icon_group = 0x7f0b0285;
    public static final int icon_media_type = 0x7f0b0286;
    public static final int ifRoom = 0x7f0b028c;
    public static final int ignore = 0x7f0b028d;
    public static final int ignoreRequest = 0x7f0b028e;
    public static final int image = 0x7f0b028f;
    public static final int image1 = 0x7f0b0290;
    public static final int image2 = 0x7f0b0291;
    public static final int image3 = 0x7f0b0292;
    public static final int image4 = 0x7f0b0293;
    /**
     * In the imageView run, the textual order places imageView10 at 0x7f0b0295, 11 at 0x7f0b0296,
     * 12, 13 and 16 next, then imageView2 at 0x7f0b029a. After that come imageView26 at
     * 0x7f0b029b, imageView3 at 0x7f0b029c and so on up to imageView9 at 0x7f0b02a2. The numbers
     * 14, 15 and 17 through 25 have no field here, so no loop over imageViewN can rely on a
     * contiguous set.
     */
    public static final int imageView = 0x7f0b0294;
    public static final int imageView10 = 0x7f0b0295;
    public static final int imageView11 = 0x7f0b0296;
    public static final int imageView12 = 0x7f0b0297;
    public static final int imageView13 = 0x7f0b0298;
    public static final int imageView16 = 0x7f0b0299;
    public static final int imageView2 = 0x7f0b029a;
    public static final int imageView26 = 0x7f0b029b;
    public static final int imageView3 = 0x7f0b029c;
    public static final int imageView4 = 0x7f0b029d;
    public static final int imageView5 = 0x7f0b029e;
    public static final int imageView6 = 0x7f0b029f;
    public static final int imageView7 = 0x7f0b02a0;
    public static final int imageView8 = 0x7f0b02a1;
    public static final int imageView9 = 0x7f0b02a2;
    /**
     * image_Container takes 0x7f0b02a3, after imageView9, because 'V' (86) is lower than '_' (95).
     * Its upper-case 'C' comes after the underscore, so it does not move it ahead of the
     * lower-case image_ names. Only the first differing character decides the order.
     */
    public static final int image_Container = 0x7f0b02a3;
    public static final int image_add_device_btn = 0x7f0b02a4;
    public static final int image_show = 0x7f0b02a6;
    /**
     * imgAddContact holds 0x7f0b02a7, after image_show at 0x7f0b02a6. "ima" precedes "img" because
     * 'a' (97) is lower than 'g' (103). Likewise imgTeam (0x7f0b02b8) precedes img_back
     * (0x7f0b02b9), because 'T' (84) is lower than '_' (95).
     */
    public static final int imgAddContact = 0x7f0b02a7;
    public static final int imgAvatar = 0x7f0b02a8;
    public static final int imgBusy = 0x7f0b02a9;
    public static final int imgClear = 0x7f0b02aa;
    public static final int imgContact = 0x7f0b02ab;
    public static final int imgEye = 0x7f0b02ac;
    public static final int imgFree = 0x7f0b02ad;
    public static final int imgHasCall = 0x7f0b02ae;
    public static final int imgHight = 0x7f0b02af;
    public static final int imgLogo = 0x7f0b02b0;
    public static final int imgLow = 0x7f0b02b1;
    public static final int imgMedium = 0x7f0b02b2;
    public static final int imgMenuEdit = 0x7f0b02b3;
    public static final int imgMenuEditContainer = 0x7f0b02b4;
    public static final int imgNoContacts = 0x7f0b02b5;
    public static final int imgSelect = 0x7f0b02b6;
    public static final int imgSuper = 0x7f0b02b7;
    public static final int imgTeam = 0x7f0b02b8;
    public static final int img_back = 0x7f0b02b9;
    public static final int img_item_folder = 0x7f0b02ba;
    public static final int img_item_folder_bg = 0x7f0b02bb;
    public static final int img_item_folder_layout = 0x7f0b02bc;
    public static final int include = 0x7f0b02bd;
    public static final int info = 0x7f0b02be;
    public static final int infoContainer = 0x7f0b02bf;
    public static final int infoOver = 0x7f0b02c0;
    public static final int infoUnder = 0x7f0b02c1;
    public static final int infoUnderWithExtra = 0x7f0b02c2;
    public static final int info_field = 0x7f0b02c3;
    public static final int initial = 0x7f0b02c4;
    public static final int intro_app = 0x7f0b02c5;
    public static final int invisible = 0x7f0b02c7;
    public static final int is_select = 0x7f0b02c8;
    public static final int italic = 0x7f0b02c9;
    public static final int itemLogout = 0x7f0b02ca;
    public static final int item_touch_helper_previous_elevation = 0x7f0b02d0;
    public static final int ivAvatar = 0x7f0b02d1;
    public static final int ivBack = 0x7f0b02d2;
    public static final int ivChatIcon = 0x7f0b02d3;
    public static final int ivContacts = 0x7f0b02d4;
    public static final int ivHandsOff = 0x7f0b02d5;
    public static final int ivNavigation = 0x7f0b02d6;
    public static final int ivSwitchCamera = 0x7f0b02d7;
    public static final int iv_drag = 0x7f0b02da;
    public static final int iv_qr_image = 0x7f0b02de;
    public static final int iv_tab_edit = 0x7f0b02e0;
    public static final int iv_tab_edit_check = 0x7f0b02e1;
    public static final int jumpToEnd = 0x7f0b02e3;
    public static final int jumpToStart = 0x7f0b02e4;
    public static final int label = 0x7f0b02e6;
    public static final int labelAccept = 0x7f0b02e7;
    public static final int labelFriendRequest = 0x7f0b02e8;
    public static final int labelMobile = 0x7f0b02e9;
    public static final int labelNickName = 0x7f0b02ea;
    public static final int labelRefuse = 0x7f0b02eb;
    public static final int labelRemark = 0x7f0b02ec;
    public static final int labelResult = 0x7f0b02ed;
    public static final int labeled = 0x7f0b02ee;
    public static final int largeLabel = 0x7f0b02ef;
    public static final int largeSizePreviewCover = 0x7f0b02f0;
    public static final int large_size_preview = 0x7f0b02f1;
    public static final int launch_product_query = 0x7f0b02f2;
    public static final int layout = 0x7f0b02f3;
    public static final int layoutMain = 0x7f0b02f4;
    public static final int lb_action_button = 0x7f0b02f6;
    /**
     * The 13 lb_control_ names run from 0x7f0b02f7 through 0x7f0b0303 without a skipped value
     * (0x303 - 0x2f7 + 1 = 13). The value 0x7f0b02f5 between layoutMain and lb_action_button is
     * unassigned here. Callers must refer to each control by its own field rather than by an
     * offset from lb_action_button.
     */
    public static final int lb_control_closed_captioning = 0x7f0b02f7;
    public static final int lb_control_fast_forward = 0x7f0b02f8;
    public static final int lb_control_fast_rewind = 0x7f0b02f9;
    public static final int lb_control_high_quality = 0x7f0b02fa;
    public static final int lb_control_more_actions = 0x7f0b02fb;
    public static final int lb_control_picture_in_picture = 0x7f0b02fc;
    public static final int lb_control_play_pause = 0x7f0b02fd;
    public static final int lb_control_repeat = 0x7f0b02fe;
    public static final int lb_control_shuffle = 0x7f0b02ff;
    public static final int lb_control_skip_next = 0x7f0b0300;
    public static final int lb_control_skip_previous = 0x7f0b0301;
    public static final int lb_control_thumbs_down = 0x7f0b0302;
    public static final int lb_control_thumbs_up = 0x7f0b0303;
    public static final int lb_details_description_body = 0x7f0b0304;
    public static final int lb_details_description_subtitle = 0x7f0b0305;
    public static final int lb_details_description_title = 0x7f0b0306;
    public static final int lb_focus_animator = 0x7f0b0307;
    public static final int lb_guidedstep_background = 0x7f0b0308;
    public static final int lb_parallax_source = 0x7f0b0309;
    public static final int lb_results_frame = 0x7f0b030a;
    public static final int lb_row_container_header_dock = 0x7f0b030b;
    public static final int lb_search_bar = 0x7f0b030c;
    public static final int lb_search_bar_badge = 0x7f0b030d;
    public static final int lb_search_bar_items = 0x7f0b030e;
    public static final int lb_search_bar_speech_orb = 0x7f0b030f;
    public static final int lb_search_frame = 0x7f0b0310;
    public static final int lb_search_text_editor = 0x7f0b0311;
    public static final int lb_shadow_focused = 0x7f0b0312;
    public static final int lb_shadow_impl = 0x7f0b0313;
    public static final int lb_shadow_normal = 0x7f0b0314;
    public static final int lb_slide_transition_value = 0x7f0b0315;
    public static final int left = 0x7f0b0316;
    public static final int line = 0x7f0b0319;
    public static final int line0 = 0x7f0b031a;
    public static final int line1 = 0x7f0b031b;
    public static final int line2 = 0x7f0b031c;
    public static final int line3 = 0x7f0b031d;
    public static final int line_view = 0x7f0b031e;
    public static final int linear = 0x7f0b031f;
    public static final int linearLayout = 0x7f0b0320;
    public static final int linerlayout_back = 0x7f0b0321;
    public static final int listMode = 0x7f0b0322;
    public static final int list_item = 0x7f0b0323;
    public static final int loadPoint = 0x7f0b0328;
    public static final int loading = 0x7f0b0329;
    public static final int loading_container = 0x7f0b032a;
    public static final int loading_icon = 0x7f0b032b;
    public static final int loading_image = 0x7f0b032c;
    public static final int loading_img = 0x7f0b032d;
    public static final int loading_progress = 0x7f0b032e;
    public static final int loading_text = 0x7f0b032f;
    public static final int loading_txt = 0x7f0b0330;
    public static final int loading_view = 0x7f0b0331;
    public static final int lock = 0x7f0b0332;
    public static final int loginBtn = 0x7f0b0333;
    public static final int logo = 0x7f0b0334;
    public static final int lottie_layer_name = 0x7f0b0336;
    public static final int lv_dir_list = 0x7f0b0337;
    public static final int main = 0x7f0b0338;
    public static final int mainOnly = 0x7f0b0339;
    public static final int main_icon = 0x7f0b033a;
    public static final int main_image = 0x7f0b033b;
    public static final int main_tab_frame = 0x7f0b033d;
    public static final int mask2 = 0x7f0b033f;
    public static final int masked = 0x7f0b0340;
    public static final int mediaItemActionsContainer = 0x7f0b0343;
    public static final int mediaItemDetails = 0x7f0b0344;
    public static final int mediaItemDuration = 0x7f0b0345;
    public static final int mediaItemName = 0x7f0b0346;
    public static final int mediaItemNumberViewFlipper = 0x7f0b0347;
    public static final int mediaItemRow = 0x7f0b0348;
    public static final int mediaListHeader = 0x7f0b0349;
    public static final int mediaRowSelector = 0x7f0b034a;
    public static final int mediaRowSeparator = 0x7f0b034b;
    public static final int media_actions = 0x7f0b034c;
    public static final int media_audio_dir_setting = 0x7f0b034d;
    public static final int media_audio_dir_setting_text = 0x7f0b034e;
    public static final int media_audio_dir_setting_title = 0x7f0b034f;
    public static final int media_audio_listview = 0x7f0b0350;
    public static final int media_audio_pre_album = 0x7f0b0351;
    public static final int media_audio_share_tip = 0x7f0b0352;
    public static final int media_btn_tip = 0x7f0b0353;
    /**
     * media_control_current_time takes 0x7f0b0355, leaving 0x7f0b0354 unassigned after
     * media_btn_tip. Two more values go unused inside the media_ names: 0x7f0b0363 before
     * media_dir_emtpy_sub_txt and 0x7f0b036f before media_list_item_duration. So the media_ names
     * form several short runs, not one block.
     */
    public static final int media_control_current_time = 0x7f0b0355;
    public static final int media_control_empty_1 = 0x7f0b0356;
    public static final int media_control_empty_2 = 0x7f0b0357;
    public static final int media_control_image_rotation = 0x7f0b0358;
    public static final int media_control_line = 0x7f0b0359;
    public static final int media_control_mini_romote = 0x7f0b035a;
    public static final int media_control_mini_romote_lay = 0x7f0b035b;
    public static final int media_control_next = 0x7f0b035c;
    public static final int media_control_play = 0x7f0b035d;
    public static final int media_control_play_bar = 0x7f0b035e;
    public static final int media_control_previous = 0x7f0b035f;
    public static final int media_control_share = 0x7f0b0360;
    public static final int media_control_total_time = 0x7f0b0361;
    public static final int media_control_vol = 0x7f0b0362;
    public static final int media_dir_emtpy_sub_txt = 0x7f0b0364;
    public static final int media_dir_emtpy_txt = 0x7f0b0365;
    public static final int media_image_control_bar = 0x7f0b0366;
    public static final int media_image_dir_setting = 0x7f0b0367;
    public static final int media_image_dir_setting_text = 0x7f0b0368;
    public static final int media_image_dir_setting_title = 0x7f0b0369;
    public static final int media_image_loading_lay = 0x7f0b036a;
    public static final int media_image_share_tip = 0x7f0b036b;
    public static final int media_item_img = 0x7f0b036c;
    public static final int media_item_select_bg = 0x7f0b036d;
    public static final int media_item_title = 0x7f0b036e;
    public static final int media_list_item_duration = 0x7f0b0370;
    public static final int media_list_item_img = 0x7f0b0371;
    public static final int media_list_item_info_img = 0x7f0b0372;
    public static final int media_list_item_subtitle = 0x7f0b0373;
    public static final int media_list_item_title = 0x7f0b0374;
    public static final int media_mode_select_count = 0x7f0b0375;
    public static final int media_notify_close_btn = 0x7f0b0376;
    public static final int media_notify_cloud_btn = 0x7f0b0377;
    public static final int media_notify_control_bar = 0x7f0b0378;
    public static final int media_notify_img = 0x7f0b0379;
    public static final int media_notify_line = 0x7f0b037a;
    public static final int media_notify_next_btn = 0x7f0b037b;
    public static final int media_notify_play_btn = 0x7f0b037c;
    public static final int media_notify_previous_btn = 0x7f0b037d;
    public static final int media_notify_title = 0x7f0b037e;
    public static final int media_playing_bar = 0x7f0b037f;
    public static final int media_playing_lay = 0x7f0b0380;
    public static final int media_pre_control = 0x7f0b0381;
    public static final int media_pre_seek = 0x7f0b0382;
    public static final int media_seek_lay = 0x7f0b0383;
    public static final int media_shake_tip = 0x7f0b0384;
    public static final int media_video_dir_setting = 0x7f0b0385;
    public static final int media_video_dir_setting_text = 0x7f0b0386;
    public static final int media_video_dir_setting_title = 0x7f0b0387;
    public static final int media_video_pre_album = 0x7f0b0388;
    public static final int media_video_share_tip = 0x7f0b0389;
    public static final int media_video_view = 0x7f0b038a;
    public static final int media_voice_add_btn = 0x7f0b038b;
    public static final int media_voice_control_lay = 0x7f0b038c;
    /**
     * meida_audio_control_bar (0x7f0b038d) and the two meida_video_ names are spelled differently
     * from the media_ names and sort after all of them. "med" precedes "mei" because 'd' (100) is
     * lower than 'i' (105). A search for the media_ prefix will not find these three fields.
     */
    public static final int meida_audio_control_bar = 0x7f0b038d;
    public static final int meida_video_pre_control = 0x7f0b038e;
    public static final int meida_video_pre_control_lay = 0x7f0b038f;
    public static final int memberAvatar = 0x7f0b0390;
    public static final int memberListContainer = 0x7f0b0391;
    public static final int memberName = 0x7f0b0392;
    public static final int memberRcy = 0x7f0b0393;
    public static final int menuMobile = 0x7f0b0394;
    public static final int menuNickName = 0x7f0b0395;
    public static final int menu_exit = 0x7f0b0396;
    public static final int menu_media_media_lib_setting = 0x7f0b0397;
    public static final int menu_media_play_local = 0x7f0b0398;
    public static final int menu_media_play_ontv = 0x7f0b0399;
    public static final int menu_media_refresh = 0x7f0b039a;
    public static final int menu_media_select_all = 0x7f0b039b;
    public static final int menu_media_viewed_recently = 0x7f0b039c;
    public static final int message = 0x7f0b039d;
    public static final int middle = 0x7f0b03a5;
    public static final int min = 0x7f0b03a6;
    public static final int mini = 0x7f0b03a7;
    /**
     * The 12 mini_romote_ names fill 0x7f0b03a8 through 0x7f0b03b3 with no skipped value. The
     * three mini_romote_voice_ names come last because 'v' (118) follows 'u' (117) in up_btn. Any
     * code mapping these fields to other values has to list all twelve, since nothing ties them
     * together at run time.
     */
    public static final int mini_romote_back_btn = 0x7f0b03a8;
    public static final int mini_romote_center_lay = 0x7f0b03a9;
    public static final int mini_romote_down_btn = 0x7f0b03aa;
    public static final int mini_romote_home_btn = 0x7f0b03ab;
    public static final int mini_romote_left_btn = 0x7f0b03ac;
    public static final int mini_romote_menu_btn = 0x7f0b03ad;
    public static final int mini_romote_ok_btn = 0x7f0b03ae;
    public static final int mini_romote_right_btn = 0x7f0b03af;
    public static final int mini_romote_up_btn = 0x7f0b03b0;
    public static final int mini_romote_voice_add_btn = 0x7f0b03b1;
    public static final int mini_romote_voice_redu_btn = 0x7f0b03b2;
    public static final int mini_romote_voice_silent_btn = 0x7f0b03b3;
    public static final int month = 0x7f0b03b4;
    public static final int month_grid = 0x7f0b03b5;
    public static final int month_navigation_bar = 0x7f0b03b6;
    public static final int month_navigation_fragment_toggle = 0x7f0b03b7;
    public static final int month_navigation_next = 0x7f0b03b8;
    public static final int month_navigation_previous = 0x7f0b03b9;
    public static final int month_title = 0x7f0b03ba;
    public static final int more_actions_dock = 0x7f0b03bb;
    public static final int more_set = 0x7f0b03bc;
    public static final int more_text = 0x7f0b03bd;
    public static final int motion_base = 0x7f0b03bf;
    /**
     * The 21 mtrl_ names span 0x7f0b03c0 through 0x7f0b03d4 with no skipped value (0x3d4 - 0x3c0 +
     * 1 = 21). The mtrl_calendar_ group (eight fields) precedes mtrl_card_checked_layer_id because
     * "cal" sorts before "car": 'l' (108) is lower than 'r' (114).
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0b03c0;
    public static final int mtrl_calendar_days_of_week = 0x7f0b03c1;
    public static final int mtrl_calendar_frame = 0x7f0b03c2;
    public static final int mtrl_calendar_main_pane = 0x7f0b03c3;
    public static final int mtrl_calendar_months = 0x7f0b03c4;
    public static final int mtrl_calendar_selection_frame = 0x7f0b03c5;
    public static final int mtrl_calendar_text_input_frame = 0x7f0b03c6;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0b03c7;
    public static final int mtrl_card_checked_layer_id = 0x7f0b03c8;
    public static final int mtrl_child_content_container = 0x7f0b03c9;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0b03ca;
    public static final int mtrl_motion_snapshot_view = 0x7f0b03cb;
    public static final int mtrl_picker_fullscreen = 0x7f0b03cc;
    public static final int mtrl_picker_header = 0x7f0b03cd;
    public static final int mtrl_picker_header_selection_text = 0x7f0b03ce;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0b03cf;
    public static final int mtrl_picker_header_toggle = 0x7f0b03d0;
    public static final int mtrl_picker_text_input_date = 0x7f0b03d1;
    public static final int mtrl_picker_text_input_range_end = 0x7f0b03d2;
    public static final int mtrl_picker_text_input_range_start = 0x7f0b03d3;
    public static final int mtrl_picker_title_text = 0x7f0b03d4;
    public static final int multiChat = 0x7f0b03d5;
    public static final int multiply = 0x7f0b03d6;
    public static final int mute = 0x7f0b03d7;
    public static final int my_empty_layout = 0x7f0b03d9;
    public static final int my_setting_toolbar = 0x7f0b03da;
    public static final int name = 0x7f0b03db;
    public static final int navigation_header_container = 0x7f0b03dd;
    public static final int navigator_container = 0x7f0b03de;
    public static final int never = 0x7f0b03e0;
    public static final int nickNameLabel = 0x7f0b03e1;
    public static final int nickname_tv = 0x7f0b03e2;
    public static final int no_files = 0x7f0b03e4;
    public static final int no_record = 0x7f0b03e5;
    public static final int none = 0x7f0b03e6;
    public static final int none_dir_lay = 0x7f0b03e7;
    public static final int normal = 0x7f0b03e8;
    public static final int notification_background = 0x7f0b03e9;
    public static final int notification_main_column = 0x7f0b03ea;
    public static final int notification_main_column_container = 0x7f0b03eb;
    public static final int number_left = 0x7f0b03ec;
    public static final int number_right = 0x7f0b03ed;
    /**
     * off (0x7f0b03ee) and on (0x7f0b03ef) are adjacent but unrelated as ints. Flipping between
     * them by adding or subtracting 1 only works because of their current positions in the list.
     * "off" sorts first because 'f' (102) is lower than 'n' (110).
     */
    public static final int off = 0x7f0b03ee;
    public static final int on = 0x7f0b03ef;
    public static final int onAttachStateChangeListener = 0x7f0b03f0;
    public static final int onDateChanged = 0x7f0b03f1;
    public static final int onboarding_fragment_root = 0x7f0b03f2;
    public static final int options1 = 0x7f0b03f4;
    public static final int options2 = 0x7f0b03f5;
    public static final int options3 = 0x7f0b03f6;
    public static final int optionspicker = 0x7f0b03f7;
    public static final int outline = 0x7f0b03f8;
    public static final int outmost_container = 0x7f0b03f9;
    public static final int over_scroll_layout = 0x7f0b03fa;
    public static final int packed = 0x7f0b03fb;
    public static final int page_container = 0x7f0b03fc;
    public static final int page_image = 0x7f0b03fd;
    public static final int page_indicator = 0x7f0b03fe;
    public static final int parallax = 0x7f0b03ff;
    public static final int parent = 0x7f0b0400;
    public static final int parentLayout = 0x7f0b0401;
    public static final int parentPanel = 0x7f0b0402;
    public static final int parentRelative = 0x7f0b0403;
    public static final int parent_matrix = 0x7f0b0404;
    public static final int password_toggle = 0x7f0b0405;
    public static final int path = 0x7f0b0406;
    public static final int pathRelative = 0x7f0b0407;
    public static final int paused = 0x7f0b0408;
    public static final int per_text = 0x7f0b040a;
    public static final int percent = 0x7f0b040b;
    public static final int persionview = 0x7f0b040c;
    public static final int phone = 0x7f0b040d;
    public static final int phone_number = 0x7f0b040e;
    public static final int picker = 0x7f0b040f;
    public static final int pin = 0x7f0b0410;
    public static final int playback_controls_dock = 0x7f0b0412;
    public static final int playback_fragment_background = 0x7f0b0413;
    public static final int playback_fragment_root = 0x7f0b0414;
    public static final int playback_progress = 0x7f0b0415;
    public static final int playing = 0x7f0b0419;
    public static final int popup_add_friends = 0x7f0b041e;
    public static final int popup_bg = 0x7f0b041f;
    public static final int popup_menu = 0x7f0b0420;
    public static final int popup_set_layout = 0x7f0b0421;
    public static final int popup_start_team_chat = 0x7f0b0422;
    public static final int position = 0x7f0b0423;
    public static final int postLayout = 0x7f0b0424;
    public static final int pre_grideview = 0x7f0b0425;
    public static final int pre_pager = 0x7f0b0426;
    public static final int preview_view = 0x7f0b0429;
    public static final int profileImage = 0x7f0b042a;
    public static final int progressBar = 0x7f0b042b;
    public static final int progress_bar = 0x7f0b042d;
    public static final int progress_bar_parent = 0x7f0b042e;
    public static final int progress_bar_root_view = 0x7f0b042f;
    public static final int progress_bar_root_view_small = 0x7f0b0430;
    public static final int progress_buttom = 0x7f0b0431;
    public static final int progress_button = 0x7f0b0432;
    public static final int progress_circular = 0x7f0b0433;
    public static final int progress_horizontal = 0x7f0b0434;
    public static final int progress_status = 0x7f0b0435;
    public static final int progress_view = 0x7f0b0436;
    public static final int quit = 0x7f0b0437;
    /**
     * r0 through r3 take 0x7f0b0438 through 0x7f0b043b, so rN equals 0x7f0b0438 + N for N from 0
     * to 3. Like the guideline run, this holds only inside these four fields. radio at 0x7f0b043c
     * follows directly, so an N of 4 would give radio's value.
     */
    public static final int r0 = 0x7f0b0438;
    public static final int r1 = 0x7f0b0439;
    public static final int r2 = 0x7f0b043a;
    public static final int r3 = 0x7f0b043b;
    public static final int radio = 0x7f0b043c;
    public static final int recommendContainer = 0x7f0b043e;
    public static final int record_avatar = 0x7f0b043f;
    public static final int record_delete = 0x7f0b0440;
    public static final int record_name = 0x7f0b0441;
    public static final int record_state = 0x7f0b0442;
    public static final int record_state_img = 0x7f0b0443;
    public static final int record_time = 0x7f0b0444;
    public static final int record_tip = 0x7f0b0445;
    public static final int records_all_recycle_view = 0x7f0b0446;
    public static final int records_show_line = 0x7f0b0447;
    public static final int rectangles = 0x7f0b0448;
    public static final int recycle_view_father = 0x7f0b0449;
    /**
     * recycle_view_father (0x7f0b0449), recyclerView (0x7f0b044a), recycler_view (0x7f0b044b) and
     * recycleview_father (0x7f0b044c) have close spellings and four separate values. Their order
     * comes from the seventh character: '_' (95), then 'r' (114), then 'v' (118). The last two
     * both continue with 'r', and in the next character 'V' (86) comes before '_'.
     */
    public static final int recyclerView = 0x7f0b044a;
    public static final int recycler_view = 0x7f0b044b;
    public static final int recycleview_father = 0x7f0b044c;
    public static final int refresh = 0x7f0b044d;
    public static final int registerAccount = 0x7f0b044f;
    public static final int relativeLayout = 0x7f0b0450;
    public static final int relativeLayout2 = 0x7f0b0451;
    public static final int relativeLayout3 = 0x7f0b0452;
    public static final int restart_preview = 0x7f0b0454;
    public static final int return_scan_result = 0x7f0b0455;
    public static final int reverseSawtooth = 0x7f0b0456;
    public static final int right = 0x7f0b0457;
    public static final int right_icon = 0x7f0b0458;
    public static final int right_side = 0x7f0b0459;
    public static final int rl_all_tab_face = 0x7f0b045a;
    public static final int rl_drag_face = 0x7f0b045b;
    public static final int root = 0x7f0b045c;
    public static final int rootEmpty = 0x7f0b045d;
    public static final int rounded = 0x7f0b045f;
    public static final int row_content = 0x7f0b0460;
    public static final int row_header = 0x7f0b0461;
    public static final int row_header_description = 0x7f0b0462;
    public static final int row_index_key = 0x7f0b0463;
    public static final int rv_all_tab = 0x7f0b0464;
    public static final int rv_my_tab = 0x7f0b0467;
    public static final int rv_topbar = 0x7f0b0469;
    public static final int save_non_transition_alpha = 0x7f0b046a;
    public static final int save_overlay_view = 0x7f0b046b;
    public static final int sawtooth = 0x7f0b046c;
    public static final int scale = 0x7f0b046d;
    public static final int scale_frame = 0x7f0b046e;
    public static final int screen = 0x7f0b046f;
    public static final int screen_cancel = 0x7f0b0470;
    /**
     * The nine screen_control_button_ names hold 0x7f0b0471 through 0x7f0b0479 without a skipped
     * value (0x479 - 0x471 + 1 = 9). screen_control_exit follows at 0x7f0b047a. "button" sorts
     * before "exit" because 'b' (98) is lower than 'e' (101).
     */
    public static final int screen_control_button_back = 0x7f0b0471;
    public static final int screen_control_button_home = 0x7f0b0472;
    public static final int screen_control_button_icon = 0x7f0b0473;
    public static final int screen_control_button_layout = 0x7f0b0474;
    public static final int screen_control_button_menu = 0x7f0b0475;
    public static final int screen_control_button_minus_volume = 0x7f0b0476;
    public static final int screen_control_button_plus_volume = 0x7f0b0477;
    public static final int screen_control_button_switch = 0x7f0b0478;
    public static final int screen_control_button_transmit = 0x7f0b0479;
    public static final int screen_control_exit = 0x7f0b047a;
    public static final int screen_exit = 0x7f0b047b;
    public static final int screen_inputview = 0x7f0b047c;
    public static final int screen_shot_pre_view = 0x7f0b047d;
    public static final int scrollIndicatorDown = 0x7f0b047f;
    public static final int scrollIndicatorUp = 0x7f0b0480;
    public static final int scrollView = 0x7f0b0481;
    public static final int scrollable = 0x7f0b0483;
    public static final int search = 0x7f0b0484;
    public static final int searchContainer = 0x7f0b0485;
    public static final int searchImg = 0x7f0b0486;
    public static final int search_badge = 0x7f0b048a;
    public static final int search_bar = 0x7f0b048b;
    public static final int search_book_contents_failed = 0x7f0b048c;
    public static final int search_book_contents_succeeded = 0x7f0b048d;
    public static final int search_button = 0x7f0b048e;
    public static final int search_close_btn = 0x7f0b0490;
    public static final int search_contact = 0x7f0b0491;
    public static final int search_contact_recycleview = 0x7f0b0492;
    public static final int search_contact_string = 0x7f0b0493;
    public static final int search_edit_frame = 0x7f0b0494;
    public static final int search_go_btn = 0x7f0b0495;
    public static final int search_mag_icon = 0x7f0b049e;
    public static final int search_orb = 0x7f0b04a2;
    public static final int search_plate = 0x7f0b04a3;
    public static final int search_src_text = 0x7f0b04a5;
    public static final int search_string = 0x7f0b04a6;
    public static final int search_tip = 0x7f0b04a7;
    public static final int search_toolbar = 0x7f0b04a9;
    public static final int search_voice_btn = 0x7f0b04aa;
    public static final int second = 0x7f0b04ab;
    public static final int secondary_controls_dock = 0x7f0b04ac;
    public static final int seekbar = 0x7f0b04ad;
    public static final int seekbar_value = 0x7f0b04ae;
    public static final int select_dialog_listview = 0x7f0b04af;
    public static final int select_recycle_view = 0x7f0b04b0;
    public static final int select_tip = 0x7f0b04b1;
    public static final int selected = 0x7f0b04b2;
    public static final int send = 0x7f0b04b3;
    public static final int separate_time = 0x7f0b04b5;
    public static final int separator = 0x7f0b04b6;
    public static final int share_btn = 0x7f0b04b8;
    public static final int share_device = 0x7f0b04b9;
    public static final int share_friend = 0x7f0b04ba;
    public static final int share_qq = 0x7f0b04bb;
    public static final int share_wechat = 0x7f0b04bc;
    public static final int share_weibo = 0x7f0b04bd;
    public static final int shop_agreement_web_show = 0x7f0b04be;
    public static final int shortcut = 0x7f0b04bf;
    public static final int shot_file = 0x7f0b04c0;
    public static final int showCustom = 0x7f0b04c1;
    public static final int showHome = 0x7f0b04c2;
    public static final int showTitle = 0x7f0b04c3;
    public static final int show_image = 0x7f0b04c4;
    public static final int sin = 0x7f0b04c6;
    public static final int slide = 0x7f0b04c8;
    public static final int slideRecycle = 0x7f0b04c9;
    public static final int smallLabel = 0x7f0b04ca;
    public static final int smallSizePreviewCover = 0x7f0b04cb;
    public static final int small_size_preview = 0x7f0b04cc;
    public static final int small_size_preview_layout = 0x7f0b04cd;
    public static final int smart_refresh_layout = 0x7f0b04ce;
    public static final int snackbar_action = 0x7f0b04cf;
    public static final int snackbar_text = 0x7f0b04d0;
    public static final int socialize_image_view = 0x7f0b04d3;
    public static final int socialize_text_view = 0x7f0b04d4;
    public static final int spacer = 0x7f0b04d5;
    public static final int special_effects_controller_view_tag = 0x7f0b04d6;
    public static final int spin_kit = 0x7f0b04d8;
    public static final int spinner = 0x7f0b04d9;
    public static final int spline = 0x7f0b04da;
    public static final int split_action_bar = 0x7f0b04db;
    public static final int spread = 0x7f0b04dc;
    public static final int spread_inside = 0x7f0b04dd;
    public static final int square = 0x7f0b04de;
    public static final int src_atop = 0x7f0b04df;
    public static final int src_in = 0x7f0b04e0;
    public static final int src_over = 0x7f0b04e1;
    public static final int srl_classics_arrow = 0x7f0b04e2;
    public static final int srl_classics_center = 0x7f0b04e3;
    public static final int srl_classics_progress = 0x7f0b04e4;
    public static final int srl_classics_title = 0x7f0b04e5;
    public static final int srl_classics_update = 0x7f0b04e6;
    public static final int srl_tag = 0x7f0b04e7;
    public static final int standard = 0x7f0b04e8;
    public static final int start = 0x7f0b04e9;
    public static final int startHorizontal = 0x7f0b04ea;
    public static final int startTeamChat = 0x7f0b04eb;
    public static final int startVertical = 0x7f0b04ec;
    public static final int start_team_chat = 0x7f0b04ee;
    public static final int staticLayout = 0x7f0b04ef;
    public static final int staticPostLayout = 0x7f0b04f0;
    public static final int status = 0x7f0b04f1;
    public static final int status_bar_latest_event_content = 0x7f0b04f2;
    public static final int stop = 0x7f0b04f3;
    public static final int stretch = 0x7f0b04f4;
    public static final int strong = 0x7f0b04f5;
    public static final int submenuarrow = 0x7f0b04f7;
    public static final int submit_area = 0x7f0b04f8;
    public static final int successResult = 0x7f0b04f9;
    public static final int sure_button = 0x7f0b04fa;
    public static final int surfaceContainer = 0x7f0b04fb;
    public static final int surface_view = 0x7f0b04fc;
    public static final int switchWidget = 0x7f0b0501;
    /**
     * tabMode takes 0x7f0b0507, and switchWidget, just before it, holds 0x7f0b0501. The five
     * values between them belong to no name here. tab_more through tab_more_unselected follow at
     * 0x7f0b0508 through 0x7f0b050a, after tabMode, because 'M' (77) is lower than '_' (95).
     */
    public static final int tabMode = 0x7f0b0507;
    public static final int tab_more = 0x7f0b0508;
    public static final int tab_more_selected = 0x7f0b0509;
    public static final int tab_more_unselected = 0x7f0b050a;
    public static final int table = 0x7f0b050d;
    public static final int tag = 0x7f0b050e;
    public static final int tag_accessibility_actions = 0x7f0b050f;
    public static final int tag_accessibility_clickable_spans = 0x7f0b0510;
    public static final int tag_accessibility_heading = 0x7f0b0511;
    public static final int tag_accessibility_pane_title = 0x7f0b0512;
    public static final int tag_screen_reader_focusable = 0x7f0b0516;
    public static final int tag_transition_group = 0x7f0b0518;
    public static final int tag_unhandled_key_event_manager = 0x7f0b0519;
    public static final int tag_unhandled_key_listeners = 0x7f0b051a;
    public static final int targetContact = 0x7f0b051c;
    public static final int tb_sort_manual = 0x7f0b051d;
    public static final int teamChat = 0x7f0b051e;
    public static final int teamChatRoot = 0x7f0b051f;
    public static final int team_audio_chat_cell = 0x7f0b0520;
    public static final int team_chat_select_toolbar = 0x7f0b0521;
    public static final int team_video_chat_cell = 0x7f0b0522;
    public static final int test_checkbox_android_button_tint = 0x7f0b0524;
    public static final int test_checkbox_app_button_tint = 0x7f0b0525;
    public static final int test_radiobutton_android_button_tint = 0x7f0b0526;
    public static final int test_radiobutton_app_button_tint = 0x7f0b0527;
    public static final int text = 0x7f0b0528;
    public static final int text1 = 0x7f0b0529;
    public static final int text2 = 0x7f0b052a;
    public static final int text3 = 0x7f0b052b;
    public static final int text4 = 0x7f0b052c;
    public static final int textSpacerNoButtons = 0x7f0b052e;
    public static final int textSpacerNoTitle = 0x7f0b052f;
    /**
     * textView runs textual: textView is 0x7f0b0531, textView1 0x7f0b0532, then textView10 through
     * textView19 take 0x7f0b0533 through 0x7f0b053c. textView2 lands at 0x7f0b053d, and textView20
     * through textView25 take 0x7f0b053e through 0x7f0b0543. So textView2 is textView + 12, not +
     * 2, and textView3 through textView9 close the run at 0x7f0b0544 through 0x7f0b054a.
     */
    public static final int textView = 0x7f0b0531;
    public static final int textView1 = 0x7f0b0532;
    public static final int textView10 = 0x7f0b0533;
    public static final int textView11 = 0x7f0b0534;
    public static final int textView12 = 0x7f0b0535;
    public static final int textView13 = 0x7f0b0536;
    public static final int textView14 = 0x7f0b0537;
    public static final int textView15 = 0x7f0b0538;
    public static final int textView16 = 0x7f0b0539;
    public static final int textView17 = 0x7f0b053a;
    public static final int textView18 = 0x7f0b053b;
    public static final int textView19 = 0x7f0b053c;
    public static final int textView2 = 0x7f0b053d;
    public static final int textView20 = 0x7f0b053e;
    public static final int textView21 = 0x7f0b053f;
    public static final int textView22 = 0x7f0b0540;
    public static final int textView23 = 0x7f0b0541;
    public static final int textView24 = 0x7f0b0542;
    public static final int textView25 = 0x7f0b0543;
    public static final int textView3 = 0x7f0b0544;
    public static final int textView4 = 0x7f0b0545;
    public static final int textView5 = 0x7f0b0546;
    public static final int textView6 = 0x7f0b0547;
    public static final int textView7 = 0x7f0b0548;
    public static final int textView8 = 0x7f0b0549;
    public static final int textView9 = 0x7f0b054a;
    public static final int textWatcher = 0x7f0b054b;
    public static final int text_constraint = 0x7f0b054c;
    public static final int text_deteching = 0x7f0b054d;
    public static final int text_input_end_icon = 0x7f0b054e;
    public static final int text_input_start_icon = 0x7f0b054f;
    public static final int text_lay = 0x7f0b0550;
    public static final int text_show_value = 0x7f0b0551;
    public static final int textinput_counter = 0x7f0b0552;
    public static final int textinput_error = 0x7f0b0553;
    public static final int textinput_helper_text = 0x7f0b0554;
    public static final int textinput_placeholder = 0x7f0b0555;
    public static final int textinput_prefix_text = 0x7f0b0556;
    public static final int textinput_suffix_text = 0x7f0b0557;
    public static final int texture_view = 0x7f0b0558;
    public static final int thumbs_row = 0x7f0b0559;
    public static final int time = 0x7f0b055a;
    public static final int timepicker = 0x7f0b055b;
    public static final int title = 0x7f0b055c;
    public static final int titleDividerNoCustom = 0x7f0b055d;
    public static final int title_app = 0x7f0b055e;
    public static final int title_badge = 0x7f0b055f;
    public static final int title_name = 0x7f0b0560;
    public static final int title_name_contact = 0x7f0b0561;
    public static final int title_name_persion = 0x7f0b0562;
    public static final int title_orb = 0x7f0b0563;
    public static final int title_template = 0x7f0b0564;
    public static final int title_text = 0x7f0b0565;
    /**
     * tool_bar (0x7f0b0567) and toolbar (0x7f0b0573) are separate fields twelve values apart.
     * "tool_" precedes "toolb" because '_' (95) is lower than 'b' (98). The tool_box_ and tool_new
     * names sit between them for the same reason.
     */
    public static final int tool_bar = 0x7f0b0567;
    public static final int tool_box_app_manager = 0x7f0b0568;
    public static final int tool_box_app_manager_btn = 0x7f0b0569;
    public static final int tool_box_shot_screen = 0x7f0b056a;
    public static final int tool_box_shot_screen_item_icon = 0x7f0b056b;
    public static final int tool_box_shot_screen_item_name = 0x7f0b056c;
    public static final int tool_box_shot_screen_recycler_view = 0x7f0b056d;
    public static final int tool_box_tool = 0x7f0b056e;
    public static final int tool_box_tool_item_icon = 0x7f0b056f;
    public static final int tool_box_tool_item_name = 0x7f0b0570;
    public static final int tool_box_tool_recycler_view = 0x7f0b0571;
    public static final int tool_new = 0x7f0b0572;
    public static final int toolbar = 0x7f0b0573;
    public static final int toolbar_audio_activity = 0x7f0b0574;
    public static final int toolbar_audio_pre_activity = 0x7f0b0575;
    public static final int toolbar_bg = 0x7f0b0576;
    public static final int toolbar_det = 0x7f0b0577;
    public static final int toolbar_dir_setting_activity = 0x7f0b0578;
    public static final int toolbar_file_shot_activity = 0x7f0b0579;
    public static final int toolbar_image_pre_activity = 0x7f0b057a;
    public static final int toolbar_image_video_activity = 0x7f0b057b;
    public static final int toolbar_layout = 0x7f0b057c;
    public static final int toolbar_media_dir_select = 0x7f0b057d;
    public static final int toolbar_onekeyaccelerate_activity = 0x7f0b057e;
    public static final int toolbar_title = 0x7f0b057f;
    public static final int toolbar_video_pre_activity = 0x7f0b0580;
    public static final int top = 0x7f0b0581;
    public static final int topPanel = 0x7f0b0582;
    public static final int topView = 0x7f0b0583;
    public static final int total_time = 0x7f0b0584;
    public static final int touch_outside = 0x7f0b0585;
    public static final int track_focus_view_scale_x = 0x7f0b0586;
    public static final int track_focus_view_scale_y = 0x7f0b0587;
    public static final int track_type_id = 0x7f0b0588;
    public static final int transaction_oneKeyAccelerate = 0x7f0b0589;
    public static final int transitionPosition = 0x7f0b058a;
    public static final int transition_current_scene = 0x7f0b058d;
    public static final int transition_layout_save = 0x7f0b058e;
    public static final int transition_position = 0x7f0b058f;
    public static final int transition_scene_layoutid_cache = 0x7f0b0590;
    public static final int transition_transform = 0x7f0b0591;
    public static final int transport_row = 0x7f0b0592;
    public static final int triangle = 0x7f0b0593;
    public static final int triggerDelayKey = 0x7f0b0594;
    public static final int triggerLastTimeKey = 0x7f0b0595;
    /**
     * The 48 tv names, from tvAbout through tvVideoQuality, take 0x7f0b0596 through 0x7f0b05c5
     * with no skipped value (0x5c5 - 0x596 + 1 = 48). tv_all_tab follows at 0x7f0b05c7 because 'V'
     * (86) is lower than '_' (95). The value 0x7f0b05c6 between them is unassigned here.
     */
    public static final int tvAbout = 0x7f0b0596;
    public static final int tvAccountName = 0x7f0b0597;
    public static final int tvAddContact = 0x7f0b0598;
    public static final int tvAppName = 0x7f0b0599;
    public static final int tvAppVersion = 0x7f0b059a;
    public static final int tvCancel = 0x7f0b059b;
    public static final int tvChatDate = 0x7f0b059c;
    public static final int tvChatDuration = 0x7f0b059d;
    public static final int tvChatTime = 0x7f0b059e;
    public static final int tvComplete = 0x7f0b059f;
    public static final int tvConfirm = 0x7f0b05a0;
    public static final int tvContactName = 0x7f0b05a1;
    public static final int tvContent = 0x7f0b05a2;
    public static final int tvContent2 = 0x7f0b05a3;
    public static final int tvContent3 = 0x7f0b05a4;
    public static final int tvContent4 = 0x7f0b05a5;
    public static final int tvDate = 0x7f0b05a6;
    public static final int tvDelete = 0x7f0b05a7;
    public static final int tvFromAccount = 0x7f0b05a8;
    public static final int tvFunInfo = 0x7f0b05a9;
    public static final int tvFunction = 0x7f0b05aa;
    public static final int tvGetVerifyCode = 0x7f0b05ab;
    public static final int tvIgnore = 0x7f0b05ac;
    public static final int tvInfo = 0x7f0b05ad;
    public static final int tvLabel = 0x7f0b05ae;
    public static final int tvLoginExtractInfo = 0x7f0b05af;
    public static final int tvMemberCount = 0x7f0b05b0;
    public static final int tvMobile = 0x7f0b05b1;
    public static final int tvName = 0x7f0b05b2;
    public static final int tvNetState = 0x7f0b05b3;
    public static final int tvNickName = 0x7f0b05b4;
    public static final int tvNoContacts = 0x7f0b05b5;
    public static final int tvPwdRuleInfo = 0x7f0b05b6;
    public static final int tvRecommendNick = 0x7f0b05b7;
    public static final int tvRegisterExtraInfo = 0x7f0b05b8;
    public static final int tvRemark1 = 0x7f0b05b9;
    public static final int tvRemark2 = 0x7f0b05ba;
    public static final int tvReply = 0x7f0b05bb;
    public static final int tvResult = 0x7f0b05bc;
    public static final int tvState = 0x7f0b05bd;
    public static final int tvStatus = 0x7f0b05be;
    public static final int tvSurfaceUserNick = 0x7f0b05bf;
    public static final int tvTeamName = 0x7f0b05c0;
    public static final int tvTip = 0x7f0b05c1;
    public static final int tvTitle = 0x7f0b05c2;
    public static final int tvUserNick = 0x7f0b05c3;
    public static final int tvUserState = 0x7f0b05c4;
    public static final int tvVideoQuality = 0x7f0b05c5;
    public static final int tv_all_tab = 0x7f0b05c7;
    public static final int tv_all_tab_tips = 0x7f0b05c8;
    public static final int tv_dir_name = 0x7f0b05ca;
    public static final int tv_file_count = 0x7f0b05cd;
    public static final int tv_header_title = 0x7f0b05ce;
    public static final int tv_my_tab = 0x7f0b05d3;
    public static final int tv_my_tab_tips = 0x7f0b05d4;
    public static final int tv_path_msg = 0x7f0b05d5;
    public static final int tv_scan_result = 0x7f0b05d9;
    public static final int tv_sort_manual_tip = 0x7f0b05db;
    public static final int tv_tab_add = 0x7f0b05dd;
    public static final int tv_tab_title = 0x7f0b05de;
    public static final int txt_btn_cancle = 0x7f0b05e5;
    public static final int txt_btn_ok = 0x7f0b05e6;
    public static final int umeng_back = 0x7f0b05e7;
    public static final int umeng_del = 0x7f0b05e8;
    public static final int umeng_image_edge = 0x7f0b05e9;
    public static final int umeng_share_btn = 0x7f0b05ea;
    public static final int umeng_share_icon = 0x7f0b05eb;
    public static final int umeng_socialize_follow = 0x7f0b05ec;
    public static final int umeng_socialize_follow_check = 0x7f0b05ed;
    public static final int umeng_socialize_share_bottom_area = 0x7f0b05ee;
    public static final int umeng_socialize_share_edittext = 0x7f0b05ef;
    public static final int umeng_socialize_share_titlebar = 0x7f0b05f0;
    public static final int umeng_socialize_share_word_num = 0x7f0b05f1;
    public static final int umeng_socialize_titlebar = 0x7f0b05f2;
    public static final int umeng_title = 0x7f0b05f3;
    public static final int umeng_web_title = 0x7f0b05f4;
    /**
     * unchecked (0x7f0b05f5) and checked (0x7f0b011c) are unrelated values far apart. No
     * arithmetic or bit operation turns one into the other. Code that toggles a state should
     * switch between the two named fields directly.
     */
    public static final int unchecked = 0x7f0b05f5;
    public static final int uniform = 0x7f0b05f6;
    public static final int uninstall = 0x7f0b05f7;
    public static final int unlabeled = 0x7f0b05f8;
    public static final int up = 0x7f0b05f9;
    public static final int update_time_text = 0x7f0b05fb;
    public static final int useLogo = 0x7f0b05fc;
    public static final int value = 0x7f0b05ff;
    public static final int verticalGuideLine = 0x7f0b0600;
    public static final int video = 0x7f0b0602;
    public static final int video_speak = 0x7f0b060c;
    public static final int video_surface = 0x7f0b060d;
    public static final int video_surface_container = 0x7f0b060e;
    public static final int video_view = 0x7f0b0610;
    public static final int view = 0x7f0b0611;
    public static final int view2 = 0x7f0b0612;
    public static final int view3 = 0x7f0b0613;
    public static final int view4 = 0x7f0b0614;
    public static final int view5 = 0x7f0b0615;
    public static final int view6 = 0x7f0b0616;
    public static final int view_line_show = 0x7f0b0617;
    public static final int view_line_top_show = 0x7f0b0618;
    public static final int view_normal = 0x7f0b0619;
    public static final int view_offset_helper = 0x7f0b061a;
    public static final int view_tree_lifecycle_owner = 0x7f0b061b;
    public static final int viewfinder_view = 0x7f0b061e;
    public static final int vip_layout = 0x7f0b061f;
    public static final int visible = 0x7f0b0620;
    public static final int visible_removing_fragment_view_tag = 0x7f0b0621;
    public static final int weak = 0x7f0b0622;
    /**
     * webView (0x7f0b0623) and webview (0x7f0b0626) differ only in the case of one letter and hold
     * different values. web_progress_bar at 0x7f0b0624 sorts between them because 'V' (86) is
     * lower than '_' (95), which is lower than 'v' (118).
     */
    public static final int webView = 0x7f0b0623;
    public static final int web_progress_bar = 0x7f0b0624;
    public static final int webview = 0x7f0b0626;
    public static final int withText = 0x7f0b0628;
    public static final int withinBounds = 0x7f0b0629;
    public static final int wrap = 0x7f0b062b;
    public static final int wrap_content = 0x7f0b062c;
    public static final int year = 0x7f0b062d;
    /**
     * This is the last and highest value, 0x7f0b062e, or 2131428910. All values share the upper
     * half 0x7f0b, and the 1293 low halves are distinct, so a cast to short or char keeps every
     * name apart; this one becomes 1582. A cast to byte does not: it keeps only 0x2e, or 46, and
     * names with the same low byte would then collide.
     */
    public static final int zero_corner_chip = 0x7f0b062e;
}
