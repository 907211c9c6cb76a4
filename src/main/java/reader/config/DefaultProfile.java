/*
 * Holds only an active profile name, "Default" unless set; copy returns a new instance with the
 * same name.
 */
package reader.config;

import com.google.gson.annotations.SerializedName;

public class DefaultProfile {
    @SerializedName("activeProfile")
    public String activeProfile;

    public DefaultProfile() {
        activeProfile = "Default";
    }

    public DefaultProfile copy() {
        DefaultProfile newP = new DefaultProfile();

        newP.activeProfile = this.activeProfile;

        return newP;
    }
}
