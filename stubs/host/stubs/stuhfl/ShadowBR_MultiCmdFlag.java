package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_MultiCmdFlag;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the chained-command bridge: keeps the flag, and each command option's data
 * ("stuhfl.MultiCmd.OPTION") for the reader to run with the next command.
 */
@Implements(BR_MultiCmdFlag.class)
public class ShadowBR_MultiCmdFlag {
    @Implementation
    protected int _Set_MultiCmdFlag(boolean flag) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        St25Bridge.put("MultiCmdFlag", flag);
        return St25Bridge.NONE;
    }

    @Implementation
    protected int _Set_MultiCmdFlag2(byte cmdOption, byte[] cmdData, int cmdDataLength, boolean cmdEnabled) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        if (cmdData == null || cmdDataLength < 0 || cmdDataLength > cmdData.length) return St25Bridge.PARAM;
        St25Bridge.put("MultiCmd." + (cmdOption & 0xFF), Arrays.copyOf(cmdData, cmdDataLength));
        St25Bridge.put("MultiCmdFlag", cmdEnabled);
        return St25Bridge.NONE;
    }
}
