package app.resources2;

import com.drametix.tagaccess2.R;

/**
 * Integer handles for the layouts, taken from the app's R class when the class loads. The fields
 * are static and not final, like the other handle tables of this package.
 */
public abstract class LayoutIds {
    public static int activity_decorated_barcode = R.layout.activity_decorated_barcode;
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
    public static int dialog_edittext_expansion = R.layout.dialog_edittext_expansion;
    public static int dialog_edittext_pwd = R.layout.dialog_edittext_pwd;
    public static int dialog_find_tag_hint = R.layout.dialog_find_tag_hint;
    public static int dialog_firmware_update = R.layout.dialog_firmware_update;
    public static int dialog_fixed_freqency_list = R.layout.dialog_fixed_freqency_list;
    public static int dialog_gen2x_setting = R.layout.dialog_gen2x_setting;
    public static int dialog_hundred_number = R.layout.dialog_hundred_number;
    public static int dialog_keyboard_keys_help = R.layout.dialog_keyboard_keys_help;
    public static int dialog_keyremap_function = R.layout.dialog_keyremap_function;
    public static int dialog_output_string = R.layout.dialog_output_string;
    public static int dialog_progress = R.layout.dialog_progress;
    public static int dialog_read_write_option = R.layout.dialog_read_write_option;
    public static int dialog_reset_profile = R.layout.dialog_reset_profile;
    public static int dialog_rfid_select = R.layout.dialog_rfid_select;
    public static int dialog_scanner_indicator = R.layout.dialog_scanner_indicator;
    public static int dialog_scanner_info = R.layout.dialog_scanner_info;
    public static int dialog_shortcut_key = R.layout.dialog_shortcut_key;
    public static int dialog_support_global_band = R.layout.dialog_support_global_band;
    public static int dialog_symbology_add_rule = R.layout.dialog_symbology_add_rule;
    public static int dialog_sync_hint = R.layout.dialog_sync_hint;
    public static int dialog_tag_action = R.layout.dialog_tag_action;
    public static int dialog_tag_detail = R.layout.dialog_tag_detail;
    public static int dialog_time_range_picker = R.layout.dialog_time_range_picker;
    public static int dialog_timestamp = R.layout.dialog_timestamp;
    public static int fragment_about = R.layout.fragment_about;
    public static int fragment_about_info = R.layout.fragment_about_info;
    public static int fragment_blank = R.layout.fragment_blank;
    public static int item_expandable_global_band_child = R.layout.item_expandable_global_band_child;
    public static int item_expandable_parent = R.layout.item_expandable_parent;
    public static int keyboard_main = R.layout.keyboard_main;
    public static int row_app_associate = R.layout.row_app_associate;
    public static int row_barcode_history = R.layout.row_barcode_history;
    public static int row_device_list = R.layout.row_device_list;
    public static int row_different_layer1 = R.layout.row_different_layer1;
    public static int row_different_layer2 = R.layout.row_different_layer2;
    public static int row_different_layer3 = R.layout.row_different_layer3;
    public static int row_fixed_freq = R.layout.row_fixed_freq;
    public static int row_gtin_inventory_group = R.layout.row_gtin_inventory_group;
    public static int row_gtin_inventory_list = R.layout.row_gtin_inventory_list;
    public static int row_keyborad_list = R.layout.row_keyborad_list;
    public static int row_main_item = R.layout.row_main_item;
    public static int row_pop_menu = R.layout.row_pop_menu;
    public static int row_swipe_reveal = R.layout.row_swipe_reveal;
    public static int row_tag_find = R.layout.row_tag_find;
    public static int row_tag_list = R.layout.row_tag_list;
    public static int view_spinner_image_item = R.layout.view_spinner_image_item;
    public static int view_spinner_image_title = R.layout.view_spinner_image_title;
    public static int view_spinner_item_left = R.layout.view_spinner_item_left;
    public static int view_spinner_title_symbology = R.layout.view_spinner_title_symbology;
}
