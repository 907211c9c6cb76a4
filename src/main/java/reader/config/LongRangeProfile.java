package reader.config;

import c2.c_2;

public class LongRangeProfile {
    @c_2("activeProfile")
    public String activeProfile;

    public LongRangeProfile() {
        activeProfile = "Long Range";
    }

    /**
     * Returns a separate instance carrying the current profile name, not the default.
     */
    public LongRangeProfile copy() {
        LongRangeProfile newClone = new LongRangeProfile();
        newClone.activeProfile = this.activeProfile;

        return newClone;
    }
}
