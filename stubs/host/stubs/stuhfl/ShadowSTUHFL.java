package stubs.stuhfl;

import com.drametix.stuhfl.STUHFL;
import com.drametix.stuhflBridge.ISerialStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native STUHFL connect/disconnect: the simulated reader needs no bytes on the
 * stream, so connecting just opens the bridge to it.
 */
@Implements(STUHFL.class)
public class ShadowSTUHFL {
    @Implementation
    protected int _Connect(ISerialStream stream) {
        if (stream == null) return St25Bridge.PARAM;
        St25Bridge.setConnected(true);
        return St25Bridge.NONE;
    }

    @Implementation
    protected int _Disconnect() {
        ShadowBR_Gen2_Inventory.stopRunner();
        St25Bridge.setConnected(false);
        return St25Bridge.NONE;
    }
}
