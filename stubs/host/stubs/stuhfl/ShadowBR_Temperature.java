package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Temperature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native temperature query: whole degrees C, setting "stuhfl.temperature" (25 unless set). */
@Implements(BR_Temperature.class)
public class ShadowBR_Temperature {
    @Implementation
    protected int _Get_Temperature(byte[] data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        data[0] = (byte) St25Bridge.reader().getLong("stuhfl.temperature", 25);
        return St25Bridge.NONE;
    }
}
