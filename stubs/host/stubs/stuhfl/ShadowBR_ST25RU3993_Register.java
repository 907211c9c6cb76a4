package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Register;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the chip's register access: one byte per address, kept and read back (0 at reset). */
@Implements(BR_ST25RU3993_Register.class)
public class ShadowBR_ST25RU3993_Register {
    @Implementation
    protected int _Get_Register(BR_ST25RU3993_Register.Fields data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        data.data = St25Bridge.reader().get("stuhfl.register." + data.addr, (byte) 0);
        return St25Bridge.NONE;
    }

    @Implementation
    protected int _Set_Register(BR_ST25RU3993_Register.Fields data) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        St25Bridge.put("register." + data.addr, data.data);
        return St25Bridge.NONE;
    }
}
