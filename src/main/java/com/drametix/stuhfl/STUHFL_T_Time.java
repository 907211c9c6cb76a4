package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Time;

import rfid.reader.log.StringUtils;

import android.annotation.SuppressLint;

/**
 * Getting or setting the time on RFID Reader
 * <p>
 *     this class is a base class that is used to setting or getting the time on RFID Reader.
 */
public class STUHFL_T_Time  extends  BR_Time {
    public String time = "20210914120000";

    public STUHFL_T_Time(STUHFL_T_Time copy) {
        time = copy.time;
    }
    public STUHFL_T_Time() {}
    public STUHFL_E.RET_CODE commit() {
        if(!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        // A null or empty string gives PARAM; a shorter or non-numeric string makes substring or
        // parseInt throw instead.
        if(StringUtils.isNullOrEmpty(time))
            return STUHFL_E.RET_CODE.PARAM;
        // time is "yyyyMMddHHmmss"; the year is sent as an offset from 2000
        timeData[0] = (byte)(Integer.parseInt(time.substring(0, 4)) - 2000);
        timeData[1] = (byte)Integer.parseInt(time.substring(4, 6));
        timeData[2] = (byte)Integer.parseInt(time.substring(6, 8));
        timeData[3] = (byte)Integer.parseInt(time.substring(8, 10));
        timeData[4] = (byte)Integer.parseInt(time.substring(10, 12));
        // The seconds take the rest of the string from index 12 on, so trailing characters after
        // it reach parseInt.
        timeData[5] = (byte)Integer.parseInt(time.substring(12));

        return STUHFL_E.RET_CODE.int2Enum(super._SetTime(timeData));
    }

    @SuppressLint("DefaultLocale")
    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] b = timeData;
        STUHFL_E.RET_CODE r = STUHFL_E.RET_CODE.int2Enum(super._GetTime(b));
        if(r == STUHFL_E.RET_CODE.NONE) {
            // The year byte is signed, so 21 gives 2021 and a byte above 127 gives a year before
            // 2000.
            time = String.format("%04d%02d%02d%02d%02d%02d", b[0]+2000, b[1], b[2], b[3], b[4], b[5]);
        }
        return r;
    }

    @Override
    public String toString() {
        return "STUHFL_T_Time [time=" + time + "]";
    }
}
