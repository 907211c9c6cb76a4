package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Gen2_ProtocolCfg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ST25RU3993_Gen2_ProtocolCfg bridge: the reader's Gen2 protocol configuration, kept and read
 * back; before the first set the module reports the library's defaults.
 */
@Implements(BR_ST25RU3993_Gen2_ProtocolCfg.class)
public class ShadowBR_ST25RU3993_Gen2_ProtocolCfg {
    @Implementation
    protected int _Get_Gen2_ProtocolCfg(BR_ST25RU3993_Gen2_ProtocolCfg.Fields data) {
        return St25Bridge.getFields("ST25RU3993_Gen2_ProtocolCfg", data);
    }

    @Implementation
    protected int _Set_Gen2_ProtocolCfg(BR_ST25RU3993_Gen2_ProtocolCfg.Fields data) {
        return St25Bridge.setFields("ST25RU3993_Gen2_ProtocolCfg", data);
    }
}
