package app.resources2;

/**
 * The app resources that the classes importing this R name, taken from com.drametix.tagaccess2.R.
 */
public final class R {
    public static final class id {
        public static int action_advanced_editing = com.drametix.tagaccess2.R.id.action_advanced_editing;
        public static int editTextNumber = com.drametix.tagaccess2.R.id.editTextNumber;
        public static int image_title = com.drametix.tagaccess2.R.id.image_title;
        public static int img_tuning_exit = com.drametix.tagaccess2.R.id.img_tuning_exit;
        public static int key_name = com.drametix.tagaccess2.R.id.key_name;
        public static int key_press_intent = com.drametix.tagaccess2.R.id.key_press_intent;
        public static int key_release_intent = com.drametix.tagaccess2.R.id.key_release_intent;
        public static int layout_header = com.drametix.tagaccess2.R.id.layout_header;
        public static int layout_hint_0 = com.drametix.tagaccess2.R.id.layout_hint_0;
        public static int layout_rfid = com.drametix.tagaccess2.R.id.layout_rfid;
        public static int layout_scan = com.drametix.tagaccess2.R.id.layout_scan;
        public static int layout_scanner = com.drametix.tagaccess2.R.id.layout_scanner;
        public static int layout_start = com.drametix.tagaccess2.R.id.layout_start;
        public static int radio_barcode_history = com.drametix.tagaccess2.R.id.radio_barcode_history;
        public static int radio_epc_listing = com.drametix.tagaccess2.R.id.radio_epc_listing;
        public static int radio_gtin_group = com.drametix.tagaccess2.R.id.radio_gtin_group;
        public static int radio_gtin_listing = com.drametix.tagaccess2.R.id.radio_gtin_listing;
        public static int radio_rfid_group = com.drametix.tagaccess2.R.id.radio_rfid_group;
        public static int radio_scan_group = com.drametix.tagaccess2.R.id.radio_scan_group;
        public static int sw_rfid_http_post = com.drametix.tagaccess2.R.id.sw_rfid_http_post;
        public static int sw_rfid_network_wedge = com.drametix.tagaccess2.R.id.sw_rfid_network_wedge;
        public static int sw_scanner_http_post = com.drametix.tagaccess2.R.id.sw_scanner_http_post;
        public static int sw_scanner_network_wedge = com.drametix.tagaccess2.R.id.sw_scanner_network_wedge;
        public static int text_action = com.drametix.tagaccess2.R.id.text_action;
        public static int text_back_select_device = com.drametix.tagaccess2.R.id.text_back_select_device;
        public static int text_message = com.drametix.tagaccess2.R.id.text_message;
        public static int text_rfid_count = com.drametix.tagaccess2.R.id.text_rfid_count;
        public static int text_scan_count = com.drametix.tagaccess2.R.id.text_scan_count;
        public static int text_title = com.drametix.tagaccess2.R.id.text_title;
        public static int titleText_find = com.drametix.tagaccess2.R.id.titleText_find;
        public static int titleText_prefix = com.drametix.tagaccess2.R.id.titleText_prefix;
        public static int titleText_replace_by = com.drametix.tagaccess2.R.id.titleText_replace_by;
        public static int titleText_rfid = com.drametix.tagaccess2.R.id.titleText_rfid;
        public static int titleText_rfid_account = com.drametix.tagaccess2.R.id.titleText_rfid_account;
        public static int titleText_rfid_authentication = com.drametix.tagaccess2.R.id.titleText_rfid_authentication;
        public static int titleText_rfid_interval = com.drametix.tagaccess2.R.id.titleText_rfid_interval;
        public static int titleText_rfid_password = com.drametix.tagaccess2.R.id.titleText_rfid_password;
        public static int titleText_rfid_url = com.drametix.tagaccess2.R.id.titleText_rfid_url;
        public static int titleText_scanner = com.drametix.tagaccess2.R.id.titleText_scanner;
        public static int titleText_scanner_account = com.drametix.tagaccess2.R.id.titleText_scanner_account;
        public static int titleText_scanner_authentication = com.drametix.tagaccess2.R.id.titleText_scanner_authentication;
        public static int titleText_scanner_interval = com.drametix.tagaccess2.R.id.titleText_scanner_interval;
        public static int titleText_scanner_password = com.drametix.tagaccess2.R.id.titleText_scanner_password;
        public static int titleText_scanner_url = com.drametix.tagaccess2.R.id.titleText_scanner_url;
        public static int titleText_suffix = com.drametix.tagaccess2.R.id.titleText_suffix;
        public static int titleText_terminator = com.drametix.tagaccess2.R.id.titleText_terminator;
        public static int titleText_timestamp = com.drametix.tagaccess2.R.id.titleText_timestamp;
        public static int toggle_data_editing_type = com.drametix.tagaccess2.R.id.toggle_data_editing_type;
    }

    public static final class layout {
        public static int dialog_hundred_number = com.drametix.tagaccess2.R.layout.dialog_hundred_number;
        public static int dialog_keyremap_function = com.drametix.tagaccess2.R.layout.dialog_keyremap_function;
        public static int dialog_migrate_result = com.drametix.tagaccess2.R.layout.dialog_migrate_result;
        public static int dialog_offline_data = com.drametix.tagaccess2.R.layout.dialog_offline_data;
        public static int fragment_network_wedge = com.drametix.tagaccess2.R.layout.fragment_network_wedge;
        public static int fragment_off_line_data_output_setting = com.drametix.tagaccess2.R.layout.fragment_off_line_data_output_setting;
        public static int fragment_rfid_data_editing = com.drametix.tagaccess2.R.layout.fragment_rfid_data_editing;
        public static int fragment_rfid_tuning = com.drametix.tagaccess2.R.layout.fragment_rfid_tuning;
    }
}
