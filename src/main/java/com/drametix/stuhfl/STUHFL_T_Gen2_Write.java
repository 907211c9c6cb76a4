/*
 * Carries one Gen2 write: pointer, bank, pwd, the data bytes to write and a tagReply value.
 * execute packs them into a Fields object for the inherited _Exec. When the result is NONE it
 * copies every field back, cloning the arrays, so tagReply and the others reflect what the bridge
 * left in Fields.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Write;

import java.util.Arrays;

public class STUHFL_T_Gen2_Write extends BR_Gen2_Write {
    public long wordPtr;
    public STUHFL_E.GEN2_MEMORY_BANK memoryBank;
    public byte[] pwd;
    public byte[] data;
    public short tagReply;

    /**
     * Clones pwd and data, so both must be non-null in src.
     */
    public STUHFL_T_Gen2_Write(STUHFL_T_Gen2_Write src) {
        this.wordPtr = src.wordPtr;
        this.memoryBank = src.memoryBank;
        this.pwd = src.pwd.clone();
        this.data = src.data.clone();
        this.tagReply = src.tagReply;
    }

    public STUHFL_T_Gen2_Write(long wordPtr, STUHFL_E.GEN2_MEMORY_BANK memoryBank, byte[] pwd, byte[] data, short tagReply) {
        this.wordPtr = wordPtr;
        this.memoryBank = memoryBank;
        this.pwd = pwd.clone();
        this.data = data.clone();
        this.tagReply = tagReply;
    }

    public STUHFL_T_Gen2_Write() {
        this.wordPtr = 0;
        this.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.USER;
        this.pwd = new byte[4];
        // data defaults to a 16-byte buffer (8 * 2).
        this.data = new byte[8 * 2];
        this.tagReply = 0;
    }

    public STUHFL_E.RET_CODE execute() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        Fields fields = new Fields(this.wordPtr, this.memoryBank.toInt(), this.pwd, this.data, this.tagReply);
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Exec(fields));
        // On any code other than NONE, this object keeps the values it had before the call.
        if (retCode == STUHFL_E.RET_CODE.NONE) {
            this.wordPtr = fields.wordPtr;
            this.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.int2Enum(fields.memoryBank);
            this.pwd = fields.pwd.clone();
            this.data = fields.data.clone();
            this.tagReply = fields.tagReply;
        }
        return retCode;
    }

    @Override
    public String toString() {
        return "BR_Gen2_Write [wordPtr=" + this.wordPtr + ", memoryBank=" + this.memoryBank
                + ", pwd=" + Arrays.toString(this.pwd) + ", data=" + Arrays.toString(this.data)
                + ", tagReply=" + this.tagReply + "]";
    }
}
