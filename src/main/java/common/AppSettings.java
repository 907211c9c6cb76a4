package common;

import app.device.api.ReaderModel2;

import app.config2.ProfileConfig;

import app.model2.InventoryProfile;

import app.region.DataFormat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import reader.config.GtinInventorySettings;
import reader.config.ProfileStore;
import settings.TagFinderSettings;
import settings.GtinMatchSettings;

import barcode.GenerateBarcodeSettings;

import output.OfflineDataOutputSettings;

import diagnostic.DiagnosticSettings;

/***
 * Class type to hold all application settings
 */
public class AppSettings {

    // =============================================
    // Settings variables
    @SerializedName("rfidProfileSettings")
    public List<InventoryProfile> rfidProfiles;

    @SerializedName("dataWedgeProfileSettings")
    public ProfileConfig dataWedgeProfile;

    @SerializedName("offlineDataOutputSettings")
    public OfflineDataOutputSettings offlineDataOutputSetting;

    @SerializedName("tagInventorySettings")
    public GtinInventorySettings tagInventory;

    @SerializedName("gtinInventorySettings")
    public GtinInventorySettings gtinInventory;

    @SerializedName("tagOperationSettings")
    public ProfileStore tagOperation;

    @SerializedName("tagFinderSettings")
    public TagFinderSettings tagFinder;

    @SerializedName("gtinMatchSettings")
    public GtinMatchSettings gtinMatch;

    @SerializedName("generateBarcodeSettings")
    public GenerateBarcodeSettings generateBarcode;

    @SerializedName("diagnosticSettings")
    public DiagnosticSettings diagnosticSetting;

    /**
     * constructor
     */
    public AppSettings(ReaderModel2 model) {

        // Add default RFID profiles
        rfidProfiles = new ArrayList<>();
        rfidProfiles.add(new InventoryProfile(model, "Default"));
        // Only these reader models get the extra Gen2x default profile. The list order follows the
        // order of these add calls.
        if (model == ReaderModel2.PA768E || model == ReaderModel2.EA530 || model == ReaderModel2.RP300 || model == ReaderModel2.RG768P || model == ReaderModel2.HT730P)
            rfidProfiles.add(new InventoryProfile(model, "Default (Gen2x)"));
        rfidProfiles.add(new InventoryProfile(model, "Default-Tag Operation"));
        rfidProfiles.add(new InventoryProfile(model, "Long Range"));
        rfidProfiles.add(new InventoryProfile(model, "Rapid Read"));
        rfidProfiles.add(new InventoryProfile(model, "Cycle Count"));

        // Initialize default application settings details
        dataWedgeProfile = new ProfileConfig();
        offlineDataOutputSetting = new OfflineDataOutputSettings();
        tagInventory = new GtinInventorySettings();
        gtinInventory = new GtinInventorySettings();
        tagOperation = new ProfileStore();
        tagFinder = new TagFinderSettings();
        gtinMatch = new GtinMatchSettings();
        generateBarcode = new GenerateBarcodeSettings();
        diagnosticSetting = new DiagnosticSettings();

        // Only the GTIN inventory gets these default output formats. Tag inventory keeps its own
        // defaults.
        gtinInventory.listModeOutputFormat = "<GTIN><Serial>,<RSSI>,<Count>";
        gtinInventory.matchingModeOutputFormat = "<GTIN><Serial>,<RSSI>,<Result>";
    }

    /***
     * Get version 1 RFID profile from name
     */
    public InventoryProfile getRfidProfileByName(String name){

        InventoryProfile profile = null;

        // If no profile has the requested name, this returns the "Default" profile. It returns
        // null when neither name is present. A profile named "Default" seen after the match is
        // ignored because of the break.
        for (InventoryProfile item : rfidProfiles) {
            if (item.name.equals("Default")) profile = item;
            if (item.name.equals(name)) {
                profile = item;
                break;
            }
        }
        return profile;
    }

    /**
     * Save version 1 read bank enable data
     */
    public void saveV1ReadBankEnable(boolean value, String source) {
        // Source names must match exactly and are case-sensitive. An unknown source changes
        // nothing.
        switch(source) {
            case "EPC": tagOperation.epcEnableRead = value; break;
            case "TID": tagOperation.tidEnableRead = value; break;
            case "Kill": tagOperation.killEnableRead = value; break;
            case "Access": tagOperation.accessEnableRead = value; break;
            case "User": tagOperation.userEnableRead = value; break;
        }
    }

    /**
     * Save version 1 read bank encoding data
     */
    public void saveV1ReadBankEncoding(DataFormat format, String source) {
        switch(source) {
            case "EPC": tagOperation.epcEncoding = format; break;
            case "TID": tagOperation.tidEncoding = format; break;
            case "Kill": tagOperation.killEncoding = format; break;
            case "Access": tagOperation.accessEncoding = format; break;
            case "User": tagOperation.userEncoding = format; break;
        }
    }

    /**
     * Save version 1 read bank length data
     */
    public void saveV1ReadBankLength(String length, String source) {
        // Length is kept only for the EPC, TID and User banks. "Kill" and "Access" are ignored
        // here and in the offset setter.
        switch(source) {
            case "EPC": tagOperation.epcLength = length; break;
            case "TID": tagOperation.tidLength = length; break;
            case "User": tagOperation.userLength = length; break;
        }
    }

    /**
     * Save version 1 read bank offset data
     */
    public void saveV1ReadBankOffset(String offset, String source) {
        switch(source) {
            case "EPC": tagOperation.epcOffset = offset; break;
            case "TID": tagOperation.tidOffset = offset; break;
            case "User": tagOperation.userOffset = offset; break;
        }
    }

    /**
     * Save version 1 profile data
     */
    public void saveV1RfidProfile(InventoryProfile profile){
        // Profiles are keyed by name. An existing entry is replaced in place so its position is
        // kept, and a new name is appended at the end.
        for (int i=0;i<rfidProfiles.size();i++){
            if (rfidProfiles.get(i).name.equals(profile.name)) {
                rfidProfiles.set(i, profile);
                return;
            }
        }
        rfidProfiles.add(profile);
    }

    /**
     * Save version 1 tag inventory output format data
     */
    public void saveV1TagInventoryOutputFormat(String value){
        // The single value is written to both list mode and matching mode, so the two always end
        // up equal after this call.
        tagInventory.listModeOutputFormat = value;
        tagInventory.matchingModeOutputFormat = value;
    }

    /**
     * Save version 1 tag inventory timestamp format data
     */
    public void saveV1TagInventoryTimestampFormat(String value) {
        // As with the output format, one timestamp format is applied to both modes.
        tagInventory.listModeTimestampFormat = value;
        tagInventory.matchingModeTimestampFormat = value;
    }
}
