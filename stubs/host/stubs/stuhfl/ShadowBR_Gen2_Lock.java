package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Lock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import stubs.reader.SimulatedReader;

/**
 * Stand-in for the native Gen2 Lock. The mask is the Gen2 lock payload: 10 mask bits then 10
 * action bits, a (write-lock, permalock) pair for each of kill pwd, access pwd, EPC, TID and user,
 * most significant first. A pair whose mask bits are clear leaves that field as it is.
 */
@Implements(BR_Gen2_Lock.class)
public class ShadowBR_Gen2_Lock {
    @Implementation
    protected int _Exec(BR_Gen2_Lock.Fields f) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (f.mask == null || f.mask.length < 3) return St25Bridge.PARAM;
        SimulatedReader sim = St25Bridge.reader();
        int payload = ((f.mask[0] & 0xFF) << 16 | (f.mask[1] & 0xFF) << 8 | (f.mask[2] & 0xFF)) >> 4;
        List<SimulatedReader.Tag> tags = sim.inventory();
        int[] current = tags.isEmpty() ? new int[5] : tags.get(0).lock;
        int[] actions = new int[5];
        for (int field = 0; field < 5; field++) {
            int mask = (payload >> (18 - 2 * field)) & 3;
            int action = (payload >> (8 - 2 * field)) & 3;
            // bit 1 of a pair is the write lock (state bit 0), bit 0 the permanent one (state bit 1)
            int maskBits = (mask >> 1) | (mask & 1) << 1;
            int actionBits = (action >> 1) | (action & 1) << 1;
            actions[field] = mask == 0 ? SimulatedReader.KEEP : (current[field] & ~maskBits) | (actionBits & maskBits);
        }
        SimulatedReader.Access a = sim.lock(St25Bridge.password(f.pwd), actions);
        f.tagReply = St25Bridge.tagReply(a.result);
        return St25Bridge.result(a.result);
    }
}
