package com.drametix.stuhfl;

import app.device.types.CondenseMode;

import com.drametix.stuhflBridge.BR_DataDisplayMode;

public class STUHFL_T_DataDisplayMode extends BR_DataDisplayMode {
    public CondenseMode displayMode = CondenseMode.CondenseEnd;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) displayMode.getCode()};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DataDisplayMode(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_DataDisplayMode(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            displayMode = CondenseMode.fromValue(data[0] & 0xFF);
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_DataDisplayMode [displayMode=" + displayMode + "]";
    }
}
