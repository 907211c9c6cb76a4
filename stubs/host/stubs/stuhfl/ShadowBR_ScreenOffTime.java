package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ScreenOffTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native ScreenOffTime bridge: the reader's screen-off time (minutes, seconds), kept and read back (zero until set). */
@Implements(BR_ScreenOffTime.class)
public class ShadowBR_ScreenOffTime {
    @Implementation
    protected int _Get_ScreenOffTime(byte[] data) {
        return St25Bridge.getBytes("ScreenOffTime", data);
    }

    @Implementation
    protected int _Set_ScreenOffTime(byte[] data) {
        return St25Bridge.setBytes("ScreenOffTime", data);
    }
}
