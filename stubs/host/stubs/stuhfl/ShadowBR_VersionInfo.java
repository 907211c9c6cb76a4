package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_VersionInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native board information: software, hardware and firmware version strings of
 * the simulated module, settings "stuhfl.sw", "stuhfl.hw", "stuhfl.fw" (firmware 1.1.14 unless a
 * test sets another, so no firmware-gated feature is refused).
 */
@Implements(BR_VersionInfo.class)
public class ShadowBR_VersionInfo {
    @Implementation
    protected int _GetBoardInfo(byte[] sw, byte[] hw, byte[] fw) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        String firmware = St25Bridge.reader().get("stuhfl.fw", "1.1.14");
        put(St25Bridge.reader().get("stuhfl.sw", firmware), sw);
        put(St25Bridge.reader().get("stuhfl.hw", "1.0"), hw);
        put(firmware, fw);
        return St25Bridge.NONE;
    }

    /** Writes the string zero-terminated. */
    static void put(String s, byte[] buffer) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        int n = Math.min(b.length, buffer.length - 1);
        System.arraycopy(b, 0, buffer, 0, n);
        buffer[n] = 0;
    }
}
