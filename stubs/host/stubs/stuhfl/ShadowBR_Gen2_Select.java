package stubs.stuhfl;

import com.drametix.stuhfl.STUHFL_E;
import com.drametix.stuhflBridge.BR_Gen2_Select;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native Gen2 Select: keeps the select list of the simulated reader (clear, add,
 * or clear and add), which inventory and tag access then honour.
 */
@Implements(BR_Gen2_Select.class)
public class ShadowBR_Gen2_Select {
    @Implementation
    protected int _Exec(BR_Gen2_Select.Fields f) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        STUHFL_E.GEN2_SELECT_MODE mode = STUHFL_E.GEN2_SELECT_MODE.int2Enum(f.mode);
        if (mode == null) return St25Bridge.PARAM;
        if (mode != STUHFL_E.GEN2_SELECT_MODE.ADD2LIST)
            St25Bridge.reader().clearSelect();
        if (mode != STUHFL_E.GEN2_SELECT_MODE.CLEAR_LIST) {
            if (f.mask == null || f.maskBitLength < 0 || f.maskBitLength > f.mask.length * 8) return St25Bridge.PARAM;
            St25Bridge.reader().addSelect(f.memoryBank, (int) f.maskBitPointer, f.mask, f.maskBitLength);
        }
        return St25Bridge.NONE;
    }
}
