package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_UserData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native UserData bridge: the reader's 64-byte user data block, kept and read back (zero until set). */
@Implements(BR_UserData.class)
public class ShadowBR_UserData {
    @Implementation
    protected int _Get_UserData(byte[] data) {
        return St25Bridge.getBytes("UserData", data);
    }

    @Implementation
    protected int _Set_UserData(byte[] data) {
        return St25Bridge.setBytes("UserData", data);
    }
}
