/*
 * Holds the integer IDs of color resources as static fields, covering keyboard and candidate bar
 * drawing, tag matching result states and a named palette.
 */
package app.resources2;

/**
 * Only static members, so the abstract class acts as a holder; the fields are not final, so
 * assigning one anywhere changes the ID that every later reader gets.
 */
public abstract class ColorIds {
    /**
     * Each number is used as given, so it must equal the ID in the app's built resource table or a
     * lookup resolves a different resource.
     */
    public static int black = 2131099681;
    public static int btn_bg_color_selector = 2131099688;
    public static int candidate_background = 2131099693;
    public static int candidate_normal = 2131099694;
    public static int candidate_other = 2131099695;
    public static int candidate_recommended = 2131099696;
    public static int keyboard_key_color = 2131099757;
    public static int keyboard_normal_background = 2131099758;
    public static int keyboard_normal_inside_background = 2131099759;
    public static int keyboard_press_background = 2131099760;
    public static int keyboard_press_inside_background = 2131099761;
    public static int keyboard_shadow = 2131099762;
    public static int keyboard_tab_color = 2131099763;
    public static int keyboard_tab_normal_background = 2131099764;
    public static int major = 2131099765;
    public static int purple_200 = 2131099864;
    public static int purple_500 = 2131099865;
    public static int purple_700 = 2131099866;
    public static int sky_blue = 2131099874;
    public static int tag_matching_failed = 2131099881;
    public static int tag_matching_success = 2131099882;
    public static int tag_matching_unknown = 2131099883;
    public static int teal_200 = 2131099884;
    public static int teal_700 = 2131099885;
    public static int drametix_blue = 2131099890;
    public static int drametix_dark_blue = 2131099891;
    public static int drametix_gold = 2131099892;
    public static int drametix_gray = 2131099893;
    public static int drametix_light_blue = 2131099894;
    public static int drametix_red = 2131099895;
    public static int drametix_silver = 2131099896;
    public static int white = 2131099897;
    public static int white_gray = 2131099898;
}
