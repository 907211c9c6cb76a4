/*
 * Holds named integer identifiers as public static int fields on an abstract class with no other
 * members, grouped loosely by name prefix (abc_, compat_, notification_, tooltip_ and a few
 * others). No code here computes, looks up or checks anything: a caller reads a field by name and
 * gets its number. The fields are not final, so each keeps the value written here from class
 * initialisation onward unless some other code assigns to it.
 */
package app.ids;

/**
 * Declared abstract with no abstract methods, so it cannot be instantiated with new, though it can
 * still be subclassed; every member is static, so no instance is ever needed to read a value.
 */
public abstract class DimenResources {

	/**
	 * Because these fields are static but not final, javac does not inline their values into
	 * reading code, so each read fetches the current field value at run time; for the same reason
	 * they are not constant expressions and cannot be used as case labels in a switch.
	 */
	public static int notification_main_column_padding_top = 2131165593;
	public static int notification_large_icon_width = 2131165592;
	public static int notification_subtext_size = 2131165599;
	public static int notification_right_side_padding_top = 2131165596;
	/**
	 * Declaration order does not follow numeric order: this field is 2131165208 while the one
	 * above is 2131165596, so the position of a line in the file says nothing about which values
	 * lie near it.
	 */
	public static int abc_config_prefDialogWidth = 2131165208;
	public static int notification_top_pad = 2131165600;
	public static int abc_search_view_preferred_width = 2131165240;
	public static int notification_action_text_size = 2131165588;
	public static int notification_large_icon_height = 2131165591;
	public static int notification_action_icon_size = 2131165587;
	/**
	 * The four day_label fields form their own run of values: focus_size_events_disabled
	 * 2131165282, focus_size_events_enabled 2131165283, size_events_disabled 2131165284 and this
	 * one 2131165285. Each enabled/disabled variant is a separate field, so a caller that switches
	 * state must read the matching one.
	 */
	public static int day_label_size_events_enabled = 2131165285;
	public static int compat_button_inset_horizontal_material = 2131165275;
	public static int abc_action_bar_subtitle_top_margin_material = 2131165197;
	public static int abc_text_size_large_material = 2131165257;
	/**
	 * The display text sizes run in order of their digit: display_1 is 2131165252, display_2
	 * 2131165253, this display_4 2131165255 and display_3 (declared further down) 2131165254.
	 * Giving a new field a value already in use would make two names indistinguishable to any code
	 * that compares these ints.
	 */
	public static int abc_text_size_display_4_material = 2131165255;
	public static int abc_text_size_menu_material = 2131165260;
	public static int abc_action_bar_overflow_padding_start_material = 2131165193;
	public static int compat_notification_large_icon_max_width = 2131165281;
	public static int notification_big_circle_margin = 2131165589;
	public static int abc_text_size_caption_material = 2131165251;
	public static int abc_text_size_medium_material = 2131165258;
	public static int abc_action_bar_icon_vertical_padding_material = 2131165191;
	public static int abc_select_dialog_padding_start_material = 2131165243;
	public static int abc_text_size_button_material = 2131165250;
	public static int abc_text_size_subtitle_material_toolbar = 2131165263;
	public static int compat_button_inset_vertical_material = 2131165276;
	public static int abc_text_size_menu_header_material = 2131165259;
	public static int highlight_alpha_material_colored = 2131165340;
	public static int abc_action_button_min_height_material = 2131165198;
	public static int abc_cascading_menus_min_smallest_width = 2131165207;
	public static int abc_text_size_display_2_material = 2131165253;
	public static int abc_panel_menu_list_width = 2131165237;
	public static int notification_right_icon_size = 2131165595;
	public static int abc_alert_dialog_button_dimen = 2131165202;
	public static int abc_list_item_height_material = 2131165234;
	public static int abc_action_button_min_width_material = 2131165199;
	public static int abc_button_padding_horizontal_material = 2131165205;
	public static int abc_button_inset_vertical_material = 2131165204;
	public static int notification_top_pad_large_text = 2131165601;
	public static int abc_button_padding_vertical_material = 2131165206;
	public static int abc_text_size_headline_material = 2131165256;
	public static int abc_dialog_fixed_height_major = 2131165213;
	public static int abc_text_size_display_1_material = 2131165252;
	/**
	 * 2131165184 is the smallest value in this class. The abc_action_bar and abc_action_button
	 * fields that follow climb one at a time from 2131165185 up to 2131165199, with some of that
	 * run declared higher in the file.
	 */
	public static int abbreviation_text_size_max = 2131165184;
	public static int abc_action_bar_content_inset_material = 2131165185;
	public static int abc_action_bar_content_inset_with_nav = 2131165186;
	public static int abc_action_bar_default_height_material = 2131165187;
	public static int abc_action_bar_default_padding_end_material = 2131165188;
	public static int abc_action_bar_default_padding_start_material = 2131165189;
	public static int abc_action_bar_elevation_material = 2131165190;
	public static int abc_action_bar_overflow_padding_end_material = 2131165192;
	public static int abc_action_bar_stacked_max_height = 2131165194;
	public static int abc_action_bar_stacked_tab_max_width = 2131165195;
	public static int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
	public static int abc_action_button_min_width_overflow_material = 2131165200;
	public static int abc_alert_dialog_button_bar_height = 2131165201;
	public static int abc_button_inset_horizontal_material = 2131165203;
	public static int abc_control_corner_material = 2131165209;
	public static int abc_control_inset_material = 2131165210;
	public static int abc_control_padding_material = 2131165211;
	public static int abc_dialog_corner_radius_material = 2131165212;
	public static int abc_dialog_fixed_height_minor = 2131165214;
	public static int abc_dialog_fixed_width_major = 2131165215;
	public static int abc_dialog_fixed_width_minor = 2131165216;
	public static int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
	public static int abc_dialog_list_padding_top_no_title = 2131165218;
	public static int abc_dialog_min_width_major = 2131165219;
	public static int abc_dialog_min_width_minor = 2131165220;
	public static int abc_dialog_padding_material = 2131165221;
	public static int abc_dialog_padding_top_material = 2131165222;
	public static int abc_dialog_title_divider_material = 2131165223;
	/**
	 * The abc_ prefixed alpha names here (2131165224, 2131165225) and the unprefixed
	 * disabled_alpha names further down (2131165335, 2131165336) hold different values, so the two
	 * spellings are not interchangeable.
	 */
	public static int abc_disabled_alpha_material_dark = 2131165224;
	public static int abc_disabled_alpha_material_light = 2131165225;
	public static int abc_dropdownitem_icon_width = 2131165226;
	public static int abc_dropdownitem_text_padding_left = 2131165227;
	public static int abc_dropdownitem_text_padding_right = 2131165228;
	public static int abc_edit_text_inset_bottom_material = 2131165229;
	public static int abc_edit_text_inset_horizontal_material = 2131165230;
	public static int abc_edit_text_inset_top_material = 2131165231;
	public static int abc_floating_window_z = 2131165232;
	public static int abc_list_item_height_large_material = 2131165233;
	public static int abc_list_item_height_small_material = 2131165235;
	public static int abc_list_item_padding_horizontal_material = 2131165236;
	public static int abc_progress_bar_height_material = 2131165238;
	public static int abc_search_view_preferred_height = 2131165239;
	public static int abc_seekbar_track_background_height_material = 2131165241;
	public static int abc_seekbar_track_progress_height_material = 2131165242;
	public static int abc_star_big = 2131165244;
	public static int abc_star_medium = 2131165245;
	public static int abc_star_small = 2131165246;
	public static int abc_switch_padding = 2131165247;
	public static int abc_text_size_body_1_material = 2131165248;
	public static int abc_text_size_body_2_material = 2131165249;
	public static int abc_text_size_display_3_material = 2131165254;
	public static int abc_text_size_small_material = 2131165261;
	public static int abc_text_size_subhead_material = 2131165262;
	public static int abc_text_size_title_material = 2131165264;
	public static int abc_text_size_title_material_toolbar = 2131165265;
	public static int compat_button_padding_horizontal_material = 2131165277;
	public static int compat_button_padding_vertical_material = 2131165278;
	public static int compat_control_corner_material = 2131165279;
	public static int compat_notification_large_icon_max_height = 2131165280;
	public static int day_label_focus_size_events_disabled = 2131165282;
	public static int day_label_focus_size_events_enabled = 2131165283;
	public static int day_label_size_events_disabled = 2131165284;
	public static int disabled_alpha_material_dark = 2131165335;
	public static int disabled_alpha_material_light = 2131165336;
	public static int highlight_alpha_material_dark = 2131165341;
	public static int highlight_alpha_material_light = 2131165342;
	public static int hint_alpha_material_dark = 2131165343;
	public static int hint_alpha_material_light = 2131165344;
	public static int hint_pressed_alpha_material_dark = 2131165345;
	public static int hint_pressed_alpha_material_light = 2131165346;
	/**
	 * The notification_ fields together cover every value from 2131165587 to 2131165601; this one,
	 * 2131165590, sits between notification_big_circle_margin at 2131165589 and
	 * notification_large_icon_height at 2131165591.
	 */
	public static int notification_content_margin_start = 2131165590;
	public static int notification_media_narrow_margin = 2131165594;
	public static int notification_small_icon_background_padding = 2131165597;
	public static int notification_small_icon_size_as_large = 2131165598;
	/**
	 * row_height, 2131165607, lies between the notification values, which end at 2131165601, and
	 * the tooltip values, which start at 2131165625.
	 */
	public static int row_height = 2131165607;
	/**
	 * The tooltip fields are declared in numeric order, running one at a time from 2131165625 here
	 * to 2131165632 for tooltip_y_offset_touch.
	 */
	public static int tooltip_corner_radius = 2131165625;
	public static int tooltip_horizontal_padding = 2131165626;
	public static int tooltip_margin = 2131165627;
	public static int tooltip_precise_anchor_extra_offset = 2131165628;
	public static int tooltip_precise_anchor_threshold = 2131165629;
	public static int tooltip_vertical_padding = 2131165630;
	public static int tooltip_y_offset_non_touch = 2131165631;
	public static int tooltip_y_offset_touch = 2131165632;

}
