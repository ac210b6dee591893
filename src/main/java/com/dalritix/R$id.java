/*
 * Declares named int constants and nothing else: the class has no methods, no instance fields and
 * no state that changes. Every field is public static final with a literal initializer, which
 * makes it a compile-time constant that the compiler copies into any class reading it; a reader
 * keeps the old number until it is itself recompiled. Because they are constants, the values can
 * also serve as case labels in a switch. Down the listing the values rise, with gaps between some
 * neighbours, so an id has to be read by its name rather than worked out from another id.
 */
package com.dalritix;

/**
 * The dollar sign is an ordinary identifier character in Java, so R$id is the full name of a
 * top-level class here, not a nested class id inside a class R; source code reaches the fields as
 * R$id.NAME. Being final, it cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one, and an instance would carry no state because every field is
 * static.
 */
public final class R$id {
    /**
     * BOTTOM_END, at 2131427329, is the smallest value in the class. BOTTOM_START is one above it,
     * but CENTER is three above BOTTOM_START: no field here holds 2131427331 or 2131427332. Adding
     * an offset to one id is therefore no way to reach the next.
     */
    public static final int BOTTOM_END = 2131427329;
    public static final int BOTTOM_START = 2131427330;
    /**
     * CENTER, CENTER_HORIZONTAL and CENTER_VERTICAL are consecutive (2131427333 to 2131427335).
     * They are separate from the lowercase center further down, which holds 2131427605. Java names
     * are case-sensitive, so the two spellings never refer to the same value.
     */
    public static final int CENTER = 2131427333;
    public static final int CENTER_HORIZONTAL = 2131427334;
    public static final int CENTER_VERTICAL = 2131427335;
    /**
     * ChasingDots comes after CENTER_VERTICAL because names are compared character by character on
     * their codes: at the second letter, E (69) sorts before h (104). Names that start with a
     * capital letter come ahead of all lowercase names for the same reason.
     */
    public static final int ChasingDots = 2131427337;
    public static final int Circle = 2131427338;
    public static final int CubeGrid = 2131427341;
    public static final int DoubleBounce = 2131427342;
    public static final int END = 2131427343;
    /**
     * FIT (2131427344) precedes FadingCircle (2131427346) because capital I (73) has a lower code
     * than lowercase a (97). The value 2131427345 between them belongs to no field in this class.
     */
    public static final int FIT = 2131427344;
    public static final int FadingCircle = 2131427346;
    /**
     * FixedBehind and FixedFront differ only from their sixth character, where B sorts before F,
     * which gives them the adjacent values 2131427347 and 2131427348.
     */
    public static final int FixedBehind = 2131427347;
    public static final int FixedFront = 2131427348;
    public static final int FoldingCube = 2131427349;
    public static final int MatchLayout = 2131427355;
    public static final int MultiplePulse = 2131427356;
    public static final int MultiplePulseRing = 2131427357;
    public static final int NO_DEBUG = 2131427358;
    public static final int Pulse = 2131427359;
    public static final int PulseRing = 2131427360;
    public static final int RotatingCircle = 2131427361;
    public static final int RotatingPlane = 2131427362;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold three consecutive values, 2131427364 to
     * 2131427366. They are followed by START at 2131427367 and then Scale at 2131427369, which
     * leaves 2131427368 unassigned here.
     */
    public static final int SHOW_ALL = 2131427364;
    public static final int SHOW_PATH = 2131427365;
    public static final int SHOW_PROGRESS = 2131427366;
    public static final int START = 2131427367;
    public static final int Scale = 2131427369;
    public static final int TOP_END = 2131427370;
    public static final int TOP_START = 2131427371;
    public static final int ThreeBounce = 2131427372;
    public static final int Translate = 2131427374;
    public static final int WanderingCubes = 2131427375;
    /**
     * Wave, at 2131427376, is the last name starting with a capital. The lowercase accelerate on
     * the next line jumps to 2131427385, leaving the eight values 2131427377 to 2131427384 without
     * a field in this class.
     */
    public static final int Wave = 2131427376;
    public static final int accelerate = 2131427385;
    public static final int accessibility_action_clickable_span = 2131427386;
    /**
     * The thirty-two accessibility_custom_action fields carry suffixes 0 to 31, but they are
     * listed in string order, so _10 to _19 sit between _1 and _2. Their values follow the listing
     * and not the suffix: accessibility_custom_action_2 is 2131427399, just one above _19 at
     * 2131427398, while _1 is 2131427388. A value cannot be computed from the suffix number.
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
    /**
     * accessibility_custom_action_3 (2131427410) follows _29 (2131427409) and comes before _30
     * (2131427411). The string ordering puts the whole twenties block between _2 and _3.
     */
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
     * action0 comes before action_bar because the digit 0 (48) has a lower code than the
     * underscore (95). Its value, 2131427419, is two below action_bar's 2131427421.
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
    /**
     * action_image, at 2131427434, follows action_divider, at 2131427430, so the three values
     * 2131427431 to 2131427433 have no field in this class.
     */
    public static final int action_image = 2131427434;
    public static final int action_media_recently_clear = 2131427435;
    public static final int action_menu_divider = 2131427436;
    public static final int action_menu_presenter = 2131427437;
    public static final int action_mode_bar = 2131427438;
    public static final int action_mode_bar_stub = 2131427439;
    public static final int action_mode_close_button = 2131427440;
    public static final int action_text = 2131427441;
    public static final int actions = 2131427442;
    public static final int activity_chooser_view_content = 2131427444;
    /**
     * add, addContact, addContacts and add_contact are four separate fields with the four
     * consecutive values 2131427447 to 2131427450. Mixing them up still compiles but reads a
     * different number. addContact sorts before add_contact because capital C (67) comes before
     * the underscore (95).
     */
    public static final int add = 2131427447;
    public static final int addContact = 2131427448;
    public static final int addContacts = 2131427449;
    public static final int add_contact = 2131427450;
    public static final int add_contact_address = 2131427451;
    public static final int add_contact_button = 2131427452;
    public static final int add_contact_toolbar = 2131427453;
    /**
     * addree_btn sorts after the add_contact fields because the underscore (95) has a lower code
     * than r (114), and before address because e sorts before s. That places it at 2131427454.
     */
    public static final int addree_btn = 2131427454;
    public static final int address = 2131427455;
    public static final int address_avatar_show = 2131427456;
    public static final int address_btn = 2131427457;
    /**
     * address_selnolix holds 2131427458, one below address_name at 2131427459, even though
     * address_name would come first by character code. Here the value order follows the listing
     * rather than strict name order.
     */
    public static final int address_selnolix = 2131427458;
    public static final int address_name = 2131427459;
    public static final int address_recycleview = 2131427460;
    public static final int address_toolbar = 2131427461;
    public static final int alertTitle = 2131427462;
    public static final int alias_fix = 2131427463;
    public static final int alias_name = 2131427464;
    public static final int aligned = 2131427465;
    /**
     * always (2131427467) follows aligned (2131427465) with one value, 2131427466, skipped between
     * them. Like every field here, it is a plain int, not a flag or an enum constant.
     */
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
     * app_version_code and app_version_code2 differ by one (2131427488 and 2131427489). The value
     * just before, 2131427487, is held by no field here, so app_species_view_pager at 2131427486
     * is two below app_version_code.
     */
    public static final int app_version_code = 2131427488;
    public static final int app_version_code2 = 2131427489;
    public static final int asConfigured = 2131427490;
    public static final int async = 2131427491;
    public static final int audio = 2131427492;
    public static final int audio_loading_lay = 2131427493;
    public static final int audio_none_dir_lay = 2131427494;
    public static final int audio_playing_bar = 2131427495;
    public static final int audio_playing_lay = 2131427496;
    public static final int auto = 2131427497;
    public static final int autoComplete = 2131427498;
    public static final int autoCompleteToEnd = 2131427499;
    public static final int autoCompleteToStart = 2131427500;
    public static final int auto_focus = 2131427501;
    public static final int avatar = 2131427502;
    public static final int avatar_iv = 2131427503;
    public static final int avatar_layout = 2131427504;
    /**
     * The avchat_ fields occupy the unbroken run 2131427505 to 2131427525, one apart each, with
     * the avchat_video_tv_ group last. The shorter avchat_video_time sorts ahead of it because i
     * (105) precedes v (118).
     */
    public static final int avchat_audio_layout = 2131427505;
    public static final int avchat_cancel_call = 2131427506;
    public static final int avchat_surface_layout = 2131427507;
    public static final int avchat_switch_camera = 2131427508;
    public static final int avchat_tv_wait_answer = 2131427509;
    public static final int avchat_video_accept = 2131427510;
    public static final int avchat_video_avatar = 2131427511;
    public static final int avchat_video_caller_avatar = 2131427512;
    public static final int avchat_video_caller_displayName = 2131427513;
    public static final int avchat_video_displayName = 2131427514;
    public static final int avchat_video_hangup = 2131427515;
    public static final int avchat_video_layout = 2131427516;
    public static final int avchat_video_refuse = 2131427517;
    public static final int avchat_video_shadow = 2131427518;
    public static final int avchat_video_time = 2131427519;
    public static final int avchat_video_tv_accept = 2131427520;
    public static final int avchat_video_tv_camera = 2131427521;
    public static final int avchat_video_tv_cancel = 2131427522;
    public static final int avchat_video_tv_hangup = 2131427523;
    public static final int avchat_video_tv_middle = 2131427524;
    public static final int avchat_video_tv_refuse = 2131427525;
    public static final int back = 2131427526;
    public static final int back_webview = 2131427527;
    /**
     * baseline, at 2131427537, is ten above back_webview at 2131427527, so nine values between
     * them have no field in this class.
     */
    public static final int baseline = 2131427537;
    public static final int beginning = 2131427539;
    public static final int big_video_chat = 2131427541;
    public static final int bind = 2131427542;
    public static final int blacklist = 2131427543;
    public static final int blacklist_switch = 2131427544;
    public static final int blocking = 2131427545;
    public static final int bottom = 2131427546;
    public static final int bottomView = 2131427547;
    public static final int bottomView_1 = 2131427548;
    public static final int bounce = 2131427550;
    /**
     * btn1 to btn4 each pair with a _lay field one higher, which gives the alternating run
     * 2131427560 to 2131427567. These numbered names sort before btnAccept because digits have
     * lower codes than capital letters.
     */
    public static final int btn1 = 2131427560;
    public static final int btn1_lay = 2131427561;
    public static final int btn2 = 2131427562;
    public static final int btn2_lay = 2131427563;
    public static final int btn3 = 2131427564;
    public static final int btn3_lay = 2131427565;
    public static final int btn4 = 2131427566;
    public static final int btn4_lay = 2131427567;
    public static final int btnAccept = 2131427568;
    public static final int btnAdd = 2131427569;
    public static final int btnAddContact = 2131427570;
    public static final int btnAgree = 2131427571;
    public static final int btnCancel = 2131427572;
    public static final int btnComplete = 2131427573;
    public static final int btnDelete = 2131427574;
    public static final int btnFunction = 2131427575;
    public static final int btnHangUp = 2131427576;
    public static final int btnLayout = 2131427577;
    public static final int btnRefuse = 2131427578;
    public static final int btnRegister = 2131427579;
    public static final int btnSendRequest = 2131427580;
    public static final int btnSubmit = 2131427581;
    /**
     * btn_add_qrcode (2131427582) follows btnSubmit (2131427581) because capital S (83) has a
     * lower code than the underscore (95), which in turn comes before lowercase a. So the
     * camel-case btn fields all come ahead of the snake-case ones.
     */
    public static final int btn_add_qrcode = 2131427582;
    public static final int btn_cancel = 2131427583;
    public static final int btn_confirm = 2131427584;
    public static final int btn_lay = 2131427585;
    public static final int btn_scan_barcode = 2131427586;
    public static final int buttonPanel = 2131427590;
    /**
     * callRcy is 2131427594, four above buttonPanel at 2131427590. The three values between them
     * belong to no field here.
     */
    public static final int callRcy = 2131427594;
    public static final int call_file_control = 2131427595;
    public static final int cancel = 2131427596;
    public static final int cancel_action = 2131427597;
    public static final int cancel_button = 2131427598;
    public static final int cardView = 2131427599;
    public static final int cast_check = 2131427600;
    public static final int cast_name = 2131427601;
    public static final int cast_refresh = 2131427602;
    public static final int cast_title = 2131427603;
    public static final int cb_item_check = 2131427604;
    /**
     * center, at 2131427605, is unrelated in value to CENTER at 2131427333. The two names differ
     * only in case, so a field reference picks exactly one of them.
     */
    public static final int center = 2131427605;
    public static final int chain = 2131427608;
    public static final int checkbox = 2131427611;
    public static final int checked = 2131427612;
    public static final int child_auto_buy_tv = 2131427613;
    public static final int child_buy_tv = 2131427614;
    public static final int child_date_tv = 2131427615;
    public static final int child_name_tv = 2131427616;
    public static final int chip = 2131427617;
    /**
     * chip1 to chip3 are one apart (2131427618 to 2131427620), directly after chip. The bare name
     * sorts first because a name that is a prefix of another comes before it.
     */
    public static final int chip1 = 2131427618;
    public static final int chip2 = 2131427619;
    public static final int chip3 = 2131427620;
    public static final int chip_group = 2131427621;
    public static final int chronometer = 2131427622;
    public static final int circleProgressbar = 2131427623;
    public static final int clear_text = 2131427624;
    public static final int close_camera = 2131427627;
    public static final int code = 2131427628;
    public static final int collapseActionView = 2131427629;
    /**
     * The commontools_ fields fill the unbroken run 2131427631 to 2131427661, thirty-one values
     * one apart. The run starts two above collapseActionView at 2131427629. However long the names
     * are, each one compiles to a single int.
     */
    public static final int commontools_fragment_top_accelerated_imageview_round = 2131427631;
    public static final int commontools_fragment_top_accelerated_textview_acceleratefinished = 2131427632;
    public static final int commontools_fragment_top_accelerated_textview_howMuchStorageReleased = 2131427633;
    public static final int commontools_fragment_top_accelerating_textview_acceleratingpercentage = 2131427634;
    public static final int commontools_fragment_top_central_round = 2131427635;
    public static final int commontools_fragment_top_imageview_accelerating_central_round = 2131427636;
    public static final int commontools_fragment_top_imageview_acceleratinground = 2131427637;
    public static final int commontools_fragment_top_layout_accelerated = 2131427638;
    public static final int commontools_fragment_top_layout_accelerating = 2131427639;
    public static final int commontools_fragment_top_layout_first = 2131427640;
    public static final int commontools_fragment_top_layout_initial = 2131427641;
    public static final int commontools_fragment_top_loopprogresstool = 2131427642;
    public static final int commontools_fragment_top_smalltick = 2131427643;
    public static final int commontools_fragment_top_text_storageHasUsedAndTotal = 2131427644;
    public static final int commontools_fragment_top_textview_onekeyaccelerate = 2131427645;
    /**
     * commontools_share_iamgeview_ names sort before commontools_share_imageview_ because a (97)
     * precedes m (109) at the differing character. commontools_share_imageview_wechatfriend
     * (2131427649) therefore follows the three iamgeview fields.
     */
    public static final int commontools_share_iamgeview_microblog = 2131427646;
    public static final int commontools_share_iamgeview_qq = 2131427647;
    public static final int commontools_share_iamgeview_wechatcircle = 2131427648;
    public static final int commontools_share_imageview_wechatfriend = 2131427649;
    public static final int commontools_share_microblog = 2131427650;
    public static final int commontools_share_qq = 2131427651;
    public static final int commontools_share_wechatcircle = 2131427652;
    public static final int commontools_share_wechatfriend = 2131427653;
    public static final int commontools_tvscreenshot_button_savetomobilephone = 2131427654;
    public static final int commontools_tvscreenshot_button_screenshotagain = 2131427655;
    public static final int commontools_tvscreenshot_imageview_image = 2131427656;
    public static final int commontools_tvscreenshot_layout_first = 2131427657;
    public static final int commontools_tvscreenshot_layout_second = 2131427658;
    public static final int commontools_tvscreenshot_layout_third = 2131427659;
    public static final int commontools_tvscreenshot_progressbar = 2131427660;
    public static final int commontools_tvscreenshot_textview_shareto = 2131427661;
    public static final int confirm = 2131427663;
    public static final int confirm_button = 2131427664;
    public static final int connect_tv = 2131427665;
    /**
     * constrainLayout and constraintLayout differ by a single letter and by one in value
     * (2131427666 and 2131427667). A slip between the two names compiles and silently selects the
     * other id.
     */
    public static final int constrainLayout = 2131427666;
    public static final int constraintLayout = 2131427667;
    public static final int constraintLayout2 = 2131427668;
    public static final int contact_alias = 2131427671;
    public static final int contact_alias_item = 2131427672;
    public static final int contact_avatar = 2131427673;
    public static final int contact_collection = 2131427674;
    public static final int contact_collection_switch = 2131427675;
    public static final int contact_detail_toolbar = 2131427676;
    public static final int contact_name = 2131427677;
    public static final int contact_py_tip = 2131427678;
    public static final int contact_show_line = 2131427679;
    public static final int contact_show_top_line = 2131427680;
    public static final int contact_toolbar_title = 2131427681;
    /**
     * contactsList, contactsListSlide, contactsRcy and contactsRecycle are consecutive, 2131427682
     * to 2131427685. contactsRcy sorts before contactsRecycle because c (99) precedes e (101) at
     * their fourth-from-start differing letter.
     */
    public static final int contactsList = 2131427682;
    public static final int contactsListSlide = 2131427683;
    public static final int contactsRcy = 2131427684;
    public static final int contactsRecycle = 2131427685;
    public static final int contactview = 2131427686;
    public static final int container = 2131427687;
    public static final int content = 2131427689;
    public static final int contentPanel = 2131427690;
    public static final int content_container = 2131427691;
    public static final int control_videoView = 2131427700;
    /**
     * coordinator, at 2131427707, follows control_videoView at 2131427700, so six values between
     * them have no field here.
     */
    public static final int coordinator = 2131427707;
    public static final int cos = 2131427709;
    public static final int custom = 2131427711;
    public static final int customPanel = 2131427712;
    public static final int custom_title_root = 2131427713;
    public static final int cut = 2131427714;
    public static final int dataBinding = 2131427715;
    public static final int data_and_size = 2131427716;
    public static final int date_picker_actions = 2131427717;
    public static final int day = 2131427718;
    public static final int decelerate = 2131427719;
    public static final int decelerateAndComplete = 2131427720;
    public static final int decode = 2131427721;
    public static final int decode_failed = 2131427722;
    public static final int decode_succeeded = 2131427723;
    public static final int decor_content_parent = 2131427724;
    public static final int default_activity_button = 2131427725;
    public static final int delete = 2131427726;
    public static final int delete_contact = 2131427727;
    public static final int delete_phone = 2131427730;
    public static final int delete_phone_number = 2131427731;
    public static final int deltaRelative = 2131427732;
    /**
     * design_bottom_sheet is 2131427736, four above deltaRelative at 2131427732. The design_
     * fields that follow are one apart up to 2131427740.
     */
    public static final int design_bottom_sheet = 2131427736;
    public static final int design_menu_item_action_area = 2131427737;
    public static final int design_menu_item_action_area_stub = 2131427738;
    public static final int design_menu_item_text = 2131427739;
    public static final int design_navigation_view = 2131427740;
    /**
     * deteching_first to deteching_fourth sort by the word at the end, so fourth (2131427753)
     * comes before second (2131427754) and third (2131427755). The suffix words do not give the
     * order of the values.
     */
    public static final int deteching_first = 2131427752;
    public static final int deteching_fourth = 2131427753;
    public static final int deteching_second = 2131427754;
    public static final int deteching_third = 2131427755;
    public static final int device_list = 2131427756;
    public static final int dialog_button = 2131427757;
    public static final int dir_ctr_lay = 2131427763;
    public static final int dir_setting_outside_panel = 2131427764;
    public static final int dir_setting_panel = 2131427765;
    public static final int disableHome = 2131427767;
    public static final int divider_line = 2131427770;
    public static final int done = 2131427771;
    public static final int doneString = 2131427772;
    public static final int dragDown = 2131427773;
    public static final int dragEnd = 2131427774;
    public static final int dragLeft = 2131427775;
    public static final int dragRight = 2131427776;
    public static final int dragStart = 2131427777;
    public static final int dragUp = 2131427778;
    public static final int drawer_layout = 2131427779;
    public static final int dropdown_menu = 2131427780;
    public static final int easeIn = 2131427782;
    public static final int easeInOut = 2131427783;
    public static final int easeOut = 2131427784;
    public static final int edit_query = 2131427785;
    public static final int edu_auto_buy_tv = 2131427786;
    public static final int edu_buy_tv = 2131427787;
    public static final int edu_date_tv = 2131427788;
    public static final int edu_name_tv = 2131427789;
    public static final int empty_img = 2131427790;
    public static final int empty_layout = 2131427791;
    public static final int encode_failed = 2131427792;
    public static final int encode_succeeded = 2131427793;
    public static final int end = 2131427794;
    public static final int end_padder = 2131427795;
    /**
     * error_message is 2131427800, five above end_padder at 2131427795, and the et fields that
     * follow run in single steps to et_qr_string at 2131427807.
     */
    public static final int error_message = 2131427800;
    public static final int etAlia = 2131427801;
    public static final int etAliasName = 2131427802;
    public static final int etMobile = 2131427803;
    public static final int etNickName = 2131427804;
    public static final int etPwd = 2131427805;
    public static final int etVerifyCode = 2131427806;
    public static final int et_qr_string = 2131427807;
    /**
     * expand_activities_button is 2131427862, while the field before it holds 2131427807. The
     * fifty-four values between them are not assigned to any field in this class.
     */
    public static final int expand_activities_button = 2131427862;
    public static final int expanded_menu = 2131427863;
    public static final int fade = 2131427866;
    public static final int failInfo = 2131427868;
    public static final int file_control_back = 2131427875;
    public static final int file_control_cancel = 2131427876;
    public static final int file_image = 2131427877;
    public static final int file_recycle_view = 2131427878;
    public static final int file_tabLayout = 2131427880;
    public static final int file_viewpager = 2131427881;
    public static final int fill = 2131427882;
    public static final int filled = 2131427885;
    public static final int fixed = 2131427889;
    public static final int flip = 2131427892;
    public static final int floating = 2131427893;
    public static final int footer_address_number = 2131427894;
    public static final int forever = 2131427896;
    public static final int forgetPwd = 2131427897;
    public static final int fragment_contact = 2131427898;
    public static final int fragment_container_view_tag = 2131427900;
    public static final int friendRequestRcy = 2131427901;
    public static final int gestureControlView = 2131427903;
    public static final int ghost_view = 2131427904;
    public static final int ghost_view_holder = 2131427905;
    public static final int glide_custom_view_target_tag = 2131427906;
    public static final int gone = 2131427907;
    public static final int goto_tv = 2131427908;
    public static final int group_divider = 2131427912;
    /**
     * guideline has no suffix and is listed first; guideline2 to guideline6 follow in single
     * steps, from 2131427940 up to 2131427945.
     */
    public static final int guideline = 2131427940;
    public static final int guideline2 = 2131427941;
    public static final int guideline3 = 2131427942;
    public static final int guideline4 = 2131427943;
    public static final int guideline5 = 2131427944;
    public static final int guideline6 = 2131427945;
    public static final int hands_free = 2131427946;
    public static final int hasSend = 2131427947;
    public static final int have_no_address = 2131427948;
    public static final int have_no_contact = 2131427949;
    public static final int have_no_search_contact = 2131427950;
    public static final int havenopermiss = 2131427951;
    public static final int home = 2131427953;
    public static final int homeAsUp = 2131427954;
    public static final int homeRcy = 2131427955;
    public static final int homeToolbar = 2131427956;
    public static final int home_tabLayout = 2131427958;
    public static final int home_toolbar = 2131427959;
    public static final int home_viewpager = 2131427960;
    public static final int honorRequest = 2131427961;
    public static final int hour = 2131427963;
    public static final int hud_view = 2131427965;
    public static final int ic_address_back_btn = 2131427966;
    public static final int ic_back_btn = 2131427967;
    public static final int ic_home_back_btn = 2131427968;
    public static final int ic_my_setting_back_btn = 2131427969;
    public static final int icon = 2131427970;
    public static final int icon_app = 2131427971;
    public static final int icon_frame = 2131427972;
    public static final int icon_group = 2131427973;
    public static final int icon_media_type = 2131427974;
    public static final int ifRoom = 2131427980;
    public static final int ignore = 2131427981;
    public static final int ignoreRequest = 2131427982;
    public static final int image = 2131427983;
    public static final int image1 = 2131427984;
    public static final int image2 = 2131427985;
    public static final int image3 = 2131427986;
    public static final int image4 = 2131427987;
    public static final int imageView = 2131427988;
    /**
     * imageView10 to imageView16 sort before imageView2 because the digit 1 precedes 2.
     * imageView16 is 2131427993 and imageView2 is 2131427994, and no field carries 14 or 15 while
     * one carries 26, so the suffix is neither a position nor a count.
     */
    public static final int imageView10 = 2131427989;
    public static final int imageView11 = 2131427990;
    public static final int imageView12 = 2131427991;
    public static final int imageView13 = 2131427992;
    public static final int imageView16 = 2131427993;
    public static final int imageView2 = 2131427994;
    public static final int imageView26 = 2131427995;
    public static final int imageView3 = 2131427996;
    public static final int imageView4 = 2131427997;
    public static final int imageView5 = 2131427998;
    public static final int imageView6 = 2131427999;
    /**
     * imageView7 is 2131428000, and imageView8 and imageView9 follow at 2131428001 and 2131428002.
     * The run goes on in single steps through image_Container, because a capital C ranks below the
     * lowercase letters of the names that follow.
     */
    public static final int imageView7 = 2131428000;
    public static final int imageView8 = 2131428001;
    public static final int imageView9 = 2131428002;
    public static final int image_Container = 2131428003;
    public static final int image_add_device_btn = 2131428004;
    public static final int image_show = 2131428006;
    public static final int imgAddContact = 2131428007;
    public static final int imgAvatar = 2131428008;
    public static final int imgBusy = 2131428009;
    public static final int imgClear = 2131428010;
    public static final int imgContact = 2131428011;
    public static final int imgEye = 2131428012;
    public static final int imgFree = 2131428013;
    /**
     * imgHasCall and imgHight are consecutive (2131428014, 2131428015) because a (97) precedes i
     * (105) at their fifth character. Neither value says anything about the other.
     */
    public static final int imgHasCall = 2131428014;
    public static final int imgHight = 2131428015;
    public static final int imgLogo = 2131428016;
    public static final int imgLow = 2131428017;
    public static final int imgMedium = 2131428018;
    public static final int imgMenuEdit = 2131428019;
    public static final int imgMenuEditContainer = 2131428020;
    public static final int imgNoContacts = 2131428021;
    public static final int imgSelect = 2131428022;
    public static final int imgSuper = 2131428023;
    public static final int imgTeam = 2131428024;
    public static final int img_back = 2131428025;
    public static final int img_item_folder = 2131428026;
    public static final int img_item_folder_bg = 2131428027;
    public static final int img_item_folder_layout = 2131428028;
    public static final int include = 2131428029;
    public static final int info = 2131428030;
    public static final int infoContainer = 2131428031;
    public static final int intro_app = 2131428037;
    public static final int invisible = 2131428039;
    public static final int is_select = 2131428040;
    public static final int italic = 2131428041;
    public static final int itemLogout = 2131428042;
    public static final int item_touch_helper_previous_elevation = 2131428048;
    /**
     * ivAvatar (2131428049) follows item_touch_helper_previous_elevation (2131428048) because t
     * (116) precedes v (118) at the second character. All of the iv fields come after the it names
     * for that reason.
     */
    public static final int ivAvatar = 2131428049;
    public static final int ivBack = 2131428050;
    public static final int ivChatIcon = 2131428051;
    public static final int ivContacts = 2131428052;
    public static final int ivHandsOff = 2131428053;
    public static final int ivNavigation = 2131428054;
    public static final int ivSwitchCamera = 2131428055;
    public static final int iv_qr_image = 2131428062;
    public static final int jumpToEnd = 2131428067;
    public static final int jumpToStart = 2131428068;
    public static final int labelAccept = 2131428071;
    public static final int labelFriendRequest = 2131428072;
    public static final int labelMobile = 2131428073;
    public static final int labelNickName = 2131428074;
    public static final int labelRefuse = 2131428075;
    public static final int labelRemark = 2131428076;
    public static final int labelResult = 2131428077;
    public static final int labeled = 2131428078;
    public static final int largeLabel = 2131428079;
    public static final int largeSizePreviewCover = 2131428080;
    public static final int large_size_preview = 2131428081;
    public static final int launch_product_query = 2131428082;
    public static final int layout = 2131428083;
    public static final int layoutMain = 2131428084;
    /**
     * left is 2131428118, thirty-four above layoutMain at 2131428084. The thirty-three values in
     * between are held by no field in this class.
     */
    public static final int left = 2131428118;
    public static final int line = 2131428121;
    /**
     * line0 to line3 are one apart, 2131428122 to 2131428125, between line (2131428121) and
     * line_view (2131428126). Digits sort before the underscore, which is why line_view follows
     * them.
     */
    public static final int line0 = 2131428122;
    public static final int line1 = 2131428123;
    public static final int line2 = 2131428124;
    public static final int line3 = 2131428125;
    public static final int line_view = 2131428126;
    public static final int linear = 2131428127;
    public static final int linearLayout = 2131428128;
    public static final int linerlayout_back = 2131428129;
    public static final int listMode = 2131428130;
    public static final int list_item = 2131428131;
    public static final int loadPoint = 2131428136;
    public static final int loading = 2131428137;
    public static final int loading_container = 2131428138;
    public static final int loading_icon = 2131428139;
    public static final int loading_image = 2131428140;
    public static final int loading_img = 2131428141;
    public static final int loading_progress = 2131428142;
    public static final int loading_text = 2131428143;
    public static final int loading_txt = 2131428144;
    public static final int loading_view = 2131428145;
    public static final int loginBtn = 2131428147;
    public static final int logo = 2131428148;
    public static final int lottie_layer_name = 2131428150;
    public static final int lv_dir_list = 2131428151;
    public static final int main = 2131428152;
    /**
     * mask2 is 2131428159, seven above main at 2131428152, and masked follows it at 2131428160.
     * The digit 2 (50) sorts before e (101), which places mask2 ahead of masked.
     */
    public static final int mask2 = 2131428159;
    public static final int masked = 2131428160;
    public static final int media_actions = 2131428172;
    public static final int media_audio_dir_setting = 2131428173;
    public static final int media_audio_dir_setting_text = 2131428174;
    public static final int media_audio_dir_setting_title = 2131428175;
    public static final int media_audio_listview = 2131428176;
    public static final int media_audio_pre_album = 2131428177;
    public static final int media_audio_share_tip = 2131428178;
    public static final int media_btn_tip = 2131428179;
    public static final int media_control_current_time = 2131428181;
    public static final int media_control_empty_1 = 2131428182;
    public static final int media_control_empty_2 = 2131428183;
    public static final int media_control_image_rotation = 2131428184;
    public static final int media_control_line = 2131428185;
    public static final int media_control_mini_romote = 2131428186;
    public static final int media_control_mini_romote_lay = 2131428187;
    public static final int media_control_next = 2131428188;
    public static final int media_control_play = 2131428189;
    public static final int media_control_play_bar = 2131428190;
    public static final int media_control_previous = 2131428191;
    public static final int media_control_share = 2131428192;
    public static final int media_control_total_time = 2131428193;
    public static final int media_control_vol = 2131428194;
    public static final int media_dir_emtpy_sub_txt = 2131428196;
    public static final int media_dir_emtpy_txt = 2131428197;
    public static final int media_image_control_bar = 2131428198;
    public static final int media_image_dir_setting = 2131428199;
    public static final int media_image_dir_setting_text = 2131428200;
    public static final int media_image_dir_setting_title = 2131428201;
    public static final int media_image_loading_lay = 2131428202;
    public static final int media_image_share_tip = 2131428203;
    public static final int media_item_img = 2131428204;
    public static final int media_item_select_bg = 2131428205;
    public static final int media_item_title = 2131428206;
    public static final int media_list_item_duration = 2131428208;
    public static final int media_list_item_img = 2131428209;
    public static final int media_list_item_info_img = 2131428210;
    public static final int media_list_item_subtitle = 2131428211;
    public static final int media_list_item_title = 2131428212;
    public static final int media_mode_select_count = 2131428213;
    public static final int media_notify_close_btn = 2131428214;
    public static final int media_notify_cloud_btn = 2131428215;
    public static final int media_notify_control_bar = 2131428216;
    public static final int media_notify_img = 2131428217;
    public static final int media_notify_line = 2131428218;
    public static final int media_notify_next_btn = 2131428219;
    public static final int media_notify_play_btn = 2131428220;
    public static final int media_notify_previous_btn = 2131428221;
    public static final int media_notify_title = 2131428222;
    public static final int media_playing_bar = 2131428223;
    public static final int media_playing_lay = 2131428224;
    public static final int media_pre_control = 2131428225;
    public static final int media_pre_seek = 2131428226;
    public static final int media_seek_lay = 2131428227;
    public static final int media_shake_tip = 2131428228;
    public static final int media_video_dir_setting = 2131428229;
    public static final int media_video_dir_setting_text = 2131428230;
    public static final int media_video_dir_setting_title = 2131428231;
    public static final int media_video_pre_album = 2131428232;
    public static final int media_video_share_tip = 2131428233;
    public static final int media_video_view = 2131428234;
    public static final int media_voice_add_btn = 2131428235;
    public static final int media_voice_control_lay = 2131428236;
    /**
     * The meida_ fields come after all the media_ fields because the third characters differ: d
     * (100) precedes i (105). They run from 2131428237 to 2131428239.
     */
    public static final int meida_audio_control_bar = 2131428237;
    public static final int meida_video_pre_control = 2131428238;
    public static final int meida_video_pre_control_lay = 2131428239;
    public static final int memberAvatar = 2131428240;
    public static final int memberListContainer = 2131428241;
    public static final int memberName = 2131428242;
    public static final int memberRcy = 2131428243;
    public static final int menuMobile = 2131428244;
    public static final int menuNickName = 2131428245;
    public static final int menu_exit = 2131428246;
    public static final int menu_media_media_lib_setting = 2131428247;
    public static final int menu_media_play_local = 2131428248;
    public static final int menu_media_play_ontv = 2131428249;
    public static final int menu_media_refresh = 2131428250;
    public static final int menu_media_select_all = 2131428251;
    public static final int menu_media_viewed_recently = 2131428252;
    public static final int message = 2131428253;
    public static final int middle = 2131428261;
    public static final int min = 2131428262;
    public static final int mini = 2131428263;
    public static final int mini_romote_back_btn = 2131428264;
    public static final int mini_romote_center_lay = 2131428265;
    public static final int mini_romote_down_btn = 2131428266;
    public static final int mini_romote_home_btn = 2131428267;
    public static final int mini_romote_left_btn = 2131428268;
    public static final int mini_romote_menu_btn = 2131428269;
    public static final int mini_romote_ok_btn = 2131428270;
    public static final int mini_romote_right_btn = 2131428271;
    public static final int mini_romote_up_btn = 2131428272;
    public static final int mini_romote_voice_add_btn = 2131428273;
    public static final int mini_romote_voice_redu_btn = 2131428274;
    public static final int mini_romote_voice_silent_btn = 2131428275;
    public static final int month = 2131428276;
    public static final int month_grid = 2131428277;
    public static final int month_navigation_bar = 2131428278;
    public static final int month_navigation_fragment_toggle = 2131428279;
    public static final int month_navigation_next = 2131428280;
    public static final int month_navigation_previous = 2131428281;
    public static final int month_title = 2131428282;
    public static final int more_set = 2131428284;
    public static final int more_text = 2131428285;
    public static final int motion_base = 2131428287;
    /**
     * The mtrl_ fields fill one unbroken run, 2131428288 to 2131428308. It starts one above
     * motion_base at 2131428287.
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
    public static final int multiChat = 2131428309;
    /**
     * multiply (2131428310) follows multiChat (2131428309) because capital C (67) ranks below p
     * (112). The two share only their first five characters.
     */
    public static final int multiply = 2131428310;
    public static final int mute = 2131428311;
    public static final int my_empty_layout = 2131428313;
    public static final int my_setting_toolbar = 2131428314;
    public static final int name = 2131428315;
    public static final int navigation_header_container = 2131428317;
    public static final int never = 2131428320;
    public static final int nickNameLabel = 2131428321;
    public static final int nickname_tv = 2131428322;
    public static final int no_files = 2131428324;
    public static final int no_record = 2131428325;
    public static final int none = 2131428326;
    public static final int none_dir_lay = 2131428327;
    public static final int normal = 2131428328;
    public static final int notification_background = 2131428329;
    public static final int notification_main_column = 2131428330;
    public static final int notification_main_column_container = 2131428331;
    public static final int number_left = 2131428332;
    public static final int number_right = 2131428333;
    /**
     * off (2131428334) precedes on (2131428335) because f (102) has a lower code than n (110).
     * Each is a separate int, and nothing in the class links the two as a pair.
     */
    public static final int off = 2131428334;
    public static final int on = 2131428335;
    /**
     * onAttachStateChangeListener is an int constant like every other field here. It holds
     * 2131428336 and no listener object, and onDateChanged is likewise just 2131428337.
     */
    public static final int onAttachStateChangeListener = 2131428336;
    public static final int onDateChanged = 2131428337;
    public static final int options1 = 2131428340;
    public static final int options2 = 2131428341;
    public static final int options3 = 2131428342;
    public static final int optionspicker = 2131428343;
    public static final int outline = 2131428344;
    public static final int outmost_container = 2131428345;
    public static final int over_scroll_layout = 2131428346;
    public static final int packed = 2131428347;
    public static final int parallax = 2131428351;
    public static final int parent = 2131428352;
    public static final int parentLayout = 2131428353;
    public static final int parentPanel = 2131428354;
    public static final int parentRelative = 2131428355;
    public static final int parent_matrix = 2131428356;
    public static final int password_toggle = 2131428357;
    public static final int path = 2131428358;
    public static final int pathRelative = 2131428359;
    public static final int per_text = 2131428362;
    public static final int percent = 2131428363;
    public static final int persionview = 2131428364;
    public static final int phone = 2131428365;
    public static final int phone_number = 2131428366;
    public static final int pin = 2131428368;
    public static final int popup_add_friends = 2131428382;
    public static final int popup_bg = 2131428383;
    public static final int popup_menu = 2131428384;
    public static final int popup_set_layout = 2131428385;
    public static final int popup_start_team_chat = 2131428386;
    public static final int position = 2131428387;
    public static final int postLayout = 2131428388;
    public static final int pre_grideview = 2131428389;
    public static final int pre_pager = 2131428390;
    public static final int preview_view = 2131428393;
    public static final int profileImage = 2131428394;
    /**
     * progressBar (2131428395) and progress_bar (2131428397) differ only in style, and they hold
     * different values. A reference to one never resolves to the other.
     */
    public static final int progressBar = 2131428395;
    public static final int progress_bar = 2131428397;
    public static final int progress_bar_parent = 2131428398;
    public static final int progress_bar_root_view = 2131428399;
    public static final int progress_bar_root_view_small = 2131428400;
    public static final int progress_buttom = 2131428401;
    public static final int progress_circular = 2131428403;
    public static final int progress_horizontal = 2131428404;
    public static final int progress_status = 2131428405;
    public static final int progress_view = 2131428406;
    public static final int quit = 2131428407;
    /**
     * r0 to r3 are one apart, 2131428408 to 2131428411, and radio follows at 2131428412. The
     * digits sort before a, which keeps all four ahead of radio.
     */
    public static final int r0 = 2131428408;
    public static final int r1 = 2131428409;
    public static final int r2 = 2131428410;
    public static final int r3 = 2131428411;
    public static final int radio = 2131428412;
    public static final int recommendContainer = 2131428414;
    public static final int record_avatar = 2131428415;
    public static final int record_delete = 2131428416;
    public static final int record_name = 2131428417;
    public static final int record_state = 2131428418;
    public static final int record_state_img = 2131428419;
    public static final int record_time = 2131428420;
    public static final int record_tip = 2131428421;
    public static final int records_all_recycle_view = 2131428422;
    public static final int records_show_line = 2131428423;
    public static final int rectangles = 2131428424;
    public static final int recycle_view_father = 2131428425;
    /**
     * recyclerView, recycler_view and recycleview_father are three separate fields, 2131428426 to
     * 2131428428. recycler_view sorts after recyclerView because the underscore (95) follows
     * capital V (86).
     */
    public static final int recyclerView = 2131428426;
    public static final int recycler_view = 2131428427;
    public static final int recycleview_father = 2131428428;
    public static final int refresh = 2131428429;
    public static final int registerAccount = 2131428431;
    public static final int relativeLayout = 2131428432;
    public static final int relativeLayout2 = 2131428433;
    public static final int relativeLayout3 = 2131428434;
    public static final int restart_preview = 2131428436;
    public static final int return_scan_result = 2131428437;
    public static final int reverseSawtooth = 2131428438;
    public static final int right = 2131428439;
    public static final int right_icon = 2131428440;
    public static final int right_side = 2131428441;
    public static final int root = 2131428444;
    public static final int rootEmpty = 2131428445;
    public static final int rounded = 2131428447;
    public static final int row_index_key = 2131428451;
    /**
     * rv_topbar is 2131428457, six above row_index_key at 2131428451. The five values between them
     * have no field in this class.
     */
    public static final int rv_topbar = 2131428457;
    public static final int save_non_transition_alpha = 2131428458;
    public static final int save_overlay_view = 2131428459;
    public static final int sawtooth = 2131428460;
    public static final int scale = 2131428461;
    public static final int screen = 2131428463;
    public static final int screen_cancel = 2131428464;
    public static final int screen_control_button_back = 2131428465;
    public static final int screen_control_button_home = 2131428466;
    public static final int screen_control_button_icon = 2131428467;
    public static final int screen_control_button_layout = 2131428468;
    public static final int screen_control_button_menu = 2131428469;
    public static final int screen_control_button_minus_volume = 2131428470;
    public static final int screen_control_button_plus_volume = 2131428471;
    public static final int screen_control_button_switch = 2131428472;
    public static final int screen_control_button_transmit = 2131428473;
    public static final int screen_control_exit = 2131428474;
    public static final int screen_exit = 2131428475;
    public static final int screen_inputview = 2131428476;
    public static final int screen_shot_pre_view = 2131428477;
    public static final int scrollIndicatorDown = 2131428479;
    public static final int scrollIndicatorUp = 2131428480;
    public static final int scrollView = 2131428481;
    public static final int scrollable = 2131428483;
    public static final int search = 2131428484;
    public static final int searchContainer = 2131428485;
    public static final int searchImg = 2131428486;
    public static final int search_badge = 2131428490;
    public static final int search_bar = 2131428491;
    public static final int search_book_contents_failed = 2131428492;
    public static final int search_book_contents_succeeded = 2131428493;
    public static final int search_button = 2131428494;
    public static final int search_close_btn = 2131428496;
    public static final int search_contact = 2131428497;
    public static final int search_contact_recycleview = 2131428498;
    public static final int search_contact_string = 2131428499;
    public static final int search_edit_frame = 2131428500;
    public static final int search_go_btn = 2131428501;
    /**
     * search_mag_icon is 2131428510, nine above search_go_btn at 2131428501, and search_plate
     * follows at 2131428515. This part of the listing has several small gaps.
     */
    public static final int search_mag_icon = 2131428510;
    public static final int search_plate = 2131428515;
    public static final int search_src_text = 2131428517;
    public static final int search_string = 2131428518;
    public static final int search_tip = 2131428519;
    public static final int search_toolbar = 2131428521;
    public static final int search_voice_btn = 2131428522;
    public static final int second = 2131428523;
    public static final int seekbar = 2131428525;
    public static final int seekbar_value = 2131428526;
    public static final int select_dialog_listview = 2131428527;
    public static final int select_recycle_view = 2131428528;
    public static final int select_tip = 2131428529;
    public static final int selected = 2131428530;
    public static final int send = 2131428531;
    public static final int share_btn = 2131428536;
    public static final int share_device = 2131428537;
    public static final int share_friend = 2131428538;
    public static final int share_qq = 2131428539;
    public static final int share_wechat = 2131428540;
    public static final int share_weibo = 2131428541;
    public static final int shortcut = 2131428543;
    public static final int shot_file = 2131428544;
    public static final int showCustom = 2131428545;
    public static final int showHome = 2131428546;
    public static final int showTitle = 2131428547;
    public static final int show_image = 2131428548;
    public static final int sin = 2131428550;
    public static final int slide = 2131428552;
    public static final int slideRecycle = 2131428553;
    public static final int smallLabel = 2131428554;
    public static final int smallSizePreviewCover = 2131428555;
    public static final int small_size_preview = 2131428556;
    public static final int small_size_preview_layout = 2131428557;
    public static final int smart_refresh_layout = 2131428558;
    public static final int snackbar_action = 2131428559;
    public static final int snackbar_text = 2131428560;
    public static final int socialize_image_view = 2131428563;
    public static final int socialize_text_view = 2131428564;
    public static final int spacer = 2131428565;
    public static final int special_effects_controller_view_tag = 2131428566;
    public static final int spin_kit = 2131428568;
    public static final int spinner = 2131428569;
    public static final int spline = 2131428570;
    public static final int split_action_bar = 2131428571;
    public static final int spread = 2131428572;
    public static final int spread_inside = 2131428573;
    public static final int square = 2131428574;
    public static final int src_atop = 2131428575;
    public static final int src_in = 2131428576;
    public static final int src_over = 2131428577;
    public static final int srl_classics_arrow = 2131428578;
    public static final int srl_classics_center = 2131428579;
    public static final int srl_classics_progress = 2131428580;
    public static final int srl_classics_title = 2131428581;
    public static final int srl_classics_update = 2131428582;
    public static final int srl_tag = 2131428583;
    public static final int standard = 2131428584;
    /**
     * start (2131428585) and START (2131427367) are distinct fields; so are startTeamChat
     * (2131428587) and start_team_chat (2131428590). Each name resolves only to its own value.
     */
    public static final int start = 2131428585;
    public static final int startHorizontal = 2131428586;
    public static final int startTeamChat = 2131428587;
    public static final int startVertical = 2131428588;
    public static final int start_team_chat = 2131428590;
    public static final int staticLayout = 2131428591;
    public static final int staticPostLayout = 2131428592;
    public static final int status = 2131428593;
    public static final int status_bar_latest_event_content = 2131428594;
    public static final int stop = 2131428595;
    public static final int stretch = 2131428596;
    public static final int strong = 2131428597;
    public static final int submenuarrow = 2131428599;
    public static final int submit_area = 2131428600;
    public static final int successResult = 2131428601;
    public static final int sure_button = 2131428602;
    public static final int surfaceContainer = 2131428603;
    public static final int surface_view = 2131428604;
    public static final int switchWidget = 2131428609;
    /**
     * tabMode is 2131428615, six above switchWidget at 2131428609, and table follows six further
     * on at 2131428621.
     */
    public static final int tabMode = 2131428615;
    public static final int table = 2131428621;
    /**
     * The tag_ fields are plain ints like the rest. Their values skip in places, for example from
     * 2131428626 on tag_accessibility_pane_title to 2131428630 on tag_screen_reader_focusable.
     */
    public static final int tag_accessibility_actions = 2131428623;
    public static final int tag_accessibility_clickable_spans = 2131428624;
    public static final int tag_accessibility_heading = 2131428625;
    public static final int tag_accessibility_pane_title = 2131428626;
    public static final int tag_screen_reader_focusable = 2131428630;
    public static final int tag_transition_group = 2131428632;
    public static final int tag_unhandled_key_event_manager = 2131428633;
    public static final int tag_unhandled_key_listeners = 2131428634;
    public static final int targetContact = 2131428636;
    public static final int teamChat = 2131428638;
    public static final int teamChatRoot = 2131428639;
    public static final int team_audio_chat_cell = 2131428640;
    public static final int team_chat_select_toolbar = 2131428641;
    public static final int team_video_chat_cell = 2131428642;
    public static final int test_checkbox_android_button_tint = 2131428644;
    public static final int test_checkbox_app_button_tint = 2131428645;
    public static final int test_radiobutton_android_button_tint = 2131428646;
    public static final int test_radiobutton_app_button_tint = 2131428647;
    public static final int text = 2131428648;
    public static final int text1 = 2131428649;
    public static final int text2 = 2131428650;
    public static final int text3 = 2131428651;
    public static final int text4 = 2131428652;
    public static final int textSpacerNoButtons = 2131428654;
    public static final int textSpacerNoTitle = 2131428655;
    /**
     * textView has no suffix and comes first. textView1 comes before textView10 because a name
     * that is a prefix of another sorts first, and textView10 to textView19 sit ahead of
     * textView2. So textView2 is 2131428669 while textView19 is 2131428668.
     */
    public static final int textView = 2131428657;
    public static final int textView1 = 2131428658;
    public static final int textView10 = 2131428659;
    public static final int textView11 = 2131428660;
    public static final int textView12 = 2131428661;
    public static final int textView13 = 2131428662;
    public static final int textView14 = 2131428663;
    public static final int textView15 = 2131428664;
    public static final int textView16 = 2131428665;
    public static final int textView17 = 2131428666;
    public static final int textView18 = 2131428667;
    public static final int textView19 = 2131428668;
    public static final int textView2 = 2131428669;
    public static final int textView20 = 2131428670;
    public static final int textView21 = 2131428671;
    public static final int textView22 = 2131428672;
    public static final int textView23 = 2131428673;
    public static final int textView24 = 2131428674;
    public static final int textView25 = 2131428675;
    /**
     * textView3 (2131428676) follows textView25 (2131428675), so the twenties block lies between
     * textView2 and textView3 in both listing order and value.
     */
    public static final int textView3 = 2131428676;
    public static final int textView4 = 2131428677;
    public static final int textView5 = 2131428678;
    public static final int textView6 = 2131428679;
    public static final int textView7 = 2131428680;
    public static final int textView8 = 2131428681;
    public static final int textView9 = 2131428682;
    public static final int textWatcher = 2131428683;
    public static final int text_constraint = 2131428684;
    public static final int text_deteching = 2131428685;
    public static final int text_input_end_icon = 2131428686;
    public static final int text_input_start_icon = 2131428687;
    public static final int text_lay = 2131428688;
    public static final int text_show_value = 2131428689;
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
    public static final int title_name_contact = 2131428705;
    public static final int title_name_persion = 2131428706;
    public static final int title_template = 2131428708;
    public static final int tool_bar = 2131428711;
    public static final int tool_box_app_manager = 2131428712;
    public static final int tool_box_app_manager_btn = 2131428713;
    public static final int tool_box_shot_screen = 2131428714;
    public static final int tool_box_shot_screen_item_icon = 2131428715;
    public static final int tool_box_shot_screen_item_name = 2131428716;
    public static final int tool_box_shot_screen_recycler_view = 2131428717;
    public static final int tool_box_tool = 2131428718;
    public static final int tool_box_tool_item_icon = 2131428719;
    public static final int tool_box_tool_item_name = 2131428720;
    public static final int tool_box_tool_recycler_view = 2131428721;
    public static final int tool_new = 2131428722;
    public static final int toolbar = 2131428723;
    public static final int toolbar_audio_activity = 2131428724;
    public static final int toolbar_audio_pre_activity = 2131428725;
    public static final int toolbar_bg = 2131428726;
    public static final int toolbar_det = 2131428727;
    public static final int toolbar_dir_setting_activity = 2131428728;
    public static final int toolbar_file_shot_activity = 2131428729;
    public static final int toolbar_image_pre_activity = 2131428730;
    public static final int toolbar_image_video_activity = 2131428731;
    public static final int toolbar_layout = 2131428732;
    public static final int toolbar_media_dir_select = 2131428733;
    public static final int toolbar_onekeyaccelerate_activity = 2131428734;
    public static final int toolbar_title = 2131428735;
    public static final int toolbar_video_pre_activity = 2131428736;
    public static final int top = 2131428737;
    public static final int topPanel = 2131428738;
    public static final int topView = 2131428739;
    public static final int touch_outside = 2131428741;
    public static final int transaction_oneKeyAccelerate = 2131428745;
    public static final int transition_current_scene = 2131428749;
    public static final int transition_layout_save = 2131428750;
    public static final int transition_position = 2131428751;
    public static final int transition_scene_layoutid_cache = 2131428752;
    public static final int transition_transform = 2131428753;
    public static final int triangle = 2131428755;
    /**
     * triggerDelayKey and triggerLastTimeKey hold 2131428756 and 2131428757. Here, as everywhere
     * in the class, a key is only an int.
     */
    public static final int triggerDelayKey = 2131428756;
    public static final int triggerLastTimeKey = 2131428757;
    public static final int tvAbout = 2131428758;
    public static final int tvAccountName = 2131428759;
    public static final int tvAddContact = 2131428760;
    public static final int tvAppName = 2131428761;
    public static final int tvAppVersion = 2131428762;
    public static final int tvCancel = 2131428763;
    public static final int tvChatDate = 2131428764;
    public static final int tvChatDuration = 2131428765;
    public static final int tvChatTime = 2131428766;
    public static final int tvComplete = 2131428767;
    public static final int tvConfirm = 2131428768;
    public static final int tvContactName = 2131428769;
    public static final int tvContent = 2131428770;
    public static final int tvContent2 = 2131428771;
    public static final int tvContent3 = 2131428772;
    public static final int tvContent4 = 2131428773;
    public static final int tvDate = 2131428774;
    public static final int tvDelete = 2131428775;
    public static final int tvFromAccount = 2131428776;
    public static final int tvFunInfo = 2131428777;
    public static final int tvFunction = 2131428778;
    public static final int tvGetVerifyCode = 2131428779;
    public static final int tvIgnore = 2131428780;
    public static final int tvInfo = 2131428781;
    public static final int tvLabel = 2131428782;
    public static final int tvLoginExtractInfo = 2131428783;
    public static final int tvMemberCount = 2131428784;
    public static final int tvMobile = 2131428785;
    public static final int tvName = 2131428786;
    public static final int tvNetState = 2131428787;
    public static final int tvNickName = 2131428788;
    public static final int tvNoContacts = 2131428789;
    public static final int tvPwdRuleInfo = 2131428790;
    public static final int tvRecommendNick = 2131428791;
    public static final int tvRegisterExtraInfo = 2131428792;
    /**
     * tvRemark1 and tvRemark2 are consecutive, 2131428793 and 2131428794. The tv fields in camel
     * case sort before tv_dir_name because capital letters rank below the underscore.
     */
    public static final int tvRemark1 = 2131428793;
    public static final int tvRemark2 = 2131428794;
    public static final int tvReply = 2131428795;
    public static final int tvResult = 2131428796;
    public static final int tvState = 2131428797;
    public static final int tvStatus = 2131428798;
    public static final int tvSurfaceUserNick = 2131428799;
    public static final int tvTeamName = 2131428800;
    public static final int tvTip = 2131428801;
    public static final int tvTitle = 2131428802;
    public static final int tvUserNick = 2131428803;
    public static final int tvUserState = 2131428804;
    public static final int tvVideoQuality = 2131428805;
    /**
     * tv_dir_name, tv_file_count, tv_path_msg and tv_scan_result sit at 2131428810, 2131428813,
     * 2131428821 and 2131428825. The steps of 3, 8 and 4 show gaps between all four.
     */
    public static final int tv_dir_name = 2131428810;
    public static final int tv_file_count = 2131428813;
    public static final int tv_path_msg = 2131428821;
    public static final int tv_scan_result = 2131428825;
    public static final int txt_btn_cancle = 2131428837;
    public static final int txt_btn_ok = 2131428838;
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
    /**
     * up (2131428857) sorts before update_time_text (2131428859) because it is a prefix of that
     * name. The value between them, 2131428858, has no field here.
     */
    public static final int up = 2131428857;
    public static final int update_time_text = 2131428859;
    public static final int useLogo = 2131428860;
    public static final int value = 2131428863;
    public static final int verticalGuideLine = 2131428864;
    public static final int video = 2131428866;
    public static final int video_speak = 2131428876;
    public static final int video_view = 2131428880;
    public static final int view = 2131428881;
    public static final int view2 = 2131428882;
    public static final int view3 = 2131428883;
    public static final int view4 = 2131428884;
    public static final int view5 = 2131428885;
    public static final int view6 = 2131428886;
    public static final int view_line_show = 2131428887;
    public static final int view_line_top_show = 2131428888;
    public static final int view_normal = 2131428889;
    public static final int view_offset_helper = 2131428890;
    public static final int view_tree_lifecycle_owner = 2131428891;
    public static final int viewfinder_view = 2131428894;
    public static final int vip_layout = 2131428895;
    public static final int visible = 2131428896;
    public static final int visible_removing_fragment_view_tag = 2131428897;
    public static final int weak = 2131428898;
    /**
     * webView (2131428899) and webview (2131428902) differ only in the case of one letter.
     * web_progress_bar falls between them because the underscore (95) ranks above capital V (86)
     * and below lowercase v (118).
     */
    public static final int webView = 2131428899;
    public static final int web_progress_bar = 2131428900;
    public static final int webview = 2131428902;
    public static final int withText = 2131428904;
    public static final int withinBounds = 2131428905;
    /**
     * wrap and wrap_content are adjacent at 2131428907 and 2131428908. Here wrap_content is just
     * another int name.
     */
    public static final int wrap = 2131428907;
    public static final int wrap_content = 2131428908;
    public static final int year = 2131428909;
    /**
     * zero_corner_chip, at 2131428910, is the largest value and sits 1581 above BOTTOM_END. That
     * range spans 1582 values, and the class declares 1098 fields, so 484 values inside the range
     * belong to no field here.
     */
    public static final int zero_corner_chip = 2131428910;
}
