package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_SKU;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SKU query: the region the simulated module is built for, setting
 * "stuhfl.sku" (an app.device.api.RegionCode code; 2 = US unless a test sets another).
 */
@Implements(BR_SKU.class)
public class ShadowBR_SKU {
    @Implementation
    protected int _Get_SKU(byte[] sku) {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        sku[0] = (byte) St25Bridge.reader().getLong("stuhfl.sku", 2);
        return St25Bridge.NONE;
    }
}
