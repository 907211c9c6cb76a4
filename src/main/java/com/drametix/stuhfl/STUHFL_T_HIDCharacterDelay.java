/*
 * Sets and reads the HID character delay through the bridge, one byte each way: commit writes
 * delayTime, and fetch replaces it with the device's value.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_HIDCharacterDelay;

public class STUHFL_T_HIDCharacterDelay extends BR_HIDCharacterDelay  {
    public int delayTime;

    public STUHFL_T_HIDCharacterDelay() {
        this.delayTime = 10;
    }

    public STUHFL_E.RET_CODE commit() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];
        // The int is narrowed to one byte, so only values 0 to 255 survive; 300 is sent as 44 and
        // reads back as 44.
        buffer[0] = (byte)this.delayTime;
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Set_HIDCharacterDelay(buffer));
        return retCode;
    }

    public STUHFL_E.RET_CODE fetch() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Get_HIDCharacterDelay(buffer));
        if (retCode == STUHFL_E.RET_CODE.NONE) { 
            // Masking with 0xff reads the byte unsigned, so a stored 200 comes back as 200 rather
            // than -56.
            this.delayTime   = buffer[0] & 0xff;

        }
        return retCode;
    }

    @Override
    public String toString() {
        return "STUHFL_T_HIDCharacterDelay [HID Character Delay time: " + this.delayTime + " ms" + "]";
    }
}
