/*
 * Sets and reads the antenna power mode, timeout and frequency through a
 * BR_ST25RU3993_AntennaPower.Fields object, with the mode enum carried as an int. commit builds
 * Fields from the current values and sends them. fetch builds the same Fields, lets the bridge
 * fill it, and copies mode, timeout and frequency back only when the result is NONE.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_AntennaPower;

public class STUHFL_T_ST25RU3993_AntennaPower extends BR_ST25RU3993_AntennaPower {

    public STUHFL_E.ANTENNA_POWER_MODE mode;
    public int timeout;
    public long frequency;
    /**
     * Field-by-field copy; no arrays are involved, so nothing is shared beyond the enum value.
     */
    public STUHFL_T_ST25RU3993_AntennaPower(STUHFL_T_ST25RU3993_AntennaPower src) {
        this.mode = src.mode;
        this.timeout = src.timeout;
        this.frequency = src.frequency;
    }

    public STUHFL_T_ST25RU3993_AntennaPower(STUHFL_E.ANTENNA_POWER_MODE mode, int timeout, long frequency) {
        this.mode = mode;
        this.timeout = timeout;
        this.frequency = frequency;
    }

    public STUHFL_T_ST25RU3993_AntennaPower()
    {
        this.mode = STUHFL_E.ANTENNA_POWER_MODE.OFF;
        this.timeout = 0;

        this.frequency = 865700L;
    }

    public STUHFL_E.RET_CODE commit()
    {
        // Returns IO without calling the bridge when the shared STUHFL instance is not connected.
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        BR_ST25RU3993_AntennaPower.Fields fields = new BR_ST25RU3993_AntennaPower.Fields(this.mode.toInt(), this.timeout, this.frequency);
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Set_AntennaPower(fields));
        return retCode;
    }

    public STUHFL_E.RET_CODE fetch()
    {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        // Fields is seeded with the current values even for a read, so any field the bridge leaves
        // unchanged keeps its present value after a successful fetch.
        BR_ST25RU3993_AntennaPower.Fields fields = new BR_ST25RU3993_AntennaPower.Fields(this.mode.toInt(), this.timeout, this.frequency);
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Get_AntennaPower(fields));
        if (retCode == STUHFL_E.RET_CODE.NONE) {
            // int2Enum converts the returned int back into the mode enum; on any result other than
            // NONE, all three fields keep their earlier values.
            this.mode   = STUHFL_E.ANTENNA_POWER_MODE.int2Enum(fields.mode);
            this.timeout      = fields.timeout;
            this.frequency = fields.frequency;

        }
        return retCode;
    }

    @Override
    public String toString() {
        return "BR_ST25RU3993_Antenna_Power [mode=" + this.mode + ", timeout=" + this.timeout + ", frequency=" + this.frequency + "]";
    }

}
