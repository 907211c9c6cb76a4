package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_DataDisplayMode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native DataDisplayMode bridge: the reader's data display mode, kept and read back (zero until set). */
@Implements(BR_DataDisplayMode.class)
public class ShadowBR_DataDisplayMode {
    @Implementation
    protected int _Get_DataDisplayMode(byte[] data) {
        return St25Bridge.getBytes("DataDisplayMode", data);
    }

    @Implementation
    protected int _Set_DataDisplayMode(byte[] data) {
        return St25Bridge.setBytes("DataDisplayMode", data);
    }
}
