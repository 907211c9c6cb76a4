package com.drametix.stuhfl;

import app.device.api.DataEncoding;

import com.drametix.stuhflBridge.BR_DataFormat;

public class STUHFL_T_DataFormat extends BR_DataFormat {
    public DataEncoding format = DataEncoding.HEX;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) format.getCode()};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DataFormat(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_DataFormat(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            format = DataEncoding.valueOf(data[0] & 0xFF);
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_DataFormat [format=" + format + "]";
    }
}
