package stubs.stuhfl;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.stuhflBridge.BR_DataRange;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the output data range bridge: offset and length, kept and read back (0, 0 until set). */
@Implements(BR_DataRange.class)
public class ShadowBR_DataRange {
    @Implementation
    protected int _Get_DataRange(DataRange range) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        int[] kept = St25Bridge.reader().get("stuhfl.DataRange", new int[2]);
        range.offset = kept[0];
        range.length = kept[1];
        return St25Bridge.NONE;
    }

    @Implementation
    protected int _Set_DataRange(DataRange range) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (range == null || range.offset < 0 || range.length < 0 || range.offset > 255 || range.length > 255)
            return St25Bridge.PARAM;
        St25Bridge.put("DataRange", new int[]{range.offset, range.length});
        return St25Bridge.NONE;
    }
}
