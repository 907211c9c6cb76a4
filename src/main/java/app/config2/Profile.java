package app.config2;

import wedge.DataIntentWedge;
import wedge.FileWedge;
import wedge.KeyboardWedge;
import wedge.NetworkWedge;

import c2.c_2;

import editing.DataEditing;

import rfid.config2.ReaderSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * One named configuration holding separate rfid and scanner settings for each output and editing
 * feature.
 */
public class Profile {
    // The profile Name
    @c_2("name")
    public String name = "Default";

    // Indicates if the profile is enabled
    @c_2("enable")
    public boolean enable = true;

    // The list of associated applications
    @c_2("associatedApps")
    public List<AssociatedApp> associatedApps = new ArrayList<>();

    @c_2("dataIntentWedge")
    public DataIntentWedge dataIntentWedge = new DataIntentWedge();

    @c_2("customKeyboardSettings")
    public CustomKeyboardSettings customKeyboardSetting = new CustomKeyboardSettings();

    @c_2("rfidDataWedgeOptions")
    public ReaderSettings rfidDataWedgeOption = new ReaderSettings();

    @c_2("scannerDataWedgeOptions")
    public ReaderSettings scannerDataWedgeOption = new ReaderSettings();

    @c_2("rfidTalviTra")
    public DataEditing rfidTalviTra = new DataEditing();

    @c_2("scannerTalviTra")
    public DataEditing scannerTalviTra = new DataEditing();

    @c_2("rfidKeyboardWedge")
    public KeyboardWedge rfidKeyboardWedge = new KeyboardWedge();

    @c_2("scannerKeyboardWedge")
    public KeyboardWedge scannerKeyboardWedge = new KeyboardWedge();

    @c_2("rfidNetworkWedge")
    public NetworkWedge rfidNetworkWedge = new NetworkWedge();

    @c_2("scannerNetworkWedge")
    public NetworkWedge scannerNetworkWedge = new NetworkWedge();

    @c_2("rfidFileWedge")
    public FileWedge rfidFileWedge = new FileWedge();

    @c_2("scannerFileWedge")
    public FileWedge scannerFileWedge = new FileWedge();

    /**
     * The capability argument decides the default button side: left for rfid, right for scanner.
     */
    @c_2("rfidKeyboardSettings")
    public KeyboardSetting rfidKeyboardSetting = new KeyboardSetting("rfid");

    @c_2("scannerKeyboardSettings")
    public KeyboardSetting scannerKeyboardSetting = new KeyboardSetting("scanner");


    /**
     * Every nested setting is copied through its own copy method, so editing the copy leaves the
     * original's settings untouched.
     */
    public Profile copy() {
        Profile copy = new Profile();
        copy.name = this.name;
        copy.enable = this.enable;
        // The list is new but the AssociatedApp entries are shared with the original.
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
