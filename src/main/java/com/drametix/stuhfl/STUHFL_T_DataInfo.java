package com.drametix.stuhfl;

import app.device.api.MemoryBank;

import com.drametix.stuhflBridge.BR_DataInfo;

public class STUHFL_T_DataInfo extends BR_DataInfo {
    public MemoryBank dataInfo = MemoryBank.EPC;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) dataInfo.getCode()};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DataInfo(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_DataInfo(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            dataInfo = MemoryBank.valueOf(data[0] & 0xFF);
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_DataInfo [dataInfo=" + dataInfo + "]";
    }
}
