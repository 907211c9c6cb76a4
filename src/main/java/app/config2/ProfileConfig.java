/*
 * Top-level profile settings: the names of the active profiles and the list of profiles, which
 * always starts with one enabled "Default" profile. Lookups by application file or by name fall
 * back to the last profile named "Default" in the list. If there is none, they return a new
 * Profile that is not added to the list. copy() gives an independent list of copied profiles.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfileConfig {
    // The active profile Name
    @SerializedName("activeProfile")
    public String activeProfile = "Default";

    @SerializedName("activeNonTgsKbProfile")
    public String activeNonTgsKbProfile = "Default";

    // The list of profiles
    @SerializedName("profiles")
    public List<Profile> profiles = new ArrayList<>();


    /**
     * Every new config, including the one made inside copy(), starts with exactly one enabled
     * "Default" profile.
     */
    public ProfileConfig() {
        // Create a default profile
        Profile profile = new Profile();
        profile.name = "Default";
        profile.enable = true;
        profiles.add(profile);
    }

    public ProfileConfig copy() {
        // The "Default" profile created by this constructor is dropped when profiles is replaced
        // below.
        ProfileConfig copy = new ProfileConfig();
        copy.activeProfile = this.activeProfile;
        copy.activeNonTgsKbProfile = this.activeNonTgsKbProfile;
        // Each Profile is copied too, so editing the copy leaves the original's profiles unchanged.
        copy.profiles = new ArrayList<>();
        for (Profile profile : this.profiles) {
            copy.profiles.add(profile.copy());
        }
        return copy;
    }


    /**
     * Returns the first enabled profile that has an app whose file equals fileName. The "Default"
     * check runs before the enable check, so a disabled Default can still be the fallback.
     * Example: with Default disabled and Scan enabled with file "a.apk", "a.apk" returns Scan and
     * "b.apk" returns the disabled Default.
     */
    public Profile getProfileByApplication(String fileName) {
        Profile defaultProfile = new Profile();
        for (Profile profile : profiles) {
            if (profile.name.equals("Default")) {
                defaultProfile = profile;
            }
            if (!profile.enable) {
                continue;
            }
            for (AssociatedApp app : profile.associatedApps) {
                if (app.file.equals(fileName)) {
                    return profile;
                }
            }
        }
        return defaultProfile;
    }


    /**
     * Ignores the enable flag, and the first profile with the name wins. A null name never
     * matches, so it yields the Default fallback.
     */
    public Profile getProfileByName(String name) {
        Profile defaultProfile = new Profile();
        for (Profile profile : profiles) {
            if (profile.name.equals("Default")) {
                defaultProfile = profile;
            }
            if (profile.name.equals(name)) {
                return profile;
            }
        }
        return defaultProfile;
    }
}
