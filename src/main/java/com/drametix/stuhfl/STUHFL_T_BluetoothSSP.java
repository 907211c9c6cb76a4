package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_BluetoothSSP;

public class STUHFL_T_BluetoothSSP extends BR_BluetoothSSP {
    public boolean isEnable = false;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) (isEnable ? 1 : 0)};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_BluetoothSSP(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_BluetoothSSP(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            isEnable = data[0] != 0;
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_BluetoothSSP [isEnable=" + isEnable + "]";
    }
}
