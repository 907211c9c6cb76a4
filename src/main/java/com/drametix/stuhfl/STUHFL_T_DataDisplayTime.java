package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_DataDisplayTime;

public class STUHFL_T_DataDisplayTime extends BR_DataDisplayTime {
    public int displayTime = 0;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) displayTime};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DataDisplayTime(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_DataDisplayTime(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            displayTime = data[0] & 0xFF;
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_DataDisplayTime [displayTime=" + displayTime + "]";
    }
}
