/*
 * Holds a flat set of settings that Gson reads and writes under the @SerializedName keys: shared
 * read flags, a save flag with timestamp and output formats for each of three modes, memory-bank
 * offsets and lengths, and a list of per-antenna settings. The constructor gives every field a
 * default, and copy builds a fresh default object and then overwrites each field from this one.
 */
package reader.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.region.MemoryBank;

public class GtinInventorySettings {
    @SerializedName("activeProfile")
    public String activeProfile;

    @SerializedName("beepOnRead")
    public boolean beepOnRead;

    @SerializedName("epcFilter")
    public boolean epcFilter;

    /**
     * The RSSI threshold is kept as a decimal string ("-50.0" by default), so whoever reads it
     * must parse it.
     */
    @SerializedName("rssiVariable")
    public String rssiVariable;

    @SerializedName("autoClear")
    public boolean autoClear;

    // List Mode
    @SerializedName("listModeSaveAfterScan")
    public boolean listModeSaveAfterScan;

    /**
     * Timestamp formats wrap each date-time field in angle brackets, as in "<yyyy>/<MM>/<dd>", and
     * output formats list bracketed column tokens separated by commas.
     */
    @SerializedName("listModeTimestampFormat")
    public String listModeTimestampFormat;

    @SerializedName("listModeOutputFormat")
    public String listModeOutputFormat;

    // Matching Mode
    @SerializedName("matchingModeSaveAfterScan")
    public boolean matchingModeSaveAfterScan;

    @SerializedName("matchingModeTimestampFormat")
    public String matchingModeTimestampFormat;

    @SerializedName("matchingModeOutputFormat")
    public String matchingModeOutputFormat;

    @SerializedName("matchingModeFriendlyName")
    public boolean matchingModeFriendlyName;

    // Grouping Mode
    @SerializedName("groupingModeSaveAfterScan")
    public boolean groupingModeSaveAfterScan;

    @SerializedName("groupingModeTimestampFormat")
    public String groupingModeTimestampFormat;

    @SerializedName("groupingModeOutputFormat")
    public String groupingModeOutputFormat;

    // General Settings
    @SerializedName("tidEnabled")
    public boolean tidEnabled;

    @SerializedName("pcEnabled")
    public boolean pcEnabled;

    @SerializedName("mixTidEnabled")
    public boolean mixTidEnabled;

    @SerializedName("mixUserEnabled")
    public boolean mixUserEnabled;

    @SerializedName("mixReservedEnabled")
    public boolean mixReservedEnabled;

    /**
     * AntennaSettings has flags with the same names; at this level last seen defaults to false and
     * first seen to true, while each antenna starts with both false.
     */
    @SerializedName("lastSeenEnabled")
    public boolean lastSeenEnabled;

    @SerializedName("firstSeenEnabled")
    public boolean firstSeenEnabled;

    @SerializedName("mixRead")
    public MemoryBank mixRead;

    @SerializedName("mixReadPassword")
    public String mixReadPassword;

    /**
     * Offsets and lengths are decimal strings, and nothing here checks that they are numeric; the
     * defaults are TID 0/4, user 0/1 and reserved 0/4.
     */
    @SerializedName("tidOffset")
    public String tidOffset;

    @SerializedName("tidLength")
    public String tidLength;

    @SerializedName("userOffset")
    public String userOffset;

    @SerializedName("userLength")
    public String userLength;

    @SerializedName("reservedOffset")
    public String reservedOffset;

    @SerializedName("reservedLength")
    public String reservedLength;

    /**
     * The JSON key is "antennaSettings" while the field is antennaList; renaming the field keeps
     * stored JSON readable, but changing the annotation does not.
     */
    @SerializedName("antennaSettings")
    public List<AntennaSettings> antennaList;

    /**
     * Gson uses this no-argument constructor when reading, so any key missing from stored JSON
     * keeps the default set here.
     */
    public GtinInventorySettings() {
        this.activeProfile = "Default";

        this.beepOnRead = true;
        this.epcFilter = false;
        this.rssiVariable = "-50.0";
        this.autoClear = true;

        // List Mode
        this.listModeSaveAfterScan = false;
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
        this.mixReadPassword = "00000000";
        this.tidOffset = "0";
        this.tidLength = "4";
        this.userOffset = "0";
        this.userLength = "1";
        this.reservedOffset = "0";
        this.reservedLength = "4";

        this.antennaList = new ArrayList<>();

        // Antennas get ids "1" to "4", in that order, at list indexes 0 to 3.
        for (int i = 1; i <= 4; ++i) {
           AntennaSettings antennaSettings = new AntennaSettings(i);
            this.antennaList.add(antennaSettings);
        }
    }

    public GtinInventorySettings copy() {
        // Because the copy starts from a default instance, any field left out of this method keeps
        // its constructor default, so a new field must also be added here.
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

        // The list itself is new, so adding or removing antennas on the copy leaves the original
        // alone, but both lists hold the same AntennaSettings objects, so a flag changed through
        // one shows in the other.
        newCopy.antennaList = new ArrayList<>(this.antennaList);

        return newCopy;
    }
}
