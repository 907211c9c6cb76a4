/*
 * Holds a list of register addresses with one data byte per address, and writes or reads them
 * through the bridge base class. commit and fetch return IO without calling the bridge when the
 * STUHFL singleton is not connected. Otherwise they pack addr and data into a Fields object and
 * turn the bridge's int result into a RET_CODE.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_Register;

import java.util.Arrays;

/**
 * Setting or reading the multiple STMicroelectronics RFID Reader Registers
 * <p>
 *     this class is a base class that is used to set or read registers of multiple STMicroelectronics RFID Reader.
 *
 */
public class STUHFL_T_ST25RU3993_RegisterMultiple extends BR_ST25RU3993_Register {
    public short[] addr = null;
    public byte[] data = null;

    /**
     * clone() on a null array in copy throws NullPointerException, so both arrays of copy must be
     * set.
     */
    public STUHFL_T_ST25RU3993_RegisterMultiple(STUHFL_T_ST25RU3993_RegisterMultiple copy) {
        addr = copy.addr.clone();
        data = copy.data.clone();
    }
    public STUHFL_T_ST25RU3993_RegisterMultiple(short[] a, byte[] d) {
        addr = a.clone();
        data = d.clone();
    }
    public STUHFL_T_ST25RU3993_RegisterMultiple(short[] a) {
        addr = a.clone();
        // data gets one zeroed byte per address, so both arrays start with the same length.
        data = new byte[addr.length];
    }
    public STUHFL_T_ST25RU3993_RegisterMultiple() {
        addr = new short[64];
        data = new byte[64];
    }

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Set_RegisterMultiple(new Fields(addr, data)));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        Fields f = new Fields(addr, data);
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_RegisterMultiple(f));

        // On any code other than NONE, addr and data keep their old contents. The returned arrays
        // are cloned, so this object does not share them with Fields.
        if(ret == STUHFL_E.RET_CODE.NONE) {
            addr = f.addrMultiple.clone();
            data = f.dataMultiple.clone();
        }
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_ST25RU3993_Register [addr=" + Arrays.toString(addr) + ", data=" + Arrays.toString(data) + "]";
    }
}
