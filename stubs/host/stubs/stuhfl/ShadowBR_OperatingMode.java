package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_OperatingMode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native OperatingMode bridge: the reader's operating (connection) mode, kept and read back (zero until set). */
@Implements(BR_OperatingMode.class)
public class ShadowBR_OperatingMode {
    @Implementation
    protected int _Get_OperatingMode(byte[] data) {
        return St25Bridge.getBytes("OperatingMode", data);
    }

    @Implementation
    protected int _Set_OperatingMode(byte[] data) {
        return St25Bridge.setBytes("OperatingMode", data);
    }
}
