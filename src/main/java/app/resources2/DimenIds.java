/*
 * Holds the integer IDs of dimension resources as static fields, mostly keyboard heights, gaps and
 * text sizes, plus candidate and bottom navigation text sizing.
 */
package app.resources2;

/**
 * Fields are not final, so a reassignment changes what every later lookup reads.
 */
public abstract class DimenIds {
    public static int alert_def_padding = 2131165267;
    public static int candidate_font_height = 2131165269;
    public static int candidate_vertical_padding = 2131165270;
    public static int design_bottom_navigation_active_text_size = 2131165291;
    public static int design_bottom_navigation_text_size = 2131165300;
    public static int keyboard_bottom_view_height = 2131165350;
    public static int keyboard_height = 2131165351;
    public static int keyboard_height_landscape = 2131165352;
    public static int keyboard_horizontal_gap = 2131165353;
    public static int keyboard_key_text_size = 2131165354;
    public static int keyboard_tab_text_size = 2131165355;
    public static int keyboard_vertical_gap = 2131165356;
}
