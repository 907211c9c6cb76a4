package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ShutDown;

public class STUHFL_T_ShutDown extends BR_ShutDown {

    public STUHFL_E.RET_CODE execute() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Shut_Down());
    }
}
