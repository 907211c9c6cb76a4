/*
 * Mirrors seventy-four R.id values as public static int fields, each copied from R when the class
 * first initializes, in ASCII name order. Because none is final, they are not compile-time
 * constants and cannot label switch cases.
 */
package app.resources;

import com.drametix.tagaccess2.R;

public abstract class ViewIds{

    /**
     * accessibility_action_clickable_span sorts ahead of the custom action block because action_
     * precedes custom_ in character order.
     */
    public static int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * Thirty-two accessibility_custom_action fields follow, with suffixes 0 through 31 in string
     * order rather than numeric order: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. To
     * find the field for a given number, search by name; its position in the list does not match
     * the number.
     */
    public static int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    /**
     * Suffix 3 appears after 29 because the sort compares characters: 3 follows 2, and as a
     * shorter prefix it comes before 30 and 31.
     */
    public static int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    /**
     * The single-digit suffixes 4 to 9 close the block, since no suffix above 31 appears.
     */
    public static int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * action_text precedes actions because the underscore sorts before the letter s in ASCII; a
     * new entry must keep this ordering.
     */
    public static int action_container = R.id.action_container;
    public static int action_divider = R.id.action_divider;
    public static int action_image = R.id.action_image;
    public static int action_text = R.id.action_text;
    public static int actions = R.id.actions;
    public static int async = R.id.async;
    public static int blocking = R.id.blocking;
    public static int chronometer = R.id.chronometer;
    public static int dialog_button = R.id.dialog_button;
    /**
     * Each field name matches its R.id name exactly, including the _id suffix carried by
     * edit_text_id and hide_ime_id.
     */
    public static int edit_text_id = R.id.edit_text_id;
    public static int forever = R.id.forever;
    public static int hide_ime_id = R.id.hide_ime_id;
    public static int icon = R.id.icon;
    public static int icon_group = R.id.icon_group;
    public static int info = R.id.info;
    public static int italic = R.id.italic;
    public static int line1 = R.id.line1;
    public static int line3 = R.id.line3;
    public static int normal = R.id.normal;
    public static int notification_background = R.id.notification_background;
    /**
     * notification_main_column precedes notification_main_column_container because it is a prefix
     * of that name.
     */
    public static int notification_main_column = R.id.notification_main_column;
    public static int notification_main_column_container = R.id.notification_main_column_container;
    public static int right_icon = R.id.right_icon;
    public static int right_side = R.id.right_side;
    /**
     * Thirteen tag_ fields follow, each copied from R.id like the rest; as plain ints they can be
     * compared with ==, but none can be used as a case label.
     */
    public static int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;
    public static int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;
    public static int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;
    public static int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static int tag_state_description = R.id.tag_state_description;
    public static int tag_transition_group = R.id.tag_transition_group;
    public static int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;
    /**
     * text precedes text2 because it is a prefix of that name, and time precedes title because m
     * sorts before t.
     */
    public static int text = R.id.text;
    public static int text2 = R.id.text2;
    public static int time = R.id.time;
    public static int title = R.id.title;

}
