package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Write;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.reader.SimulatedReader;

/** Stand-in for the native Gen2 Write: writes the selected tag's memory in the simulated reader. */
@Implements(BR_Gen2_Write.class)
public class ShadowBR_Gen2_Write {
    @Implementation
    protected int _Exec(BR_Gen2_Write.Fields f) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (f.data == null || f.data.length < 2) return St25Bridge.PARAM;
        SimulatedReader.Access a = St25Bridge.reader().write(f.memoryBank, (int) f.wordPtr, f.data,
                St25Bridge.password(f.pwd));
        f.tagReply = St25Bridge.tagReply(a.result);
        return St25Bridge.result(a.result);
    }
}
