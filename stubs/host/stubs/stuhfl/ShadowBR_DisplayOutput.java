package stubs.stuhfl;

import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.stuhflBridge.BR_DisplayOutput;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the reader's display: keeps the last text written ("stuhfl.display"). */
@Implements(BR_DisplayOutput.class)
public class ShadowBR_DisplayOutput {
    @Implementation
    protected int _Set_DisplayOutput(DisplayOutput output) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (output == null) return St25Bridge.PARAM;
        St25Bridge.put("display", output.getMessage());
        return St25Bridge.NONE;
    }
}
