/*
 * Holds the integer IDs of array resources behind option lists as static fields on an abstract
 * holder class. They cover barcode symbology settings such as check digits and supplementals,
 * output, beep and trigger behavior, tag inventory filters and read modes, and app choices such as
 * the keyboard position and privilege spinner.
 */
package app.resources2;

/**
 * The fields are not final, so any assignment changes the ID that every later reader sees.
 */
public abstract class ScannerOptionIds {
    /**
     * Each number is used as given and must match the app's built resource table, or the lookup
     * resolves a different resource.
     */
    public static int australia_post_format = 2130903040;
    public static int authentication_method_list = 2130903041;
    public static int auto_offtime = 2130903042;
    public static int auto_screenofftime = 2130903043;
    public static int beeper_level = 2130903044;
    public static int bookland_isbn_10_13 = 2130903045;
    public static int cfg_storage_mode = 2130903046;
    public static int codabar_start_stop_character_case = 2130903047;
    public static int code11_check_digit = 2130903048;
    public static int code128_func4 = 2130903049;
    public static int composite_beep_mode = 2130903050;
    public static int coupon_report = 2130903051;
    public static int data_display_time_items = 2130903052;
    public static int decode_aiming_pattern = 2130903053;
    public static int decode_data_matrix_mirror_images = 2130903054;
    public static int decode_upc_ean_jans_supplementals = 2130903055;
    public static int exit_option = 2130903056;
    public static int gtin_inventory_filter = 2130903057;
    public static int gtin_save = 2130903058;
    public static int hid_inter_character_delay_items = 2130903059;
    public static int intent_extras = 2130903060;
    public static int intent_extras_abb = 2130903061;
    public static int inter_character_gap_size = 2130903062;
    public static int inter_leaved_2_of_5_check_digit = 2130903063;
    public static int inventory_filter_list = 2130903064;
    public static int inventory_mode_list = 2130903065;
    public static int inverse_types = 2130903066;
    public static int isbt_concatenation = 2130903067;
    public static int keyboard_position = 2130903068;
    public static int level_types = 2130903069;
    public static int linked_qr_mode = 2130903070;
    public static int low_light_motion_detection = 2130903071;
    public static int macro_pdf_symbols = 2130903072;
    /**
     * The run skips two values after macro_pdf_symbols, so an ID cannot be worked out by adding an
     * offset to a neighbour's.
     */
    public static int mix_read_list = 2130903075;
    public static int msi_check_digit = 2130903076;
    public static int msi_check_digit_algorithm = 2130903077;
    public static int output_method = 2130903078;
    public static int read_output_list = 2130903079;
    public static int scanner_indicator_parameter = 2130903080;
    public static int security_level = 2130903081;
    public static int spinner_privilege = 2130903082;
    public static int terminator = 2130903083;
    public static int transmit_code_id_character = 2130903084;
    public static int trigger_mode = 2130903085;
    public static int upc_composite_mode = 2130903086;
    public static int upc_ean_jan_supplemental_aimid_format = 2130903087;
    public static int upca_upce_upce1_preamble = 2130903088;
    public static int word_case = 2130903089;
}
