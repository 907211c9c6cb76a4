package reader.config;

import c2.c_2;

public class DefaultProfile {
    @c_2("activeProfile")
    public String activeProfile;

    public DefaultProfile() {
        activeProfile = "Default";
    }

    /**
     * Returns a separate instance carrying the same profile name.
     */
    public DefaultProfile copy() {
        DefaultProfile newP = new DefaultProfile();

        newP.activeProfile = this.activeProfile;

        return newP;
    }
}
