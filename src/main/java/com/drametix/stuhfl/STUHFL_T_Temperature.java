package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Temperature;

/**
 * Get the in time Temperature from the  RFID Reader
 * <p>
 *     this class is a base class that is used to get the current temperature of the RFID Reader at the moment.
 */
public class STUHFL_T_Temperature extends BR_Temperature {
    public double temperature = 0;

    public STUHFL_T_Temperature() {
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] b = new byte[1];
        STUHFL_E.RET_CODE r = STUHFL_E.RET_CODE.int2Enum(super._Get_Temperature(b));
        if(r == STUHFL_E.RET_CODE.NONE) {
            // The byte is read as signed, so readings run from -128 to 127 in whole degrees; for
            // example 0xF6 gives -10.0.
            temperature = b[0];
        }

        return r;
    }

    @Override
    public String toString() {
        return "STUHFL_T_Temperature [Temperature: "+temperature+"]";
    }
}
