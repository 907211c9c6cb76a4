package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_TagUnique;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native TagUnique bridge: the reader's tag uniqueness key, kept and read back (zero until set). */
@Implements(BR_TagUnique.class)
public class ShadowBR_TagUnique {
    @Implementation
    protected int _Get_TagUnique(byte[] data) {
        return St25Bridge.getBytes("TagUnique", data);
    }

    @Implementation
    protected int _Set_TagUnique(byte[] data) {
        return St25Bridge.setBytes("TagUnique", data);
    }
}
