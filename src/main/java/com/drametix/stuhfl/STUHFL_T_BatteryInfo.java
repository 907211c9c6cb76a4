package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_BatteryInfo;

/**
 * Read-only battery charge in percent, 0 to 100.
 */
public class STUHFL_T_BatteryInfo extends BR_BatteryInfo {
    public byte batteryPercent = 0;

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._GetBatteryInfo(data));
        if (ret == STUHFL_E.RET_CODE.NONE)
            batteryPercent = data[0];
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_BatteryInfo [batteryPercent=" + (batteryPercent & 0xFF) + "]";
    }
}
