package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_FactoryReset;

public class STUHFL_T_FactoryReset extends BR_FactoryReset {

    public STUHFL_E.RET_CODE execute() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Factory_Reset());
    }
}
