/*
 * Holds only an active profile name, "Long Range" unless set; copy returns a new instance with the
 * same name.
 */
package reader.config;

import com.google.gson.annotations.SerializedName;

public class LongRangeProfile {
    @SerializedName("activeProfile")
    public String activeProfile;

    public LongRangeProfile() {
        activeProfile = "Long Range";
    }

    public LongRangeProfile copy() {
        LongRangeProfile newClone = new LongRangeProfile();
        newClone.activeProfile = this.activeProfile;

        return newClone;
    }
}
