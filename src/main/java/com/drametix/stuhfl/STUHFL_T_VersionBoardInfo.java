package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_VersionInfo;

import java.nio.charset.StandardCharsets;

/**
 * Get the version of the Board software info and the version of the Board hardware info
 * <p>
 *     this class is a base class that is used to get the version of software info and the version of Board hardware info.
 */
public class STUHFL_T_VersionBoardInfo extends BR_VersionInfo {
    public String sw = "None";
    public String hw = "None";
    public String fw = "None";

    public STUHFL_T_VersionBoardInfo(STUHFL_T_VersionBoardInfo copy) {
        sw = copy.sw;
        hw = copy.hw;
        fw = copy.fw;
    }
    public STUHFL_T_VersionBoardInfo() {}

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // The buffers belong to the base class and are filled in place.
        byte[] sw_temp = this.swData;
        byte[] hw_temp = this.hwData;
        byte[] fw_temp = this.fwData;
        STUHFL_E.RET_CODE r = STUHFL_E.RET_CODE.int2Enum(super._GetBoardInfo(sw_temp, hw_temp, fw_temp));

        if(r == STUHFL_E.RET_CODE.NONE) {
            // Each string ends at its first zero byte; if a buffer has none, that field keeps its
            // earlier value.
            for(int i = 0; i<sw_temp.length; ++i)
                if(sw_temp[i] == 0){
                    sw = new String(sw_temp, 0, i, StandardCharsets.UTF_8);
                    break;
                }
            for(int i = 0; i<hw_temp.length; ++i)
                if(hw_temp[i] == 0){
                    hw = new String(hw_temp, 0, i, StandardCharsets.UTF_8);
                    break;
                }
            for(int i = 0; i<fw_temp.length; ++i)
                if(fw_temp[i] == 0){
                    fw = new String(fw_temp, 0, i, StandardCharsets.UTF_8);
                    break;
                }
        }
        return r;
    }

    @Override
    public String toString() {
        // Only sw and hw are printed; fw is not shown in the output.
        return "STUHFL_T_Version_BoardInfo [" +
                "swBoardInfo=" +sw+ ", "+ "hwBoardInfo=" +hw+ "]";
    }
}
