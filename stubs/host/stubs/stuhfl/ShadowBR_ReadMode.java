package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ReadMode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native ReadMode bridge: the reader's read mode, kept and read back (zero until set). */
@Implements(BR_ReadMode.class)
public class ShadowBR_ReadMode {
    @Implementation
    protected int _Get_ReadMode(byte[] data) {
        return St25Bridge.getBytes("ReadMode", data);
    }

    @Implementation
    protected int _Set_ReadMode(byte[] data) {
        return St25Bridge.setBytes("ReadMode", data);
    }
}
