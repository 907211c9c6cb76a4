package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ScreenOffTime;

/**
 * Setting or reading the screen off time
 * <p>
 *     this class is a base class that is used to set or read the current time before the screen switch off.
 *
 */
public class STUHFL_T_ScreenOffTime extends BR_ScreenOffTime {
    public int Minutes = 0;
    public int Seconds = 0;

    public STUHFL_T_ScreenOffTime() {
    }

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // The casts keep only the low 8 bits, so a value above 255 wraps; for example 300 is sent
        // as 44.
        byte[] a = new byte[]{(byte)Minutes, (byte)Seconds};

        return STUHFL_E.RET_CODE.int2Enum(super._Set_ScreenOffTime(a));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] tmp = new byte[2];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_ScreenOffTime(tmp));

        if(ret==STUHFL_E.RET_CODE.NONE)	{
            // Masking with 0xFF reads each byte as unsigned 0 to 255, so a byte of -1 gives 255.
            Minutes = tmp[0] & 0xFF;
            Seconds = tmp[1] & 0xFF;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_ScreenOffTime [Minutes: "+Minutes + ", Seconds: "+Seconds+ "]";
    }
}
