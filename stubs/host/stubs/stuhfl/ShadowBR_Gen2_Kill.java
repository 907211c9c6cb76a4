package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Kill;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.reader.SimulatedReader;

/** Stand-in for the native Gen2 Kill: kills the selected tag of the simulated reader. */
@Implements(BR_Gen2_Kill.class)
public class ShadowBR_Gen2_Kill {
    @Implementation
    protected int _Exec(BR_Gen2_Kill.Fields f) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        SimulatedReader.Access a = St25Bridge.reader().kill(St25Bridge.password(f.pwd));
        f.tagReply = St25Bridge.tagReply(a.result);
        return St25Bridge.result(a.result);
    }
}
