package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ShutDown;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native shut-down: the simulated module powers off and answers nothing more. */
@Implements(BR_ShutDown.class)
public class ShadowBR_ShutDown {
    @Implementation
    protected int _Shut_Down() {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        ShadowBR_Gen2_Inventory.stopRunner();
        St25Bridge.setConnected(false);
        return St25Bridge.NONE;
    }
}
