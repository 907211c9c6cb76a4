package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_HIDCharacterDelay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native HIDCharacterDelay bridge: the reader's HID inter-character delay, kept and read back (zero until set). */
@Implements(BR_HIDCharacterDelay.class)
public class ShadowBR_HIDCharacterDelay {
    @Implementation
    protected int _Get_HIDCharacterDelay(byte[] data) {
        return St25Bridge.getBytes("HIDCharacterDelay", data);
    }

    @Implementation
    protected int _Set_HIDCharacterDelay(byte[] data) {
        return St25Bridge.setBytes("HIDCharacterDelay", data);
    }
}
