package app.ui.binding;

/**
 * The app resources that the classes importing this R name, taken from com.drametix.tagaccess2.R.
 */
public final class R {
    public static final class id {
        public static int edit_fixed_freq = com.drametix.tagaccess2.R.id.edit_fixed_freq;
        public static int edittext_string = com.drametix.tagaccess2.R.id.edittext_string;
        public static int expansion_function_string = com.drametix.tagaccess2.R.id.expansion_function_string;
        public static int horizontalScrollView = com.drametix.tagaccess2.R.id.horizontalScrollView;
        public static int image_device = com.drametix.tagaccess2.R.id.image_device;
        public static int img_close = com.drametix.tagaccess2.R.id.img_close;
        public static int layout_buttons = com.drametix.tagaccess2.R.id.layout_buttons;
        public static int layout_cancel_or_done = com.drametix.tagaccess2.R.id.layout_cancel_or_done;
        public static int layout_count = com.drametix.tagaccess2.R.id.layout_count;
        public static int layout_final = com.drametix.tagaccess2.R.id.layout_final;
        public static int layout_freq_add = com.drametix.tagaccess2.R.id.layout_freq_add;
        public static int layout_function = com.drametix.tagaccess2.R.id.layout_function;
        public static int layout_image = com.drametix.tagaccess2.R.id.layout_image;
        public static int layout_introduction = com.drametix.tagaccess2.R.id.layout_introduction;
        public static int layout_low_battery_error = com.drametix.tagaccess2.R.id.layout_low_battery_error;
        public static int layout_rp300 = com.drametix.tagaccess2.R.id.layout_rp300;
        public static int layout_scanner = com.drametix.tagaccess2.R.id.layout_scanner;
        public static int layout_select = com.drametix.tagaccess2.R.id.layout_select;
        public static int layout_select_file = com.drametix.tagaccess2.R.id.layout_select_file;
        public static int layout_step = com.drametix.tagaccess2.R.id.layout_step;
        public static int layout_step2_process = com.drametix.tagaccess2.R.id.layout_step2_process;
        public static int layout_upload_or_back = com.drametix.tagaccess2.R.id.layout_upload_or_back;
        public static int layout_wizard = com.drametix.tagaccess2.R.id.layout_wizard;
        public static int radio_func_group = com.drametix.tagaccess2.R.id.radio_func_group;
        public static int recyclerView_fixed_freq = com.drametix.tagaccess2.R.id.recyclerView_fixed_freq;
        public static int recyclerView_main = com.drametix.tagaccess2.R.id.recyclerView_main;
        public static int sw_rfid = com.drametix.tagaccess2.R.id.sw_rfid;
        public static int sw_rfid_keyboard = com.drametix.tagaccess2.R.id.sw_rfid_keyboard;
        public static int sw_scanner = com.drametix.tagaccess2.R.id.sw_scanner;
        public static int sw_scanner_keyboard = com.drametix.tagaccess2.R.id.sw_scanner_keyboard;
        public static int text_add = com.drametix.tagaccess2.R.id.text_add;
        public static int text_add_keys = com.drametix.tagaccess2.R.id.text_add_keys;
        public static int text_back = com.drametix.tagaccess2.R.id.text_back;
        public static int text_back_select_device = com.drametix.tagaccess2.R.id.text_back_select_device;
        public static int text_cancel = com.drametix.tagaccess2.R.id.text_cancel;
        public static int text_confirm = com.drametix.tagaccess2.R.id.text_confirm;
        public static int text_count = com.drametix.tagaccess2.R.id.text_count;
        public static int text_delete_all = com.drametix.tagaccess2.R.id.text_delete_all;
        public static int text_device_name = com.drametix.tagaccess2.R.id.text_device_name;
        public static int text_device_version = com.drametix.tagaccess2.R.id.text_device_version;
        public static int text_file_name = com.drametix.tagaccess2.R.id.text_file_name;
        public static int text_hint1 = com.drametix.tagaccess2.R.id.text_hint1;
        public static int text_progress = com.drametix.tagaccess2.R.id.text_progress;
        public static int text_select_file = com.drametix.tagaccess2.R.id.text_select_file;
        public static int text_step_title = com.drametix.tagaccess2.R.id.text_step_title;
        public static int text_title = com.drametix.tagaccess2.R.id.text_title;
        public static int text_upload = com.drametix.tagaccess2.R.id.text_upload;
        public static int title = com.drametix.tagaccess2.R.id.title;
        public static int titleText_rfid_duration = com.drametix.tagaccess2.R.id.titleText_rfid_duration;
        public static int titleText_rfid_method = com.drametix.tagaccess2.R.id.titleText_rfid_method;
        public static int titleText_rfid_position = com.drametix.tagaccess2.R.id.titleText_rfid_position;
        public static int titleText_rfid_weight = com.drametix.tagaccess2.R.id.titleText_rfid_weight;
        public static int titleText_scanner_duration = com.drametix.tagaccess2.R.id.titleText_scanner_duration;
        public static int titleText_scanner_method = com.drametix.tagaccess2.R.id.titleText_scanner_method;
        public static int titleText_scanner_position = com.drametix.tagaccess2.R.id.titleText_scanner_position;
        public static int titleText_scanner_weight = com.drametix.tagaccess2.R.id.titleText_scanner_weight;
    }

    public static final class layout {
        public static int dialog_edittext_expansion = com.drametix.tagaccess2.R.layout.dialog_edittext_expansion;
        public static int dialog_firmware_update = com.drametix.tagaccess2.R.layout.dialog_firmware_update;
        public static int dialog_fixed_freqency_list = com.drametix.tagaccess2.R.layout.dialog_fixed_freqency_list;
        public static int fragment_keyboard_settings = com.drametix.tagaccess2.R.layout.fragment_keyboard_settings;
        public static int fragment_keyboard_wedge = com.drametix.tagaccess2.R.layout.fragment_keyboard_wedge;
        public static int fragment_main = com.drametix.tagaccess2.R.layout.fragment_main;
    }
}
