package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_FreqHop;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ST25RU3993_FreqHop bridge: the reader's frequency hopping times, kept and read
 * back; before the first set the module reports the library's defaults.
 */
@Implements(BR_ST25RU3993_FreqHop.class)
public class ShadowBR_ST25RU3993_FreqHop {
    @Implementation
    protected int _Get_FreqHop(BR_ST25RU3993_FreqHop.Fields data) {
        return St25Bridge.getFields("ST25RU3993_FreqHop", data);
    }

    @Implementation
    protected int _Set_FreqHop(BR_ST25RU3993_FreqHop.Fields data) {
        return St25Bridge.setFields("ST25RU3993_FreqHop", data);
    }
}
