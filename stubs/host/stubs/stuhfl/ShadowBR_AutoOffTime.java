package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_AutoOffTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native AutoOffTime bridge: the reader's auto power-off time, kept and read back (zero until set). */
@Implements(BR_AutoOffTime.class)
public class ShadowBR_AutoOffTime {
    @Implementation
    protected int _Get_AutoOffTime(byte[] data) {
        return St25Bridge.getBytes("AutoOffTime", data);
    }

    @Implementation
    protected int _Set_AutoOffTime(byte[] data) {
        return St25Bridge.setBytes("AutoOffTime", data);
    }
}
