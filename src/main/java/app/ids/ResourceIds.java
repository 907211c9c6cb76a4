/*
 * Holds a flat table of named integer identifiers as static fields of one class, with no methods
 * and no logic. Each field is public, static and not final, so any code can read it as
 * ResourceIds.name and any code can also assign a new value to it. The values are all distinct and
 * rise as the field names run in character-code order, uppercase before lowercase, with gaps
 * between many neighbours. So one value maps back to exactly one name, but no id can be computed
 * from another. No field depends on another, and there is no call order to keep; the values are
 * assigned when the class is initialized.
 */
package app.ids;

/**
 * Declared abstract, so it cannot be created with new, and every field is static, so no instance
 * is needed to reach it. Because no field is final, none is a compile-time constant. Other classes
 * read the current value at runtime instead of having it copied into their own code, and these
 * fields cannot serve as case labels in a switch.
 */
public abstract class ResourceIds {
    /**
     * The four all-uppercase names come first because uppercase letters sort before lowercase
     * ones. NO_DEBUG at 2131296262 is the smallest value in the table, and SHOW_ALL at 2131296264
     * shows the first gap.
     */
    public static int NO_DEBUG = 2131296262;
    public static int SHOW_ALL = 2131296264;
    public static int SHOW_PATH = 2131296265;
    public static int SHOW_PROGRESS = 2131296266;
    /**
     * The lowercase names follow in character order. The step from SHOW_PROGRESS at 2131296266 to
     * abbreviationsBar at 2131296270 is four, so neighbouring fields are not consecutive and code
     * cannot walk the table by adding one.
     */
    public static int abbreviationsBar = 2131296270;
    public static int accelerate = 2131296273;
    /**
     * clickable_span sorts before custom_action_ because 'l' precedes 'u', so it takes 2131296277,
     * just below the numbered run.
     */
    public static int accessibility_action_clickable_span = 2131296277;
    /**
     * The thirty-two numbered entries _0 to _31 are ordered as text, not as numbers. _1 is
     * 2131296279, then _10 to _19 take 2131296280 to 2131296289, and _2 only comes at 2131296290.
     * So the id for suffix n is not the value of _0 plus n: for n = 2 that gives 2131296280, which
     * is _10.
     */
    public static int accessibility_custom_action_0 = 2131296278;
    public static int accessibility_custom_action_1 = 2131296279;
    public static int accessibility_custom_action_10 = 2131296280;
    public static int accessibility_custom_action_11 = 2131296281;
    public static int accessibility_custom_action_12 = 2131296282;
    public static int accessibility_custom_action_13 = 2131296283;
    public static int accessibility_custom_action_14 = 2131296284;
    public static int accessibility_custom_action_15 = 2131296285;
    public static int accessibility_custom_action_16 = 2131296286;
    public static int accessibility_custom_action_17 = 2131296287;
    public static int accessibility_custom_action_18 = 2131296288;
    public static int accessibility_custom_action_19 = 2131296289;
    public static int accessibility_custom_action_2 = 2131296290;
    public static int accessibility_custom_action_20 = 2131296291;
    public static int accessibility_custom_action_21 = 2131296292;
    public static int accessibility_custom_action_22 = 2131296293;
    public static int accessibility_custom_action_23 = 2131296294;
    public static int accessibility_custom_action_24 = 2131296295;
    public static int accessibility_custom_action_25 = 2131296296;
    public static int accessibility_custom_action_26 = 2131296297;
    public static int accessibility_custom_action_27 = 2131296298;
    public static int accessibility_custom_action_28 = 2131296299;
    public static int accessibility_custom_action_29 = 2131296300;
    public static int accessibility_custom_action_3 = 2131296301;
    public static int accessibility_custom_action_30 = 2131296302;
    public static int accessibility_custom_action_31 = 2131296303;
    public static int accessibility_custom_action_4 = 2131296304;
    public static int accessibility_custom_action_5 = 2131296305;
    public static int accessibility_custom_action_6 = 2131296306;
    public static int accessibility_custom_action_7 = 2131296307;
    public static int accessibility_custom_action_8 = 2131296308;
    public static int accessibility_custom_action_9 = 2131296309;
    /**
     * actionDown, actionDownUp and actionUp come before action_bar because uppercase letters have
     * lower character codes than the underscore.
     */
    public static int actionDown = 2131296311;
    public static int actionDownUp = 2131296312;
    public static int actionUp = 2131296313;
    /**
     * The seven action_bar fields are consecutive, 2131296316 to 2131296322, and action_container
     * resumes at 2131296324 after a gap of two.
     */
    public static int action_bar = 2131296316;
    public static int action_bar_activity_content = 2131296317;
    public static int action_bar_container = 2131296318;
    public static int action_bar_root = 2131296319;
    public static int action_bar_spinner = 2131296320;
    public static int action_bar_subtitle = 2131296321;
    public static int action_bar_title = 2131296322;
    public static int action_container = 2131296324;
    public static int action_context_bar = 2131296325;
    public static int action_divider = 2131296328;
    public static int action_image = 2131296333;
    public static int action_menu_divider = 2131296336;
    public static int action_menu_presenter = 2131296338;
    public static int action_mode_bar = 2131296340;
    public static int action_mode_bar_stub = 2131296341;
    public static int action_mode_close_button = 2131296342;
    public static int action_text = 2131296350;
    public static int actions = 2131296352;
    public static int activity_chooser_view_content = 2131296361;
    public static int add = 2131296362;
    public static int alertTitle = 2131296365;
    public static int aligned = 2131296367;
    public static int allStates = 2131296369;
    public static int animateToEnd = 2131296372;
    public static int animateToStart = 2131296373;
    public static int antiClockwise = 2131296374;
    public static int anticipate = 2131296375;
    public static int asConfigured = 2131296378;
    public static int async = 2131296382;
    public static int auto = 2131296383;
    public static int autoComplete = 2131296384;
    public static int autoCompleteToEnd = 2131296385;
    public static int autoCompleteToStart = 2131296386;
    public static int baseline = 2131296394;
    public static int bestChoice = 2131296400;
    public static int blocking = 2131296403;
    public static int bottom = 2131296404;
    public static int bounce = 2131296411;
    public static int buttonPanel = 2131296465;
    /**
     * The four calendar fields run 2131296468 to 2131296471 without gaps. callMeasure continues at
     * 2131296472 because 'e' sorts before 'l' after the shared 'cal'.
     */
    public static int calendarContainer = 2131296468;
    public static int calendarGridView = 2131296469;
    public static int calendarHeader = 2131296470;
    public static int calendarViewPager = 2131296471;
    public static int callMeasure = 2131296472;
    public static int carryVelocity = 2131296476;
    public static int center = 2131296477;
    public static int chain = 2131296486;
    /**
     * chain2 sits directly above chain, at 2131296487, because a name that is a prefix of another
     * sorts first.
     */
    public static int chain2 = 2131296487;
    public static int checkbox = 2131296491;
    public static int checked = 2131296492;
    public static int chronometer = 2131296498;
    public static int classic = 2131296500;
    public static int clockwise = 2131296504;
    public static int closest = 2131296505;
    public static int constraint = 2131296517;
    public static int content = 2131296519;
    public static int contentPanel = 2131296520;
    public static int continuousVelocity = 2131296522;
    public static int cos = 2131296524;
    public static int currentDateLabel = 2131296526;
    public static int currentState = 2131296527;
    public static int custom = 2131296528;
    public static int customPanel = 2131296529;
    public static int dayIcon = 2131296539;
    public static int dayLabel = 2131296540;
    public static int decelerate = 2131296541;
    public static int decelerateAndComplete = 2131296542;
    public static int decor_content_parent = 2131296543;
    public static int default_activity_button = 2131296546;
    public static int deltaRelative = 2131296547;
    public static int dialog_button = 2131296560;
    public static int divider = 2131296569;
    /**
     * The eight drag fields take 2131296570 through 2131296577, one apart.
     */
    public static int dragAnticlockwise = 2131296570;
    public static int dragClockwise = 2131296571;
    public static int dragDown = 2131296572;
    public static int dragEnd = 2131296573;
    public static int dragLeft = 2131296574;
    public static int dragRight = 2131296575;
    public static int dragStart = 2131296576;
    public static int dragUp = 2131296577;
    public static int easeIn = 2131296580;
    public static int easeInOut = 2131296581;
    public static int easeOut = 2131296582;
    /**
     * The compass names are not grouped: east 2131296583, north 2131297077, south 2131297306 and
     * west 2131297663 fall wherever their spelling places them.
     */
    public static int east = 2131296583;
    public static int edit_query = 2131296599;
    public static int end = 2131296628;
    public static int expand_activities_button = 2131296635;
    public static int expanded_menu = 2131296636;
    public static int flip = 2131296656;
    public static int forever = 2131296659;
    public static int forwardButton = 2131296661;
    public static int fragment_container_view_tag = 2131296663;
    /**
     * Each weekday field has a matching Label field exactly one above it, for example friday
     * 2131296666 and fridayLabel 2131296667. The same step of one holds for all seven pairs in
     * this table.
     */
    public static int friday = 2131296666;
    public static int fridayLabel = 2131296667;
    public static int frost = 2131296668;
    public static int gone = 2131296690;
    public static int group_divider = 2131296693;
    public static int home = 2131296726;
    public static int honorRequest = 2131296728;
    public static int horizontal_only = 2131296730;
    public static int icon = 2131296737;
    public static int icon_group = 2131296739;
    public static int ignore = 2131296742;
    public static int ignoreRequest = 2131296743;
    public static int image = 2131296744;
    public static int immediateStop = 2131296768;
    public static int included = 2131296769;
    public static int info = 2131296770;
    public static int invisible = 2131296787;
    public static int italic = 2131296789;
    public static int jumpToEnd = 2131296799;
    public static int jumpToStart = 2131296800;
    public static int layout = 2131296809;
    /**
     * left at 2131296959 sits 150 above layout at 2131296809, the largest step between neighbours
     * anywhere in the table, so the distance between two values does not follow from their names.
     */
    public static int left = 2131296959;
    public static int line1 = 2131296963;
    public static int line3 = 2131296964;
    public static int linear = 2131296965;
    /**
     * listMode precedes list_item because 'M' sorts before '_'.
     */
    public static int listMode = 2131296975;
    public static int list_item = 2131296978;
    public static int many_days_picker = 2131296990;
    public static int match_constraint = 2131296992;
    public static int match_parent = 2131296993;
    /**
     * message at 2131297017 is the first value above 2131297000, 24 above match_parent, and every
     * later field is larger still.
     */
    public static int message = 2131297017;
    public static int middle = 2131297018;
    public static int monday = 2131297024;
    public static int mondayLabel = 2131297025;
    public static int motion_base = 2131297032;
    public static int multiply = 2131297057;
    public static int negativeButton = 2131297067;
    public static int neverCompleteToEnd = 2131297070;
    public static int neverCompleteToStart = 2131297071;
    public static int noState = 2131297073;
    public static int none = 2131297075;
    public static int normal = 2131297076;
    public static int north = 2131297077;
    public static int notification_background = 2131297078;
    public static int notification_main_column = 2131297079;
    public static int notification_main_column_container = 2131297080;
    public static int off = 2131297081;
    public static int on = 2131297084;
    public static int one_day_picker = 2131297086;
    public static int overshoot = 2131297090;
    public static int packed = 2131297091;
    public static int parent = 2131297093;
    public static int parentPanel = 2131297094;
    public static int parentRelative = 2131297095;
    public static int path = 2131297099;
    public static int pathRelative = 2131297100;
    public static int percent = 2131297102;
    public static int position = 2131297106;
    public static int positiveButton = 2131297107;
    public static int postLayout = 2131297108;
    public static int previousButton = 2131297110;
    public static int progress_circular = 2131297114;
    public static int progress_horizontal = 2131297115;
    public static int radio = 2131297116;
    public static int range_picker = 2131297149;
    public static int rectangles = 2131297153;
    public static int reverseSawtooth = 2131297184;
    public static int right = 2131297189;
    public static int right_icon = 2131297191;
    public static int right_side = 2131297192;
    public static int saturday = 2131297220;
    public static int saturdayLabel = 2131297221;
    public static int sawtooth = 2131297224;
    public static int screen = 2131297228;
    public static int scrollIndicatorDown = 2131297230;
    public static int scrollIndicatorUp = 2131297231;
    public static int scrollView = 2131297232;
    /**
     * The ten search fields hold 2131297236 through 2131297245 with no gaps.
     */
    public static int search_badge = 2131297236;
    public static int search_bar = 2131297237;
    public static int search_button = 2131297238;
    public static int search_close_btn = 2131297239;
    public static int search_edit_frame = 2131297240;
    public static int search_go_btn = 2131297241;
    public static int search_mag_icon = 2131297242;
    public static int search_plate = 2131297243;
    public static int search_src_text = 2131297244;
    public static int search_voice_btn = 2131297245;
    public static int select_dialog_listview = 2131297249;
    /**
     * sharedValueSet and sharedValueUnset are one apart, 2131297288 and 2131297289, because 'S'
     * sorts before 'U'.
     */
    public static int sharedValueSet = 2131297288;
    public static int sharedValueUnset = 2131297289;
    public static int shortcut = 2131297290;
    public static int sin = 2131297296;
    public static int skipped = 2131297298;
    public static int south = 2131297306;
    public static int spacer = 2131297308;
    public static int special_effects_controller_view_tag = 2131297309;
    /**
     * The eleven fields from spline through start hold 2131297326 to 2131297336, one apart, and
     * startVertical then skips to 2131297339.
     */
    public static int spline = 2131297326;
    public static int split_action_bar = 2131297327;
    public static int spread = 2131297328;
    public static int spread_inside = 2131297329;
    public static int spring = 2131297330;
    public static int square = 2131297331;
    public static int src_atop = 2131297332;
    public static int src_in = 2131297333;
    public static int src_over = 2131297334;
    public static int standard = 2131297335;
    public static int start = 2131297336;
    public static int startHorizontal = 2131297337;
    public static int startVertical = 2131297339;
    public static int staticLayout = 2131297341;
    public static int staticPostLayout = 2131297342;
    public static int stop = 2131297344;
    public static int submenuarrow = 2131297346;
    public static int submit_area = 2131297347;
    public static int sunday = 2131297348;
    public static int sundayLabel = 2131297349;
    public static int tabMode = 2131297395;
    /**
     * The tag fields span 2131297410 to 2131297431 but have holes. tag_accessibility_pane_title is
     * 2131297413 and tag_on_apply_window_listener is 2131297420, so the group is not a dense block
     * that can be indexed by offset.
     */
    public static int tag_accessibility_actions = 2131297410;
    public static int tag_accessibility_clickable_spans = 2131297411;
    public static int tag_accessibility_heading = 2131297412;
    public static int tag_accessibility_pane_title = 2131297413;
    public static int tag_on_apply_window_listener = 2131297420;
    public static int tag_on_receive_content_listener = 2131297421;
    public static int tag_on_receive_content_mime_types = 2131297422;
    public static int tag_screen_reader_focusable = 2131297425;
    public static int tag_state_description = 2131297426;
    public static int tag_transition_group = 2131297428;
    public static int tag_unhandled_key_event_manager = 2131297429;
    public static int tag_unhandled_key_listeners = 2131297430;
    public static int tag_window_insets_animation_callback = 2131297431;
    public static int text = 2131297439;
    public static int text2 = 2131297440;
    public static int textSpacerNoButtons = 2131297442;
    public static int textSpacerNoTitle = 2131297443;
    public static int thursday = 2131297525;
    public static int thursdayLabel = 2131297526;
    public static int time = 2131297527;
    /**
     * title 2131297528 and titleDividerNoCustom 2131297529 are adjacent. title_template jumps to
     * 2131297576 because '_' sorts after 'D'.
     */
    public static int title = 2131297528;
    public static int titleDividerNoCustom = 2131297529;
    public static int title_template = 2131297576;
    public static int todayButton = 2131297587;
    public static int top = 2131297594;
    public static int topPanel = 2131297595;
    public static int triangle = 2131297606;
    public static int tuesday = 2131297607;
    public static int tuesdayLabel = 2131297608;
    public static int unchecked = 2131297633;
    public static int uniform = 2131297634;
    public static int up = 2131297642;
    public static int vertical_only = 2131297648;
    public static int view_transition = 2131297652;
    public static int view_tree_lifecycle_owner = 2131297653;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131297654;
    public static int view_tree_saved_state_registry_owner = 2131297655;
    public static int view_tree_view_model_store_owner = 2131297656;
    public static int visible = 2131297658;
    public static int visible_removing_fragment_view_tag = 2131297659;
    public static int wednesday = 2131297661;
    public static int wednesdayLabel = 2131297662;
    public static int west = 2131297663;
    /**
     * wrap, wrap_content and wrap_content_constrained run 2131297666 to 2131297668, and each name
     * is a prefix of the next.
     */
    public static int wrap = 2131297666;
    public static int wrap_content = 2131297667;
    public static int wrap_content_constrained = 2131297668;
    /**
     * x_left and x_right close the table at 2131297669 and 2131297670. x_right holds the largest
     * value, still below the int maximum of 2147483647, so every field fits in an int and all
     * values are positive.
     */
    public static int x_left = 2131297669;
    public static int x_right = 2131297670;
}
