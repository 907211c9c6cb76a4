/*
 * Uses the same one-byte set and get pattern for the read mode, converting ReadMode with getCode
 * on commit and valueOf on fetch. SingleRead is the value until a fetch succeeds.
 */
package com.drametix.stuhfl;

import app.device.api.ReadMode;

import com.drametix.stuhflBridge.BR_ReadMode;

public class STUHFL_T_ReadMode extends BR_ReadMode {
    public ReadMode mode;

    public STUHFL_T_ReadMode() {
        this.mode = ReadMode.SingleRead;
    }

    public STUHFL_E.RET_CODE commit() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];
        // Only the low eight bits of getCode are sent.
        buffer[0] = (byte)this.mode.getCode();
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Set_ReadMode(buffer));
        return retCode;
    }

    public STUHFL_E.RET_CODE fetch() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Get_ReadMode(buffer));
        if (retCode == STUHFL_E.RET_CODE.NONE) 
            this.mode = ReadMode.valueOf(buffer[0] & 0xff);
        return retCode;
    }


    @Override
    public String toString() {
        return "STUHFL_T_ReadMode [read mode: " + this.mode + "]";
    }
}
