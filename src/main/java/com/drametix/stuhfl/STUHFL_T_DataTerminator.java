package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_DataTerminator;

public class STUHFL_T_DataTerminator extends BR_DataTerminator {
    public int dataTerminator = 0;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) dataTerminator};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DataTerminator(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_DataTerminator(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            dataTerminator = data[0] & 0xFF;
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_DataTerminator [dataTerminator=" + dataTerminator + "]";
    }
}
