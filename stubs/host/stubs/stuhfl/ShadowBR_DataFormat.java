package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_DataFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native DataFormat bridge: the reader's output data format, kept and read back (zero until set). */
@Implements(BR_DataFormat.class)
public class ShadowBR_DataFormat {
    @Implementation
    protected int _Get_DataFormat(byte[] data) {
        return St25Bridge.getBytes("DataFormat", data);
    }

    @Implementation
    protected int _Set_DataFormat(byte[] data) {
        return St25Bridge.setBytes("DataFormat", data);
    }
}
