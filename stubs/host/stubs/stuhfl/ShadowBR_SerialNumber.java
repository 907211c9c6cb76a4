package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_SerialNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native serial number query: setting "stuhfl.serial" of the simulated module. */
@Implements(BR_SerialNumber.class)
public class ShadowBR_SerialNumber {
    @Implementation
    protected int _Get_SerialNumber(byte[] data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        ShadowBR_VersionInfo.put(St25Bridge.reader().get("stuhfl.serial", "SIM0902000001"), data);
        return St25Bridge.NONE;
    }
}
