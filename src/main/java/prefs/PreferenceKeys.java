package prefs;

import java.util.Locale;

import types.ConnectType;

/**
 * The keys of the app's shared preferences, each with its default value.
 * <p>
 * {@link #key()} is the stored name (the constant's name in lower case) and {@link #value()} the
 * default that app.util2.PreferenceStore returns when the key is not set. The default's type
 * (Boolean, Integer or String) is the type the key is stored with.
 */
public enum PreferenceKeys {
    TAGACCESS_V2_CONFIG(""),
    DATA_EDITING(""),
    KEYBOARD_TOP_APPLICATION(""),
    KEYBOARD_HISTORY(""),
    TEMPERATURE_UNIT(true),
    HOME_DEVICE_NAME(""),
    HOME_DEVICE_TYPE(ConnectType.Unknown.getCode()),
    HOME_DEVICE_ADDRESS(""),
    POPCORN_MODE(false),
    GTIN_POPCORN_MODE(false),
    ENGINE_SETTING_PAGE_TYPE(0),
    REQUEST_LIST(""),
    SOFT_KEYBOARD_SHOW_SHORTCUT(false),
    LIST_CONNECTED("{}"),
    HAS_MODULE_PA768E(false),

    // Keys of the V1 configuration, read once by V1ToV2ConfigMigrator.
    AUTO_CONFIGURE(false),
    AUTO_CONFIGURE_EA530(false),
    AUTO_CONFIGURE_PA768E(false),
    AUTO_LAUNCH(""),
    AUTO_START(false),
    AUTO_SWITCH_OPERATING_MODE(0),
    AUTO_SYNC_TIME(false),
    BEEP_ON_READ(false),
    CHECKED_ACCESS(false),
    CHECKED_EPC(false),
    CHECKED_KILL(false),
    CHECKED_TID(false),
    CHECKED_USER(false),
    CUSTOM_AUTO_POWER_OFF(0),
    CUSTOM_AUTO_SCREEN_OFF(0),
    CUSTOM_BEEPER(0),
    CUSTOM_CFG_STORAGE_MODE_EA530(0),
    CUSTOM_CFG_STORAGE_MODE_PA768E(0),
    CUSTOM_DEVICE_DATA_RANGE(""),
    CUSTOM_DEVICE_FORMAT(0),
    CUSTOM_DEVICE_READ_MODE(0),
    CUSTOM_DEVICE_TAG_INFO(0),
    CUSTOM_DEVICE_TERMINATOR(0),
    CUSTOM_FREQ_LIST_EA530(""),
    CUSTOM_FREQ_LIST_PA768E(""),
    CUSTOM_VIBRATOR(false),
    DATA_EDITING_TYPE(false),
    DATA_WEDGE_PROFILE(""),
    DATA_WEDGE_PROFILE_EA530(""),
    DATA_WEDGE_PROFILE_HT730(""),
    DATA_WEDGE_PROFILE_PA768E(""),
    DATA_WEDGE_PROFILE_RG768(""),
    DURATION(""),
    ENABLE_DATA_WEDGE(false),
    ENABLE_INTENT_BYTE_ARRAY(false),
    ENABLE_INTENT_LENGTH(false),
    ENABLE_INTENT_RSSI(false),
    ENABLE_INTENT_TIMESTAMP(false),
    ENABLE_INTENT_TYPE(false),
    ENCODING_ACCESS(false),
    ENCODING_EPC(false),
    ENCODING_KILL(false),
    ENCODING_TID(false),
    ENCODING_USER(false),
    FIND(""),
    INTENT_ACTION(""),
    INTENT_BYTE_ARRAY(""),
    INTENT_KEY(""),
    INTENT_LENGTH(""),
    INTENT_RSSI(""),
    INTENT_TIMESTAMP(""),
    INTENT_TYPE(""),
    INVENTORY_BEEPER(false),
    INVENTORY_EPC_FILTER(false),
    INVENTORY_EPC_FILTER_VARIABLE(""),
    INVENTORY_PROFILE(""),
    INVENTORY_PROFILE_EA530(""),
    INVENTORY_PROFILE_GTIN(""),
    INVENTORY_PROFILE_GTIN_EA530(""),
    INVENTORY_PROFILE_GTIN_HT730(""),
    INVENTORY_PROFILE_GTIN_PA768E(""),
    INVENTORY_PROFILE_GTIN_RG768(""),
    INVENTORY_PROFILE_HT730(""),
    INVENTORY_PROFILE_PA768E(""),
    INVENTORY_PROFILE_RG768(""),
    LENGTH_EPC(0),
    LENGTH_TID(0),
    LENGTH_USER(0),
    OFFSET_EPC(0),
    OFFSET_TID(0),
    OFFSET_USER(0),
    OUTPUT_ENCODING(false),
    OUTPUT_METHOD(0),
    OUTPUT_SGTIN_ENCODING(false),
    OUTPUT_STRING(""),
    OUTPUT_UNIQUE_TAG(false),
    PREFIX(""),
    PROFILE_LIST(""),
    PROFILE_LIST_EA530(""),
    PROFILE_LIST_HT730(""),
    PROFILE_LIST_PA768E(""),
    PROFILE_LIST_RG768(""),
    READ_ONCE(false),
    REPLACE_BY(""),
    SCAN_MATCH_PROFILE_GTIN(""),
    SCAN_MATCH_PROFILE_GTIN_HT730(""),
    SCAN_MATCH_PROFILE_GTIN_PA768E(""),
    SCAN_MATCH_PROFILE_GTIN_RG768(""),
    SETTING_PWD(""),
    SGTIN_DATA_WEDGE(""),
    SUFFIX(""),
    TAG_FINDER_PROFILE(""),
    TAG_FINDER_PROFILE_EA530(""),
    TAG_FINDER_PROFILE_HT730(""),
    TAG_FINDER_PROFILE_PA768E(""),
    TAG_FINDER_PROFILE_RG768(""),
    TAG_OPERATION_PROFILE(""),
    TAG_OPERATION_PROFILE_EA530(""),
    TAG_OPERATION_PROFILE_HT730(""),
    TAG_OPERATION_PROFILE_PA768E(""),
    TAG_OPERATION_PROFILE_RG768(""),
    TERMINATOR(0),
    TIMESTAMP_DATA_WEDGE(""),
    TIMESTAMP_INVENTORY(""),
    VIBRATE_ON_READ(false);

    private final Object defaultValue;

    PreferenceKeys(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Object value() {
        return defaultValue;
    }
}
