package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_BatteryInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native battery query: charge in percent, setting "stuhfl.battery" (full unless set). */
@Implements(BR_BatteryInfo.class)
public class ShadowBR_BatteryInfo {
    @Implementation
    protected int _GetBatteryInfo(byte[] data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        data[0] = (byte) St25Bridge.reader().getLong("stuhfl.battery", 100);
        return St25Bridge.NONE;
    }
}
