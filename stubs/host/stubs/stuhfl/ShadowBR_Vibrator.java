package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Vibrator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native Vibrator bridge: the reader's vibrator switch, kept and read back (zero until set). */
@Implements(BR_Vibrator.class)
public class ShadowBR_Vibrator {
    @Implementation
    protected int _Get_Vibrator(byte[] data) {
        return St25Bridge.getBytes("Vibrator", data);
    }

    @Implementation
    protected int _Set_Vibrator(byte[] data) {
        return St25Bridge.setBytes("Vibrator", data);
    }
}
