/*
 * Static helpers shared by the app's screens and background service: hex, ASCII and grouping
 * conversions for tag data, format checks that show toasts on failure, and reads and writes of the
 * active profile kept as JSON under one preference key. Profile helpers parse that JSON on every
 * call, pick a general config by reader model, region and scanner model, then read or set the
 * relevant section. Output helpers turn RFID or barcode reads into final text through
 * OutputFormatter. Other helpers send intents, either through LocalBroadcaster or the system
 * broadcast, or call MainActivity.triggerHandler, so the UI and service stay in step.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.keyboard.SoftKeyboard;
import com.drametix.tagaccess2.service.MainWorker;

import app.compliance.ReaderManager;
import app.config.TagAccessConfig;
import app.config2.Profile;
import constants.CommandType;
import app.constants.DataFormat;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;
import app.device.api.ConnectionType;
import app.device.api.DataEncoding;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.Terminator;
import app.device.types.LevelSetting;
import app.device.types.OnOffState;
import app.model2.InventoryProfile;
import app.region.RegionCode;
import app.region.TriggerKeyType;
import app.resources2.StringIds;
import app.tasks.ReaderTask;
import app.util.V1Task;
import barcode.BarcodeSymbology;
import broadcast.LocalBroadcaster;
import app.menu.AppSettings;
import common.FormatParser;
import app.menu.OutputFormatter;
import androidx.core.app.ActivityCompat;
import epc.EpcTag;
import rfid.reader.log.Logger;
import types.ConnectionState;
import rfid.reader.log.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtils {
    public static int count;

    /**
     * Each call starts a new thread running a V1Task; the caller does not wait for it to finish.
     */
    public static void activateV1Config(Context context) { (new Thread(new V1Task(context, 3))).start(); }

    /**
     * Writes each char as at least two hex digits and upper-cases the result, so "AB" becomes
     * "4142". A char above 0xFF yields more than two digits, which hex2Ascii cannot read back. A
     * null input throws inside the try, which shows a toast and returns null.
     */
    public static String ascii2Hex(String text) {
        String hex;
        try {
            char[] chars = text.toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            int length = chars.length;
            for (int i = 0; i < length; ) {
                stringBuilder.append(String.format("%02x", Integer.valueOf(chars[i])));
                i++;
            }
            hex = stringBuilder.toString().toUpperCase();
        } catch (Exception exception) {
            MainActivity.showToast("Input format error, please check", 1);
            hex = null;
        }
        return hex;
    }

    /**
     * The write runs on a new thread through ReaderTask, so this returns before the file is saved.
     */
    public static void autoSaveFile(MainActivity activity, String fileName, String content) { (new Thread(new ReaderTask(activity, fileName, content, 3))).start(); }

    /**
     * On a device whose manufacturer name contains "drametix", the check runs on a background V1
     * task and this method always returns false. Elsewhere it scans launcher activities for the
     * package "com.drametix.tagaccess".
     */
    public static boolean checkV1Installed(Context context) {
        // Stays false on the manufacturer branch, because that branch only starts the background
        // task.
        boolean installed = false;
        if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
            (new Thread(new V1Task(context, 2))).start();
        } else {
            // Only activities that answer MAIN with LAUNCHER are listed, so a package without a
            // launcher entry is not found.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
            while (iterator.hasNext()) {
                String packageName = iterator.next().activityInfo.packageName;
                if (packageName.equals("com.drametix.tagaccess")) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    public static boolean checkStringFormat(String text, DataFormat dataFormat) {
        // Formats at ordinals 1 to 3 are checked digit by digit against their radix
        switch (dataFormat.ordinal()) {
            case 0:
                return true;
            case 1:
            case 2:
            case 3:
                for (int i = 0; i < text.length(); i++) {
                    if (Character.digit(text.charAt(i), dataFormat.value()) == -1) {
                        return false;
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A null or empty text returns emptyResult before the format is looked at. With checkLength
     * set, ordinal 1 needs a length that is a multiple of 8 and ordinal 3 needs an even length.
     * For example, "0101" fails at ordinal 1 because 4 % 8 is 4, even though each digit is valid.
     * After that, the method delegates to the two-argument check for the digits.
     */
    public static boolean checkStringFormat(String text, DataFormat dataFormat, boolean checkLength, boolean emptyResult) {
        if (StringUtils.isNullOrEmpty(text)) return emptyResult;
        switch (dataFormat.ordinal()) {
            case 0:
                return true;
            case 1:
                if (checkLength && text.length() % 8 != 0) {
                    return false;
                }
                return checkStringFormat(text, DataFormat.Binary);
            case 2:
                return checkStringFormat(text, DataFormat.Number);
            case 3:
                if (checkLength && text.length() % 2 != 0) {
                    return false;
                }
                return checkStringFormat(text, DataFormat.Hex);
            default:
                return false;
        }
    }

    /**
     * The constants are PackageManager's ENABLED (1) or DISABLED (2) state, with the DONT_KILL_APP
     * flag (1). This turns the SoftKeyboard input method component on or off without stopping the
     * app.
     */
    public static void enableIME(MainActivity activity, boolean enable) {
        ComponentName componentName = new ComponentName(activity, SoftKeyboard.class);
        if (enable) {
            activity.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
        } else {
            activity.getPackageManager().setComponentEnabledSetting(componentName, 2, 1);
        }
    }

    /**
     * Sent only inside this process through LocalBroadcaster; the listener reads the boolean from
     * the "type" extra.
     */
    public static void expandDeviceInfo(MainActivity activity, boolean expand) {
        Intent intent = new Intent();
        intent.setAction("drametix.service.expand_device_info");
        intent.putExtra("type", expand);
        LocalBroadcaster.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Parses the stored config again on each call, and getActiveProfileName parses it once more.
     * The profile list is copied and searched by exact name, so the first match wins. It returns
     * null when no profile has the active name.
     */
    public static InventoryProfile getActiveProfile(PreferenceStore preferences, ReaderModel2 readerModel, RegionCode regionCode, ScannerModel scannerModel, ProfileType profileKind) {
        GsonWrapper jsonMapper = new GsonWrapper();
        String json = preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        TagAccessConfig tagAccessConfig = jsonMapper.fromJson(json, TagAccessConfig.class);
        ArrayList<InventoryProfile> arrayList = new ArrayList<>(tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.rfidProfiles);
        String activeProfileName = getActiveProfileName(preferences, readerModel, regionCode, scannerModel, profileKind);
        for (InventoryProfile inventoryProfile : arrayList) {
            if (inventoryProfile.name.equals(activeProfileName)) return inventoryProfile;
        }
        return null;
    }

    /**
     * Starts from US, Unknown scanner and RP902 as defaults. A reader that is present but not
     * connected replaces only the device type. A connected reader also supplies the region and
     * engine model. Without a reader, the profiles for the defaults are returned.
     */
    public static List<InventoryProfile> getActiveProfileListV2(PreferenceStore preferences) {
        RegionCode regionCode = RegionCode.US;
        ScannerModel scannerModel = ScannerModel.Unknown;
        ReaderModel2 deviceType = ReaderModel2.RP902;
        GsonWrapper jsonMapper = new GsonWrapper();
        String json = preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        TagAccessConfig tagAccessConfig = jsonMapper.fromJson(json, TagAccessConfig.class);
        List<InventoryProfile> list = tagAccessConfig.getGeneralConfig(true, deviceType, regionCode, scannerModel).commonSettings.rfidProfiles;
        ArrayList<InventoryProfile> arrayList = new ArrayList<>(list);
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null && readerManager.getReader() != null) {
            deviceType = AppSettings.getHomeDeviceType();
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                regionCode = AppSettings.getHomeSkuMapId();
                scannerModel = AppSettings.getHomeEngineModel(deviceType);
            }
            list = tagAccessConfig.getGeneralConfig(true, deviceType, regionCode, scannerModel).commonSettings.rfidProfiles;
            arrayList = new ArrayList<>(list);
        }
        return arrayList;
    }

    /**
     * The ordinal cases must match those in saveActiveProfileName, or a saved name would be read
     * back from another section.
     */
    public static String getActiveProfileName(PreferenceStore preferences, ReaderModel2 readerModel, RegionCode regionCode, ScannerModel scannerModel, ProfileType profileKind) {
        GsonWrapper jsonMapper = new GsonWrapper();
        String json = preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        TagAccessConfig tagAccessConfig = jsonMapper.fromJson(json, TagAccessConfig.class);
        common.AppSettings commonSettings = tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings;
        // Any kind without its own entry uses the tag inventory profile
        switch (profileKind.ordinal()) {
            case 1:
                return commonSettings.dataWedgeProfile.activeProfile;
            case 2:
                return commonSettings.tagOperation.activeProfile;
            case 3:
                return commonSettings.tagFinder.activeProfile;
            case 4:
                return commonSettings.gtinInventory.activeProfile;
            case 5:
                return commonSettings.gtinMatch.activeProfile;
            default:
                return commonSettings.tagInventory.activeProfile;
        }
    }

    /**
     * Each constant of the enum class goes through EnumNameFunction, and the array is built by
     * StringArrayFactory.
     */
    public static String[] getNames(Class<? extends Enum<?>> enumClass) {
        return (String[]) Arrays.<Enum<?>>stream((Enum[]) enumClass.getEnumConstants()).map(new EnumNameFunction()).toArray(new StringArrayFactory());
    }

    /**
     * \p{Cf} is the Unicode format category, such as zero-width and byte-order marks. When remove
     * is false, the text is returned as it is.
     */
    public static String getRemoveNonChar(String text, boolean remove) { return remove ? text.replaceAll("\\p{Cf}", "") : text; }

    /**
     * The time argument is unboxed before any try, so it must not be null. SGTIN output uses a
     * localized "not SGTIN" message when the EPC yields no GTIN-14. TID output formats the EPC and
     * TID together, and ASCII output decodes the EPC hex. Any other encoding keeps the raw EPC.
     */
    public static String getRfidLastData(Context context, String epcData, String tidData, Long time, float rssi, Profile profile) {
        String data = epcData;
        EpcTag epcTag = new EpcTag(epcData);
        OutputFormatter outputFormatter = new OutputFormatter(context, time.longValue(), rssi, epcTag.getGTIN14(), epcTag.getSerial(), profile.rfidTalviTra, BarcodeSymbology.Unknown);
        Logger.debug("RfidLastData profileOption (" + profile.name + ") format: " + profile.rfidDataWedgeOption.encoding);
        try {
            app.region.DataFormat encoding = profile.rfidDataWedgeOption.encoding;
            if (encoding == app.region.DataFormat.SGTIN) {
                if (epcTag.getGTIN14().equals("")) {
                    data = context.getString(StringIds.text_gtin_scan_tag_not_sgtin);
                } else {
                    data = new FormatParser(context.getApplicationContext(), profile.rfidDataWedgeOption.sgtinFormat).parser(epcTag);
                }
            } else if (encoding == app.region.DataFormat.TID) {
                data = new FormatParser(context.getApplicationContext(), profile.rfidDataWedgeOption.tidFormat).parser(epcData, tidData);
            } else if (encoding == app.region.DataFormat.ASCII) {
                data = hex2Ascii(epcData);
            }
        } catch (Exception exception) {
            Logger.error(exception.getMessage());
            return "";
        }
        try {
            return outputFormatter.getLastData(data, 256);
        } catch (Exception exception) {
            Logger.error(exception.getMessage());
            return data;
        }
    }

    /**
     * Barcode reads have no RSSI, GTIN or serial, so zero and empty values are passed; on error an
     * empty string is returned.
     */
    public static String getScanLastData(Context context, String data, BarcodeSymbology barcodeSymbology, Long time, Profile profile) {
        OutputFormatter outputFormatter = new OutputFormatter(context, time.longValue(), 0.0F, "", "", profile.scannerTalviTra, barcodeSymbology);
        try {
            return outputFormatter.getLastData(data, 256);
        } catch (Exception exception) {
            Logger.error(exception.getMessage());
            return "";
        } 
    }

    /**
     * This assumes the spinner's adapter is an ArrayAdapter; getPosition returns -1 when the value
     * is not listed.
     */
    public static int getSpinnerIndex(Spinner spinner, String value) { return ((ArrayAdapter)spinner.getAdapter()).getPosition(value); }

    /**
     * This is the inverse of setTextViewString: upper-case text such as "ABCD EF" becomes "ABCDEF"
     * once each space after every four characters is dropped.
     */
    public static String getTextViewString(TextView textView, String defaultValue) { return (textView == null) ? defaultValue : removeSeparate(textView.getText().toString().toUpperCase(), 4, " "); }

    /**
     * The name is the product name, or "Unknown", then "_" and the last six serial characters. A
     * serial shorter than six characters is replaced by "000000", so product "Reader" with serial
     * "AB12345678" gives suffix "345678". A null device gives an empty string.
     */
    public static String getUsbDeviceName(UsbDevice device) {
        String serialSuffix;
        if (device == null) return "";
        String productName = device.getProductName();
        String serialNumber = device.getSerialNumber();
        String name = StringUtils.isNullOrEmpty(productName) ? "Unknown" : productName;
        if (StringUtils.isNullOrEmpty(serialNumber) == false && serialNumber.length() >= 6) {
            serialSuffix = serialNumber.substring(serialNumber.length() - 6);
        } else {
            serialSuffix = "000000";
        }
        return AnalyticsHelper.concat3(name, "_", serialSuffix);
    }

    /**
     * Returns an empty string if the app's own package cannot be found.
     */
    public static String getVersionName(Context context) {
        String versionName;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Logger.error(e.getMessage());
            versionName = "";
        }
        return versionName;
    }

    /**
     * Length is checked before digits, so an odd-length string shows only the length toast. An
     * empty string passes both checks. The messages need MainActivity.getInstance() to return an
     * activity.
     */
    public static boolean hexFormatCheck(String text) {
        if (text.length() % 2 == 1) {
            MainActivity.showToast(MainActivity.getInstance().getString(StringIds.length_be_even), 1);
            return false;
        }
        if (!checkStringFormat(text, DataFormat.Hex)) {
            MainActivity.showToast(MainActivity.getInstance().getString(StringIds.hex_data_character_error), 1);
            return false;
        }
        return true;
    }

    /**
     * Reads two hex digits per char, so "4142" becomes "AB". It returns null after a toast when
     * hexFormatCheck or parsing fails, and callers such as getRfidLastData pass that null on.
     */
    public static String hex2Ascii(String hex) {
        String ascii;
        if (!hexFormatCheck(hex)) return null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < hex.length(); i += 2) {
                stringBuilder.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
            }
            ascii = stringBuilder.toString();
        } catch (Exception exception) {
            MainActivity.showToast("Input format error, please check", 1);
            ascii = null;
        }
        return ascii;
    }

    /**
     * Returns the flag of the first profile with that exact name, or false when none matches.
     */
    public static boolean isEnableGen2xScan(String profileName, List<InventoryProfile> profiles) {
        boolean enabled = false;
        for (InventoryProfile inventoryProfile : profiles) {
            if (inventoryProfile.name.equals(profileName)) return inventoryProfile.enableGen2xScan;
        }
        return enabled;
    }

    public static boolean isValidRegex(String regex) {
        try {
            Pattern.compile(regex);
            return true;
        } catch (PatternSyntaxException patternSyntaxException) {
            return false;
        } 
    }

    /**
     * Shows a toast naming the required multiple when the length does not divide by it.
     */
    public static boolean multiplesCheck(String text, int multiple) {
        if (text.length() % multiple != 0) {
            MainActivity.showToast(String.format(MainActivity.getInstance().getString(StringIds.length_be_multiple_of), new Object[] { Integer.valueOf(multiple) }), 1);
            return false;
        }
        return true;
    }

    /**
     * Takes groupSize characters, then skips separator.length() characters without checking what
     * they are. So the text must have a separator after each full group. For example, with group 4
     * and " ", "ABCD EF" takes "ABCD" at 0, skips index 4, then takes "EF" at 5.
     */
    public static String removeSeparate(String text, int groupSize, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String group = text.substring(i, Math.min(text.length(), separator.length() + i + groupSize));
            stringBuilder.append(group.substring(0, Math.min(group.length(), groupSize)));
            i += separator.length() + groupSize;
        }
        return stringBuilder.toString();
    }

    /**
     * This maps a localized label back to the fixed key that translateString turns into that
     * label, using plain text or class simple names. Checks run in order, so if two resources
     * share text, the earlier key wins. Unmatched text is returned unchanged.
     */
    public static String restoreString(Context context, String text) {
        if (text.equals(context.getString(StringIds.menu_epc_operation))) return "EPC Operation";
        if (text.equals(context.getString(StringIds.menu_sgtin_operation))) return "SGTIN Operation";
        if (text.equals(context.getString(StringIds.profile_default))) return "Default";
        if (text.equals(context.getString(StringIds.profile_default_tag_operation)))
            return "Default-Tag Operation";
        if (text.equals(context.getString(StringIds.text_beeper)))
            return LevelSetting.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_vibrator)))
            return OnOffState.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_auto_screen_off))) return "ScreenOffTime";
        if (text.equals(context.getString(StringIds.text_auto_power_off))) return "AutoOffTime";
        if (text.equals(context.getString(StringIds.text_switch_operating_mode)))
            return ConnectionType.class.getSimpleName();
        // The key is the simple name of reader.settings.RegionCode, not the imported
        // app.region.RegionCode; both names are "RegionCode".
        if (text.equals(context.getString(StringIds.text_global_band)))
            return reader.settings.RegionCode.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_read_mode)))
            return ReadMode.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_format)))
            return DataEncoding.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_terminator)))
            return Terminator.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_tag_info)))
            return MemoryBank.class.getSimpleName();
        if (text.equals(context.getString(StringIds.text_user_bank_range))) return "DataRange";
        return text.equals(context.getString(StringIds.text_disable)) ? TriggerKeyType.Disable.toString() : text;
    }

    /**
     * Parses the stored config, sets activeProfile in the section chosen by kind, writes the whole
     * config back as JSON under the same key, and returns the updated object. Other values in the
     * config are rewritten from the parsed copy.
     */
    public static TagAccessConfig saveActiveProfileName(PreferenceStore preferences, ReaderModel2 readerModel, RegionCode regionCode, ScannerModel scannerModel, ProfileType profileKind, String activeProfile) {
        GsonWrapper jsonMapper = new GsonWrapper();
        PreferenceKeys preferenceKeys = PreferenceKeys.TAGACCESS_V2_CONFIG;
        String json = preferences.getString(preferenceKeys);
        TagAccessConfig tagAccessConfig = jsonMapper.fromJson(json, TagAccessConfig.class);
        switch (profileKind.ordinal()) {
            case 1:
                tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.dataWedgeProfile.activeProfile = activeProfile;
                break;
            case 2:
                tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.tagOperation.activeProfile = activeProfile;
                break;
            case 3:
                tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.tagFinder.activeProfile = activeProfile;
                break;
            case 4:
                tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.gtinInventory.activeProfile = activeProfile;
                break;
            case 5:
                tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.gtinMatch.activeProfile = activeProfile;
                break;
            default:
                tagAccessConfig.getGeneralConfig(true, readerModel, regionCode, scannerModel).commonSettings.tagInventory.activeProfile = activeProfile;
                break;
        }
        preferences.putString(preferenceKeys, jsonMapper.toJson(tagAccessConfig));
        return tagAccessConfig;
    }

    /**
     * Opens the system create-document picker for a text file with the suggested title. The chosen
     * location comes back to the activity's result callback under requestCode.
     */
    public static void saveFile(MainActivity activity, String title, int requestCode) {
        String mimeType = "text/*";
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.TITLE", title);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * Local broadcast; receivers read the int from the "status" extra.
     */
    public static void sendConnectStatusInfo(Context context, int status) {
        Intent intent = new Intent();
        intent.setAction("drametix.service.set_connection_status");
        intent.putExtra("status", status);
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Unlike the other senders, this uses the context's system broadcast, so receivers outside the
     * app's local broadcaster can get it. It needs MainWorker.getInstance() to be set.
     */
    public static void sendUssScan(boolean scan) {
        Intent intent = new Intent();
        intent.setAction("drametix.scanservice.software_scankey");
        intent.putExtra("scan", scan);
        MainWorker.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Splits the text into chunks of groupSize, joins them with the separator, and trims the
     * trailing separator. For example, "ABCDEFGHIJ" with 4 and " " gives "ABCD EFGH IJ". groupSize
     * must be positive, since zero divides by zero when sizing the list. A null or empty text
     * gives "", and a null separator joins with nothing.
     */
    public static String separateString(String text, int groupSize, String separator) {
        if (StringUtils.isNullOrEmpty(text)) return "";
        ArrayList<String> arrayList = new ArrayList<>((text.length() + groupSize - 1) / groupSize);
        for (int i = 0; i < text.length(); i += groupSize) {
            arrayList.add(text.substring(i, Math.min(text.length(), i + groupSize)));
        }
        if (StringUtils.isNullOrEmpty(separator)) separator = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (String group : arrayList) {
            stringBuilder.append(group);
            stringBuilder.append(separator);
        }
        return stringBuilder.toString().substring(0, stringBuilder.length() - separator.length());
    }

    /**
     * Local broadcast with the "HiddenView" action and a boolean "Hidden" extra.
     */
    public static void setConnectStatusViewHidden(MainActivity activity, boolean hidden) {
        Intent intent = new Intent();
        intent.setAction("HiddenView");
        intent.putExtra("Hidden", hidden);
        LocalBroadcaster.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Shows the text upper-cased in space-separated groups of four; getTextViewString strips those
     * spaces again.
     */
    public static void setTextViewString(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(separateString(text.toUpperCase(), 4, " "));
        }
    }

    /**
     * Sends no value, so the bundle carries only the message type and id.
     */
    public static void showDialog(CommandType commandType, int id) { updateUI(commandType, id, MessageType.Dialog, null); }

    /**
     * This is the inverse of restoreString. Its key list must match that method's, or a label
     * saved as a key will not be shown localized again.
     */
    public static String translateString(Context context, String text) {
        if (text.equals("EPC Operation")) return context.getString(StringIds.menu_epc_operation);
        if (text.equals("SGTIN Operation")) return context.getString(StringIds.menu_sgtin_operation);
        if (text.equals("Default")) return context.getString(StringIds.profile_default);
        if (text.equals("Default-Tag Operation"))
            return context.getString(StringIds.profile_default_tag_operation);
        if (text.equals(LevelSetting.class.getSimpleName()))
            return context.getString(StringIds.text_beeper);
        if (text.equals(OnOffState.class.getSimpleName()))
            return context.getString(StringIds.text_vibrator);
        if (text.equals("ScreenOffTime")) return context.getString(StringIds.text_auto_screen_off);
        if (text.equals("AutoOffTime")) return context.getString(StringIds.text_auto_power_off);
        if (text.equals(ConnectionType.class.getSimpleName()))
            return context.getString(StringIds.text_switch_operating_mode);
        if (text.equals(reader.settings.RegionCode.class.getSimpleName()))
            return context.getString(StringIds.text_global_band);
        if (text.equals(ReadMode.class.getSimpleName()))
            return context.getString(StringIds.text_read_mode);
        if (text.equals(DataEncoding.class.getSimpleName()))
            return context.getString(StringIds.text_format);
        if (text.equals(Terminator.class.getSimpleName()))
            return context.getString(StringIds.text_terminator);
        if (text.equals(MemoryBank.class.getSimpleName()))
            return context.getString(StringIds.text_tag_info);
        if (text.equals("DataRange")) return context.getString(StringIds.text_user_bank_range);
        return text.equals(TriggerKeyType.Disable.toString()) ? context.getString(StringIds.text_disable) : text;
    }

    /**
     * When the screen is off the update is skipped. If the screen check itself throws, the
     * exception is ignored and the broadcast is still sent. The code sent is the connection
     * state's getCode().
     */
    public static void updateNotification(ConnectionState connectionState) {
        try {
            if (!MainWorker.getInstance().getScreenState()) {
                Logger.debug("screen off, skip update notification");
                return;
            }
        } catch (Exception exception) {
        }
        Intent intent = new Intent();
        intent.setAction("drametix.service.status");
        intent.putExtra("number", connectionState.getCode());
        LocalBroadcaster.getInstance(MainWorker.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Only String, Boolean and Integer values are added, under "text", "enable" and "number". Any
     * other type or null adds nothing. The bundle goes to MainActivity.triggerHandler with the
     * command type.
     */
    public static void updateUI(CommandType commandType, int id, MessageType messageType, Object value) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", messageType.value());
        bundle.putInt("id", id);
        if (value instanceof String) {
            bundle.putString("text", (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean("enable", (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt("number", (Integer) value);
        }
        MainActivity.triggerHandler(commandType, bundle);
    }

    public static void updateUIEnable(CommandType commandType, int id, boolean enable) { updateUI(commandType, id, MessageType.Enable, Boolean.valueOf(enable)); }

    public static void updateUIText(CommandType commandType, int id, String text) { updateUI(commandType, id, MessageType.Text, text); }
}
