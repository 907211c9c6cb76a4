/*
 * Builds, once at class load, a fixed table from integer key codes to upper-case key names,
 * exposed as the public static keyCodes map. The static initializer fills a local LinkedHashMap by
 * calling AnalyticsHelper.putEntries with two code-name pairs per call, in rising code order from
 * -1 to 302, and then assigns it to the field. A LinkedHashMap iterates in insertion order, so any
 * listing of keyCodes follows the order in which the entries went in. The range has holes: no call
 * passes 119, 293, 299 or 300.
 */
package app.menu;

import com.drametix.api.analytics.AnalyticsHelper;

import java.util.LinkedHashMap;

/**
 * Holds no instance state; all of its content is the static keyCodes table built in the
 * initializer below.
 */
public class KeyCodes {


    /**
     * Keyed by integer code with the upper-case name as value; being static final, it is assigned
     * exactly once, at the end of the static block.
     */
    public static final LinkedHashMap<Integer, String> keyCodes;
    static {
        // The map is filled through this local and assigned to keyCodes only after the last call,
        // because a static final field may be assigned just once and only inside the initializer.
        LinkedHashMap<Integer, String> keyCode = new LinkedHashMap<>();
        // Two codes stand for no key: -1 is labelled None and 0 is labelled UNKNOWN, so a caller
        // that treats both as empty has to check both values.
        AnalyticsHelper.putEntries(-1, keyCode, "None", 0, "UNKNOWN");
        // Each call passes one entry's code, then the map, then that entry's name, then the second
        // code and its name; codes 1 to 6 carry the SOFT_ names.
        AnalyticsHelper.putEntries(1, keyCode, "SOFT_LEFT", 2, "SOFT_RIGHT");
        AnalyticsHelper.putEntries(3, keyCode, "SOFT_HOME", 4, "SOFT_BACK");
        AnalyticsHelper.putEntries(5, keyCode, "SOFT_CALL", 6, "SOFT_ENDCALL");
        // Digit keys sit under codes 7 to 16 with the digit itself as the name, so code 7 maps to
        // "0" and code 16 to "9"; code 0 holds UNKNOWN, not "0".
        AnalyticsHelper.putEntries(7, keyCode, "0", 8, "1");
        AnalyticsHelper.putEntries(9, keyCode, "2", 10, "3");
        AnalyticsHelper.putEntries(11, keyCode, "4", 12, "5");
        AnalyticsHelper.putEntries(13, keyCode, "6", 14, "7");
        AnalyticsHelper.putEntries(15, keyCode, "8", 16, "9");
        AnalyticsHelper.putEntries(17, keyCode, "STAR", 18, "POUND");
        // Directional keys use 19 to 22 for up, down, left and right, and 23 for center; the
        // diagonal directions are kept apart at 268 to 271.
        AnalyticsHelper.putEntries(19, keyCode, "DPAD_UP", 20, "DPAD_DOWN");
        AnalyticsHelper.putEntries(21, keyCode, "DPAD_LEFT", 22, "DPAD_RIGHT");
        AnalyticsHelper.putEntries(23, keyCode, "DPAD_CENTER", 24, "VOLUME_UP");
        AnalyticsHelper.putEntries(25, keyCode, "VOLUME_DOWN", 26, "POWER");
        AnalyticsHelper.putEntries(27, keyCode, "CAMERA", 28, "CLEAR");
        // Letters run without gaps from 29 for A to 54 for Z, so a letter's code is 29 plus its
        // offset in the alphabet: M is 29 + 12 = 41, which matches the call with 41.
        AnalyticsHelper.putEntries(29, keyCode, "A", 30, "B");
        AnalyticsHelper.putEntries(31, keyCode, "C", 32, "D");
        AnalyticsHelper.putEntries(33, keyCode, "E", 34, "F");
        AnalyticsHelper.putEntries(35, keyCode, "G", 36, "H");
        AnalyticsHelper.putEntries(37, keyCode, "I", 38, "J");
        AnalyticsHelper.putEntries(39, keyCode, "K", 40, "L");
        AnalyticsHelper.putEntries(41, keyCode, "M", 42, "N");
        AnalyticsHelper.putEntries(43, keyCode, "O", 44, "P");
        AnalyticsHelper.putEntries(45, keyCode, "Q", 46, "R");
        AnalyticsHelper.putEntries(47, keyCode, "S", 48, "T");
        AnalyticsHelper.putEntries(49, keyCode, "U", 50, "V");
        AnalyticsHelper.putEntries(51, keyCode, "W", 52, "X");
        AnalyticsHelper.putEntries(53, keyCode, "Y", 54, "Z");
        AnalyticsHelper.putEntries(55, keyCode, "COMMA", 56, "PERIOD");
        // Modifier keys come in left-right pairs on consecutive codes, left first: ALT at 57 and
        // 58, SHIFT at 59 and 60, and later CTRL at 113 and 114 and META at 117 and 118.
        AnalyticsHelper.putEntries(57, keyCode, "ALT_LEFT", 58, "ALT_RIGHT");
        AnalyticsHelper.putEntries(59, keyCode, "SHIFT_LEFT", 60, "SHIFT_RIGHT");
        AnalyticsHelper.putEntries(61, keyCode, "TAB", 62, "SPACE");
        AnalyticsHelper.putEntries(63, keyCode, "SYM", 64, "EXPLORER");
        AnalyticsHelper.putEntries(65, keyCode, "ENVELOPE", 66, "ENTER");
        AnalyticsHelper.putEntries(67, keyCode, "DEL", 68, "GRAVE");
        AnalyticsHelper.putEntries(69, keyCode, "MINUS", 70, "EQUALS");
        AnalyticsHelper.putEntries(71, keyCode, "LEFT_BRACKET", 72, "RIGHT_BRACKET");
        AnalyticsHelper.putEntries(73, keyCode, "BACKSLASH", 74, "SEMICOLON");
        AnalyticsHelper.putEntries(75, keyCode, "APOSTROPHE", 76, "SLASH");
        AnalyticsHelper.putEntries(77, keyCode, "AT", 78, "NUM");
        AnalyticsHelper.putEntries(79, keyCode, "HEADSETHOOK", 80, "FOCUS");
        AnalyticsHelper.putEntries(81, keyCode, "PLUS", 82, "MENU");
        AnalyticsHelper.putEntries(83, keyCode, "NOTIFICATION", 84, "SEARCH");
        AnalyticsHelper.putEntries(85, keyCode, "MEDIA_PLAY_PAUSE", 86, "MEDIA_STOP");
        AnalyticsHelper.putEntries(87, keyCode, "MEDIA_NEXT", 88, "MEDIA_PREVIOUS");
        AnalyticsHelper.putEntries(89, keyCode, "MEDIA_REWIND", 90, "MEDIA_FAST_FORWARD");
        AnalyticsHelper.putEntries(91, keyCode, "MUTE", 92, "PAGE_UP");
        AnalyticsHelper.putEntries(93, keyCode, "PAGE_DOWN", 94, "PICTSYMBOLS");
        // Gamepad buttons begin with BUTTON_A at 96 and run through BUTTON_MODE at 110, with the
        // shoulder buttons alternating L and R from BUTTON_L1 at 102 to BUTTON_R2 at 105.
        AnalyticsHelper.putEntries(95, keyCode, "SWITCH_CHARSET", 96, "BUTTON_A");
        AnalyticsHelper.putEntries(97, keyCode, "BUTTON_B", 98, "BUTTON_C");
        AnalyticsHelper.putEntries(99, keyCode, "BUTTON_X", 100, "BUTTON_Y");
        AnalyticsHelper.putEntries(101, keyCode, "BUTTON_Z", 102, "BUTTON_L1");
        AnalyticsHelper.putEntries(103, keyCode, "BUTTON_R1", 104, "BUTTON_L2");
        AnalyticsHelper.putEntries(105, keyCode, "BUTTON_R2", 106, "BUTTON_THUMBL");
        AnalyticsHelper.putEntries(107, keyCode, "BUTTON_THUMBR", 108, "BUTTON_START");
        AnalyticsHelper.putEntries(109, keyCode, "BUTTON_SELECT", 110, "BUTTON_MODE");
        AnalyticsHelper.putEntries(111, keyCode, "ESCAPE", 112, "FORWARD_DEL");
        AnalyticsHelper.putEntries(113, keyCode, "CTRL_LEFT", 114, "CTRL_RIGHT");
        AnalyticsHelper.putEntries(115, keyCode, "CAPS_LOCK", 116, "SCROLL_LOCK");
        AnalyticsHelper.putEntries(117, keyCode, "META_LEFT", 118, "META_RIGHT");
        // No call passes 119, so the jump from META_RIGHT at 118 to SYSRQ at 120 leaves that code
        // without an entry.
        AnalyticsHelper.putEntries(120, keyCode, "SYSRQ", 121, "BREAK");
        AnalyticsHelper.putEntries(122, keyCode, "MOVE_HOME", 123, "MOVE_END");
        AnalyticsHelper.putEntries(124, keyCode, "INSERT", 125, "FORWARD");
        AnalyticsHelper.putEntries(126, keyCode, "MEDIA_PLAY", 127, "MEDIA_PAUSE");
        AnalyticsHelper.putEntries(128, keyCode, "MEDIA_CLOSE", 129, "MEDIA_EJECT");
        // Function keys F1 to F12 are contiguous from 131 to 142, so Fn sits at 130 + n, for
        // example F5 at 135; F13 stands apart, at 289.
        AnalyticsHelper.putEntries(130, keyCode, "MEDIA_RECORD", 131, "F1");
        AnalyticsHelper.putEntries(132, keyCode, "F2", 133, "F3");
        AnalyticsHelper.putEntries(134, keyCode, "F4", 135, "F5");
        AnalyticsHelper.putEntries(136, keyCode, "F6", 137, "F7");
        AnalyticsHelper.putEntries(138, keyCode, "F8", 139, "F9");
        AnalyticsHelper.putEntries(140, keyCode, "F10", 141, "F11");
        AnalyticsHelper.putEntries(142, keyCode, "F12", 143, "NUM_LOCK");
        // Keypad digits NUMPAD_0 to NUMPAD_9 take 144 to 153, and the keypad operators, enter,
        // equals and parentheses follow through 163.
        AnalyticsHelper.putEntries(144, keyCode, "NUMPAD_0", 145, "NUMPAD_1");
        AnalyticsHelper.putEntries(146, keyCode, "NUMPAD_2", 147, "NUMPAD_3");
        AnalyticsHelper.putEntries(148, keyCode, "NUMPAD_4", 149, "NUMPAD_5");
        AnalyticsHelper.putEntries(150, keyCode, "NUMPAD_6", 151, "NUMPAD_7");
        AnalyticsHelper.putEntries(152, keyCode, "NUMPAD_8", 153, "NUMPAD_9");
        AnalyticsHelper.putEntries(154, keyCode, "NUMPAD_DIVIDE", 155, "NUMPAD_MULTIPLY");
        AnalyticsHelper.putEntries(156, keyCode, "NUMPAD_SUBTRACT", 157, "NUMPAD_ADD");
        AnalyticsHelper.putEntries(158, keyCode, "NUMPAD_DOT", 159, "NUMPAD_COMMA");
        AnalyticsHelper.putEntries(160, keyCode, "NUMPAD_ENTER", 161, "NUMPAD_EQUALS");
        AnalyticsHelper.putEntries(162, keyCode, "NUMPAD_LEFT_PAREN", 163, "NUMPAD_RIGHT_PAREN");
        AnalyticsHelper.putEntries(164, keyCode, "VOLUME_MUTE", 165, "INFO");
        AnalyticsHelper.putEntries(166, keyCode, "CHANNEL_UP", 167, "CHANNEL_DOWN");
        AnalyticsHelper.putEntries(168, keyCode, "ZOOM_IN", 169, "ZOOM_OUT");
        AnalyticsHelper.putEntries(170, keyCode, "TV", 171, "WINDOW");
        AnalyticsHelper.putEntries(172, keyCode, "GUIDE", 173, "DVR");
        AnalyticsHelper.putEntries(174, keyCode, "BOOKMARK", 175, "CAPTIONS");
        AnalyticsHelper.putEntries(176, keyCode, "SETTINGS", 177, "TV_POWER");
        AnalyticsHelper.putEntries(178, keyCode, "TV_INPUT", 179, "STB_POWER");
        AnalyticsHelper.putEntries(180, keyCode, "STB_INPUT", 181, "AVR_POWER");
        AnalyticsHelper.putEntries(182, keyCode, "AVR_INPUT", 183, "PROG_RED");
        AnalyticsHelper.putEntries(184, keyCode, "PROG_GREEN", 185, "PROG_YELLOW");
        AnalyticsHelper.putEntries(186, keyCode, "PROG_BLUE", 187, "APP_SWITCH");
        // Generic buttons BUTTON_1 to BUTTON_16 are contiguous from 188 to 203, so BUTTON_n is at
        // 187 + n, for example BUTTON_10 at 197.
        AnalyticsHelper.putEntries(188, keyCode, "BUTTON_1", 189, "BUTTON_2");
        AnalyticsHelper.putEntries(190, keyCode, "BUTTON_3", 191, "BUTTON_4");
        AnalyticsHelper.putEntries(192, keyCode, "BUTTON_5", 193, "BUTTON_6");
        AnalyticsHelper.putEntries(194, keyCode, "BUTTON_7", 195, "BUTTON_8");
        AnalyticsHelper.putEntries(196, keyCode, "BUTTON_9", 197, "BUTTON_10");
        AnalyticsHelper.putEntries(198, keyCode, "BUTTON_11", 199, "BUTTON_12");
        AnalyticsHelper.putEntries(200, keyCode, "BUTTON_13", 201, "BUTTON_14");
        AnalyticsHelper.putEntries(202, keyCode, "BUTTON_15", 203, "BUTTON_16");
        AnalyticsHelper.putEntries(204, keyCode, "LANGUAGE_SWITCH", 205, "MANNER_MODE");
        AnalyticsHelper.putEntries(206, keyCode, "3D_MODE", 207, "CONTACTS");
        AnalyticsHelper.putEntries(208, keyCode, "CALENDAR", 209, "MUSIC");
        AnalyticsHelper.putEntries(210, keyCode, "CALCULATOR", 211, "ZENKAKU_HANKAKU");
        AnalyticsHelper.putEntries(212, keyCode, "EISU", 213, "MUHENKAN");
        AnalyticsHelper.putEntries(214, keyCode, "HENKAN", 215, "KATAKANA_HIRAGANA");
        AnalyticsHelper.putEntries(216, keyCode, "YEN", 217, "RO");
        AnalyticsHelper.putEntries(218, keyCode, "KANA", 219, "ASSIST");
        AnalyticsHelper.putEntries(220, keyCode, "BRIGHTNESS_DOWN", 221, "BRIGHTNESS_UP");
        AnalyticsHelper.putEntries(222, keyCode, "MEDIA_AUDIO_TRACK", 223, "SLEEP");
        AnalyticsHelper.putEntries(224, keyCode, "WAKEUP", 225, "PAIRING");
        // Codes 227 and 228 are named "11" and "12"; as with the digit keys, these numeric names
        // do not equal their codes.
        AnalyticsHelper.putEntries(226, keyCode, "MEDIA_TOP_MENU", 227, "11");
        AnalyticsHelper.putEntries(228, keyCode, "12", 229, "LAST_CHANNEL");
        AnalyticsHelper.putEntries(230, keyCode, "TV_DATA_SERVICE", 231, "VOICE_ASSIST");
        AnalyticsHelper.putEntries(232, keyCode, "TV_RADIO_SERVICE", 233, "TV_TELETEXT");
        AnalyticsHelper.putEntries(234, keyCode, "TV_NUMBER_ENTRY", 235, "TV_TERRESTRIAL_ANALOG");
        AnalyticsHelper.putEntries(236, keyCode, "TV_TERRESTRIAL_DIGITAL", 237, "TV_SATELLITE");
        AnalyticsHelper.putEntries(238, keyCode, "TV_SATELLITE_BS", 239, "TV_SATELLITE_CS");
        AnalyticsHelper.putEntries(240, keyCode, "TV_SATELLITE_SERVICE", 241, "TV_NETWORK");
        AnalyticsHelper.putEntries(242, keyCode, "TV_ANTENNA_CABLE", 243, "TV_INPUT_HDMI_1");
        // The HDMI inputs number their sockets in the name, TV_INPUT_HDMI_1 to TV_INPUT_HDMI_4 at
        // 243 to 246, so the number in the name is unrelated to the code.
        AnalyticsHelper.putEntries(244, keyCode, "TV_INPUT_HDMI_2", 245, "TV_INPUT_HDMI_3");
        AnalyticsHelper.putEntries(246, keyCode, "TV_INPUT_HDMI_4", 247, "TV_INPUT_COMPOSITE_1");
        AnalyticsHelper.putEntries(248, keyCode, "TV_INPUT_COMPOSITE_2", 249, "TV_INPUT_COMPONENT_1");
        AnalyticsHelper.putEntries(250, keyCode, "TV_INPUT_COMPONENT_2", 251, "TV_INPUT_VGA_1");
        AnalyticsHelper.putEntries(252, keyCode, "TV_AUDIO_DESCRIPTION", 253, "TV_AUDIO_DESCRIPTION_MIX_UP");
        AnalyticsHelper.putEntries(254, keyCode, "TV_AUDIO_DESCRIPTION_MIX_DOWN", 255, "TV_ZOOM_MODE");
        AnalyticsHelper.putEntries(256, keyCode, "TV_CONTENTS_MENU", 257, "TV_MEDIA_CONTEXT_MENU");
        AnalyticsHelper.putEntries(258, keyCode, "TV_TIMER_PROGRAMMING", 259, "HELP");
        AnalyticsHelper.putEntries(260, keyCode, "NAVIGATE_PREVIOUS", 261, "NAVIGATE_NEXT");
        AnalyticsHelper.putEntries(262, keyCode, "NAVIGATE_IN", 263, "NAVIGATE_OUT");
        AnalyticsHelper.putEntries(264, keyCode, "STEM_PRIMARY", 265, "STEM_1");
        AnalyticsHelper.putEntries(266, keyCode, "STEM_2", 267, "STEM_3");
        AnalyticsHelper.putEntries(268, keyCode, "DPAD_UP_LEFT", 269, "DPAD_DOWN_LEFT");
        AnalyticsHelper.putEntries(270, keyCode, "DPAD_UP_RIGHT", 271, "DPAD_DOWN_RIGHT");
        AnalyticsHelper.putEntries(272, keyCode, "MEDIA_SKIP_FORWARD", 273, "MEDIA_SKIP_BACKWARD");
        AnalyticsHelper.putEntries(274, keyCode, "MEDIA_STEP_FORWARD", 275, "MEDIA_STEP_BACKWARD");
        AnalyticsHelper.putEntries(276, keyCode, "SOFT_SLEEP", 277, "CUT");
        AnalyticsHelper.putEntries(278, keyCode, "COPY", 279, "PASTE");
        AnalyticsHelper.putEntries(280, keyCode, "SYSTEM_NAVIGATION_UP", 281, "SYSTEM_NAVIGATION_DOWN");
        AnalyticsHelper.putEntries(282, keyCode, "SYSTEM_NAVIGATION_LEFT", 283, "SYSTEM_NAVIGATION_RIGHT");
        AnalyticsHelper.putEntries(284, keyCode, "ALL_APPS", 285, "REFRESH");
        AnalyticsHelper.putEntries(286, keyCode, "THUMBS_UP", 287, "THUMBS_DOWN");
        AnalyticsHelper.putEntries(288, keyCode, "PROFILE_SWITCH", 289, "F13");
        // From 290 upward the names cover scan and trigger keys, among them SCAN_KEY, SCAN_LEFT,
        // SCAN_RIGHT, TRIGGER_GUN, SCAN_EXTENDED and SCAN_GUN_SWITCH.
        AnalyticsHelper.putEntries(290, keyCode, "SCAN_KEY", 291, "SCAN_LEFT");
        // 293 is skipped here, between SCAN_RIGHT at 292 and VKB_TOGGLE at 294.
        AnalyticsHelper.putEntries(292, keyCode, "SCAN_RIGHT", 294, "VKB_TOGGLE");
        AnalyticsHelper.putEntries(295, keyCode, "FUNCTION", 296, "PROG_1");
        AnalyticsHelper.putEntries(297, keyCode, "PROG_2", 298, "TRIGGER_GUN");
        // Codes 299 and 300 have no entry, and this last pair ends the table at 302, its highest
        // code.
        AnalyticsHelper.putEntries(301, keyCode, "SCAN_EXTENDED", 302, "SCAN_GUN_SWITCH");
        keyCodes = keyCode;
    }

}
