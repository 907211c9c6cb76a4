package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ST25RU3993_FreqProfile bridge: the reader's frequency profile (region), kept and read
 * back; before the first set the module reports the library's defaults.
 */
@Implements(BR_ST25RU3993_FreqProfile.class)
public class ShadowBR_ST25RU3993_FreqProfile {
    @Implementation
    protected int _Get_FreqProfile(BR_ST25RU3993_FreqProfile.Fields data) {
        return St25Bridge.getFields("ST25RU3993_FreqProfile", data);
    }

    @Implementation
    protected int _Set_FreqProfile(BR_ST25RU3993_FreqProfile.Fields data) {
        return St25Bridge.setFields("ST25RU3993_FreqProfile", data);
    }
}
