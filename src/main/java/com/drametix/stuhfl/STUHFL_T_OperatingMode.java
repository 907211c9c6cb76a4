/*
 * Writes and reads the operating mode as a single byte, mapping it to and from ConnectionType
 * through getCode and valueOf. BTSPP is the value until a fetch succeeds.
 */
package com.drametix.stuhfl;

import app.device.api.ConnectionType;

import com.drametix.stuhflBridge.BR_OperatingMode;

public class STUHFL_T_OperatingMode extends BR_OperatingMode { 
    public ConnectionType mode;

    public STUHFL_T_OperatingMode() {
        this.mode = ConnectionType.BTSPP;
    }

    public STUHFL_E.RET_CODE commit() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];
        // getCode is narrowed to one byte, so only its low eight bits reach the bridge.
        buffer[0] = (byte)this.mode.getCode();
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Set_OperatingMode(buffer));
        return retCode;
    }

    public STUHFL_E.RET_CODE fetch() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Get_OperatingMode(buffer));
        if (retCode == STUHFL_E.RET_CODE.NONE)
            this.mode = ConnectionType.valueOf(buffer[0] & 0xff);
        return retCode;
    }

    @Override
    public String toString() {
        return "STUHFL_T_OperatingMode [operating mode: " + this.mode + "]";
    }
}
