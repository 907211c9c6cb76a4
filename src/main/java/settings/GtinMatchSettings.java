package settings;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of the GTIN scan match screen: the RFID profile it runs with.
 */
public class GtinMatchSettings {
    @SerializedName("activeProfile")
    public String activeProfile = "Default";

    public GtinMatchSettings copy() {
        GtinMatchSettings copy = new GtinMatchSettings();
        copy.activeProfile = this.activeProfile;
        return copy;
    }
}
