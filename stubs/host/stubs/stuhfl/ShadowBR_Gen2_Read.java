package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Read;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.reader.SimulatedReader;

/** Stand-in for the native Gen2 Read: reads the selected tag's memory in the simulated reader. */
@Implements(BR_Gen2_Read.class)
public class ShadowBR_Gen2_Read {
    @Implementation
    protected int _Exec(BR_Gen2_Read.Fields f) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (f.numBytesToRead <= 0 || (f.numBytesToRead & 1) != 0 || f.data == null) return St25Bridge.PARAM;
        SimulatedReader.Access a = St25Bridge.reader().read(f.memoryBank, (int) f.wordPtr, f.numBytesToRead / 2,
                St25Bridge.password(f.pwd));
        if (a.result == SimulatedReader.Result.OK)
            System.arraycopy(a.data, 0, f.data, 0, Math.min(a.data.length, f.data.length));
        return St25Bridge.result(a.result);
    }
}
