/*
 * Converts V1 preference key/value pairs into fields of a V2 TagAccessConfig, one pair per
 * saveToV2config call, by comparing the key against a long chain of PreferenceKeys constants.
 * Reader settings are written into the non-default general config of each region for RP902, PA768E
 * or EA530, while tag operation, inventory, wedge, editing and profile settings go through
 * TagAccessConfig's FromV1 setters. Settings built from two V1 keys write the incoming value back
 * into the PreferenceStore and read the partner key from it, so the last of the pair to arrive
 * sees both values. The three static auto-configure flags are shared state: saveToV2config sets
 * them, and handleAutoConfig should run after all keys are migrated so the default configs receive
 * the final non-default device settings.
 */
package app.util2;

import app.config.TagAccessConfig;
import app.device.api.CommunicationMode;
import app.device.api.ConnectionType;
import app.device.api.DataEncoding;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.Terminator;
import app.device.types.LevelSetting;
import app.devicesetting.FallbackPermissionAction;
import app.model.FindReplace;
import editing.AdvanceProfile;
import app.constants.OutputMethod;
import app.region.DataFormat;
import app.region.ProtocolMode;
import app.region.RegionCode;
import app.region.RuleType;
import app.region.TagReadMode;
import app.region.TemperatureUnit;
import reader.settings.SaveMode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.config.v1.V1RfidProfile;
import com.drametix.tagaccess2.config.v1.v1Formatting;
import com.drametix.tagaccess2.config.v1.v1FormattingData;
import com.drametix.tagaccess2.config.v1.v1Rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static prefs.PreferenceKeys.*;

/**
 * Migrates V1 preference values (RFID, DataWedge and app settings) to the V2 config structure.
 */
public class V1ToV2ConfigMigrator {


    // =========================================================================
    // Auto-configure flags
    // Set by saveToV2config() when the V1 auto-configure keys are migrated,
    // read by handleAutoConfig().
    // =========================================================================
    public static boolean autoConfigRp902 = false;
    /**
     * Set from the PA768E auto-configure key and also mirrored into complianceSetting of the five
     * PA768E non-default configs; when true, handleAutoConfig copies all five regions. Being
     * static, the value from an earlier migration in the same process stays until that key is
     * migrated again.
     */
    public static boolean autoConfigPa768e = false;
    /**
     * Set from the EA530 auto-configure key; when true, handleAutoConfig copies the five EA530
     * regions. Like the other flags it is static and keeps its value between calls and between
     * migrations in the same process.
     */
    public static boolean autoConfigEa530 = false;


    // =========================================================================
// Utility
// =========================================================================
    public static ArrayList parseFrequencyList(String freqListString) {
        // Remove brackets and whitespace, then split by comma
        String cleaned = freqListString.replaceAll("[\\[\\] ]", "");
        // Only square brackets and plain spaces are stripped, so "[902750, 903250]" becomes
        // "902750,903250" and splits into two parts; tabs or other characters stay in a part and
        // make Long.parseLong throw NumberFormatException.
        String[] parts = cleaned.split(",");
        // Raw list holding Long values, one per number in the input, in input order; duplicates
        // are kept.
        ArrayList longList = new ArrayList();

        // Splitting an empty string yields one empty part, so "[]" reaches this loop with a single
        // "" entry; a leading comma such as ",5" also produces an empty first part.
        for (String part : parts) {
            // Skipping empty parts makes "[]" return an empty list instead of failing in
            // Long.parseLong.
            if (!part.isEmpty()) {
                longList.add(Long.parseLong(part));
            }
        }

        // For "[902750, 903250]" the result holds 902750 and 903250; the callers use its size as
        // the fixed frequency count.
        return longList;
    }

    /**
     * For every reader with auto-configure enabled, copies the device settings of the
     * non-default general configs into the matching default general configs.
     *
     * @param tagAccessConfig The TagAccessConfig host to write migrated configs into.
     */
    public static void handleAutoConfig(TagAccessConfig tagAccessConfig) {

        // RP902 has three regions here (US, EU, JP) while PA768E and EA530 have five, matching the
        // regions that saveToV2config writes for each model. The first argument of
        // getGeneralConfig picks the default config (true) or the non-default one (false). Calling
        // this before the device setting keys are migrated would copy pre-migration values into
        // the defaults.
        if (autoConfigRp902) {
            // Each default config gets its own copy, so a later edit of the non-default settings
            // leaves the defaults unchanged.
            tagAccessConfig.getGeneralConfig(true, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.copy();

            // Same copy for the EU region; each region is read and written on its own, so regions
            // can hold different settings.
            tagAccessConfig.getGeneralConfig(true, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.copy();

            // Last RP902 region; there is no USEU or JPEU config for this model in this method.
            tagAccessConfig.getGeneralConfig(true, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.copy();
        }

        // PA768E copies cover US, USEU, EU, JP and JPEU, the same five regions that the PA768E
        // branches of saveToV2config write.
        if (autoConfigPa768e) {
            // A fresh copy per region keeps the default and non-default device settings from
            // sharing one object.
            tagAccessConfig.getGeneralConfig(true, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.PA768E, RegionCode.USEU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.PA768E, RegionCode.EU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.EU, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.PA768E, RegionCode.JP, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JP, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.PA768E, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.copy();
        }

        // EA530 copies cover the same five regions as PA768E.
        if (autoConfigEa530) {
            // As for PA768E, each default EA530 region config receives its own copy of the
            // non-default device settings.
            tagAccessConfig.getGeneralConfig(true, ReaderModel2.EA530, RegionCode.US, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.US, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.EA530, RegionCode.USEU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.EA530, RegionCode.EU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.EU, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.EA530, RegionCode.JP, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JP, ScannerModel.Unknown).deviceSettings.copy();

            tagAccessConfig.getGeneralConfig(true, ReaderModel2.EA530, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings = tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.copy();
        }
    }


    /**
     * Maps a single V1 key/value pair into the V2 TagAccessConfig.
     *
     * The auto-configure keys also update the static flags read by handleAutoConfig().
     */
    public static void saveToV2config(PreferenceStore sharedPreferences,
                                      String key,
                                      Object value,
                                      TagAccessConfig tagAccessConfig) {
        // Each branch casts value to the type its key holds, so a value of another type throws
        // ClassCastException and a null value throws NullPointerException when unboxed to a
        // primitive. A key matching no branch is ignored, with nothing written to the config or
        // the store.
        if (key.equals(TEMPERATURE_UNIT.key())) {
            boolean autoSu = (boolean) value;

            // A true V1 value selects Celsius and false selects Fahrenheit.
            tagAccessConfig.appSetting.temperatureUnit = autoSu ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit;
        } else if (key.equals(CHECKED_EPC.key())) {
            // The five read-bank keys pass the bank name as the strings "EPC", "TID", "User",
            // "Access" and "Kill", which select the bank inside the setter.
            tagAccessConfig.setTagOperationReadBankEnableFromV1((boolean) value, "EPC");
        } else if (key.equals(CHECKED_TID.key())) {
            tagAccessConfig.setTagOperationReadBankEnableFromV1((boolean) value, "TID");
        } else if (key.equals(CHECKED_USER.key())) {
            tagAccessConfig.setTagOperationReadBankEnableFromV1((boolean) value, "User");
        } else if (key.equals(CHECKED_ACCESS.key())) {
            tagAccessConfig.setTagOperationReadBankEnableFromV1((boolean) value, "Access");
        } else if (key.equals(CHECKED_KILL.key())) {
            tagAccessConfig.setTagOperationReadBankEnableFromV1((boolean) value, "Kill");
        } else if (key.equals(ENCODING_EPC.key())) {
            // The V1 encoding flag maps true to HEX and false to ASCII, for each of the five
            // banks.
            tagAccessConfig.setTagOperationReadBankEncodingFromV1((boolean) value ? DataFormat.HEX : DataFormat.ASCII, "EPC");
        } else if (key.equals(ENCODING_TID.key())) {
            tagAccessConfig.setTagOperationReadBankEncodingFromV1((boolean) value ? DataFormat.HEX : DataFormat.ASCII, "TID");
        } else if (key.equals(ENCODING_USER.key())) {
            tagAccessConfig.setTagOperationReadBankEncodingFromV1((boolean) value ? DataFormat.HEX : DataFormat.ASCII, "User");
        } else if (key.equals(ENCODING_ACCESS.key())) {
            tagAccessConfig.setTagOperationReadBankEncodingFromV1((boolean) value ? DataFormat.HEX : DataFormat.ASCII, "Access");
        } else if (key.equals(ENCODING_KILL.key())) {
            tagAccessConfig.setTagOperationReadBankEncodingFromV1((boolean) value ? DataFormat.HEX : DataFormat.ASCII, "Kill");
        } else if (key.equals(OFFSET_EPC.key())) {
            // Offset and length exist only for EPC, TID and User; the int is turned into its
            // decimal string, so 2 becomes "2".
            tagAccessConfig.setTagOperationReadBankOffsetFromV1(String.valueOf((int) value), "EPC");
        } else if (key.equals(OFFSET_TID.key())) {
            tagAccessConfig.setTagOperationReadBankOffsetFromV1(String.valueOf((int) value), "TID");
        } else if (key.equals(OFFSET_USER.key())) {
            tagAccessConfig.setTagOperationReadBankOffsetFromV1(String.valueOf((int) value), "User");
        } else if (key.equals(LENGTH_EPC.key())) {
            tagAccessConfig.setTagOperationReadBankLengthFromV1(String.valueOf((int) value), "EPC");
        } else if (key.equals(LENGTH_TID.key())) {
            tagAccessConfig.setTagOperationReadBankLengthFromV1(String.valueOf((int) value), "TID");
        } else if (key.equals(LENGTH_USER.key())) {
            tagAccessConfig.setTagOperationReadBankLengthFromV1(String.valueOf((int) value), "User");
        } else if (key.equals(AUTO_CONFIGURE_PA768E.key())) {
            // The flag is stored twice: in the static field used later by handleAutoConfig and as
            // complianceSetting in each PA768E non-default region config.
            autoConfigPa768e = (boolean) value;

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown).complianceSetting = autoConfigPa768e;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.USEU, ScannerModel.Unknown).complianceSetting = autoConfigPa768e;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.EU, ScannerModel.Unknown).complianceSetting = autoConfigPa768e;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JP, ScannerModel.Unknown).complianceSetting = autoConfigPa768e;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JPEU, ScannerModel.Unknown).complianceSetting = autoConfigPa768e;
        } else if (key.equals(CUSTOM_CFG_STORAGE_MODE_PA768E.key())) {
            // SaveMode is looked up from the stored int through that type's own valueOf(int), and
            // the same instance is assigned to all five regions.
            SaveMode saveMode = SaveMode.valueOf((int) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.EU, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JP, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
        } else if (key.equals(CUSTOM_FREQ_LIST_PA768E.key())) {
            // The string is parsed once; each region then gets its own new ArrayList copy, so
            // later edits to one region's list do not touch another. For "[902750, 903250]" every
            // region gets number "2" and the two frequencies.
            ArrayList save = parseFrequencyList((String) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.EU, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.EU, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JP, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JP, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
        } else if (key.equals(AUTO_CONFIGURE_EA530.key())) {
            // Same pattern as the PA768E flag: static field for handleAutoConfig plus
            // complianceSetting in the five EA530 non-default configs.
            autoConfigEa530 = (boolean) value;

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.US, ScannerModel.Unknown).complianceSetting = autoConfigEa530;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.USEU, ScannerModel.Unknown).complianceSetting = autoConfigEa530;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.EU, ScannerModel.Unknown).complianceSetting = autoConfigEa530;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JP, ScannerModel.Unknown).complianceSetting = autoConfigEa530;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JPEU, ScannerModel.Unknown).complianceSetting = autoConfigEa530;
        } else if (key.equals(CUSTOM_CFG_STORAGE_MODE_EA530.key())) {
            // SaveMode comes from the int through valueOf(int) and is set on all five EA530
            // regions.
            SaveMode saveMode = SaveMode.valueOf((int) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.US, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.EU, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JP, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.cfgStorageMode = saveMode;
        } else if (key.equals(CUSTOM_FREQ_LIST_EA530.key())) {
            // As for PA768E, one parse and a separate list copy per EA530 region, with number
            // holding the list size as a string.
            ArrayList save = parseFrequencyList((String) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.US, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.US, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.USEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.EU, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.EU, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JP, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JP, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.number = String.valueOf(save.size());
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.EA530, RegionCode.JPEU, ScannerModel.Unknown).deviceSettings.fixedFrequency.frequencies = new ArrayList(save);
        } else if (key.equals(AUTO_CONFIGURE.key())) {
            // The auto-configure key without a model suffix drives the RP902 flag and compliance
            // setting, for the three RP902 regions only.
            autoConfigRp902 = (boolean) value;

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).complianceSetting = autoConfigRp902;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).complianceSetting = autoConfigRp902;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).complianceSetting = autoConfigRp902;
        } else if (key.equals(CUSTOM_BEEPER.key())) {
            // From here to the data range branch, each device setting is written to the RP902 US,
            // EU and JP non-default configs with the same value.
            LevelSetting beeper = LevelSetting.valueOf((int) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.beeper = beeper;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.beeper = beeper;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.beeper = beeper;
        } else if (key.equals(CUSTOM_VIBRATOR.key())) {
            // The value is cast to Boolean and assigned to each of the three RP902 regions.
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.vibrator = (Boolean) value;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.vibrator = (Boolean) value;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.vibrator = (Boolean) value;
        } else if (key.equals(CUSTOM_AUTO_SCREEN_OFF.key())) {
            // The int is kept as its decimal string, for example 30 becomes "30", in each region.
            String autoSO = String.valueOf((int) value);
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.autoScreenOffTime = autoSO;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.autoScreenOffTime = autoSO;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.autoScreenOffTime = autoSO;
        } else if (key.equals(CUSTOM_AUTO_POWER_OFF.key())) {
            FallbackPermissionAction action = new FallbackPermissionAction();

            // The stored int is passed through FallbackPermissionAction.get, and the result,
            // turned into a string, is what each region stores as its power-off time.
            String autoPowerOffString = String.valueOf(action.get((int) value));

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.autoPowerOffTime = autoPowerOffString;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.autoPowerOffTime = autoPowerOffString;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.autoPowerOffTime = autoPowerOffString;
        } else if (key.equals(AUTO_SYNC_TIME.key())) {
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.syncDeviceTime = (Boolean) value;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.syncDeviceTime = (Boolean) value;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.syncDeviceTime = (Boolean) value;
        } else if (key.equals(AUTO_SWITCH_OPERATING_MODE.key())) {
            ConnectionType connectionType = ConnectionType.valueOf((int) value);

            CommunicationMode communicationMode = CommunicationMode.buffer;

            // Buffer maps directly to CommunicationMode.buffer; any other connection type is
            // mapped by its code through CommunicationMode.fromValue.
            if (connectionType == ConnectionType.Buffer) communicationMode = CommunicationMode.buffer;
            else communicationMode = CommunicationMode.fromValue(connectionType.getCode());

            // The regions store the code of the chosen mode rather than the enum value.
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.connectionMode = communicationMode.getCode();
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.connectionMode = communicationMode.getCode();
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.connectionMode = communicationMode.getCode();
        } else if (key.equals(CUSTOM_DEVICE_READ_MODE.key())) {
            // ReadMode is looked up from the stored int and shared by the three RP902 regions.
            ReadMode readMode = ReadMode.valueOf((int) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.readMode = readMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.readMode = readMode;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.readMode = readMode;
        } else if (key.equals(CUSTOM_DEVICE_FORMAT.key())) {
            // DataEncoding is looked up from the stored int through valueOf(int).
            DataEncoding format = DataEncoding.valueOf((int) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.format = format;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.format = format;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.format = format;
        } else if (key.equals(CUSTOM_DEVICE_TERMINATOR.key())) {
            // The V1 value is an index: 0 selects None, 1 selects CR_LF and 2 selects Tab; any
            // other index throws ArrayIndexOutOfBoundsException.
            Terminator[] terminatorIds = {Terminator.None, Terminator.CR_LF, Terminator.Tab};
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.terminator = terminatorIds[(int) value];
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.terminator = terminatorIds[(int) value];
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.terminator = terminatorIds[(int) value];
        } else if (key.equals(CUSTOM_DEVICE_TAG_INFO.key())) {
            // MemoryBank is looked up from the stored int and assigned to each RP902 region.
            MemoryBank tagInfo = MemoryBank.valueOf((int) value);

            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.tagInfo = tagInfo;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.tagInfo = tagInfo;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.tagInfo = tagInfo;
        } else if (key.equals(CUSTOM_DEVICE_DATA_RANGE.key())) {
            // "offset,length": keep only the digits of each part
            String[] customDataRanges = ((String) value).split(",");
            // The value needs at least one comma, otherwise reading the second part throws
            // ArrayIndexOutOfBoundsException. For "[2, 6]" the parts "[2" and " 6]" become "2" and
            // "6"; a part with no digits becomes an empty string and parts after the second are
            // ignored.
            String customDataStart = customDataRanges[0].replaceAll("[^0-9]", "");
            String customDataEnd = customDataRanges[1].replaceAll("[^0-9]", "");

            // The digits before the comma become userOffset and those after it userLength, set
            // alike in the US, EU and JP configs.
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.userOffset = customDataStart;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.US, ScannerModel.Unknown).deviceSettings.userLength = customDataEnd;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.userOffset = customDataStart;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.EU, ScannerModel.Unknown).deviceSettings.userLength = customDataEnd;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.userOffset = customDataStart;
            tagAccessConfig.getGeneralConfig(false, ReaderModel2.RP902, RegionCode.JP, ScannerModel.Unknown).deviceSettings.userLength = customDataEnd;
        } else if (key.equals(INVENTORY_BEEPER.key())) {
            // Inventory beeper, filter and filter variable, and the keyboard wedge switch, pass
            // straight to their setters.
            tagAccessConfig.setInventoryBeeperFromV1((boolean) value);
        } else if (key.equals(INVENTORY_EPC_FILTER.key())) {
            tagAccessConfig.setInventoryFilterFromV1((boolean) value);
        } else if (key.equals(INVENTORY_EPC_FILTER_VARIABLE.key())) {
            tagAccessConfig.setInventoryFilterVariableFromV1((String) value);
        } else if (key.equals(ENABLE_DATA_WEDGE.key())) {
            tagAccessConfig.setRfidKeyboardWedgeFromV1((boolean) value);
        } else if (key.equals(OUTPUT_ENCODING.key())) {
            // The value is written back before the partner key is read, so whichever of
            // OUTPUT_ENCODING and OUTPUT_SGTIN_ENCODING arrives second sees both. ASCII wins when
            // this flag is true; otherwise the SGTIN flag picks SGTIN (true) or HEX (false).
            sharedPreferences.putBoolean(OUTPUT_ENCODING, (boolean) value);

            boolean encoding = sharedPreferences.getBoolean(OUTPUT_SGTIN_ENCODING);

            if ((boolean) value)
                tagAccessConfig.setInventoryEncodingFromV1(DataFormat.ASCII);
            else
                tagAccessConfig.setInventoryEncodingFromV1(encoding ? DataFormat.SGTIN : DataFormat.HEX);
        } else if (key.equals(OUTPUT_SGTIN_ENCODING.key())) {
            // Mirror of the branch above with the same rule: OUTPUT_ENCODING true gives ASCII,
            // else this value true gives SGTIN and false gives HEX. Either arrival order ends with
            // the same encoding.
            sharedPreferences.putBoolean(OUTPUT_SGTIN_ENCODING, (boolean) value);

            boolean encoding = sharedPreferences.getBoolean(OUTPUT_ENCODING);

            if (encoding)
                tagAccessConfig.setInventoryEncodingFromV1(DataFormat.ASCII);
            else
                tagAccessConfig.setInventoryEncodingFromV1(!(boolean) value ? DataFormat.HEX : DataFormat.SGTIN);
        } else if (key.equals(SGTIN_DATA_WEDGE.key())) {
            // SGTIN format, beep on read and vibrate on read pass straight to their data wedge
            // setters.
            tagAccessConfig.setDataWedgeOptionSgtinFormatFromV1((String) value);
        } else if (key.equals(BEEP_ON_READ.key())) {
            tagAccessConfig.setDataWedgeOptionBeepOnReadFromV1((boolean) value);
        } else if (key.equals(VIBRATE_ON_READ.key())) {
            tagAccessConfig.setDataWedgeOptionVibrateOnReadFromV1((boolean) value);
        } else if (key.equals(READ_ONCE.key())) {
            // READ_ONCE and OUTPUT_UNIQUE_TAG together choose one read output mode, and the value
            // is stored first so the later of the two keys sees both. READ_ONCE true gives
            // readOnce; otherwise the unique tag flag gives uniqureTags when true and continues
            // when false.
            sharedPreferences.putBoolean(READ_ONCE, (boolean) value);

            boolean read = sharedPreferences.getBoolean(OUTPUT_UNIQUE_TAG);

            if ((boolean) value)
                tagAccessConfig.setDataWedgeOptionReadOutputFromV1(TagReadMode.readOnce);
            else
                tagAccessConfig.setDataWedgeOptionReadOutputFromV1(read ? TagReadMode.uniqureTags : TagReadMode.continues);
        } else if (key.equals(OUTPUT_UNIQUE_TAG.key())) {
            // Same rule from the other key: a stored READ_ONCE true still wins, so unique tag true
            // with READ_ONCE true gives readOnce.
            sharedPreferences.putBoolean(OUTPUT_UNIQUE_TAG, (boolean) value);

            boolean read = sharedPreferences.getBoolean(READ_ONCE);

            if (read)
                tagAccessConfig.setDataWedgeOptionReadOutputFromV1(TagReadMode.readOnce);
            else
                tagAccessConfig.setDataWedgeOptionReadOutputFromV1((boolean) value ? TagReadMode.uniqureTags : TagReadMode.continues);
        } else if (key.equals(OUTPUT_METHOD.key())) {
            // OutputMethod is looked up from the stored int.
            tagAccessConfig.setKeyboardWedgeOutputMethodFromV1(OutputMethod.valueOf((int) value));
        } else if (key.equals(DURATION.key())) {
            // Duration and intent action are passed to their setters as the stored strings.
            tagAccessConfig.setKeyboardWedgeDurationFromV1((String) value);
        } else if (key.equals(INTENT_ACTION.key())) {
            tagAccessConfig.setDataIntentWedgeIntentActionFromV1((String) value);
        } else if (key.equals(ENABLE_INTENT_TYPE.key())) {
            // Each of the five intent-extra flags is stored first, and then the setter receives
            // the whole store, so the V2 extras reflect every flag migrated so far, not just this
            // one.
            sharedPreferences.putBoolean(ENABLE_INTENT_TYPE, (boolean) value);
            tagAccessConfig.setDataIntentWedgeEnableIntentExtraFromV1(sharedPreferences);
        } else if (key.equals(ENABLE_INTENT_LENGTH.key())) {
            sharedPreferences.putBoolean(ENABLE_INTENT_LENGTH, (boolean) value);
            tagAccessConfig.setDataIntentWedgeEnableIntentExtraFromV1(sharedPreferences);
        } else if (key.equals(ENABLE_INTENT_BYTE_ARRAY.key())) {
            sharedPreferences.putBoolean(ENABLE_INTENT_BYTE_ARRAY, (boolean) value);
            tagAccessConfig.setDataIntentWedgeEnableIntentExtraFromV1(sharedPreferences);
        } else if (key.equals(ENABLE_INTENT_TIMESTAMP.key())) {
            sharedPreferences.putBoolean(ENABLE_INTENT_TIMESTAMP, (boolean) value);
            tagAccessConfig.setDataIntentWedgeEnableIntentExtraFromV1(sharedPreferences);
        } else if (key.equals(ENABLE_INTENT_RSSI.key())) {
            sharedPreferences.putBoolean(ENABLE_INTENT_RSSI, (boolean) value);
            tagAccessConfig.setDataIntentWedgeEnableIntentExtraFromV1(sharedPreferences);
        } else if (key.equals(INTENT_KEY.key())) {
            // The second argument names the intent data field: "Key", "Type", "Length", "Byte",
            // "TimeStamp" or "Rssi", one per V1 key.
            tagAccessConfig.setDataIntentWedgeIntentDataFromV1((String) value, "Key");
        } else if (key.equals(INTENT_TYPE.key())) {
            tagAccessConfig.setDataIntentWedgeIntentDataFromV1((String) value, "Type");
        } else if (key.equals(INTENT_LENGTH.key())) {
            tagAccessConfig.setDataIntentWedgeIntentDataFromV1((String) value, "Length");
        } else if (key.equals(INTENT_BYTE_ARRAY.key())) {
            tagAccessConfig.setDataIntentWedgeIntentDataFromV1((String) value, "Byte");
        } else if (key.equals(INTENT_TIMESTAMP.key())) {
            tagAccessConfig.setDataIntentWedgeIntentDataFromV1((String) value, "TimeStamp");
        } else if (key.equals(INTENT_RSSI.key())) {
            tagAccessConfig.setDataIntentWedgeIntentDataFromV1((String) value, "Rssi");
        } else if (key.equals(DATA_EDITING_TYPE.key())) {
            // True selects ProtocolMode.Advanced and false selects Basic.
            tagAccessConfig.setRfidTalviTraActiveEditingTypeFromV1((boolean) value ? ProtocolMode.Advanced : ProtocolMode.Basic);
        } else if (key.equals(PREFIX.key())) {
            // Prefix and suffix strings become basic actions keyed by their RuleType.
            tagAccessConfig.setRfidTalviTraBasicActionFromV1((String) value, RuleType.Prefix);
        } else if (key.equals(SUFFIX.key())) {
            tagAccessConfig.setRfidTalviTraBasicActionFromV1((String) value, RuleType.Suffix);
        } else if (key.equals(TERMINATOR.key())) {
            // The V1 value is an index into this array: index 0 gives 1, index 1 gives 4, index 4
            // gives 2; an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            int[] terminatorIds = {1, 4, 3, 5, 2};
            // The selected number is converted by AnalyticsHelper.toNativeValue and stored as a
            // string for the Terminator rule.
            tagAccessConfig.setRfidTalviTraBasicActionFromV1(String.valueOf(AnalyticsHelper.toNativeValue(terminatorIds[(int) value])), RuleType.Terminator);
        } else if (key.equals(FIND.key())) {
            // The find text is stored first, then combined with the REPLACE_BY text currently in
            // the store; if REPLACE_BY has not been migrated yet, the pair uses whatever the store
            // holds for it, and the later REPLACE_BY key rewrites the rule with both values.
            sharedPreferences.putString(FIND, (String) value);

            String replaceBy = sharedPreferences.getString(REPLACE_BY);

            FindReplace findReplace = new FindReplace();

            findReplace.find = (String) value;
            findReplace.replace = replaceBy;

            // The pair is handed to the setter in its toString form as the Replace rule.
            tagAccessConfig.setRfidTalviTraBasicActionFromV1(findReplace.toString(), RuleType.Replace);
        } else if (key.equals(REPLACE_BY.key())) {
            // Mirror of the find branch: the replacement is stored, then paired with the FIND text
            // from the store.
            sharedPreferences.putString(REPLACE_BY, (String) value);

            String find = sharedPreferences.getString(FIND);

            FindReplace findReplace = new FindReplace();

            findReplace.find = find;
            findReplace.replace = (String) value;

            tagAccessConfig.setRfidTalviTraBasicActionFromV1(findReplace.toString(), RuleType.Replace);
        } else if (key.equals(TIMESTAMP_INVENTORY.key())) {
            // The inventory timestamp, data wedge timestamp and inventory output strings are
            // passed to their setters unchanged.
            tagAccessConfig.setTagInventoryTimestampFormatFromV1((String) value);
        } else if (key.equals(TIMESTAMP_DATA_WEDGE.key())) {
            tagAccessConfig.setRfidTalviTraTimeStampFormatFromV1((String) value);
        } else if (key.equals(OUTPUT_STRING.key())) {
            tagAccessConfig.setTagInventoryOutputFormatFromV1((String) value);
        } else if (key.equals(AUTO_START.key())) {
            // App settings are assigned straight to appSetting fields with no conversion.
            tagAccessConfig.appSetting.autoStartService = (boolean) value;
        } else if (key.equals(AUTO_LAUNCH.key())) {
            tagAccessConfig.appSetting.autoLaunchApplication = (String) value;
        } else if (key.equals(SETTING_PWD.key())) {
            tagAccessConfig.appSetting.password = (String) value;
        } else if (key.equals(INVENTORY_PROFILE.key())) {
            // Active profile names per feature; keys without a model suffix belong to RP902.
            tagAccessConfig.setTagInventoryActiveProfileFromV1(ReaderModel2.RP902, (String) value);
        } else if (key.equals(DATA_WEDGE_PROFILE.key())) {
            tagAccessConfig.setDataWedgeProfileActiveProfileFromV1(ReaderModel2.RP902, (String) value);
        } else if (key.equals(TAG_OPERATION_PROFILE.key())) {
            tagAccessConfig.setTagOperationActiveProfileFromV1(ReaderModel2.RP902, (String) value);
        } else if (key.equals(TAG_FINDER_PROFILE.key())) {
            tagAccessConfig.setTagFinderActiveProfileFromV1(ReaderModel2.RP902, (String) value);
        } else if (key.equals(PROFILE_LIST.key())) {
            // The value must be a JSON object mapping profile name to profile; malformed JSON or a
            // non-object root makes Gson throw and ends the migration of this key.
            JsonObject json = JsonParser.parseString((String) value).getAsJsonObject();

            Map<String, V1RfidProfile> map = new HashMap<>();

            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Deserialize each profile into a new V1RfidProfile
                V1RfidProfile profile = new Gson().fromJson(entry.getValue(), V1RfidProfile.class);
                map.put(entry.getKey(), profile);
            }

            // HashMap iteration order is unspecified, so profiles reach setRfidProfileFromV1 in no
            // fixed order. The five names tested here are never migrated; every other name is.
            for (String profileName : map.keySet()) {
                if (!profileName.equals("Default") && !profileName.equals("Default-Tag Operation") && !profileName.equals("Rapid Read") && !profileName.equals("Cycle Count") && !profileName.equals("Long Range")) {
                    tagAccessConfig.setRfidProfileFromV1(ReaderModel2.RP902, profileName, map.get(profileName));
                }
            }
        } else if (key.equals(INVENTORY_PROFILE_HT730.key())) {
            // Same active profile mapping as for RP902, for HT730.
            tagAccessConfig.setTagInventoryActiveProfileFromV1(ReaderModel2.HT730, (String) value);
        } else if (key.equals(DATA_WEDGE_PROFILE_HT730.key())) {
            tagAccessConfig.setDataWedgeProfileActiveProfileFromV1(ReaderModel2.HT730, (String) value);
        } else if (key.equals(TAG_OPERATION_PROFILE_HT730.key())) {
            tagAccessConfig.setTagOperationActiveProfileFromV1(ReaderModel2.HT730, (String) value);
        } else if (key.equals(TAG_FINDER_PROFILE_HT730.key())) {
            tagAccessConfig.setTagFinderActiveProfileFromV1(ReaderModel2.HT730, (String) value);
        } else if (key.equals(PROFILE_LIST_HT730.key())) {
            // Same profile list handling for HT730, with the same five names skipped.
            JsonObject json = JsonParser.parseString((String) value).getAsJsonObject();

            Map<String, V1RfidProfile> map = new HashMap<>();

            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Deserialize each profile into a new V1RfidProfile
                V1RfidProfile profile = new Gson().fromJson(entry.getValue(), V1RfidProfile.class);
                map.put(entry.getKey(), profile);
            }

            for (String profileName : map.keySet()) {
                if (!profileName.equals("Default") && !profileName.equals("Default-Tag Operation") && !profileName.equals("Rapid Read") && !profileName.equals("Cycle Count") && !profileName.equals("Long Range")) {
                    tagAccessConfig.setRfidProfileFromV1(ReaderModel2.HT730, profileName, map.get(profileName));
                }
            }
        } else if (key.equals(INVENTORY_PROFILE_RG768.key())) {
            // Active profile mapping for RG768.
            tagAccessConfig.setTagInventoryActiveProfileFromV1(ReaderModel2.RG768, (String) value);
        } else if (key.equals(DATA_WEDGE_PROFILE_RG768.key())) {
            tagAccessConfig.setDataWedgeProfileActiveProfileFromV1(ReaderModel2.RG768, (String) value);
        } else if (key.equals(TAG_OPERATION_PROFILE_RG768.key())) {
            tagAccessConfig.setTagOperationActiveProfileFromV1(ReaderModel2.RG768, (String) value);
        } else if (key.equals(TAG_FINDER_PROFILE_RG768.key())) {
            tagAccessConfig.setTagFinderActiveProfileFromV1(ReaderModel2.RG768, (String) value);
        } else if (key.equals(PROFILE_LIST_RG768.key())) {
            // Same profile list handling for RG768.
            JsonObject json = JsonParser.parseString((String) value).getAsJsonObject();

            Map<String, V1RfidProfile> map = new HashMap<>();

            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Deserialize each profile into a new V1RfidProfile
                V1RfidProfile profile = new Gson().fromJson(entry.getValue(), V1RfidProfile.class);
                map.put(entry.getKey(), profile);
            }

            for (String profileName : map.keySet()) {
                if (!profileName.equals("Default") && !profileName.equals("Default-Tag Operation") && !profileName.equals("Rapid Read") && !profileName.equals("Cycle Count") && !profileName.equals("Long Range")) {
                    tagAccessConfig.setRfidProfileFromV1(ReaderModel2.RG768, profileName, map.get(profileName));
                }
            }
        } else if (key.equals(INVENTORY_PROFILE_PA768E.key())) {
            // Active profile mapping for PA768E.
            tagAccessConfig.setTagInventoryActiveProfileFromV1(ReaderModel2.PA768E, (String) value);
        } else if (key.equals(DATA_WEDGE_PROFILE_PA768E.key())) {
            tagAccessConfig.setDataWedgeProfileActiveProfileFromV1(ReaderModel2.PA768E, (String) value);
        } else if (key.equals(TAG_OPERATION_PROFILE_PA768E.key())) {
            tagAccessConfig.setTagOperationActiveProfileFromV1(ReaderModel2.PA768E, (String) value);
        } else if (key.equals(TAG_FINDER_PROFILE_PA768E.key())) {
            tagAccessConfig.setTagFinderActiveProfileFromV1(ReaderModel2.PA768E, (String) value);
        } else if (key.equals(PROFILE_LIST_PA768E.key())) {
            // Same profile list handling for PA768E.
            JsonObject json = JsonParser.parseString((String) value).getAsJsonObject();

            Map<String, V1RfidProfile> map = new HashMap<>();

            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Deserialize each profile into a new V1RfidProfile
                V1RfidProfile profile = new Gson().fromJson(entry.getValue(), V1RfidProfile.class);
                map.put(entry.getKey(), profile);
            }

            for (String profileName : map.keySet()) {
                if (!profileName.equals("Default") && !profileName.equals("Default-Tag Operation") && !profileName.equals("Rapid Read") && !profileName.equals("Cycle Count") && !profileName.equals("Long Range")) {
                    tagAccessConfig.setRfidProfileFromV1(ReaderModel2.PA768E, profileName, map.get(profileName));
                }
            }
        } else if (key.equals(INVENTORY_PROFILE_EA530.key())) {
            // Active profile mapping for EA530.
            tagAccessConfig.setTagInventoryActiveProfileFromV1(ReaderModel2.EA530, (String) value);
        } else if (key.equals(DATA_WEDGE_PROFILE_EA530.key())) {
            tagAccessConfig.setDataWedgeProfileActiveProfileFromV1(ReaderModel2.EA530, (String) value);
        } else if (key.equals(TAG_OPERATION_PROFILE_EA530.key())) {
            tagAccessConfig.setTagOperationActiveProfileFromV1(ReaderModel2.EA530, (String) value);
        } else if (key.equals(TAG_FINDER_PROFILE_EA530.key())) {
            tagAccessConfig.setTagFinderActiveProfileFromV1(ReaderModel2.EA530, (String) value);
        } else if (key.equals(PROFILE_LIST_EA530.key())) {
            // Same profile list handling for EA530.
            JsonObject json = JsonParser.parseString((String) value).getAsJsonObject();

            Map<String, V1RfidProfile> map = new HashMap<>();

            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Deserialize each profile into a new V1RfidProfile
                V1RfidProfile profile = new Gson().fromJson(entry.getValue(), V1RfidProfile.class);
                map.put(entry.getKey(), profile);
            }

            for (String profileName : map.keySet()) {
                if (!profileName.equals("Default") && !profileName.equals("Default-Tag Operation") && !profileName.equals("Rapid Read") && !profileName.equals("Cycle Count") && !profileName.equals("Long Range")) {
                    tagAccessConfig.setRfidProfileFromV1(ReaderModel2.EA530, profileName, map.get(profileName));
                }
            }
        } else if (key.equals(INVENTORY_PROFILE_GTIN.key())) {
            // GTIN inventory active profile per model; the unsuffixed key belongs to RP902.
            tagAccessConfig.setGtinInventoryActiveProfileFromV1(ReaderModel2.RP902, (String) value);
        } else if (key.equals(INVENTORY_PROFILE_GTIN_RG768.key())) {
            tagAccessConfig.setGtinInventoryActiveProfileFromV1(ReaderModel2.RG768, (String) value);
        } else if (key.equals(INVENTORY_PROFILE_GTIN_HT730.key())) {
            tagAccessConfig.setGtinInventoryActiveProfileFromV1(ReaderModel2.HT730, (String) value);
        } else if (key.equals(INVENTORY_PROFILE_GTIN_PA768E.key())) {
            tagAccessConfig.setGtinInventoryActiveProfileFromV1(ReaderModel2.PA768E, (String) value);
        } else if (key.equals(INVENTORY_PROFILE_GTIN_EA530.key())) {
            tagAccessConfig.setGtinInventoryActiveProfileFromV1(ReaderModel2.EA530, (String) value);
        } else if (key.equals(SCAN_MATCH_PROFILE_GTIN.key())) {
            // GTIN scan match active profile; the unsuffixed key belongs to RP902 and the suffixed
            // keys to RG768, HT730 and PA768E.
            tagAccessConfig.setGtinMatchActiveProfileFromV1(ReaderModel2.RP902, (String) value);
        } else if (key.equals(SCAN_MATCH_PROFILE_GTIN_RG768.key())) {
            tagAccessConfig.setGtinMatchActiveProfileFromV1(ReaderModel2.RG768, (String) value);
        } else if (key.equals(SCAN_MATCH_PROFILE_GTIN_HT730.key())) {
            tagAccessConfig.setGtinMatchActiveProfileFromV1(ReaderModel2.HT730, (String) value);
        } else if (key.equals(SCAN_MATCH_PROFILE_GTIN_PA768E.key())) {
            tagAccessConfig.setGtinMatchActiveProfileFromV1(ReaderModel2.PA768E, (String) value);
        } else if (key.equals(LIST_CONNECTED.key())) {
            // These two values are not mapped into the V2 config; they are written back to the
            // PreferenceStore unchanged.
            sharedPreferences.putString(LIST_CONNECTED, (String) value);
        } else if (key.equals(REQUEST_LIST.key())) {
            sharedPreferences.putString(REQUEST_LIST, (String) value);
        } else if (key.equals(DATA_EDITING.key())) {
            // Only the exact string "{}" takes the empty path; any other text, including "{ }",
            // goes through the parser.
            String json = (String) value;

            if (!json.equals("{}")) {
                GsonWrapper jsonMapper = new GsonWrapper();

                // The JSON is read into v1Formatting, whose formattingDataList entries each hold a
                // list of rules.
                v1Formatting formatting = jsonMapper.fromJson(json, v1Formatting.class);

                // The rules of every formatting entry are gathered into one list, set once.
                ArrayList<AdvanceProfile> list = new ArrayList<>();
                // Rules are flattened in order: all rules of the first formatting entry, then
                // those of the next, and so on.
                for (v1FormattingData data : formatting.formattingDataList) {
                    for (v1Rule rule : data.rules) {
                        // Each rule becomes an AdvanceProfile named after the rule, carrying its
                        // enable flag; saveV1Actions then fills in the rule's actions.
                        AdvanceProfile profile = new AdvanceProfile(rule.name);

                        profile.enable = rule.enable;

                        tagAccessConfig.saveV1Actions(profile, rule);

                        list.add(profile);
                    }
                }
                // The rule list is set once after the loops, replacing the editing rules with all
                // converted profiles.
                tagAccessConfig.setRfidTalviTraRulesFromV1(list);
            } else {
                // With "{}" the rules are set to an empty list rather than left as they were.
                tagAccessConfig.setRfidTalviTraRulesFromV1(new ArrayList<>());
            }
        }
    }

}
