package reader.config;

import java.util.ArrayList;
import java.util.List;

import c2.c_2;
import app.region.MemoryBank;

public class GtinInventorySettings {
    @c_2("activeProfile")
    public String activeProfile;

    @c_2("beepOnRead")
    public boolean beepOnRead;

    @c_2("epcFilter")
    public boolean epcFilter;

    @c_2("rssiVariable")
    public String rssiVariable;

    @c_2("autoClear")
    public boolean autoClear;

    // List Mode
    @c_2("listModeSaveAfterScan")
    public boolean listModeSaveAfterScan;

    @c_2("listModeTimestampFormat")
    public String listModeTimestampFormat;

    @c_2("listModeOutputFormat")
    public String listModeOutputFormat;

    // Matching Mode
    @c_2("matchingModeSaveAfterScan")
    public boolean matchingModeSaveAfterScan;

    @c_2("matchingModeTimestampFormat")
    public String matchingModeTimestampFormat;

    @c_2("matchingModeOutputFormat")
    public String matchingModeOutputFormat;

    @c_2("matchingModeFriendlyName")
    public boolean matchingModeFriendlyName;

    // Grouping Mode
    @c_2("groupingModeSaveAfterScan")
    public boolean groupingModeSaveAfterScan;

    @c_2("groupingModeTimestampFormat")
    public String groupingModeTimestampFormat;

    @c_2("groupingModeOutputFormat")
    public String groupingModeOutputFormat;

    // General Settings
    @c_2("tidEnabled")
    public boolean tidEnabled;

    @c_2("pcEnabled")
    public boolean pcEnabled;

    @c_2("mixTidEnabled")
    public boolean mixTidEnabled;

    @c_2("mixUserEnabled")
    public boolean mixUserEnabled;

    @c_2("mixReservedEnabled")
    public boolean mixReservedEnabled;

    @c_2("lastSeenEnabled")
    public boolean lastSeenEnabled;

    @c_2("firstSeenEnabled")
    public boolean firstSeenEnabled;

    @c_2("mixRead")
    public MemoryBank mixRead;

    @c_2("mixReadPassword")
    public String mixReadPassword;

    @c_2("tidOffset")
    public String tidOffset;

    @c_2("tidLength")
    public String tidLength;

    @c_2("userOffset")
    public String userOffset;

    @c_2("userLength")
    public String userLength;

    @c_2("reservedOffset")
    public String reservedOffset;

    @c_2("reservedLength")
    public String reservedLength;

    @c_2("antennaSettings")
    public List<AntennaSettings> antennaList;

    /**
     * Defaults turn on beep on read, auto clear, PC and first-seen; every other flag starts off.
     */
    public GtinInventorySettings() {
        this.activeProfile = "Default";

        this.beepOnRead = true;
        this.epcFilter = false;
        // The RSSI value is held as text, not as a number.
        this.rssiVariable = "-50.0";
        this.autoClear = true;

        // List Mode
        this.listModeSaveAfterScan = false;
        // Formats are templates of angle-bracket placeholders, one per date part or output column.
        this.listModeTimestampFormat = "<yyyy>/<MM>/<dd> <HH>:<mm>:<ss>";
        this.listModeOutputFormat = "<EPC>,<RSSI>,<Count>";

        // Matching Mode
        this.matchingModeSaveAfterScan = false;
        this.matchingModeTimestampFormat = "<yyyy>/<MM>/<dd> <HH>:<mm>:<ss>";
        this.matchingModeOutputFormat = "<EPC>,<RSSI>,<Result>";
        this.matchingModeFriendlyName = false;

        // Grouping Mode
        this.groupingModeSaveAfterScan = false;
        this.groupingModeTimestampFormat = "<yyyy>/<MM>/<dd> <HH>:<mm>:<ss>";
        this.groupingModeOutputFormat = "<EPC>,<GTIN>,<Serial>";

        // General Settings
        this.tidEnabled = false;
        this.pcEnabled = true;
        this.mixTidEnabled = false;
        this.mixUserEnabled = false;
        this.mixReservedEnabled = false;
        this.lastSeenEnabled = false;
        this.firstSeenEnabled = true;

        this.mixRead = MemoryBank.None;
        // Kept as an eight-character string of digits.
        this.mixReadPassword = "00000000";
        // Offsets and lengths for each mixed-read bank are strings, as in ProfileStore.
        this.tidOffset = "0";
        this.tidLength = "4";
        this.userOffset = "0";
        this.userLength = "1";
        this.reservedOffset = "0";
        this.reservedLength = "4";

        this.antennaList = new ArrayList<>();

        // Always creates four antennas with ids "1" to "4", all options off.
        for (int i = 1; i <= 4; ++i) {
           AntennaSettings antennaSettings = new AntennaSettings(i);
            this.antennaList.add(antennaSettings);
        }
    }

    /**
     * Starts from a fresh default instance and overwrites each field, so a field added to the
     * class must also be copied here or the copy silently keeps its default.
     */
    public GtinInventorySettings copy() {
        GtinInventorySettings newCopy = new GtinInventorySettings();
        newCopy.activeProfile = this.activeProfile;

        newCopy.beepOnRead = this.beepOnRead;
        newCopy.epcFilter = this.epcFilter;
        newCopy.rssiVariable = this.rssiVariable;
        newCopy.autoClear = this.autoClear;

        // List Mode
        newCopy.listModeSaveAfterScan = this.listModeSaveAfterScan;
        newCopy.listModeTimestampFormat = this.listModeTimestampFormat;
        newCopy.listModeOutputFormat = this.listModeOutputFormat;

        // Matching Mode
        newCopy.matchingModeSaveAfterScan = this.matchingModeSaveAfterScan;
        newCopy.matchingModeTimestampFormat = this.matchingModeTimestampFormat;
        newCopy.matchingModeOutputFormat = this.matchingModeOutputFormat;
        newCopy.matchingModeFriendlyName = this.matchingModeFriendlyName;

        // Grouping Mode
        newCopy.groupingModeSaveAfterScan = this.groupingModeSaveAfterScan;
        newCopy.groupingModeTimestampFormat = this.groupingModeTimestampFormat;
        newCopy.groupingModeOutputFormat = this.groupingModeOutputFormat;

        // General Settings
        newCopy.tidEnabled = this.tidEnabled;
        newCopy.pcEnabled = this.pcEnabled;
        newCopy.mixTidEnabled = this.mixTidEnabled;
        newCopy.mixUserEnabled = this.mixUserEnabled;
        newCopy.mixReservedEnabled = this.mixReservedEnabled;
        newCopy.lastSeenEnabled = this.lastSeenEnabled;
        newCopy.firstSeenEnabled = this.firstSeenEnabled;

        newCopy.mixRead = this.mixRead;
        newCopy.mixReadPassword = this.mixReadPassword;
        newCopy.tidOffset = this.tidOffset;
        newCopy.tidLength = this.tidLength;
        newCopy.userOffset = this.userOffset;
        newCopy.userLength = this.userLength;
        newCopy.reservedOffset = this.reservedOffset;
        newCopy.reservedLength = this.reservedLength;

        // A new list, but the same AntennaSettings objects: changing an antenna in the copy also
        // changes it in the original.
        newCopy.antennaList = new ArrayList<>(this.antennaList);

        return newCopy;
    }
}
