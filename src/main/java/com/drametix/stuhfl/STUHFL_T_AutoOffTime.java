package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_AutoOffTime;

public class STUHFL_T_AutoOffTime extends BR_AutoOffTime {
    public int autoOffTime = 0;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) autoOffTime};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_AutoOffTime(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_AutoOffTime(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            autoOffTime = data[0] & 0xFF;
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_AutoOffTime [autoOffTime=" + autoOffTime + "]";
    }
}
