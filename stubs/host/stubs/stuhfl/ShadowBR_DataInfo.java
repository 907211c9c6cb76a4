package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_DataInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native DataInfo bridge: the reader's output memory bank, kept and read back (zero until set). */
@Implements(BR_DataInfo.class)
public class ShadowBR_DataInfo {
    @Implementation
    protected int _Get_DataInfo(byte[] data) {
        return St25Bridge.getBytes("DataInfo", data);
    }

    @Implementation
    protected int _Set_DataInfo(byte[] data) {
        return St25Bridge.setBytes("DataInfo", data);
    }
}
