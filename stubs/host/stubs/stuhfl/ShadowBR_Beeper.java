package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Beeper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native Beeper bridge: the reader's beeper level, kept and read back (zero until set). */
@Implements(BR_Beeper.class)
public class ShadowBR_Beeper {
    @Implementation
    protected int _Get_Beeper(byte[] data) {
        return St25Bridge.getBytes("Beeper", data);
    }

    @Implementation
    protected int _Set_Beeper(byte[] data) {
        return St25Bridge.setBytes("Beeper", data);
    }
}
