package com.drametix.stuhfl;

import app.device.types.LevelSetting;

import com.drametix.stuhflBridge.BR_Beeper;

public class STUHFL_T_Beeper extends BR_Beeper {
    public LevelSetting beeperInfo = LevelSetting.Off;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) beeperInfo.getCode()};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_Beeper(data));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_Beeper(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            beeperInfo = LevelSetting.valueOf(data[0] & 0xFF);
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_Beeper [beeperInfo=" + beeperInfo + "]";
    }
}
