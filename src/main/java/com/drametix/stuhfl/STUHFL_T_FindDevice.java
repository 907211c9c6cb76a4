package com.drametix.stuhfl;

import app.device.api.FeedbackMode;

import com.drametix.stuhflBridge.BR_FindDevice;

/**
 * Makes the reader signal itself: the feedback mode and how long, in seconds (0 to 255).
 */
public class STUHFL_T_FindDevice extends BR_FindDevice {
    public FeedbackMode mode = FeedbackMode.Off;
    public int timeout = 0;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] data = new byte[]{(byte) mode.getCode(), (byte) timeout};
        return STUHFL_E.RET_CODE.int2Enum(super._Set_FindDevice(data));
    }

    @Override
    public String toString() {
        return "STUHFL_T_FindDevice [mode=" + mode + ", timeout=" + timeout + "]";
    }
}
