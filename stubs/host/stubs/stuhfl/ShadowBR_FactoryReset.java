package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_FactoryReset;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native factory reset: forgets every setting written through the bridges. */
@Implements(BR_FactoryReset.class)
public class ShadowBR_FactoryReset {
    @Implementation
    protected int _Factory_Reset() {
        if (!St25Bridge.connected()) return St25Bridge.IO;
        St25Bridge.forgetSettings();
        return St25Bridge.NONE;
    }
}
