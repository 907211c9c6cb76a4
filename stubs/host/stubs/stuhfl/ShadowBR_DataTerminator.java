package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_DataTerminator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native DataTerminator bridge: the reader's output terminator, kept and read back (zero until set). */
@Implements(BR_DataTerminator.class)
public class ShadowBR_DataTerminator {
    @Implementation
    protected int _Get_DataTerminator(byte[] data) {
        return St25Bridge.getBytes("DataTerminator", data);
    }

    @Implementation
    protected int _Set_DataTerminator(byte[] data) {
        return St25Bridge.setBytes("DataTerminator", data);
    }
}
