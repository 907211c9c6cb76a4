package com.drametix.stuhfl;

import com.drametix.lib.reader.params.DataRange;
import com.drametix.stuhflBridge.BR_DataRange;

public class STUHFL_T_DataRange extends BR_DataRange {
    public DataRange dataRange = new DataRange(0, 0);

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DataRange(dataRange));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // The bridge fills a fresh range, so a failed fetch leaves the previous one in place.
        DataRange range = new DataRange(0, 0);
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_DataRange(range));
        if (ret == STUHFL_E.RET_CODE.NONE)
            dataRange = range;
        return ret;
    }

    @Override
    public String toString() {
        return "STUHFL_T_DataRange [dataRange=" + dataRange + "]";
    }
}
