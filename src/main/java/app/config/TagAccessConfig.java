/*
 * Holds the whole persisted configuration tree: offline and online device structures, app-wide
 * settings, a version string and an app name, written by Gson under the keys in the SerializedName
 * annotations. Every per-device read or write goes through getGeneralConfig, which picks the
 * online or offline DeviceConfigStruct, then the device and engine for a reader model and region,
 * then the AppSettings stored for a scanner model. The check* methods walk fixed sets of model,
 * region and scanner combinations and fix stored data in place: re-encoding action values,
 * restoring built-in RFID profiles, inserting a missing "Default (Gen2x)" profile, and running
 * temperature and trigger-key checks. The set*FromV1 methods take values from V1 structures and
 * preferences and write each value into both the offline and the online copy of every covered
 * combination, mostly inside the profile named "Default". The covered combinations come from
 * switch statements on enum ordinals and differ from method to method.
 */
package app.config;

import codes.CodeTable;

import app.device.api.ScannerModel;
import app.device.api.ReaderModel2;

import reader.settings.Session;
import reader.settings.SampleRate;
import reader.settings.InventoryTarget;
import reader.settings.TagEncoding;
import reader.settings.QMode;
import reader.settings.BackscatterFrequency;
import reader.settings.RfCode;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import com.google.gson.annotations.SerializedName;

import com.drametix.tagaccess2.config.v1.V1RfidProfile;
import com.drametix.tagaccess2.config.v1.v1Action;
import com.drametix.tagaccess2.config.v1.v1Rule;

import app.config2.Profile;

import app.model.RegExpActionRule;
import app.model.SwitchCaseRequest;
import app.model.IndexedText;
import app.model.RegExpSubstitution;
import app.model.SliceContent;

import editing.DataEditingAction;
import editing.AdvanceProfile;
import editing.ProfileItem;

import app.model2.InventoryProfile;

import app.settings.DeviceSettings;

import settings.AppSettings;

import app.constants.OutputMethod;
import prefs.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

import app.region.RuleType;
import app.region.ProtocolMode;
import app.region.TagReadMode;
import app.region.DataFormat;
import app.region.RegionCode;
import app.region.TriggerKeyType;

// The switch cases below go by the ordinal of ReaderModel2 and RegionCode.
public class TagAccessConfig {
    /**
     * Offline copy of the per-device tree, stored under the JSON key "offlineSettings";
     * getConfig2Struct returns it when online is false, and syncComplianceSetting reads from it.
     * The class has a no-argument constructor, so Gson runs the initializers first and a file
     * without this key leaves a freshly built struct in place.
     */
    @SerializedName("offlineSettings")
    public DeviceConfigStruct offLineConfigStruct = new DeviceConfigStruct();
    /**
     * Online copy of the per-device tree under "onlineSettings". The constructor edits its rp300
     * trigger keys, and syncComplianceSetting can replace entries in it with objects taken from
     * the offline tree.
     */
    @SerializedName("onlineSettings")
    public DeviceConfigStruct onLineConfigStruct = new DeviceConfigStruct();
    /**
     * App-wide DeviceSettings kept beside the two per-device trees under the key "appSettings".
     */
    @SerializedName("appSettings")
    public DeviceSettings appSetting = new DeviceSettings();
    /**
     * Format version written with the config. checkVersion lifts "2" to this value, and
     * checkDeviceTemperatureProtectionConfig passes the current value to each DeviceSettings
     * check, so calling checkVersion first changes what those checks receive.
     */
    @SerializedName("configVersion")
    public String configVersion = "2.1";
    /**
     * Application name written with the config under "appName"; no routine in this class reads or
     * changes it.
     */
    @SerializedName("appName")
    public String appName = "TagAccess";
    /**
     * Runs after the field initializers have built both trees, and sets the upper and lower
     * trigger keys of every DeviceSettings in the online struct's rp300.skuMap to OnBoardScan.
     * Only the online tree is changed here; the offline tree keeps whatever DeviceConfigStruct
     * builds. When Gson loads a file containing "onlineSettings", it replaces the whole online
     * tree after this constructor ran, so these values then come from the file instead.
     */
    public TagAccessConfig(){
        // Each get(r) and get(s) looks up a key just taken from the same map's key set, and
        // nothing is added or removed while iterating, so every lookup finds an entry.
        for (RegionCode r: onLineConfigStruct.rp300.skuMap.keySet())
            for (ScannerModel s: onLineConfigStruct.rp300.skuMap.get(r).generalConfigMap.keySet()) {
                // Both keys get the same value for every region and scanner entry;
                // checkDeviceTriggerKeySetting later checks only the Unknown scanner entries of
                // RP300.
                onLineConfigStruct.rp300.skuMap.get(r).generalConfigMap.get(s).deviceSettings.upperTriggerKey = TriggerKeyType.OnBoardScan;
                onLineConfigStruct.rp300.skuMap.get(r).generalConfigMap.get(s).deviceSettings.lowerTriggerKey = TriggerKeyType.OnBoardScan;
            }
    }

    /**
     * Walks every profile, then each of its advanced symbology items, each item's advanced rules
     * and each rule's actions, and rewrites the stored value text of Case and Validation actions
     * in place. Nothing is returned; an empty profile list, or empty inner lists, simply produce
     * no work. Every nested list on the path must be non-null, since each loop dereferences it
     * directly. checkTalviTraActions feeds it the dataWedgeProfile.profiles lists of each covered
     * configuration.
     */
    public static void convertActionValues(List<Profile> profileList) {
        for (Profile profile: profileList) {
            for (ProfileItem profileItem: profile.rfidTalviTra.advancedSymbologyList) {
                for (AdvanceProfile advanceProfile: profileItem.advancedRuleList) {
                    for (DataEditingAction talviTraAction: advanceProfile.actionList) {
                        // Only these two rule types are touched; Substitution, Insert and
                        // AdvancedReplace values keep their stored text exactly as loaded.
                        if (talviTraAction.actionType == RuleType.Case) {
                            // The stored value is read as JSON into a SwitchCaseRequest and
                            // replaced by that object's toString, so the text takes whatever form
                            // SwitchCaseRequest.toString produces, which is the same call
                            // saveV1Actions uses when it creates Case actions. A fresh GsonWrapper
                            // is built for every action.
                            SwitchCaseRequest request = new GsonWrapper().fromJson(talviTraAction.value, SwitchCaseRequest.class);
                            talviTraAction.value = request.toString();
                        } else if (talviTraAction.actionType == RuleType.Validation) {
                            // Same parse-and-print step for Validation actions through
                            // RegExpActionRule, matching the form of the first action
                            // saveV1Actions adds to every converted rule.
                            RegExpActionRule request = new GsonWrapper().fromJson(talviTraAction.value, RegExpActionRule.class);
                            talviTraAction.value = request.toString();
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether a stored RFID profile should be swapped for a freshly built built-in one.
     * Only six reserved names qualify; any other name returns null at once. For a reserved name it
     * builds a new InventoryProfile for the given model with that name and compares it with
     * equals: a difference returns the new profile, equality returns null. Example: a stored
     * "Rapid Read" with one altered field differs from the fresh one, so the fresh profile is
     * returned and the caller overwrites the slot; a profile named "Warehouse A" returns null and
     * stays as is.
     */
    public static InventoryProfile getDefaultProfileReplacement(InventoryProfile inventoryProfile, ReaderModel2 model) {
        // String.equals makes the match exact and case-sensitive, so "default" or "Default " are
        // treated as user profiles; the profile's name must be non-null or this line throws
        // NullPointerException.
        if (!inventoryProfile.name.equals("Default") && !inventoryProfile.name.equals("Default (Gen2x)") && !inventoryProfile.name.equals("Default-Tag Operation") && !inventoryProfile.name.equals("Rapid Read") && !inventoryProfile.name.equals("Cycle Count") && !inventoryProfile.name.equals("Long Range"))
            return null;
        // The reader model goes into the constructor, so the same reserved name can yield
        // different defaults, and compare differently, for different models.
        InventoryProfile defaultProfile = new InventoryProfile(model, inventoryProfile.name);
        // Any field that InventoryProfile.equals compares and that differs from the built-in
        // values sends back the fresh profile, discarding the stored one's settings.
        if (!inventoryProfile.equals(defaultProfile))
            return defaultProfile;
        // Identical profiles return null so the caller leaves the existing object in the list.
        return null;
    }

    /**
     * Runs convertActionValues over the offline and online dataWedgeProfile.profiles of each
     * covered combination. Coverage by reader-model ordinal: 1, 8 and 9 with US, EU and JP; 2 and
     * 3 with USJP and EU; 4 and 7 with US, USEU, EU, JP and JPEU; 6 with US, EU and JP for the
     * Unknown, SE4107 and SE5500 scanner entries. Ordinals with no case, such as 0 and 5, and
     * regions outside a case's list get no conversion. Every pair uses the Unknown scanner entry
     * except ordinal 6.
     */
    public void checkTalviTraActions() {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                // The region test sits inside each case, so every model is still paired with every
                // RegionCode value and most pairs fall through with no work.
                switch (readerModel2.ordinal()) {
                    case 1:
                    case 8:
                    case 9:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            convertActionValues(getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                        }
                        break;
                    // Ordinals 2 and 3 use the combined USJP region instead of separate US and JP
                    // entries.
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            convertActionValues(getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                        }
                        break;
                    // Ordinals 4 and 7 have the widest region list here, including the combined
                    // USEU and JPEU entries.
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            convertActionValues(getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                        }
                        break;
                    // Ordinal 6 is the one model whose configs are also kept per scanner model, so
                    // each covered region converts six lists: offline and online for each of the
                    // three scanner entries.
                    case 6:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            convertActionValues(getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.dataWedgeProfile.profiles);
                            convertActionValues(getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.dataWedgeProfile.profiles);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Applies DeviceSettings.checkTemperatureProtectionSetting, passing the current configVersion,
     * to the offline and online configs of RP300 only; any other model returns without work.
     * Within RP300, regions with ordinal 1, 2 or 3 are covered, each for the Unknown, SE4107 and
     * SE5500 scanner entries, giving six calls per covered region. What the check changes is
     * decided inside DeviceSettings.
     */
    public void checkDeviceTemperatureProtectionConfig(ReaderModel2 readerModel2) {
        if (readerModel2 == ReaderModel2.RP300) {
            for (RegionCode regionCode: RegionCode.values()) {
                // Regions are chosen by ordinal here, unlike checkTalviTraActions which names
                // them, so adding or reordering RegionCode constants changes which regions get the
                // check.
                switch (regionCode.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                        // The inner switch picks three scanner constants; any other ScannerModel
                        // value matches no case and is skipped.
                        for (ScannerModel scannerModel: ScannerModel.values())
                            switch (scannerModel) {
                                case Unknown:
                                case SE4107:
                                case SE5500:
                                    // Offline is checked before online, and each call gets the
                                    // same configVersion string.
                                    getGeneralConfig(false, readerModel2, regionCode, scannerModel).deviceSettings.checkTemperatureProtectionSetting(configVersion);
                                    getGeneralConfig(true, readerModel2, regionCode, scannerModel).deviceSettings.checkTemperatureProtectionSetting(configVersion);
                                    // This break leaves only the inner scanner switch, so the loop
                                    // moves on to the next scanner model; the break after the loop
                                    // ends the region switch.
                                    break;
                            }
                        break;
                }
            }
        }
    }

    /**
     * Runs DeviceSettings.checkTriggerKeySetting on the offline and online configs of RP300 for
     * regions with ordinal 1, 2 or 3; other models return without work. Only the Unknown scanner
     * entry is checked, and the same ScannerModel.Unknown value is passed to the check so it knows
     * which entry it is looking at.
     */
    public void checkDeviceTriggerKeyConfig(ReaderModel2 readerModel2) {
        if (readerModel2 == ReaderModel2.RP300) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (regionCode.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                        // SE4107 and SE5500 entries of RP300 are not checked here, even though the
                        // constructor set trigger keys on all online scanner entries.
                        ScannerModel scannerModel = ScannerModel.Unknown;
                        getGeneralConfig(false, readerModel2, regionCode, scannerModel).deviceSettings.checkTriggerKeySetting(scannerModel);
                        getGeneralConfig(true, readerModel2, regionCode, scannerModel).deviceSettings.checkTriggerKeySetting(scannerModel);
                        break;
                }
            }
        }
    }

    /**
     * Repairs the RFID profile lists of one reader model across its covered regions, for the
     * offline list and then the online list. Each profile is first checked in place (continuous
     * mode, plus Gen2x and RF mode for ordinals 4, 7 and 6), then getDefaultProfileReplacement may
     * swap a reserved-name profile for a fresh built-in one in the same slot. For ordinals 4, 7
     * and 6 a missing "Default (Gen2x)" profile is inserted at index 1. Region coverage by model
     * ordinal: 1, 8, 9 use region ordinals 1–3; 2 and 3 use 1 and 4; 4, 7 and 5 use 1, 2, 3, 5 and
     * 6; 6 uses 1–3 across three scanner entries. Ordinals with no case do nothing.
     */
    public void checkRfidProfileConfig(ReaderModel2 readerModel2) {
        // Unlike the other walkers, this method handles the one model passed in rather than
        // looping over all ReaderModel2 values.
        switch (readerModel2.ordinal()) {
            case 1:
            case 8:
            case 9:
                for (RegionCode regionCode: RegionCode.values()) {
                    switch (regionCode.ordinal()) {
                        case 1:
                        case 2:
                        case 3:
                            // The list and its size are fetched again through getGeneralConfig on
                            // each pass; set() keeps the size unchanged, so the index loop visits
                            // every original entry exactly once.
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                // The in-place check runs before the comparison, so whatever it
                                // changes is already part of the profile that
                                // getDefaultProfileReplacement compares with the built-in default.
                                inventoryProfile.checkContinuousMode();
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                // The fresh profile takes the same index, so list order and
                                // positions stay as they were, while the old object, including any
                                // change the check made to it, is dropped from the list.
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            // The online list is handled on its own, so the same reserved profile
                            // may be replaced in one tree and left in the other.
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            break;
                    }
                }
                break;
            // Ordinals 2 and 3 cover region ordinals 1 and 4 and only run the continuous-mode
            // check before the replacement test.
            case 2:
            case 3:
                // A region ordinal outside the listed cases skips both lists for that region.
                for (RegionCode regionCode: RegionCode.values()) {
                    switch (regionCode.ordinal()) {
                        case 1:
                        case 4:
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            break;
                    }
                }
                break;
            // Ordinals 4 and 7 add the Gen2x and RF mode checks and make sure each list holds a
            // "Default (Gen2x)" profile.
            case 4:
            case 7:
                for (RegionCode regionCode: RegionCode.values()) {
                    switch (regionCode.ordinal()) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                            // Declared inside the case so each region starts with false; it is
                            // reset again before every further list below.
                            boolean hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                // Both extra checks run for every profile in the list, not only
                                // for reserved names, and always after the continuous-mode check.
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                // The name is read before any replacement at this index, and the
                                // replacement is built with the same name, so a replaced Gen2x
                                // default still counts as present.
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                // The replacement test runs after all three checks, so the
                                // comparison sees the profile as they left it.
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            // The fresh Gen2x default goes right after the first entry, so the
                            // list must already hold at least one profile for index 1 to be valid.
                            // Example: ["Default", "Rapid Read"] becomes ["Default", "Default
                            // (Gen2x)", "Rapid Read"]. The inserted profile is not run through the
                            // checks in this pass.
                            if (!hasDefaultGen2x)
                                getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            // Resetting keeps the online list's search independent; without it, a
                            // Gen2x default found offline would stop the insert into an online
                            // list that lacks one.
                            hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            // Same insert for the online list, decided only by what the loop above
                            // found there.
                            if (!hasDefaultGen2x)
                                getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            break;
                    }
                }
                break;
            // Ordinal 5 covers the same regions as 4 and 7 but runs only the continuous-mode check
            // and the replacement test, with no Gen2x checks and no insert.
            case 5:
                for (RegionCode regionCode: RegionCode.values()) {
                    switch (regionCode.ordinal()) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            break;
                    }
                }
                break;
            // Ordinal 6 repeats the Gen2x handling of ordinals 4 and 7 for region ordinals 1–3,
            // across the Unknown, SE4107 and SE5500 scanner entries, six lists per region in the
            // order offline then online for each scanner.
            case 6:
                for (RegionCode regionCode: RegionCode.values()) {
                    switch (regionCode.ordinal()) {
                        case 1:
                        case 2:
                        case 3:
                            boolean hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            // Insert into the offline Unknown list when its pass found no Gen2x
                            // default; the scanner-specific lists below get their own test.
                            if (!hasDefaultGen2x)
                                getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            if (!hasDefaultGen2x)
                                getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            // Reset before the SE4107 offline list so its search does not inherit
                            // the Unknown online result.
                            hasDefaultGen2x = false;
                            // Same per-profile sequence for the SE4107 entry; each scanner entry
                            // keeps its own profile list, so results can differ between scanners.
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            if (!hasDefaultGen2x)
                                getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            if (!hasDefaultGen2x)
                                getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE4107).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            // Reset before the SE5500 offline list, the fifth of the six lists for
                            // this region.
                            hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            if (!hasDefaultGen2x)
                                getGeneralConfig(false, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            hasDefaultGen2x = false;
                            for (int profileIndex = 0; profileIndex < getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.size(); profileIndex++) {
                                InventoryProfile inventoryProfile = getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.get(profileIndex);
                                inventoryProfile.checkContinuousMode();
                                inventoryProfile.checkGen2xSetting();
                                inventoryProfile.checkRFModeSetting();
                                if (inventoryProfile.name.equals("Default (Gen2x)"))
                                    hasDefaultGen2x = true;
                                InventoryProfile replacement = getDefaultProfileReplacement(inventoryProfile, readerModel2);
                                if (replacement != null)
                                    getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.set(profileIndex, replacement);
                            }
                            if (!hasDefaultGen2x)
                                getGeneralConfig(true, readerModel2, regionCode, ScannerModel.SE5500).commonSettings.rfidProfiles.add(1, new InventoryProfile(readerModel2, "Default (Gen2x)"));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Only the exact string "2" is lifted to "2.1"; "2.1" or any other text is left untouched. A
     * null configVersion, which a file with an explicit null could give, would throw here.
     */
    public void checkVersion() {
        if (configVersion.equals("2"))
            configVersion = "2.1";
    }

    /**
     * Returns the stored struct itself, not a copy, so writes made through it change this config
     * and are saved with it.
     */
    public DeviceConfigStruct getConfig2Struct(boolean online) {
        return online ? onLineConfigStruct : offLineConfigStruct;
    }

    /**
     * Single access path used by almost every method here: online struct or offline struct, then
     * getDevice(model), then getEngineType(model, code), then the AppSettings mapped to
     * scannerModel. The result is the stored object, so field writes by callers change the saved
     * config directly. The callers pass only the model, region and scanner combinations their
     * switch statements list; a scanner model without an entry yields whatever the map returns for
     * a missing key.
     */
    public AppSettings getGeneralConfig(boolean online, ReaderModel2 model, RegionCode code, ScannerModel scannerModel) {
        return getConfig2Struct(online).getDevice(model).getEngineType(model, code).generalConfigMap.get(scannerModel);
    }

    /**
     * Converts one V1 rule into actions appended to talviTraStructure. First comes a Validation
     * action on the rule's regex, then one action per known V1 action type. Indices follow list
     * positions, so existing actions keep theirs.
     */
    public void saveV1Actions(AdvanceProfile talviTraStructure, v1Rule v1Rule) {
        // The validation action is added even when the V1 rule carries no actions, so every
        // converted rule starts with a regex check.
        DataEditingAction talviTraAction = new DataEditingAction();
        // Taking the size before adding makes the index equal to the list position; with three
        // existing actions this one gets 3.
        talviTraAction.index = talviTraStructure.actionList.size();
        talviTraAction.enable = true;
        talviTraAction.actionType = RuleType.Validation;
        RegExpActionRule regExpActionRule = new RegExpActionRule();
        regExpActionRule.regExp = v1Rule.regex;
        // A failed match stops the remaining actions of this rule, while a successful match
        // continues because stopActionWhileSuccess is false.
        regExpActionRule.stopActionWhileFail = true;
        // The return values are CodeTable entries chosen by position; both custom strings are set
        // to empty text.
        regExpActionRule.returnDataTypeWhileFail = CodeTable.ordinal(1);
        regExpActionRule.customStringWhileFail = "";
        regExpActionRule.stopActionWhileSuccess = false;
        // filterOnly picks the entry a successful match returns; for a filter-only rule success
        // returns the same entry as failure.
        regExpActionRule.returnDataTypeWhileSuccess = v1Rule.filterOnly ? CodeTable.ordinal(1) : CodeTable.ordinal(2);
        regExpActionRule.customStringWhileSuccess = "";
        // Stored as toString text, the same form convertActionValues later writes for Validation
        // actions.
        talviTraAction.value = regExpActionRule.toString();
        talviTraStructure.actionList.add(talviTraAction);
        List<v1Action> actionList;
        // A null or empty V1 action list ends the method here, with just the validation action
        // added.
        if ((actionList = v1Rule.actions) != null && !actionList.isEmpty()) {
            // The loop reads v1Rule.actions directly; the actionList alias only serves the null
            // and empty test above.
            for (v1Action action : v1Rule.actions) {
                // filterOnly and regex come from the rule, so all actions of one rule see the same
                // values.
                boolean filterOnly = v1Rule.filterOnly;
                String regex = v1Rule.regex;
                talviTraAction = new DataEditingAction();

                // Each action's own enable flag is kept only for filter-only rules; for other
                // rules every converted action is stored disabled. Example: filterOnly false and
                // action.enable true gives a disabled action.
                boolean enable = action.enable;
                if (!filterOnly)
                    enable = false;

                // A switch on a String throws NullPointerException when doType is null, and
                // matching is case-sensitive, so "regex" falls to the default branch and is
                // skipped.
                switch (action.doType) {
                    case "REGEX":
                        RegExpSubstitution regExpSubstitution = new RegExpSubstitution();
                        // A null or empty rule regex is stored as empty text, so the substitution
                        // pattern is never null.
                        if (regex!= null && !regex.equals("")) {
                            regExpSubstitution.regExp =regex;
                        }else {
                            regExpSubstitution.regExp = "";
                        }
                        // The replacement text is copied as given, null included.
                        regExpSubstitution.substitution = action.regexReplace;
                        talviTraAction.enable = enable;
                        talviTraAction.actionType = RuleType.Substitution;
                        talviTraAction.value = regExpSubstitution.toString();
                        break;
                    case "INPUT":
                        // INPUT becomes an Insert action carrying the V1 index and content.
                        IndexedText indexedText = new IndexedText();
                        indexedText.index = action.index;
                        indexedText.content = action.content;
                        talviTraAction.enable = enable;
                        talviTraAction.actionType = RuleType.Insert;
                        talviTraAction.value = indexedText.toString();
                        break;
                    case "REPLACE":
                        // REPLACE becomes an AdvancedReplace action with index, length and
                        // content.
                        SliceContent sliceContent = new SliceContent();
                        sliceContent.index = action.index;
                        sliceContent.length = action.length;
                        sliceContent.content = action.content;
                        talviTraAction.enable = enable;
                        talviTraAction.actionType = RuleType.AdvancedReplace;
                        talviTraAction.value = sliceContent.toString();
                        break;
                    case "SWITCH":
                        // SWITCH becomes a Case action; symbolCase supplies the case choice, and
                        // the text is later re-encoded by convertActionValues in the same toString
                        // form.
                        SwitchCaseRequest switchCaseRequest = new SwitchCaseRequest();
                        switchCaseRequest.index = action.index;
                        switchCaseRequest.length = action.length;
                        switchCaseRequest.switchCase = action.symbolCase;
                        talviTraAction.enable = enable;
                        talviTraAction.actionType = RuleType.Case;
                        talviTraAction.value = switchCaseRequest.toString();
                        break;
                    // Unknown doType values produce no action.
                    default:
                        talviTraAction = null;
                        break;
                }
                // A skipped action consumes no index, so the numbering stays contiguous.
                if (talviTraAction == null)
                    continue;
                // The index is taken right before adding. Trace with two existing actions:
                // validation gets 2, a REGEX action 3, an unknown type is skipped, and a following
                // INPUT gets 4.
                talviTraAction.index = talviTraStructure.actionList.size();
                talviTraStructure.actionList.add(talviTraAction);
            }
        }
    }

    /**
     * Builds the list of enabled intent extras from five boolean preferences and writes a copy
     * into the "Default" profile's dataIntentWedge.enableIntentExtra of the offline and online
     * configs. Coverage by reader-model ordinal: 1 with US, EU and JP; 2 and 3 with USJP and EU; 4
     * and 7 with US, USEU, EU, JP and JPEU, always the Unknown scanner entry. Ordinals 5, 6, 8, 9
     * and any other ordinal get nothing, unlike checkTalviTraActions. With every preference off
     * each covered config receives an empty list.
     */
    public void setDataIntentWedgeEnableIntentExtraFromV1(PreferenceStore preferenceStore) {
        // The fixed order of the checks below fixes the order of the list. Example: only Length
        // and RSSI enabled gives ["Length", "RSSI"].
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Each label is added at most once, since every preference is read a single time.
        if (preferenceStore.getBoolean(PreferenceKeys.ENABLE_INTENT_TYPE))
            stringArrayList.add("Type");
        if (preferenceStore.getBoolean(PreferenceKeys.ENABLE_INTENT_LENGTH))
            stringArrayList.add("Length");
        if (preferenceStore.getBoolean(PreferenceKeys.ENABLE_INTENT_BYTE_ARRAY))
            stringArrayList.add("Byte");
        if (preferenceStore.getBoolean(PreferenceKeys.ENABLE_INTENT_TIMESTAMP))
            stringArrayList.add("Timestamp");
        if (preferenceStore.getBoolean(PreferenceKeys.ENABLE_INTENT_RSSI))
            stringArrayList.add("RSSI");

        // The preferences are read once above, before any config is touched, so every covered
        // config receives the same selection.
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                // This table of ordinals and regions is shared by most set*FromV1 methods below.
                switch (readerModel2.ordinal()) {
                    // Ordinal 1 has no fall-through partner here; ordinals 8 and 9, which share
                    // its case in checkTalviTraActions, are not covered.
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // A new ArrayList per config gives every config its own list, so a
                            // later edit to one config does not change the others or
                            // stringArrayList.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.enableIntentExtra = new ArrayList<>(stringArrayList);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.enableIntentExtra = new ArrayList<>(stringArrayList);
                        }
                        break;
                    // Ordinals 2 and 3 use the combined USJP region, as in the other walkers.
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.enableIntentExtra = new ArrayList<>(stringArrayList);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.enableIntentExtra = new ArrayList<>(stringArrayList);
                        }
                        break;
                    // Ordinals 4 and 7 take the five-region list including USEU and JPEU.
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.enableIntentExtra = new ArrayList<>(stringArrayList);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.enableIntentExtra = new ArrayList<>(stringArrayList);
                        }
                        break;
                }
            }
        }

    }

    /**
     * Writes the same intent action text into the "Default" profile's dataIntentWedge.intentAction
     * of the offline and online configs, with the same ordinal and region coverage as
     * setDataIntentWedgeEnableIntentExtraFromV1. The same String reference is stored in every
     * covered config; null is stored as given.
     */
    public void setDataIntentWedgeIntentActionFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // Offline is written before online for each region; the two writes are
                            // independent assignments.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.intentAction = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.intentAction = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.intentAction = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.intentAction = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.intentAction = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.intentAction = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Forwards tag and data to saveV1IntentData on the "Default" profile's dataIntentWedge of the
     * offline and online configs, with the same coverage as the other intent setters. Which intent
     * field a tag fills is decided by saveV1IntentData; this method only repeats the call, twice
     * per covered region.
     */
    public void setDataIntentWedgeIntentDataFromV1(String tag, String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // Each call is made on a separate config object, so any state
                            // saveV1IntentData keeps is kept per config.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.saveV1IntentData(tag, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.saveV1IntentData(tag, data);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.saveV1IntentData(tag, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.saveV1IntentData(tag, data);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.saveV1IntentData(tag, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").dataIntentWedge.saveV1IntentData(tag, data);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets beepOnRead in the "Default" profile's rfidDataWedgeOption for the offline and online
     * configs of the covered models and regions. This flag is separate from
     * tagInventory.beepOnRead, which setInventoryBeeperFromV1 writes.
     */
    public void setDataWedgeOptionBeepOnReadFromV1(boolean OnBeep) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // The same boolean goes to offline and online; there is no way to give
                            // the two trees different values through this call.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.beepOnRead = OnBeep;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.beepOnRead = OnBeep;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.beepOnRead = OnBeep;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.beepOnRead = OnBeep;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.beepOnRead = OnBeep;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.beepOnRead = OnBeep;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets the TagReadMode that the "Default" profile's rfidDataWedgeOption uses for readOutput,
     * across the same ordinal and region coverage, offline and online alike. The enum value is
     * stored as passed, null included.
     */
    public void setDataWedgeOptionReadOutputFromV1(TagReadMode tagReadMode) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.readOutput = tagReadMode;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.readOutput = tagReadMode;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.readOutput = tagReadMode;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.readOutput = tagReadMode;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.readOutput = tagReadMode;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.readOutput = tagReadMode;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Stores the SGTIN format text in the "Default" profile's rfidDataWedgeOption.sgtinFormat for
     * the covered configs. The text is not parsed or checked here, so any string, empty or null,
     * is written as given.
     */
    public void setDataWedgeOptionSgtinFormatFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.sgtinFormat = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.sgtinFormat = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.sgtinFormat = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.sgtinFormat = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.sgtinFormat = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.sgtinFormat = data;
                        }
                        break;
                }
            }
        }

    }

    /**
     * Sets vibrateOnRead in the "Default" profile's rfidDataWedgeOption for the offline and online
     * configs of the covered models and regions, alongside beepOnRead set by
     * setDataWedgeOptionBeepOnReadFromV1.
     */
    public void setDataWedgeOptionVibrateOnReadFromV1(boolean OnVibrate) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.vibrateOnRead = OnVibrate;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.vibrateOnRead = OnVibrate;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.vibrateOnRead = OnVibrate;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.vibrateOnRead = OnVibrate;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.vibrateOnRead = OnVibrate;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.vibrateOnRead = OnVibrate;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets activeProfile on the dataWedgeProfile container itself, so unlike the setters above it
     * does not look up the "Default" profile. Only the target model is handled: the loop walks
     * regions, and the target's ordinal picks which regions qualify, following the same table as
     * the other V1 setters. A target whose ordinal is not 1, 2, 3, 4 or 7 changes nothing.
     */
    public void setDataWedgeProfileActiveProfileFromV1(ReaderModel2 target, String data) {
        for (RegionCode regionCode: RegionCode.values()) {
            // The switch is evaluated again for every region even though the target never changes;
            // only the region test inside varies.
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        // Offline and online receive the same name; nothing checks that a profile
                        // with that name exists.
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.activeProfile = data;
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.activeProfile = data;
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.activeProfile = data;
                    }
                    break;
            }
        }
    }

    /**
     * Sets gtinInventory.activeProfile for the target model's covered regions, offline and online.
     * Same single-model, ordinal-driven coverage as setDataWedgeProfileActiveProfileFromV1; the
     * name is stored without any check against existing profiles.
     */
    public void setGtinInventoryActiveProfileFromV1(ReaderModel2 target, String data) {
        for (RegionCode regionCode: RegionCode.values()) {
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.gtinInventory.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.gtinInventory.activeProfile = data;
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.gtinInventory.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.gtinInventory.activeProfile = data;
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.gtinInventory.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.gtinInventory.activeProfile = data;
                    }
                    break;
            }
        }
    }

    /**
     * Sets gtinMatch.activeProfile for the target model's covered regions, offline and online,
     * using the same single-model coverage; other models' configs are left alone.
     */
    public void setGtinMatchActiveProfileFromV1(ReaderModel2 target, String data) {
        for (RegionCode regionCode: RegionCode.values()) {
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.gtinMatch.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.gtinMatch.activeProfile = data;
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.gtinMatch.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.gtinMatch.activeProfile = data;
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.gtinMatch.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.gtinMatch.activeProfile = data;
                    }
                    break;
            }
        }
    }

    /**
     * Sets beepOnRead in commonSettings.tagInventory for the offline and online configs of every
     * covered model and region. This is the inventory screen's flag, distinct from the
     * rfidDataWedgeOption flag set by setDataWedgeOptionBeepOnReadFromV1.
     */
    public void setInventoryBeeperFromV1(boolean beep) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // Writes go straight to tagInventory, with no profile lookup by name.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.beepOnRead = beep;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.beepOnRead = beep;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.beepOnRead = beep;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.beepOnRead = beep;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.beepOnRead = beep;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.beepOnRead = beep;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The DataFormat lands in the "Default" profile's rfidDataWedgeOption.encoding, not in
     * tagInventory, for the offline and online configs of the covered models and regions; the
     * value is stored as passed.
     */
    public void setInventoryEncodingFromV1(DataFormat data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // The same enum value is shared by every covered config; each
                            // assignment is independent.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.encoding = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.encoding = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.encoding = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.encoding = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.encoding = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidDataWedgeOption.encoding = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets epcFilter in commonSettings.tagInventory for the offline and online configs of the
     * covered models and regions.
     */
    public void setInventoryFilterFromV1(boolean data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.epcFilter = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.epcFilter = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.epcFilter = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.epcFilter = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.epcFilter = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.epcFilter = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Writes the given text into tagInventory.rssiVariable of the offline and online configs for
     * the covered models and regions; the text is not parsed here.
     */
    public void setInventoryFilterVariableFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // The value is stored as a String, so any numeric checking happens
                            // wherever rssiVariable is read.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.rssiVariable = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.rssiVariable = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.rssiVariable = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.rssiVariable = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.rssiVariable = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.rssiVariable = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Stores the keyboard wedge duration as text in the "Default" profile's
     * rfidKeyboardWedge.duration for the covered configs. No parsing is done here, so a value such
     * as "50" or an empty string is written unchanged.
     */
    public void setKeyboardWedgeDurationFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.duration = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.duration = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.duration = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.duration = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.duration = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.duration = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets the OutputMethod of the "Default" profile's rfidKeyboardWedge for the offline and
     * online configs of the covered models and regions.
     */
    public void setKeyboardWedgeOutputMethodFromV1(OutputMethod data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.outputMethod = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.outputMethod = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.outputMethod = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.outputMethod = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.outputMethod = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.outputMethod = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets the ProtocolMode value in the "Default" profile's rfidTalviTra.activeEditingType for
     * the covered configs, offline and online alike.
     */
    public void setRfidTalviTraActiveEditingTypeFromV1(ProtocolMode data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.activeEditingType = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.activeEditingType = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.activeEditingType = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.activeEditingType = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.activeEditingType = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.activeEditingType = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * How str is stored for the given rule type is left to saveV1BasicTalviTra, called once per
     * covered config.
     */
    public void setRfidTalviTraBasicActionFromV1(String str, RuleType ruleType) {
        // Uses the same model and region table as the other V1 setters; str and ruleType pass
        // unchanged to every call, offline before online.
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // Each call works on that config's own rfidTalviTra object, so one V1
                            // value is saved independently into each config.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.saveV1BasicTalviTra(str, ruleType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.saveV1BasicTalviTra(str, ruleType);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.saveV1BasicTalviTra(str, ruleType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.saveV1BasicTalviTra(str, ruleType);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.saveV1BasicTalviTra(str, ruleType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.saveV1BasicTalviTra(str, ruleType);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Replaces the advanced rule list of the first advanced symbology item in the "Default"
     * profile's rfidTalviTra for the covered configs. That list must hold at least one item; items
     * after the first keep their rules. Each config gets its own ArrayList, but the AdvanceProfile
     * objects inside are the same instances for all configs, so changing a rule object later shows
     * up in every config that received it.
     */
    public void setRfidTalviTraRulesFromV1(List<AdvanceProfile> data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // The previous rule list is dropped, not merged; an empty data list
                            // leaves the first item with no rules.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(data);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(data);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(data);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Stores the timestamp format text in the "Default" profile's rfidTalviTra.timeStamp for the
     * offline and online configs of the covered models and regions, without parsing it.
     */
    public void setRfidTalviTraTimeStampFormatFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.timeStamp = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.timeStamp = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.timeStamp = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.timeStamp = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.timeStamp = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.timeStamp = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets the enable flag of the "Default" profile's rfidKeyboardWedge for the covered configs,
     * offline and online alike.
     */
    public void setRfidKeyboardWedgeFromV1(boolean data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = data;
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = data;
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = data;
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = data;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Builds one InventoryProfile for the target model from V1 fields, then hands it to
     * saveV1RfidProfile for each covered region of that model, offline and online. All conversions
     * happen before the write loop, so a conversion that throws leaves every config unchanged.
     * Numbers become text through String.valueOf, for example startQ 4 becomes "4".
     */
    public void setRfidProfileFromV1(ReaderModel2 target, String name, V1RfidProfile v1RfidProfile) {
        // The constructor supplies the model's defaults for every field this method does not
        // overwrite.
        InventoryProfile inventoryProfile = new InventoryProfile(target, name);
        // Only the first antenna's power is set, so the built profile must come with at least one
        // antenna entry; other antennas keep constructor values.
        inventoryProfile.antennaSettings.get(0).powerLevel = String.valueOf(v1RfidProfile.power);
        inventoryProfile.frequencySwitchMode = (v1RfidProfile.freqSwitchMode);
        // ModuleProfile is read with the capitalized field name V1RfidProfile declares and stored
        // as text.
        inventoryProfile.moduleProfile = (String.valueOf(v1RfidProfile.ModuleProfile));
        inventoryProfile.inventoryTime = String.valueOf(v1RfidProfile.inventoryTime);
        inventoryProfile.idleTime = String.valueOf(v1RfidProfile.idleTime);
        // target, session, encoding and algorithm go through each type's own valueOfName, so how
        // an unknown name is handled is decided by those methods.
        inventoryProfile.target = InventoryTarget.valueOfName(v1RfidProfile.target);
        inventoryProfile.session = Session.valueOfName(v1RfidProfile.session);
        inventoryProfile.encoding = TagEncoding.valueOfName(v1RfidProfile.encoding);
        inventoryProfile.algorithm = QMode.valueOfName(v1RfidProfile.algorithm);
        // The three Q values are stored as text; their relative order is not checked here.
        inventoryProfile.startQ = String.valueOf(v1RfidProfile.startQ);
        inventoryProfile.maxQ = String.valueOf(v1RfidProfile.maxQ);
        inventoryProfile.minQ = String.valueOf(v1RfidProfile.minQ);
        // Enum.valueOf needs the exact constant name, case included; an unknown name throws
        // IllegalArgumentException and a null name throws NullPointerException.
        inventoryProfile.tari = Enum.valueOf(SampleRate.class, v1RfidProfile.tari);
        inventoryProfile.blf = Enum.valueOf(BackscatterFrequency.class, v1RfidProfile.blf);
        inventoryProfile.toggleTarget = (v1RfidProfile.toggleTarget);
        inventoryProfile.fastMode = (v1RfidProfile.fastMode);
        // rfMode is converted with RfCode.valueOf from the V1 field, so its accepted names follow
        // RfCode.
        inventoryProfile.rfMode = RfCode.valueOf(v1RfidProfile.rfMode);
        inventoryProfile.tagFocus = (v1RfidProfile.tagFocus);
        inventoryProfile.fastId = (v1RfidProfile.fastID);
        inventoryProfile.lbtEnable = (v1RfidProfile.lbtCfgEnable);
        inventoryProfile.lbtCfgSetting = (String.valueOf(v1RfidProfile.lbtCfgSetting));

        // The write loop follows the target's ordinal with the same region table as the other V1
        // setters; a target outside ordinals 1, 2, 3, 4 and 7 builds the profile and writes it
        // nowhere.
        for (RegionCode regionCode: RegionCode.values()) {
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        // The same inventoryProfile instance is passed to every call, offline and
                        // online, for every covered region.
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.saveV1RfidProfile(inventoryProfile);
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.saveV1RfidProfile(inventoryProfile);
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.saveV1RfidProfile(inventoryProfile);
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.saveV1RfidProfile(inventoryProfile);
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.saveV1RfidProfile(inventoryProfile);
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.saveV1RfidProfile(inventoryProfile);
                    }
                    break;
            }
        }

    }

    /**
     * Sets tagFinder.activeProfile for the target model's covered regions, offline and online,
     * with the same single-model coverage as the other active-profile setters.
     */
    public void setTagFinderActiveProfileFromV1(ReaderModel2 target, String data) {
        for (RegionCode regionCode: RegionCode.values()) {
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagFinder.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagFinder.activeProfile = data;
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagFinder.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagFinder.activeProfile = data;
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagFinder.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagFinder.activeProfile = data;
                    }
                    break;
            }
        }
    }

    /**
     * Sets tagInventory.activeProfile for the target model's covered regions, offline and online;
     * other models are not touched.
     */
    public void setTagInventoryActiveProfileFromV1(ReaderModel2 target, String data) {
        for (RegionCode regionCode: RegionCode.values()) {
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.activeProfile = data;
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.activeProfile = data;
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagInventory.activeProfile = data;
                    }
                    break;
            }
        }
    }

    /**
     * Forwards the output format text to saveV1TagInventoryOutputFormat on each covered config's
     * commonSettings, offline then online; how the text is stored is decided there.
     */
    public void setTagInventoryOutputFormatFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // Each config's commonSettings receives its own call, so per-config
                            // state is updated separately.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryOutputFormat(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryOutputFormat(data);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryOutputFormat(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryOutputFormat(data);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryOutputFormat(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryOutputFormat(data);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Forwards the timestamp format to saveV1TagInventoryTimestampFormat on each covered config's
     * commonSettings, offline then online, with the shared model and region coverage.
     */
    public void setTagInventoryTimestampFormatFromV1(String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryTimestampFormat(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryTimestampFormat(data);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryTimestampFormat(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryTimestampFormat(data);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryTimestampFormat(data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1TagInventoryTimestampFormat(data);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets tagOperation.activeProfile for the target model's covered regions, offline and online,
     * with the same single-model coverage.
     */
    public void setTagOperationActiveProfileFromV1(ReaderModel2 target, String data) {
        for (RegionCode regionCode: RegionCode.values()) {
            switch (target.ordinal()) {
                case 1:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagOperation.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagOperation.activeProfile = data;
                    }
                    break;
                case 2:
                case 3:
                    if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagOperation.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagOperation.activeProfile = data;
                    }
                    break;
                case 4:
                case 7:
                    if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                        getGeneralConfig(false, target, regionCode, ScannerModel.Unknown).commonSettings.tagOperation.activeProfile = data;
                        getGeneralConfig(true, target, regionCode, ScannerModel.Unknown).commonSettings.tagOperation.activeProfile = data;
                    }
                    break;
            }
        }
    }

    /**
     * Forwards the enable flag and memory type to saveV1ReadBankEnable on each covered config's
     * commonSettings; which bank memoryType selects is decided there.
     */
    public void setTagOperationReadBankEnableFromV1(boolean data, String memoryType) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            // Argument order here is (data, memoryType), the same as the encoding
                            // setter but the reverse of the length and offset setters below.
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEnable(data, memoryType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEnable(data, memoryType);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEnable(data, memoryType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEnable(data, memoryType);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEnable(data, memoryType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEnable(data, memoryType);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Forwards the DataFormat and memory type to saveV1ReadBankEncoding on each covered config,
     * offline then online, in (data, memoryType) order.
     */
    public void setTagOperationReadBankEncodingFromV1(DataFormat data, String memoryType) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEncoding(data, memoryType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEncoding(data, memoryType);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEncoding(data, memoryType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEncoding(data, memoryType);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEncoding(data, memoryType);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankEncoding(data, memoryType);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Forwards memory type and length text to saveV1ReadBankLength on each covered config. The
     * parameters come as (memoryType, data), the reverse of the enable and encoding setters, so
     * swapping two String arguments by mistake compiles and stores the values in the wrong roles.
     */
    public void setTagOperationReadBankLengthFromV1(String memoryType, String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankLength(memoryType, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankLength(memoryType, data);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankLength(memoryType, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankLength(memoryType, data);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankLength(memoryType, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankLength(memoryType, data);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Forwards memory type and offset text to saveV1ReadBankOffset on each covered config, with
     * the same (memoryType, data) order as the length setter.
     */
    public void setTagOperationReadBankOffsetFromV1(String memoryType, String data) {
        for (ReaderModel2 readerModel2: ReaderModel2.values()) {
            for (RegionCode regionCode: RegionCode.values()) {
                switch (readerModel2.ordinal()) {
                    case 1:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.EU || regionCode == RegionCode.JP) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankOffset(memoryType, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankOffset(memoryType, data);
                        }
                        break;
                    case 2:
                    case 3:
                        if (regionCode == RegionCode.USJP || regionCode == RegionCode.EU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankOffset(memoryType, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankOffset(memoryType, data);
                        }
                        break;
                    case 4:
                    case 7:
                        if (regionCode == RegionCode.US || regionCode == RegionCode.USEU || regionCode == RegionCode.EU || regionCode == RegionCode.JP || regionCode == RegionCode.JPEU) {
                            getGeneralConfig(false, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankOffset(memoryType, data);
                            getGeneralConfig(true, readerModel2, regionCode, ScannerModel.Unknown).commonSettings.saveV1ReadBankOffset(memoryType, data);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Copies one offline AppSettings into the online tree when its complianceSetting flag is set,
     * for a single model, region and scanner combination, and reports whether it did.
     */
    public boolean syncComplianceSetting(ReaderModel2 readerModel2, RegionCode regionCode, ScannerModel scannerModel) {
        // Same lookup path getGeneralConfig(false, ...) takes, written out against the offline
        // struct.
        AppSettings offlineSettings = offLineConfigStruct.getDevice(readerModel2).getEngineType(readerModel2, regionCode).generalConfigMap.get(scannerModel);
        // With the flag unset nothing changes and the method returns false.
        if (offlineSettings.complianceSetting) {
            // put stores the offline object itself, so afterwards both trees hold the same
            // AppSettings and a change through either shows in both; Gson writes it under each
            // tree separately, so after a reload they are two objects again.
            onLineConfigStruct.getDevice(readerModel2).getEngineType(readerModel2, regionCode).generalConfigMap.put(scannerModel, offlineSettings);
            // true tells the caller that the online entry for this combination was replaced.
            return true;
        }
        // Reached only when complianceSetting is false; the online tree is left as it was.
        return false;
    }
}
