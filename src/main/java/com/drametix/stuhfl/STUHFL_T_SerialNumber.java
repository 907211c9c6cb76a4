package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_SerialNumber;

import java.nio.charset.StandardCharsets;

/**
 * This class is a base class that is used to get the serial number for the RFID Reader.
 *
 */
public class STUHFL_T_SerialNumber extends BR_SerialNumber{

    public String sn = "None";

    public STUHFL_T_SerialNumber(STUHFL_T_SerialNumber copy) {
        sn = copy.sn;
    }
    public STUHFL_T_SerialNumber() {}

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // The buffer comes from the base class; its length limits how long the serial number can
        // be.
        byte[] b = this.serialNumberData;
        STUHFL_E.RET_CODE r = STUHFL_E.RET_CODE.int2Enum(super._Get_SerialNumber(b));

        if(r == STUHFL_E.RET_CODE.NONE) {
            // the serial number is zero-terminated
            for(int i = 0; i<b.length; ++i)
                if(b[i] == 0){
                    sn = new String(b, 0, i, StandardCharsets.UTF_8);
                    break;
                }
        }
        return r;
    }

    @Override
    public String toString() {
        return "STUHFL_T_SerialNumber [serialNumber=" + sn + "]";
    }
}
