package settings;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of the tag finder screen: the RFID profile it runs with.
 */
public class TagFinderSettings {
    @SerializedName("activeProfile")
    public String activeProfile = "Default";

    public TagFinderSettings copy() {
        TagFinderSettings copy = new TagFinderSettings();
        copy.activeProfile = this.activeProfile;
        return copy;
    }
}
