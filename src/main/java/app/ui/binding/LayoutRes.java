package app.ui.binding;

import com.drametix.tagaccess2.R;

/**
 * Layouts that the bindings inflate, taken from the app's R class when the class loads.
 */
public abstract class LayoutRes {
    public static int activity_main = R.layout.activity_main;
    public static int component_title_multi_text_view = R.layout.component_title_multi_text_view;
    public static int component_title_text_image_view = R.layout.component_title_text_image_view;
    public static int component_title_text_view = R.layout.component_title_text_view;
    public static int component_toggle_text_view = R.layout.component_toggle_text_view;
    public static int dialog_calendar = R.layout.dialog_calendar;
    public static int dialog_confirm = R.layout.dialog_confirm;
    public static int dialog_data_editing_rule_action = R.layout.dialog_data_editing_rule_action;
    public static int dialog_data_tag_range = R.layout.dialog_data_tag_range;
    public static int dialog_edit_tag = R.layout.dialog_edit_tag;
    public static int dialog_edittext = R.layout.dialog_edittext;
    public static int dialog_gen2x_setting = R.layout.dialog_gen2x_setting;
    public static int dialog_output_string = R.layout.dialog_output_string;
    public static int dialog_progress = R.layout.dialog_progress;
    public static int dialog_scanner_info = R.layout.dialog_scanner_info;
    public static int dialog_set_default_keyboard = R.layout.dialog_set_default_keyboard;
    public static int dialog_setting_function = R.layout.dialog_setting_function;
    public static int fragment_advance_profile = R.layout.fragment_advance_profile;
    public static int fragment_advance_profile_list = R.layout.fragment_advance_profile_list;
    public static int fragment_associate_apps = R.layout.fragment_associate_apps;
    public static int fragment_associate_apps_setting = R.layout.fragment_associate_apps_setting;
    public static int fragment_data_editing_action = R.layout.fragment_data_editing_action;
    public static int fragment_data_editing_profile_setting = R.layout.fragment_data_editing_profile_setting;
    public static int fragment_data_output_options = R.layout.fragment_data_output_options;
    public static int fragment_data_wedge = R.layout.fragment_data_wedge;
    public static int fragment_data_wedge_options = R.layout.fragment_data_wedge_options;
    public static int fragment_data_wedge_setting = R.layout.fragment_data_wedge_setting;
    public static int fragment_device_list = R.layout.fragment_device_list;
    public static int fragment_file_wedge = R.layout.fragment_file_wedge;
    public static int fragment_gtin_inventory = R.layout.fragment_gtin_inventory;
    public static int fragment_gtin_match_setting = R.layout.fragment_gtin_match_setting;
    public static int fragment_gtin_scan_match = R.layout.fragment_gtin_scan_match;
    public static int fragment_intent_wedge = R.layout.fragment_intent_wedge;
    public static int fragment_inventory = R.layout.fragment_inventory;
    public static int fragment_inventory_epc_setting = R.layout.fragment_inventory_epc_setting;
    public static int fragment_inventory_gtin_setting = R.layout.fragment_inventory_gtin_setting;
    public static int fragment_inventory_setting = R.layout.fragment_inventory_setting;
    public static int fragment_keyboard_keys = R.layout.fragment_keyboard_keys;
    public static int fragment_scanner_data_editing = R.layout.fragment_scanner_data_editing;
    public static int fragment_scanner_engine_setting = R.layout.fragment_scanner_engine_setting;
    public static int fragment_setting = R.layout.fragment_setting;
    public static int fragment_tag_lock = R.layout.fragment_tag_lock;
    public static int fragment_tag_operations_setting = R.layout.fragment_tag_operations_setting;
    public static int row_keyborad_list = R.layout.row_keyborad_list;
    public static int row_main_item = R.layout.row_main_item;
    public static int row_swipe_reveal = R.layout.row_swipe_reveal;
    public static int row_tag_find = R.layout.row_tag_find;
    public static int row_tag_list = R.layout.row_tag_list;
}
