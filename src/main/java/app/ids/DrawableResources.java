/*
 * Holds named integer identifiers in the same shape as DimenResources: public static non-final int
 * fields on an abstract class, with no logic of its own. Blank lines split the fields into groups:
 * two arrow entries, a large abc_ block, a mixed block of btn_, tooltip_ and further abc_ entries,
 * day and background entries, then notification entries. A caller reads a field to get its number;
 * nothing here validates or looks values up.
 */
package app.ids;

/**
 * Abstract with no abstract methods and only static fields, so it is never instantiated and values
 * are read straight off the class.
 */
public abstract class DrawableResources {

	/**
	 * Right is declared before left, yet their values run the other way: ic_arrow_left is
	 * 2131230882 and ic_arrow_right is 2131230883.
	 */
	public static int ic_arrow_right = 2131230883;
	public static int ic_arrow_left = 2131230882;
	
	/**
	 * The abc_ fields take values from 2131230730 (abc_ab_share_pack_mtrl_alpha) to 2131230808
	 * (abc_vector_test). They are declared out of numeric order, and some values in that range
	 * belong to abc_ fields placed in the next group down.
	 */
	public static int abc_text_select_handle_left_mtrl = 2131230800;
	public static int abc_cab_background_top_mtrl_alpha = 2131230747;
	public static int abc_text_select_handle_middle_mtrl = 2131230801;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131230757;
	public static int abc_textfield_search_material = 2131230807;
	public static int abc_item_background_holo_light = 2131230765;
	public static int abc_popup_background_mtrl_mult = 2131230779;
	public static int abc_spinner_textfield_background_material = 2131230792;
	public static int abc_scrubber_primary_mtrl_alpha = 2131230786;
	public static int abc_seekbar_tick_mark_material = 2131230789;
	public static int abc_spinner_mtrl_am_alpha = 2131230791;
	public static int abc_list_divider_mtrl_alpha = 2131230767;
	public static int abc_seekbar_track_material = 2131230790;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230756;
	public static int abc_text_cursor_material = 2131230799;
	public static int abc_list_pressed_holo_light = 2131230771;
	public static int abc_switch_track_mtrl_alpha = 2131230796;
	public static int abc_control_background_material = 2131230748;
	public static int abc_cab_background_internal_bg = 2131230745;
	public static int abc_vector_test = 2131230808;
	public static int abc_ic_go_search_api_material = 2131230755;
	public static int abc_dialog_material_background = 2131230749;
	public static int abc_ab_share_pack_mtrl_alpha = 2131230730;
	public static int abc_item_background_holo_dark = 2131230764;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230760;
	public static int abc_ratingbar_indicator_material = 2131230780;
	/**
	 * Paired animation frames have adjacent values even where their declarations are far apart:
	 * radio _000 is 2131230741 and _015 is 2131230742, check _000 and _015 are 2131230735 and
	 * 2131230736, and switch _00001 and _00012 are 2131230743 and 2131230744.
	 */
	public static int abc_btn_radio_to_on_mtrl_000 = 2131230741;
	public static int abc_edit_text_material = 2131230750;
	public static int abc_list_focused_holo = 2131230768;
	public static int abc_ic_ab_back_material = 2131230751;
	public static int abc_btn_radio_material = 2131230739;
	public static int abc_ic_clear_material = 2131230753;
	public static int abc_btn_borderless_material = 2131230732;
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230743;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131230783;
	public static int abc_ic_voice_search_api_material = 2131230763;
	public static int abc_tab_indicator_material = 2131230797;
	public static int abc_list_pressed_holo_dark = 2131230770;
	public static int abc_scrubber_track_mtrl_alpha = 2131230787;
	public static int abc_cab_background_top_material = 2131230746;
	public static int abc_btn_check_material = 2131230733;
	public static int abc_ratingbar_material = 2131230781;
	public static int abc_action_bar_item_background_material = 2131230731;
	public static int abc_seekbar_thumb_material = 2131230788;
	public static int abc_btn_check_to_on_mtrl_000 = 2131230735;
	public static int abc_btn_colored_material = 2131230737;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131230742;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
	public static int abc_list_divider_material = 2131230766;
	public static int abc_btn_default_mtrl_shape = 2131230738;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
	public static int abc_list_longpressed_holo = 2131230769;
	public static int abc_btn_check_material_anim = 2131230734;
	public static int abc_text_select_handle_right_mtrl = 2131230802;
	public static int abc_ic_search_api_material = 2131230762;
	public static int abc_textfield_activated_mtrl_alpha = 2131230803;
	public static int abc_switch_thumb_material = 2131230795;
	public static int abc_btn_check_to_on_mtrl_015 = 2131230736;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230754;
	public static int abc_ic_menu_share_mtrl_alpha = 2131230761;
	public static int abc_ic_menu_overflow_material = 2131230758;
	public static int abc_btn_radio_material_anim = 2131230740;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230759;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131230805;
	public static int abc_textfield_search_default_mtrl_alpha = 2131230806;

	/**
	 * The btn_ checkbox and radio fields cover 2131230831 to 2131230838 between them, with each
	 * static state and each transition a separate field. The two tooltip_frame fields mixed in
	 * here are 2131231119 and 2131231120, well above the rest of this group.
	 */
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230832;
	public static int btn_radio_off_to_on_mtrl_animation = 2131230836;
	public static int btn_checkbox_unchecked_mtrl = 2131230833;
	public static int btn_radio_on_to_off_mtrl_animation = 2131230838;
	public static int tooltip_frame_dark = 2131231119;
	public static int btn_checkbox_checked_mtrl = 2131230831;
	public static int btn_radio_on_mtrl = 2131230837;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230834;
	public static int btn_radio_off_mtrl = 2131230835;
	public static int tooltip_frame_light = 2131231120;
	public static int abc_textfield_default_mtrl_alpha = 2131230804;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
	public static int abc_list_selector_background_transition_holo_dark = 2131230772;
	public static int abc_star_black_48dp = 2131230793;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131230752;
	public static int abc_star_half_black_48dp = 2131230794;
	public static int abc_list_selector_disabled_holo_dark = 2131230774;
	public static int abc_ratingbar_small_material = 2131230782;
	public static int abc_list_selector_background_transition_holo_light = 2131230773;
	public static int abc_list_selector_holo_light = 2131230777;
	public static int abc_tab_indicator_mtrl_alpha = 2131230798;
	public static int abc_list_selector_disabled_holo_light = 2131230775;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230744;
	public static int abc_list_selector_holo_dark = 2131230776;

	/**
	 * Among these, background_color_circle_selector is 2131230812, background_transparent
	 * 2131230813, day_item_background 2131230841 and this one 2131230842; test_level_drawable, at
	 * 2131231118, sits just below the tooltip_frame values.
	 */
	public static int day_picker_item_background = 2131230842;
	public static int test_level_drawable = 2131231118;
	public static int background_color_circle_selector = 2131230812;
	public static int day_item_background = 2131230841;
	public static int background_transparent = 2131230813;

	/**
	 * The notification fields span 2131231071 to 2131231083; no field in this group holds
	 * 2131231079, which falls between notification_icon_background (2131231078) and
	 * notification_template_icon_bg (2131231080).
	 */
	public static int notification_action_background = 2131231071;
	public static int notification_tile_bg = 2131231082;
	public static int notify_panel_notification_icon_bg = 2131231083;
	public static int notification_template_icon_bg = 2131231080;
	public static int notification_template_icon_low_bg = 2131231081;
	public static int notification_bg = 2131231072;
	public static int notification_bg_low = 2131231073;
	public static int notification_icon_background = 2131231078;
	/**
	 * The normal and pressed backgrounds are separate fields (2131231076 and 2131231077), as are
	 * the low normal and low pressed ones (2131231074 and 2131231075), so code that changes with a
	 * pressed state must pick the right field for each case.
	 */
	public static int notification_bg_normal = 2131231076;
	public static int notification_bg_normal_pressed = 2131231077;
	public static int notification_bg_low_normal = 2131231074;
	public static int notification_bg_low_pressed = 2131231075;

	
}
