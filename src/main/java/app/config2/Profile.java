/*
 * One named configuration that Gson serialises. It holds an enable flag, the apps it applies to
 * (matched by file name elsewhere), and paired rfid and scanner members for each output path (data
 * intent, keyboard, network, file), plus reader options and data editing. Every member starts with
 * a usable default, so a new Profile works without further setup. copy() builds a new Profile and
 * replaces each member with a copy taken from the original.
 */
package app.config2;

import wedge.DataIntentWedge;
import wedge.FileWedge;
import wedge.KeyboardWedge;
import wedge.NetworkWedge;

import com.google.gson.annotations.SerializedName;

import editing.DataEditing;

import rfid.config2.ReaderSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Field initialisers run for every new Profile, including the throwaway one inside copy(), so each
 * member is never null unless it is set to null later.
 */
public class Profile {
    // The profile Name
    @SerializedName("name")
    public String name = "Default";

    // Indicates if the profile is enabled
    @SerializedName("enable")
    public boolean enable = true;

    // The list of associated applications
    @SerializedName("associatedApps")
    public List<AssociatedApp> associatedApps = new ArrayList<>();

    /**
     * Only one data intent setting is kept per profile, unlike the outputs below that have
     * separate rfid and scanner members.
     */
    @SerializedName("dataIntentWedge")
    public DataIntentWedge dataIntentWedge = new DataIntentWedge();

    @SerializedName("customKeyboardSettings")
    public CustomKeyboardSettings customKeyboardSetting = new CustomKeyboardSettings();

    /**
     * The rfid and scanner reader options are separate instances, so changing one never changes
     * the other.
     */
    @SerializedName("rfidDataWedgeOptions")
    public ReaderSettings rfidDataWedgeOption = new ReaderSettings();

    @SerializedName("scannerDataWedgeOptions")
    public ReaderSettings scannerDataWedgeOption = new ReaderSettings();

    @SerializedName("rfidTalviTra")
    public DataEditing rfidTalviTra = new DataEditing();

    @SerializedName("scannerTalviTra")
    public DataEditing scannerTalviTra = new DataEditing();

    @SerializedName("rfidKeyboardWedge")
    public KeyboardWedge rfidKeyboardWedge = new KeyboardWedge();

    @SerializedName("scannerKeyboardWedge")
    public KeyboardWedge scannerKeyboardWedge = new KeyboardWedge();

    @SerializedName("rfidNetworkWedge")
    public NetworkWedge rfidNetworkWedge = new NetworkWedge();

    @SerializedName("scannerNetworkWedge")
    public NetworkWedge scannerNetworkWedge = new NetworkWedge();

    @SerializedName("rfidFileWedge")
    public FileWedge rfidFileWedge = new FileWedge();

    @SerializedName("scannerFileWedge")
    public FileWedge scannerFileWedge = new FileWedge();

    /**
     * Starts with the read button on the left, via the "rfid" capability default.
     */
    @SerializedName("rfidKeyboardSettings")
    public KeyboardSetting rfidKeyboardSetting = new KeyboardSetting("rfid");

    /**
     * Starts with the read button on the right, via the "scanner" capability default.
     */
    @SerializedName("scannerKeyboardSettings")
    public KeyboardSetting scannerKeyboardSetting = new KeyboardSetting("scanner");


    /**
     * The associatedApps list is new but its AssociatedApp entries are shared, so editing an
     * entry's fields through the copy also changes the original. Every other member is replaced by
     * its own copy() result.
     */
    public Profile copy() {
        // Every field of this new Profile starts at its default and is overwritten below. A field
        // added to the class keeps its default in the copy unless a matching line is added here.
        Profile copy = new Profile();
        copy.name = this.name;
        copy.enable = this.enable;
        copy.associatedApps = new ArrayList<>(this.associatedApps);
        copy.dataIntentWedge = this.dataIntentWedge.copy();
        copy.customKeyboardSetting = this.customKeyboardSetting.copy();
        copy.rfidDataWedgeOption = this.rfidDataWedgeOption.copy();
        copy.scannerDataWedgeOption = this.scannerDataWedgeOption.copy();
        copy.rfidTalviTra = this.rfidTalviTra.copy();
        copy.scannerTalviTra = this.scannerTalviTra.copy();
        copy.rfidKeyboardWedge = this.rfidKeyboardWedge.copy();
        copy.scannerKeyboardWedge = this.scannerKeyboardWedge.copy();
        copy.rfidNetworkWedge = this.rfidNetworkWedge.copy();
        copy.scannerNetworkWedge = this.scannerNetworkWedge.copy();
        copy.rfidFileWedge = this.rfidFileWedge.copy();
        copy.scannerFileWedge = this.scannerFileWedge.copy();
        copy.rfidKeyboardSetting = this.rfidKeyboardSetting.copy();
        copy.scannerKeyboardSetting = this.scannerKeyboardSetting.copy();
        return copy;
    }
}
