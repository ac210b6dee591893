/*
 * Holds a fixed table of int identifier constants, one per name, in a final class with no methods
 * and no instance state. Every field is public static final with a literal value, so Java treats
 * each one as a compile-time constant: callers read it without creating an object, and the
 * compiler copies the number into each class that uses it. The names are sorted by character code,
 * so uppercase letters come before lowercase ones and before underscores at the same position, and
 * the values rise down the list, though not in steps of one. Nothing depends on call order or
 * shared mutable state; the one contract is that each name keeps its value and that no two names
 * share a value.
 */
package com.selnolix.multiscreen.video;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but no instance is needed
 * because every member is static. Being final, the class cannot be subclassed. Because each field
 * is a compile-time constant, a class compiled against this table keeps the old number if a value
 * here changes, until that class is recompiled as well. Code should therefore treat these numbers
 * as fixed for a build and refer to them by name, never by the literal.
 */
public final class R$id {
    /**
     * BOTTOM_END and BOTTOM_START sit one apart (2131427329 and 2131427330), but ChasingDots on
     * the next line jumps to 2131427337. Neighbouring names can have gaps between their values, so
     * no id should be derived from another by adding or subtracting.
     */
    public static final int BOTTOM_END = 2131427329;
    public static final int BOTTOM_START = 2131427330;
    public static final int ChasingDots = 2131427337;
    public static final int Circle = 2131427338;
    public static final int CubeGrid = 2131427341;
    public static final int DoubleBounce = 2131427342;
    public static final int FadingCircle = 2131427346;
    public static final int FixedBehind = 2131427347;
    public static final int FixedFront = 2131427348;
    public static final int FoldingCube = 2131427349;
    public static final int MatchLayout = 2131427355;
    public static final int MultiplePulse = 2131427356;
    public static final int MultiplePulseRing = 2131427357;
    /**
     * NO_DEBUG, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are ordered by character code with the
     * mixed-case names around them. For example, SHOW_PROGRESS (2131427366) comes before Scale
     * (2131427369) because 'H' has a lower code than 'c'. Reordering or renaming a field here
     * changes nothing at runtime, since each value is a literal and not a position.
     */
    public static final int NO_DEBUG = 2131427358;
    public static final int Pulse = 2131427359;
    public static final int PulseRing = 2131427360;
    public static final int RotatingCircle = 2131427361;
    public static final int RotatingPlane = 2131427362;
    public static final int SHOW_ALL = 2131427364;
    public static final int SHOW_PATH = 2131427365;
    public static final int SHOW_PROGRESS = 2131427366;
    /**
     * Scale (2131427369) and the lowercase scale further down (2131428461) are separate constants
     * because Java names are case-sensitive. Typing one for the other still compiles but yields a
     * different number, so a lookup or comparison would silently fail to match.
     */
    public static final int Scale = 2131427369;
    public static final int TOP_END = 2131427370;
    public static final int TOP_START = 2131427371;
    public static final int ThreeBounce = 2131427372;
    /**
     * Translate (2131427374) and Wave (2131427376) are the last mixed-case names. After them the
     * lowercase block starts at accelerate (2131427385), with a gap of nine between Wave and
     * accelerate.
     */
    public static final int Translate = 2131427374;
    public static final int WanderingCubes = 2131427375;
    public static final int Wave = 2131427376;
    public static final int accelerate = 2131427385;
    public static final int accessibility_action_clickable_span = 2131427386;
    /**
     * The accessibility_custom_action_ fields run from _0 to _31, thirty-two constants filling the
     * consecutive values 2131427387 to 2131427418. They are listed in string order, not numeric
     * order, so _1 (2131427388) is followed by _10 (2131427389), and _2 is 2131427399, which is _0
     * plus 12. Code that maps an action index to its id must use an explicit table of these names;
     * computing _0 + n gives the wrong constant for every n from 2 up.
     */
    public static final int accessibility_custom_action_0 = 2131427387;
    public static final int accessibility_custom_action_1 = 2131427388;
    public static final int accessibility_custom_action_10 = 2131427389;
    public static final int accessibility_custom_action_11 = 2131427390;
    public static final int accessibility_custom_action_12 = 2131427391;
    public static final int accessibility_custom_action_13 = 2131427392;
    public static final int accessibility_custom_action_14 = 2131427393;
    public static final int accessibility_custom_action_15 = 2131427394;
    public static final int accessibility_custom_action_16 = 2131427395;
    public static final int accessibility_custom_action_17 = 2131427396;
    public static final int accessibility_custom_action_18 = 2131427397;
    public static final int accessibility_custom_action_19 = 2131427398;
    /**
     * The suffix _2 comes after _19 and before _20 because the names sort as strings. That is why
     * its value, 2131427399, sits between _19 (2131427398) and _20 (2131427400).
     */
    public static final int accessibility_custom_action_2 = 2131427399;
    public static final int accessibility_custom_action_20 = 2131427400;
    public static final int accessibility_custom_action_21 = 2131427401;
    public static final int accessibility_custom_action_22 = 2131427402;
    public static final int accessibility_custom_action_23 = 2131427403;
    public static final int accessibility_custom_action_24 = 2131427404;
    public static final int accessibility_custom_action_25 = 2131427405;
    public static final int accessibility_custom_action_26 = 2131427406;
    public static final int accessibility_custom_action_27 = 2131427407;
    public static final int accessibility_custom_action_28 = 2131427408;
    public static final int accessibility_custom_action_29 = 2131427409;
    public static final int accessibility_custom_action_3 = 2131427410;
    public static final int accessibility_custom_action_30 = 2131427411;
    public static final int accessibility_custom_action_31 = 2131427412;
    public static final int accessibility_custom_action_4 = 2131427413;
    public static final int accessibility_custom_action_5 = 2131427414;
    public static final int accessibility_custom_action_6 = 2131427415;
    public static final int accessibility_custom_action_7 = 2131427416;
    public static final int accessibility_custom_action_8 = 2131427417;
    public static final int accessibility_custom_action_9 = 2131427418;
    /**
     * action0 (2131427419) sorts before action_bar (2131427421) because '0' has a lower character
     * code than '_'. The value between them is not declared in this table.
     */
    public static final int action0 = 2131427419;
    public static final int action_bar = 2131427421;
    public static final int action_bar_activity_content = 2131427422;
    public static final int action_bar_container = 2131427423;
    public static final int action_bar_root = 2131427424;
    public static final int action_bar_spinner = 2131427425;
    public static final int action_bar_subtitle = 2131427426;
    public static final int action_bar_title = 2131427427;
    public static final int action_container = 2131427428;
    public static final int action_context_bar = 2131427429;
    public static final int action_divider = 2131427430;
    public static final int action_image = 2131427434;
    public static final int action_menu_divider = 2131427436;
    public static final int action_menu_presenter = 2131427437;
    public static final int action_mode_bar = 2131427438;
    public static final int action_mode_bar_stub = 2131427439;
    public static final int action_mode_close_button = 2131427440;
    public static final int action_text = 2131427441;
    public static final int actions = 2131427442;
    public static final int activity_chooser_view_content = 2131427444;
    /**
     * Short, generic names such as add, always, auto and async are plain constants with their own
     * values. Only the name links a use site to its number, so a shared word across unrelated
     * lookups still means one single value.
     */
    public static final int add = 2131427447;
    public static final int alertTitle = 2131427462;
    public static final int aligned = 2131427465;
    public static final int always = 2131427467;
    public static final int animateToEnd = 2131427468;
    public static final int animateToStart = 2131427469;
    public static final int app_details_recycler_view = 2131427470;
    public static final int app_details_text = 2131427471;
    public static final int app_icon = 2131427472;
    public static final int app_install_number = 2131427473;
    public static final int app_manager_item = 2131427474;
    public static final int app_manager_recycle_view = 2131427475;
    public static final int app_manager_tab_layout = 2131427476;
    public static final int app_manager_view_pager = 2131427477;
    public static final int app_more_progress = 2131427478;
    public static final int app_more_recyclerview = 2131427479;
    public static final int app_more_refresh_layout = 2131427480;
    public static final int app_name = 2131427481;
    public static final int app_size = 2131427482;
    public static final int app_species_tab_layout = 2131427483;
    public static final int app_species_title = 2131427484;
    public static final int app_species_value = 2131427485;
    public static final int app_species_view_pager = 2131427486;
    /**
     * app_version_code (2131427488) and app_version_code2 (2131427489) are adjacent values for two
     * distinct names. Code that tests for one should not also match the other by accident, for
     * example through a range check.
     */
    public static final int app_version_code = 2131427488;
    public static final int app_version_code2 = 2131427489;
    public static final int asConfigured = 2131427490;
    public static final int async = 2131427491;
    public static final int auto = 2131427497;
    public static final int autoComplete = 2131427498;
    public static final int autoCompleteToEnd = 2131427499;
    public static final int autoCompleteToStart = 2131427500;
    public static final int avatar_iv = 2131427503;
    public static final int avatar_layout = 2131427504;
    public static final int back = 2131427526;
    public static final int back_webview = 2131427527;
    public static final int baseline = 2131427537;
    public static final int beginning = 2131427539;
    public static final int bind = 2131427542;
    public static final int blocking = 2131427545;
    public static final int bottom = 2131427546;
    public static final int bounce = 2131427550;
    /**
     * btn1 through btn4 alternate with btn1_lay through btn4_lay, so each _lay value is its
     * button's value plus one (btn1 2131427560, btn1_lay 2131427561, and so on up to btn4_lay
     * 2131427567). That offset holds only for these literals as written. Code should name both
     * constants instead of computing one from the other, because it would break if either value
     * changed.
     */
    public static final int btn1 = 2131427560;
    public static final int btn1_lay = 2131427561;
    public static final int btn2 = 2131427562;
    public static final int btn2_lay = 2131427563;
    public static final int btn3 = 2131427564;
    public static final int btn3_lay = 2131427565;
    public static final int btn4 = 2131427566;
    public static final int btn4_lay = 2131427567;
    /**
     * btnCancel (2131427572) and btnSubmit (2131427581) sort after btn4_lay and before btn_lay
     * (2131427585), since 'C' and 'S' have character codes between '4' and '_'.
     */
    public static final int btnCancel = 2131427572;
    public static final int btnSubmit = 2131427581;
    public static final int btn_lay = 2131427585;
    public static final int btn_video_action = 2131427587;
    public static final int buttonPanel = 2131427590;
    public static final int cancel = 2131427596;
    public static final int cancel_action = 2131427597;
    public static final int cancel_button = 2131427598;
    public static final int cardView = 2131427599;
    public static final int center = 2131427605;
    public static final int chain = 2131427608;
    public static final int checkbox = 2131427611;
    public static final int checked = 2131427612;
    public static final int child_auto_buy_tv = 2131427613;
    public static final int child_buy_tv = 2131427614;
    public static final int child_date_tv = 2131427615;
    public static final int child_name_tv = 2131427616;
    public static final int chip = 2131427617;
    public static final int chip1 = 2131427618;
    public static final int chip2 = 2131427619;
    public static final int chip3 = 2131427620;
    public static final int chip_group = 2131427621;
    public static final int chronometer = 2131427622;
    public static final int clear_text = 2131427624;
    public static final int code = 2131427628;
    public static final int collapseActionView = 2131427629;
    public static final int confirm = 2131427663;
    public static final int confirm_button = 2131427664;
    public static final int connect_tv = 2131427665;
    /**
     * constraintLayout (2131427667) and constraintLayout2 (2131427668) are adjacent, and the jump
     * to container (2131427687) is nineteen. Again, list order predicts nothing about the step
     * size.
     */
    public static final int constraintLayout = 2131427667;
    public static final int constraintLayout2 = 2131427668;
    public static final int container = 2131427687;
    public static final int content = 2131427689;
    public static final int contentPanel = 2131427690;
    public static final int content_container = 2131427691;
    public static final int content_tips_video = 2131427695;
    public static final int continue_btn = 2131427696;
    public static final int controller_fab = 2131427702;
    public static final int coordinator = 2131427707;
    public static final int cos = 2131427709;
    public static final int custom = 2131427711;
    public static final int customPanel = 2131427712;
    public static final int cut = 2131427714;
    public static final int dataBinding = 2131427715;
    public static final int date_picker_actions = 2131427717;
    public static final int day = 2131427718;
    public static final int decelerate = 2131427719;
    public static final int decelerateAndComplete = 2131427720;
    public static final int decor_content_parent = 2131427724;
    public static final int default_activity_button = 2131427725;
    public static final int deltaRelative = 2131427732;
    public static final int design_bottom_sheet = 2131427736;
    public static final int design_menu_item_action_area = 2131427737;
    public static final int design_menu_item_action_area_stub = 2131427738;
    public static final int design_menu_item_text = 2131427739;
    public static final int design_navigation_view = 2131427740;
    public static final int dialog_button = 2131427757;
    public static final int disableHome = 2131427767;
    public static final int divider_line = 2131427770;
    public static final int dragDown = 2131427773;
    public static final int dragEnd = 2131427774;
    public static final int dragLeft = 2131427775;
    public static final int dragRight = 2131427776;
    public static final int dragStart = 2131427777;
    public static final int dragUp = 2131427778;
    public static final int dropdown_menu = 2131427780;
    public static final int easeIn = 2131427782;
    public static final int easeInOut = 2131427783;
    public static final int easeOut = 2131427784;
    public static final int edit_query = 2131427785;
    public static final int edu_auto_buy_tv = 2131427786;
    public static final int edu_buy_tv = 2131427787;
    public static final int edu_date_tv = 2131427788;
    public static final int edu_name_tv = 2131427789;
    public static final int empty_layout = 2131427791;
    public static final int end = 2131427794;
    public static final int end_padder = 2131427795;
    public static final int eposide_layout = 2131427798;
    /**
     * The exo_ fields from exo_ad_overlay to exo_vr are fifty-two names on fifty-two consecutive
     * values, 2131427809 to 2131427860. exoplayer_back (2131427861) follows directly after them.
     * Even so, code should select a member of this group by name, because the contiguity is a
     * property of these literals and not a rule the class enforces.
     */
    public static final int exo_ad_overlay = 2131427809;
    public static final int exo_artwork = 2131427810;
    public static final int exo_audio_track = 2131427811;
    public static final int exo_basic_controls = 2131427812;
    public static final int exo_bottom_bar = 2131427813;
    public static final int exo_buffering = 2131427814;
    public static final int exo_center_controls = 2131427815;
    public static final int exo_check = 2131427816;
    public static final int exo_content_frame = 2131427817;
    public static final int exo_controller = 2131427818;
    public static final int exo_controller_placeholder = 2131427819;
    public static final int exo_controls_background = 2131427820;
    public static final int exo_duration = 2131427821;
    public static final int exo_error_message = 2131427822;
    public static final int exo_extra_controls = 2131427823;
    public static final int exo_extra_controls_scroll_view = 2131427824;
    public static final int exo_ffwd = 2131427825;
    public static final int exo_ffwd_with_amount = 2131427826;
    public static final int exo_fullscreen = 2131427827;
    public static final int exo_fullscreen_button = 2131427828;
    public static final int exo_icon = 2131427829;
    public static final int exo_like_button = 2131427830;
    public static final int exo_like_image = 2131427831;
    public static final int exo_main_text = 2131427832;
    public static final int exo_minimal_controls = 2131427833;
    public static final int exo_minimal_fullscreen = 2131427834;
    public static final int exo_next = 2131427835;
    public static final int exo_overflow_hide = 2131427836;
    public static final int exo_overflow_show = 2131427837;
    public static final int exo_overlay = 2131427838;
    /**
     * exo_pause (2131427839), exo_play (2131427840) and exo_play_pause (2131427841) are three
     * distinct constants. A test for exo_play_pause does not match exo_play or exo_pause, so code
     * that handles all three needs all three values.
     */
    public static final int exo_pause = 2131427839;
    public static final int exo_play = 2131427840;
    public static final int exo_play_pause = 2131427841;
    public static final int exo_playback_speed = 2131427842;
    public static final int exo_position = 2131427843;
    public static final int exo_prev = 2131427844;
    public static final int exo_progress = 2131427845;
    public static final int exo_progress_placeholder = 2131427846;
    public static final int exo_repeat_toggle = 2131427847;
    public static final int exo_rew = 2131427848;
    public static final int exo_rew_with_amount = 2131427849;
    public static final int exo_settings = 2131427850;
    public static final int exo_settings_listview = 2131427851;
    public static final int exo_shuffle = 2131427852;
    public static final int exo_shutter = 2131427853;
    public static final int exo_sub_text = 2131427854;
    public static final int exo_subtitle = 2131427855;
    public static final int exo_subtitles = 2131427856;
    public static final int exo_text = 2131427857;
    public static final int exo_time = 2131427858;
    public static final int exo_track_selection_view = 2131427859;
    public static final int exo_vr = 2131427860;
    public static final int exoplayer_back = 2131427861;
    public static final int expand_activities_button = 2131427862;
    public static final int expanded_menu = 2131427863;
    public static final int fade = 2131427866;
    public static final int fill = 2131427882;
    public static final int filled = 2131427885;
    public static final int fit = 2131427887;
    public static final int fixed = 2131427889;
    public static final int fixed_height = 2131427890;
    public static final int fixed_width = 2131427891;
    public static final int flip = 2131427892;
    public static final int floating = 2131427893;
    public static final int forever = 2131427896;
    public static final int fragment_container_view_tag = 2131427900;
    public static final int ghost_view = 2131427904;
    public static final int ghost_view_holder = 2131427905;
    public static final int glide_custom_view_target_tag = 2131427906;
    public static final int gone = 2131427907;
    public static final int goto_tv = 2131427908;
    public static final int group_divider = 2131427912;
    public static final int home = 2131427953;
    public static final int homeAsUp = 2131427954;
    public static final int honorRequest = 2131427961;
    public static final int hour = 2131427963;
    public static final int hud_view = 2131427965;
    public static final int icon = 2131427970;
    public static final int icon_app = 2131427971;
    public static final int icon_frame = 2131427972;
    public static final int icon_group = 2131427973;
    public static final int ifRoom = 2131427980;
    public static final int ignore = 2131427981;
    public static final int ignoreRequest = 2131427982;
    public static final int image = 2131427983;
    /**
     * imageView (2131427988) and imageView3 (2131427996) differ by eight, and image_Container
     * (2131428003) sorts after both because 'V' has a lower character code than '_'. Names with a
     * capital after the underscore, such as image_Container, are spelled exactly as they must be
     * referenced.
     */
    public static final int imageView = 2131427988;
    public static final int imageView3 = 2131427996;
    public static final int image_Container = 2131428003;
    public static final int image_show = 2131428006;
    public static final int include = 2131428029;
    public static final int info = 2131428030;
    public static final int intro_app = 2131428037;
    public static final int introduce_layout = 2131428038;
    public static final int invisible = 2131428039;
    public static final int italic = 2131428041;
    /**
     * item_touch_helper_previous_elevation is a plain int like the rest. Any meaning it carries
     * comes from how callers use it, not from anything in this table.
     */
    public static final int item_touch_helper_previous_elevation = 2131428048;
    public static final int iv_close = 2131428056;
    public static final int iv_collect = 2131428057;
    public static final int iv_icon_source = 2131428059;
    public static final int iv_introduce_expand = 2131428060;
    public static final int iv_poster = 2131428061;
    public static final int iv_spicial_icon = 2131428063;
    public static final int iv_vip = 2131428066;
    public static final int jumpToEnd = 2131428067;
    public static final int jumpToStart = 2131428068;
    public static final int labeled = 2131428078;
    public static final int largeLabel = 2131428079;
    public static final int layout = 2131428083;
    public static final int layoutMain = 2131428084;
    public static final int left = 2131428118;
    public static final int line = 2131428121;
    public static final int line1 = 2131428123;
    public static final int line3 = 2131428125;
    public static final int line_view = 2131428126;
    public static final int linear = 2131428127;
    public static final int linearLayout = 2131428128;
    public static final int listMode = 2131428130;
    public static final int list_item = 2131428131;
    public static final int ll_score = 2131428134;
    public static final int ll_tabs = 2131428135;
    public static final int loading_progress = 2131428142;
    public static final int loading_text = 2131428143;
    public static final int loading_view = 2131428145;
    public static final int lottie_layer_name = 2131428150;
    public static final int masked = 2131428160;
    public static final int media_actions = 2131428172;
    public static final int media_controller_compat_view_tag = 2131428195;
    /**
     * media_notify_close_btn through media_notify_title fill the nine consecutive values
     * 2131428214 to 2131428222. They are ordered alphabetically, so close comes before play and
     * previous, and that order says nothing about their layout or purpose.
     */
    public static final int media_notify_close_btn = 2131428214;
    public static final int media_notify_cloud_btn = 2131428215;
    public static final int media_notify_control_bar = 2131428216;
    public static final int media_notify_img = 2131428217;
    public static final int media_notify_line = 2131428218;
    public static final int media_notify_next_btn = 2131428219;
    public static final int media_notify_play_btn = 2131428220;
    public static final int media_notify_previous_btn = 2131428221;
    public static final int media_notify_title = 2131428222;
    public static final int message = 2131428253;
    public static final int middle = 2131428261;
    public static final int min = 2131428262;
    public static final int mini = 2131428263;
    public static final int month = 2131428276;
    public static final int month_grid = 2131428277;
    public static final int month_navigation_bar = 2131428278;
    public static final int month_navigation_fragment_toggle = 2131428279;
    public static final int month_navigation_next = 2131428280;
    public static final int month_navigation_previous = 2131428281;
    public static final int month_title = 2131428282;
    public static final int more_text = 2131428285;
    public static final int motion_base = 2131428287;
    /**
     * The mtrl_ fields are twenty-one names on consecutive values, 2131428288 to 2131428308. They
     * are followed by multiply at 2131428310, leaving one value undeclared in this table.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131428288;
    public static final int mtrl_calendar_days_of_week = 2131428289;
    public static final int mtrl_calendar_frame = 2131428290;
    public static final int mtrl_calendar_main_pane = 2131428291;
    public static final int mtrl_calendar_months = 2131428292;
    public static final int mtrl_calendar_selection_frame = 2131428293;
    public static final int mtrl_calendar_text_input_frame = 2131428294;
    public static final int mtrl_calendar_year_selector_frame = 2131428295;
    public static final int mtrl_card_checked_layer_id = 2131428296;
    public static final int mtrl_child_content_container = 2131428297;
    public static final int mtrl_internal_children_alpha_tag = 2131428298;
    public static final int mtrl_motion_snapshot_view = 2131428299;
    public static final int mtrl_picker_fullscreen = 2131428300;
    public static final int mtrl_picker_header = 2131428301;
    public static final int mtrl_picker_header_selection_text = 2131428302;
    public static final int mtrl_picker_header_title_and_selection = 2131428303;
    public static final int mtrl_picker_header_toggle = 2131428304;
    public static final int mtrl_picker_text_input_date = 2131428305;
    public static final int mtrl_picker_text_input_range_end = 2131428306;
    public static final int mtrl_picker_text_input_range_start = 2131428307;
    public static final int mtrl_picker_title_text = 2131428308;
    public static final int multiply = 2131428310;
    public static final int myExoPlayer = 2131428312;
    public static final int my_empty_layout = 2131428313;
    public static final int name = 2131428315;
    public static final int navigation_header_container = 2131428317;
    public static final int never = 2131428320;
    public static final int nickname_tv = 2131428322;
    public static final int none = 2131428326;
    public static final int normal = 2131428328;
    public static final int notification_background = 2131428329;
    public static final int notification_main_column = 2131428330;
    public static final int notification_main_column_container = 2131428331;
    public static final int off = 2131428334;
    public static final int on = 2131428335;
    public static final int onAttachStateChangeListener = 2131428336;
    public static final int onDateChanged = 2131428337;
    /**
     * options1, options2 and options3 run 2131428340 to 2131428342, and optionspicker follows at
     * 2131428343. Because '1', '2' and '3' sort before 'p', the picker name comes last.
     */
    public static final int options1 = 2131428340;
    public static final int options2 = 2131428341;
    public static final int options3 = 2131428342;
    public static final int optionspicker = 2131428343;
    public static final int outline = 2131428344;
    public static final int outmost_container = 2131428345;
    public static final int packed = 2131428347;
    public static final int parallax = 2131428351;
    public static final int parent = 2131428352;
    public static final int parentPanel = 2131428354;
    public static final int parentRelative = 2131428355;
    public static final int parent_matrix = 2131428356;
    public static final int password_toggle = 2131428357;
    public static final int path = 2131428358;
    public static final int pathRelative = 2131428359;
    public static final int percent = 2131428363;
    public static final int phone = 2131428365;
    public static final int pin = 2131428368;
    public static final int play_on_tv_btn = 2131428369;
    public static final int player_view = 2131428374;
    public static final int player_view_dialog = 2131428375;
    public static final int position = 2131428387;
    public static final int postLayout = 2131428388;
    public static final int progressBar = 2131428395;
    public static final int progress_bar_parent = 2131428398;
    public static final int progress_bar_root_view = 2131428399;
    public static final int progress_bar_root_view_small = 2131428400;
    public static final int progress_buttom = 2131428401;
    public static final int progress_circular = 2131428403;
    public static final int progress_horizontal = 2131428404;
    public static final int progress_status = 2131428405;
    public static final int progress_view = 2131428406;
    public static final int radio = 2131428412;
    public static final int rectangles = 2131428424;
    public static final int recycler_view = 2131428427;
    public static final int reverseSawtooth = 2131428438;
    public static final int right = 2131428439;
    public static final int right_icon = 2131428440;
    public static final int right_side = 2131428441;
    public static final int root = 2131428444;
    public static final int rounded = 2131428447;
    public static final int row_index_key = 2131428451;
    /**
     * rv_eposide (2131428453) and rv_eposide_window (2131428454) form one of several
     * base-and-window pairs, along with tv_play and tv_play_window, and tv_update_to and
     * tv_update_to_window. Each pair sits on adjacent values. The names are spelled as shown, and
     * callers must use the same spelling to compile.
     */
    public static final int rv_eposide = 2131428453;
    public static final int rv_eposide_window = 2131428454;
    public static final int rv_recommend = 2131428456;
    public static final int rv_topbar = 2131428457;
    public static final int save_non_transition_alpha = 2131428458;
    public static final int save_overlay_view = 2131428459;
    public static final int sawtooth = 2131428460;
    public static final int scale = 2131428461;
    public static final int screen = 2131428463;
    public static final int scrollIndicatorDown = 2131428479;
    public static final int scrollIndicatorUp = 2131428480;
    /**
     * scrollView (2131428481) and scroll_view (2131428482) are two different constants that differ
     * only by case and an underscore. Referencing the wrong one compiles without error but
     * compares against the other number.
     */
    public static final int scrollView = 2131428481;
    public static final int scroll_view = 2131428482;
    public static final int scrollable = 2131428483;
    public static final int search = 2131428484;
    public static final int search_badge = 2131428490;
    public static final int search_bar = 2131428491;
    public static final int search_button = 2131428494;
    public static final int search_close_btn = 2131428496;
    public static final int search_edit_frame = 2131428500;
    public static final int search_go_btn = 2131428501;
    public static final int search_mag_icon = 2131428510;
    public static final int search_plate = 2131428515;
    public static final int search_src_text = 2131428517;
    public static final int search_voice_btn = 2131428522;
    public static final int second = 2131428523;
    public static final int seekbar = 2131428525;
    public static final int seekbar_value = 2131428526;
    public static final int select_dialog_listview = 2131428527;
    public static final int select_tip = 2131428529;
    public static final int selected = 2131428530;
    public static final int send = 2131428531;
    public static final int shortcut = 2131428543;
    public static final int showCustom = 2131428545;
    public static final int showHome = 2131428546;
    public static final int showTitle = 2131428547;
    public static final int show_image = 2131428548;
    public static final int sin = 2131428550;
    public static final int slide = 2131428552;
    public static final int smallLabel = 2131428554;
    public static final int smart_refresh_layout = 2131428558;
    public static final int snackbar_action = 2131428559;
    public static final int snackbar_text = 2131428560;
    public static final int socialize_image_view = 2131428563;
    public static final int socialize_text_view = 2131428564;
    public static final int spacer = 2131428565;
    public static final int special_effects_controller_view_tag = 2131428566;
    public static final int spherical_gl_surface_view = 2131428567;
    public static final int spinner = 2131428569;
    public static final int spline = 2131428570;
    public static final int split_action_bar = 2131428571;
    public static final int spread = 2131428572;
    public static final int spread_inside = 2131428573;
    public static final int square = 2131428574;
    public static final int src_atop = 2131428575;
    public static final int src_in = 2131428576;
    public static final int src_over = 2131428577;
    /**
     * The srl_classics_ fields (2131428578 to 2131428582) and srl_tag (2131428583) make six
     * consecutive values. srl_tag sorts after the classics names because 't' comes after 'c'.
     */
    public static final int srl_classics_arrow = 2131428578;
    public static final int srl_classics_center = 2131428579;
    public static final int srl_classics_progress = 2131428580;
    public static final int srl_classics_title = 2131428581;
    public static final int srl_classics_update = 2131428582;
    public static final int srl_tag = 2131428583;
    public static final int standard = 2131428584;
    public static final int start = 2131428585;
    public static final int startHorizontal = 2131428586;
    public static final int startVertical = 2131428588;
    public static final int staticLayout = 2131428591;
    public static final int staticPostLayout = 2131428592;
    public static final int status_bar_latest_event_content = 2131428594;
    public static final int stop = 2131428595;
    public static final int stretch = 2131428596;
    public static final int strong = 2131428597;
    public static final int stub_tips_video = 2131428598;
    public static final int submenuarrow = 2131428599;
    public static final int submit_area = 2131428600;
    public static final int surface_view = 2131428604;
    public static final int switchWidget = 2131428609;
    public static final int tabMode = 2131428615;
    public static final int table = 2131428621;
    /**
     * The tag_ fields are not contiguous: tag_accessibility_pane_title is 2131428626, the next
     * one, tag_screen_reader_focusable, is 2131428630, and tag_transition_group is 2131428632. Any
     * range test over this group would take in values not declared here.
     */
    public static final int tag_accessibility_actions = 2131428623;
    public static final int tag_accessibility_clickable_spans = 2131428624;
    public static final int tag_accessibility_heading = 2131428625;
    public static final int tag_accessibility_pane_title = 2131428626;
    public static final int tag_screen_reader_focusable = 2131428630;
    public static final int tag_transition_group = 2131428632;
    public static final int tag_unhandled_key_event_manager = 2131428633;
    public static final int tag_unhandled_key_listeners = 2131428634;
    /**
     * The four test_ fields are ordinary constants on consecutive values, 2131428644 to
     * 2131428647, and follow the same rules as every other field.
     */
    public static final int test_checkbox_android_button_tint = 2131428644;
    public static final int test_checkbox_app_button_tint = 2131428645;
    public static final int test_radiobutton_android_button_tint = 2131428646;
    public static final int test_radiobutton_app_button_tint = 2131428647;
    public static final int text = 2131428648;
    public static final int text2 = 2131428650;
    public static final int text3 = 2131428651;
    public static final int textSpacerNoButtons = 2131428654;
    public static final int textSpacerNoTitle = 2131428655;
    /**
     * textView (2131428657) and textView2 (2131428669) are twelve apart, and textWatcher
     * (2131428683) is fourteen further. The trailing digit gives no numeric link between the two
     * textView names.
     */
    public static final int textView = 2131428657;
    public static final int textView2 = 2131428669;
    public static final int textWatcher = 2131428683;
    public static final int text_constraint = 2131428684;
    public static final int text_input_end_icon = 2131428686;
    public static final int text_input_start_icon = 2131428687;
    public static final int text_lay = 2131428688;
    public static final int text_show_value = 2131428689;
    /**
     * The six textinput_ fields take consecutive values from 2131428690 to 2131428695. They sort
     * after text_show_value because 'i' has a higher character code than '_'.
     */
    public static final int textinput_counter = 2131428690;
    public static final int textinput_error = 2131428691;
    public static final int textinput_helper_text = 2131428692;
    public static final int textinput_placeholder = 2131428693;
    public static final int textinput_prefix_text = 2131428694;
    public static final int textinput_suffix_text = 2131428695;
    public static final int texture_view = 2131428696;
    public static final int time = 2131428698;
    public static final int timepicker = 2131428699;
    public static final int title = 2131428700;
    public static final int titleDividerNoCustom = 2131428701;
    public static final int title_app = 2131428702;
    public static final int title_name = 2131428704;
    public static final int title_template = 2131428708;
    public static final int toolbar = 2131428723;
    public static final int toolbar_layout = 2131428732;
    public static final int toolbar_title = 2131428735;
    public static final int top = 2131428737;
    public static final int topPanel = 2131428738;
    public static final int touch_outside = 2131428741;
    /**
     * The transition_ fields run from 2131428749 to 2131428753 without gaps. triangle follows at
     * 2131428755, so one value is skipped between the groups.
     */
    public static final int transition_current_scene = 2131428749;
    public static final int transition_layout_save = 2131428750;
    public static final int transition_position = 2131428751;
    public static final int transition_scene_layoutid_cache = 2131428752;
    public static final int transition_transform = 2131428753;
    public static final int triangle = 2131428755;
    public static final int triggerDelayKey = 2131428756;
    public static final int triggerLastTimeKey = 2131428757;
    /**
     * tvCancel, tvContent, tvContent2, tvDelete and tvTitle sort before all tv_ names because
     * uppercase letters have lower character codes than '_'. tvTitle (2131428802) therefore comes
     * before tv_album_title_window (2131428806).
     */
    public static final int tvCancel = 2131428763;
    public static final int tvContent = 2131428770;
    public static final int tvContent2 = 2131428771;
    public static final int tvDelete = 2131428775;
    public static final int tvTitle = 2131428802;
    public static final int tv_album_title_window = 2131428806;
    public static final int tv_collect = 2131428809;
    public static final int tv_eposide = 2131428811;
    public static final int tv_eposide_name = 2131428812;
    public static final int tv_introduce_content = 2131428815;
    public static final int tv_introduce_title = 2131428816;
    public static final int tv_lable = 2131428817;
    public static final int tv_play = 2131428822;
    public static final int tv_play_window = 2131428823;
    public static final int tv_recommend_title = 2131428824;
    public static final int tv_score = 2131428826;
    public static final int tv_source = 2131428828;
    public static final int tv_tag = 2131428831;
    public static final int tv_title = 2131428832;
    public static final int tv_update_to = 2131428833;
    public static final int tv_update_to_window = 2131428834;
    public static final int tv_video_tips = 2131428835;
    public static final int tv_vip = 2131428836;
    /**
     * The umeng_ fields are fourteen names on consecutive values, 2131428839 to 2131428852. They
     * are used by name like every other constant, and unchecked (2131428853) follows directly
     * after them.
     */
    public static final int umeng_back = 2131428839;
    public static final int umeng_del = 2131428840;
    public static final int umeng_image_edge = 2131428841;
    public static final int umeng_share_btn = 2131428842;
    public static final int umeng_share_icon = 2131428843;
    public static final int umeng_socialize_follow = 2131428844;
    public static final int umeng_socialize_follow_check = 2131428845;
    public static final int umeng_socialize_share_bottom_area = 2131428846;
    public static final int umeng_socialize_share_edittext = 2131428847;
    public static final int umeng_socialize_share_titlebar = 2131428848;
    public static final int umeng_socialize_share_word_num = 2131428849;
    public static final int umeng_socialize_titlebar = 2131428850;
    public static final int umeng_title = 2131428851;
    public static final int umeng_web_title = 2131428852;
    public static final int unchecked = 2131428853;
    public static final int uniform = 2131428854;
    public static final int uninstall = 2131428855;
    public static final int unlabeled = 2131428856;
    public static final int up = 2131428857;
    public static final int update_time_text = 2131428859;
    public static final int useLogo = 2131428860;
    public static final int value = 2131428863;
    /**
     * video_decoder_gl_surface_view (2131428868) and the other video_ names are unrelated to
     * surface_view and texture_view earlier in the table by value. Each name is matched only by
     * its own number.
     */
    public static final int video_decoder_gl_surface_view = 2131428868;
    public static final int video_name = 2131428870;
    public static final int video_progressBar = 2131428873;
    public static final int video_show_net_speed = 2131428875;
    public static final int video_view = 2131428880;
    public static final int view = 2131428881;
    public static final int view_offset_helper = 2131428890;
    public static final int view_tree_lifecycle_owner = 2131428891;
    public static final int vip_layout = 2131428895;
    public static final int visible = 2131428896;
    public static final int visible_removing_fragment_view_tag = 2131428897;
    public static final int weak = 2131428898;
    /**
     * webView (2131428899), web_progress_bar (2131428900) and webview (2131428902) are three
     * separate constants. webView and webview differ only in the case of one letter, so the exact
     * spelling decides which number a caller gets.
     */
    public static final int webView = 2131428899;
    public static final int web_progress_bar = 2131428900;
    public static final int webview = 2131428902;
    public static final int when_playing = 2131428903;
    public static final int withText = 2131428904;
    public static final int withinBounds = 2131428905;
    public static final int wrap = 2131428907;
    public static final int wrap_content = 2131428908;
    public static final int year = 2131428909;
    public static final int zero_corner_chip = 2131428910;
    /**
     * zoom (2131428911) is the largest value in the table. Like every value here, it is positive
     * and well below Integer.MAX_VALUE (2147483647), so it fits in an int with no overflow or sign
     * issues when stored or compared.
     */
    public static final int zoom = 2131428911;
}
