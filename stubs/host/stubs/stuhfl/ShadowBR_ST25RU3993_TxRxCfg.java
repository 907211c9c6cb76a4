package stubs.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_TxRxCfg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ST25RU3993_TxRxCfg bridge: the reader's transmit level and receive sensitivity, kept and read
 * back; before the first set the module reports the library's defaults.
 */
@Implements(BR_ST25RU3993_TxRxCfg.class)
public class ShadowBR_ST25RU3993_TxRxCfg {
    @Implementation
    protected int _Get_TxRxCfg(BR_ST25RU3993_TxRxCfg.Fields data) {
        return St25Bridge.getFields("ST25RU3993_TxRxCfg", data);
    }

    @Implementation
    protected int _Set_TxRxCfg(BR_ST25RU3993_TxRxCfg.Fields data) {
        return St25Bridge.setFields("ST25RU3993_TxRxCfg", data);
    }
}
