/*
 * Sends one of two multi-command settings: commit passes only the multiCmdFlag boolean, while
 * commit2 passes cmdOption, cmdData, its length and cmdEnabled. Each constructor fills the fields
 * for one of these paths, and toString shows only multiCmdFlag.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_MultiCmdFlag;

public class STUHFL_T_MultiCmdFlag extends BR_MultiCmdFlag {
    public boolean multiCmdFlag;
    public byte cmdOption;
    public byte[] cmdData;
    public int cmdDataLength;
    public boolean cmdEnabled;

    /**
     * Only multiCmdFlag is set here; cmdData stays null and cmdDataLength 0.
     */
    public STUHFL_T_MultiCmdFlag() {
        this.multiCmdFlag = false;
    }

    /**
     * cmdData is stored without copying and its length is fixed here, so assigning a new array
     * later leaves cmdDataLength at the old size.
     */
    public STUHFL_T_MultiCmdFlag(byte cmdOption, byte[] cmdData, boolean cmdEnabled) {
        this.cmdOption = cmdOption;
        this.cmdData = cmdData;
        this.cmdDataLength = cmdData.length;
        this.cmdEnabled = cmdEnabled;
    }

    public STUHFL_E.RET_CODE commit() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Set_MultiCmdFlag(this.multiCmdFlag));
        return retCode;
    }

    public STUHFL_E.RET_CODE commit2() {
        if (STUHFL.getInstance().isConnected() == false)
            return STUHFL_E.RET_CODE.IO;

        STUHFL_E.RET_CODE retCode = STUHFL_E.RET_CODE.int2Enum(this._Set_MultiCmdFlag2(this.cmdOption, this.cmdData, this.cmdDataLength, this.cmdEnabled));
        return retCode;
    }


    @Override
    public String toString() {
        return "STUHFL_T_MultiCmdFlag [" + this.multiCmdFlag + "]";
    }


}
