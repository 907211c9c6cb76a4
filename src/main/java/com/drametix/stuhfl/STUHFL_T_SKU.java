/*
 * Reads the region code from the device as one byte and keeps Unknown until a fetch returns NONE.
 */
package com.drametix.stuhfl;

import app.device.api.RegionCode;

import com.drametix.stuhflBridge.BR_SKU;

public class STUHFL_T_SKU extends BR_SKU {
    public RegionCode sku;

    public STUHFL_T_SKU() {
        this.sku = RegionCode.Unknown;
    }

    public STUHFL_E.RET_CODE fetch() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        byte buffer[] = new byte[1];  
        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Get_SKU(buffer));
        if (retCode == STUHFL_E.RET_CODE.NONE) {
            // The byte is taken unsigned and mapped through RegionCode.valueOf; on any other
            // result, sku is left as it was.
            this.sku = RegionCode.valueOf(buffer[0] & 0xff);
        }
        return retCode;
    }

    @Override
    public String toString() {
        return "STUHFL_T_SKU [SKU info=" + this.sku + "]";
    }
}
