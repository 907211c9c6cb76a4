package device;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.device.api.CommunicationMode;
import app.device.api.DataEncoding;
import app.device.api.MemoryBank;
import app.device.api.ReadMode;
import app.device.api.ReaderModel2;
import app.device.api.ScanTriggerMode;
import app.device.api.ScannerModel;
import app.device.api.Terminator;
import app.device.types.CondenseMode;
import app.device.types.LevelSetting;
import app.device.types.ReadType;
import app.model.ActionSetting;
import app.region.TriggerKeyType;
import keymap.KeyRemapConfig;
import reader.settings.RegionCode;
import reader.settings.SaveMode;

/**
 * The settings a reader keeps (band, frequencies, trigger keys, beeper, output format, HID
 * keyboard options...), as stored in the config for one reader model, SKU and scanner engine and
 * pushed to the reader by ReaderConfigurator.
 */
public class DeviceSettings {
    @SerializedName("globalBand")
    public RegionCode globalBand = RegionCode.Unknown;

    @SerializedName("cfgStorageMode")
    public SaveMode cfgStorageMode = SaveMode.SaveToRamAndFlash;

    @SerializedName("fixedFrequency")
    public FixedFrequency fixedFrequency = new FixedFrequency();

    @SerializedName("upperTriggerKey")
    public TriggerKeyType upperTriggerKey = TriggerKeyType.RFID;

    @SerializedName("lowerTriggerKey")
    public TriggerKeyType lowerTriggerKey = TriggerKeyType.RFID;

    @SerializedName("upperKeyReMap")
    public KeyRemapConfig upperKeyReMap = new KeyRemapConfig();

    @SerializedName("lowerKeyReMap")
    public KeyRemapConfig lowerKeyReMap = new KeyRemapConfig();

    @SerializedName("batchMode")
    public int batchMode = ScanTriggerMode.wedge.getCode();

    @SerializedName("batchModeRfidProfile")
    public String batchModeRfidProfile = "Default";

    @SerializedName("connectionMode")
    public int connectionMode = CommunicationMode.btSPP.getCode();

    @SerializedName("syncDeviceTime")
    public boolean syncDeviceTime = false;

    @SerializedName("beeper")
    public LevelSetting beeper = LevelSetting.Medium;

    @SerializedName("vibrator")
    public boolean vibrator = true;

    @SerializedName("autoScreenOffTime")
    public String autoScreenOffTime = "0";

    @SerializedName("autoPowerOffTime")
    public String autoPowerOffTime = "0";

    @SerializedName("readMode")
    public ReadMode readMode = ReadMode.SingleRead;

    @SerializedName("format")
    public DataEncoding format = DataEncoding.HEX;

    @SerializedName("terminator")
    public Terminator terminator = Terminator.None;

    @SerializedName("tagInfo")
    public MemoryBank tagInfo = MemoryBank.EPC;

    @SerializedName("tagUnique")
    public ReadType tagUnique = ReadType.EPC;

    @SerializedName("userOffset")
    public String userOffset = "0";

    @SerializedName("userLength")
    public String userLength = "0";

    @SerializedName("hidDataDisplayMode")
    public CondenseMode hidDataDisplayMode = CondenseMode.CondenseEnd;

    @SerializedName("hidDataDisplayTime")
    public String hidDataDisplayTime = "0";

    @SerializedName("hidInterCharacterDelay")
    public int hidInterCharacterDelay = 0;

    @SerializedName("hidUserData")
    public String hidUserData = "";

    @SerializedName("linkLossActionSettings")
    public List<ActionSetting> linkLossActionSettings = new ArrayList<>();

    /** Scanner engine parameters of the RP300 (parameter code to value text). */
    @SerializedName("scannerSettings")
    public LinkedHashMap<Integer, String> scannerSettings = new LinkedHashMap<>();

    /** The defaults are the same for every reader model; the SKU's band is set by the config tree. */
    public DeviceSettings(ReaderModel2 readerModel) {
    }

    /** The band a SKU region's readers start with. */
    public static RegionCode bandOf(app.region.RegionCode region) {
        switch (region) {
            case US:
            case USJP:
            case USEU:
                return RegionCode.USA;
            case EU:
                return RegionCode.Europe;
            case JP:
            case JPEU:
                return RegionCode.Japan;
            default:
                return RegionCode.Unknown;
        }
    }

    /** Trigger keys missing from a stored config get the defaults back. */
    public void checkTriggerKeySetting(ScannerModel scannerModel) {
        if (upperTriggerKey == null) {
            upperTriggerKey = TriggerKeyType.RFID;
        }
        if (lowerTriggerKey == null) {
            lowerTriggerKey = TriggerKeyType.RFID;
        }
    }

    /**
     * Temperature protection is read from and written to the reader directly; these settings hold
     * no temperature-protection entries, so a config of any version needs no change here.
     */
    public void checkTemperatureProtectionSetting(String configVersion) {
    }

    /** A deep copy: editing the copy leaves these settings unchanged. */
    public DeviceSettings copy() {
        DeviceSettings copy = new DeviceSettings(null);
        copy.globalBand = globalBand;
        copy.cfgStorageMode = cfgStorageMode;
        copy.fixedFrequency = fixedFrequency != null ? fixedFrequency.copy() : copy.fixedFrequency;
        copy.upperTriggerKey = upperTriggerKey;
        copy.lowerTriggerKey = lowerTriggerKey;
        copy.upperKeyReMap = upperKeyReMap != null ? copyOf(upperKeyReMap) : copy.upperKeyReMap;
        copy.lowerKeyReMap = lowerKeyReMap != null ? copyOf(lowerKeyReMap) : copy.lowerKeyReMap;
        copy.batchMode = batchMode;
        copy.batchModeRfidProfile = batchModeRfidProfile;
        copy.connectionMode = connectionMode;
        copy.syncDeviceTime = syncDeviceTime;
        copy.beeper = beeper;
        copy.vibrator = vibrator;
        copy.autoScreenOffTime = autoScreenOffTime;
        copy.autoPowerOffTime = autoPowerOffTime;
        copy.readMode = readMode;
        copy.format = format;
        copy.terminator = terminator;
        copy.tagInfo = tagInfo;
        copy.tagUnique = tagUnique;
        copy.userOffset = userOffset;
        copy.userLength = userLength;
        copy.hidDataDisplayMode = hidDataDisplayMode;
        copy.hidDataDisplayTime = hidDataDisplayTime;
        copy.hidInterCharacterDelay = hidInterCharacterDelay;
        copy.hidUserData = hidUserData;
        if (linkLossActionSettings != null) {
            copy.linkLossActionSettings = new ArrayList<>(linkLossActionSettings);
        }
        if (scannerSettings != null) {
            copy.scannerSettings = new LinkedHashMap<>(scannerSettings);
        }
        return copy;
    }

    private static KeyRemapConfig copyOf(KeyRemapConfig remap) {
        KeyRemapConfig copy = new KeyRemapConfig();
        copy.keyName = remap.keyName;
        copy.keyDownIntent = remap.keyDownIntent;
        copy.keyUpIntent = remap.keyUpIntent;
        return copy;
    }

    /** The fixed frequencies the reader hops on; number is their count as text. */
    public static class FixedFrequency {
        @SerializedName("number")
        public String number = "0";

        @SerializedName("frequencies")
        public ArrayList<Long> frequencies = new ArrayList<>();

        public FixedFrequency copy() {
            FixedFrequency copy = new FixedFrequency();
            copy.number = number;
            copy.frequencies = new ArrayList<>(frequencies);
            return copy;
        }
    }
}
