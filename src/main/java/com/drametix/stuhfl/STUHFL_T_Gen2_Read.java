/*
 * Wraps a single Gen2 read through the bridge. Callers set the pointer, bank, byte count and pwd,
 * call execute, then take the bytes from data. execute builds a Fields snapshot of this object,
 * hands it to the inherited _Exec, and on success copies every field back from it.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Read;

import java.util.Arrays;

public class STUHFL_T_Gen2_Read extends BR_Gen2_Read {
    public long wordPtr;
    public STUHFL_E.GEN2_MEMORY_BANK memoryBank;
    public short numBytesToRead;
    public byte[] pwd;
    public byte[] data;

    /**
     * Deep copy: both arrays are cloned, so src must have non-null pwd and data.
     */
    public STUHFL_T_Gen2_Read(STUHFL_T_Gen2_Read src) {
        this.wordPtr = src.wordPtr;
        this.memoryBank = src.memoryBank;
        this.numBytesToRead = src.numBytesToRead;
        this.pwd = src.pwd.clone();
        this.data = src.data.clone();
    }

    public STUHFL_T_Gen2_Read(long wordPtr, STUHFL_E.GEN2_MEMORY_BANK memoryBank, short numBytesToRead, byte[] pwd, byte[] data) {
        this.wordPtr = wordPtr;
        this.memoryBank = memoryBank;
        this.numBytesToRead = numBytesToRead;
        this.pwd = pwd.clone();
        this.data = data.clone();
    }

    public STUHFL_T_Gen2_Read() {
        this.wordPtr = 0;
        this.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.USER;
        this.numBytesToRead = 0;
        this.pwd = new byte[4];
        this.data = null;
    }

    public STUHFL_E.RET_CODE execute() {
        // Returns IO without touching the bridge when the shared STUHFL instance reports no
        // connection.
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        // A fresh buffer of exactly numBytesToRead bytes is allocated on each call; for example 8
        // gives an 8-byte array. On a result other than NONE, data is left as this buffer.
        this.data = new byte[this.numBytesToRead];
        Fields fields = new Fields(this.wordPtr, this.memoryBank.toInt(), this.numBytesToRead, this.pwd, this.data);
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Exec(fields));
        if (retCode == STUHFL_E.RET_CODE.NONE) {
            this.wordPtr = fields.wordPtr;
            this.memoryBank = STUHFL_E.GEN2_MEMORY_BANK.int2Enum(fields.memoryBank);
            this.numBytesToRead = fields.numBytesToRead;
            // Clones so this object keeps its own arrays rather than the ones held by fields.
            this.pwd = fields.pwd.clone();
            this.data = fields.data.clone();
        }
        return retCode;
    }

    @Override
    public String toString() {
        return "BR_Gen2_Read [wordPtr=" + this.wordPtr + ", memoryBank=" + this.memoryBank
                + ", numBytesToRead=" + this.numBytesToRead + ", pwd=" + Arrays.toString(this.pwd)
                + ", data=" + Arrays.toString(this.data) + "]";
    }

}
