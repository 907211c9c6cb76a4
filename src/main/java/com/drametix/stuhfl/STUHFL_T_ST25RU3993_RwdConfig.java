package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_RwdConfig;

/**
 * Setting or reading configuration of RFID Reader
 * <p>
 *     this class is a base class that is used to set or read parameters for a specific configuration of the RFID Reader.
 */
public class STUHFL_T_ST25RU3993_RwdConfig extends BR_ST25RU3993_RwdConfig {
    /**
     * Any method that calls id.toInt() throws if id is null.
     */
    public STUHFL_E.RWD_CFG_ID id;
    public int value;

    public
    STUHFL_T_ST25RU3993_RwdConfig(STUHFL_T_ST25RU3993_RwdConfig copy) {
        id = copy.id;
        value = copy.value;
    }
    public STUHFL_T_ST25RU3993_RwdConfig(STUHFL_E.RWD_CFG_ID i, int v) {
        id = i;
        value = v;
    }
    public STUHFL_T_ST25RU3993_RwdConfig() {
        // The default pairs the power-down-mode id with the NORMAL value.
        id = STUHFL_E.RWD_CFG_ID.POWER_DOWN_MODE;
        value = STUHFL_E.POWER.NORMAL.toInt();
    }

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Set_RwdCfg(new Fields(id.toInt() , value)));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // The id passed in chooses which setting is read; on NONE both id and value are taken from
        // the reply.
        Fields f = new Fields(id.toInt(), value);
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_RwdCfg(f));
        if(ret == STUHFL_E.RET_CODE.NONE) {
            id = STUHFL_E.RWD_CFG_ID.int2Enum(f.id);
            value = f.value;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "BR_ST25RU3993_RwdConfig [id=" + id + ", value=" + value + "]";
    }
}
