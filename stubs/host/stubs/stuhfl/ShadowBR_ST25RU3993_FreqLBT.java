package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqLBT;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ST25RU3993_FreqLBT bridge: the reader's listen-before-talk settings, kept and read
 * back; before the first set the module reports the library's defaults.
 */
@Implements(BR_ST25RU3993_FreqLBT.class)
public class ShadowBR_ST25RU3993_FreqLBT {
    @Implementation
    protected int _Get_FreqLBT(BR_ST25RU3993_FreqLBT.Fields data) {
        return St25Bridge.getFields("ST25RU3993_FreqLBT", data);
    }

    @Implementation
    protected int _Set_FreqLBT(BR_ST25RU3993_FreqLBT.Fields data) {
        return St25Bridge.setFields("ST25RU3993_FreqLBT", data);
    }
}
