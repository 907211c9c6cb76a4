package com.drametix.stuhfl;

import com.drametix.lib.reader.params.DisplayOutput;
import com.drametix.stuhflBridge.BR_DisplayOutput;

public class STUHFL_T_DisplayOutput extends BR_DisplayOutput {
    public DisplayOutput displayOutput = new DisplayOutput();

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Set_DisplayOutput(displayOutput));
    }

    @Override
    public String toString() {
        return "STUHFL_T_DisplayOutput [" + displayOutput + "]";
    }
}
