/*
 * Holds the settings of one Gen2 select and sends them to the bridge in execute. execute packs the
 * enums as ints via toInt into a Fields object and passes it to the inherited _Exec. Unlike the
 * read and write wrappers, nothing is copied back from Fields, so a call leaves the object's
 * values unchanged and the return code is the only result.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Select;

import java.util.Arrays;

public class STUHFL_T_Gen2_Select extends BR_Gen2_Select {
    public STUHFL_E.GEN2_SELECT_MODE mode;
    public STUHFL_E.GEN2_SELECT_TARGET target;
    public short action;
    public STUHFL_E.GEN2_MEMORY_BANK memoryBank;
    public byte[] mask;
    public long maskBitPointer;
    public short maskBitLength;
    public short truncation;

    /**
     * Copies all fields; only mask is cloned, so src.mask must not be null.
     */
    public STUHFL_T_Gen2_Select(STUHFL_T_Gen2_Select src) {
        this.mode = src.mode;
        this.target = src.target;
        this.action = src.action;
        this.memoryBank = src.memoryBank;
        this.mask = src.mask.clone();
        this.maskBitPointer = src.maskBitPointer;
        this.maskBitLength = src.maskBitLength;
        this.truncation = src.truncation;
    }

    public STUHFL_T_Gen2_Select(STUHFL_E.GEN2_SELECT_MODE mode, STUHFL_E.GEN2_SELECT_TARGET target, short action, STUHFL_E.GEN2_MEMORY_BANK memoryBank, byte[] mask, long maskBitPointer, short maskBitLength, short truncation) {
        this.mode = mode;
        this.target = target;
        this.action = action;
        this.memoryBank = memoryBank;
        this.mask = mask.clone();
        this.maskBitPointer = maskBitPointer;
        this.maskBitLength = maskBitLength;
        this.truncation = truncation;
    }

    public STUHFL_T_Gen2_Select() {
        this.mode = STUHFL_E.GEN2_SELECT_MODE.CLEAR_LIST;
        this.target = STUHFL_E.GEN2_SELECT_TARGET.S0;
        this.action = (short)0;
        this.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.EPC;
        // The 32-byte mask and maskBitLength are sent to the bridge as separate values, so
        // resizing mask does not change maskBitLength.
        this.mask = new byte[32];
        this.maskBitPointer = 0;
        this.maskBitLength = (short) 0;
        this.truncation = (short) 0;
    }

    public STUHFL_E.RET_CODE execute() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        // mask is passed without cloning, unlike in the constructors.
        Fields fields = new Fields(this.mode.toInt(), this.target.toInt(), this.action, this.memoryBank.toInt(), this.mask, this.maskBitPointer, this.maskBitLength, this.truncation);
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Exec(fields));
        return retCode;
    }

    @Override public String toString( )
    {
        StringBuilder buffer = new StringBuilder("BR_Gen2_Select [");
        // The labels maskAddress and maskLen print maskBitPointer and maskBitLength, and the
        // prefix reads BR_Gen2_Select rather than this class's name.
        buffer.append("mode=" + mode).append(", ").
                append("target=" + target).append(", ").
                append("action=" + action ).append(", ").
                append("memoryBank=" + memoryBank ).append(", ").
                append("mask=" + Arrays.toString(mask) ).append(", ").
                append("maskAddress=" + maskBitPointer ).append(", ").
                append("maskLen=" + maskBitLength ).append(", ").
                append("truncation=" + truncation).append("]");
        return buffer.toString();
    }
}
