package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_FindDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native FindDevice bridge: the reader's find-device signal (mode, seconds), kept (zero until set). */
@Implements(BR_FindDevice.class)
public class ShadowBR_FindDevice {
    @Implementation
    protected int _Set_FindDevice(byte[] data) {
        return St25Bridge.setBytes("FindDevice", data);
    }
}
