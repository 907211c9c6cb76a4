package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_DataDisplayTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native DataDisplayTime bridge: the reader's data display time, kept and read back (zero until set). */
@Implements(BR_DataDisplayTime.class)
public class ShadowBR_DataDisplayTime {
    @Implementation
    protected int _Get_DataDisplayTime(byte[] data) {
        return St25Bridge.getBytes("DataDisplayTime", data);
    }

    @Implementation
    protected int _Set_DataDisplayTime(byte[] data) {
        return St25Bridge.setBytes("DataDisplayTime", data);
    }
}
