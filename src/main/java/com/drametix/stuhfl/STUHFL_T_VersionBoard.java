package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Version;

/**
 * Get the version of the Board software and the version of the Board hardware
 * <p>
 *     this class is a base class that is used to get the version of software and the version of Board hardware.
 */
public class STUHFL_T_VersionBoard extends BR_Version {
    public byte majorSW, minorSW, microSW, buildSW;
    public byte majorHW, minorHW, microHW, buildHW;

    public STUHFL_T_VersionBoard(STUHFL_T_VersionBoard copy) {
        majorSW = copy.majorSW;
        minorSW = copy.minorSW;
        microSW = copy.microSW;
        buildSW = copy.buildSW;
        majorHW = copy.majorHW;
        minorHW = copy.minorHW;
        microHW = copy.microHW;
        buildHW = copy.buildHW;
    }
    public STUHFL_T_VersionBoard() {
        majorSW = 0;
        minorSW = 0;
        microSW = 0;
        buildSW = 0;
        majorHW = 0;
        minorHW = 0;
        microHW = 0;
        buildHW = 0;
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // Two Fields objects are needed because the call returns software and hardware versions
        // separately.
        Fields swV = new Fields();
        Fields hwV = new Fields();
        STUHFL_E.RET_CODE r = STUHFL_E.RET_CODE.int2Enum(super._GetBoardVersion(swV, hwV));

        if(r == STUHFL_E.RET_CODE.NONE) {
            majorSW = swV.major;
            minorSW = swV.minor;
            microSW = swV.micro;
            // The nano part of each reply is stored in the build fields.
            buildSW = swV.nano;
            majorHW = hwV.major;
            minorHW = hwV.minor;
            microHW = hwV.micro;
            buildHW = hwV.nano;
        }

        return r;
    }

    @Override
    public String toString() {
        return "STUHFL_T_Version_Board [" + "majorSW=" +majorSW+ ", "+ "minorSW=" +minorSW+ ", "+
                "microSW=" +microSW+", "+ "buildSW=" +buildSW+ "]; " +
                "[majorHW=" +majorHW+ ", "+ "minorHW=" +minorHW+ ", "+
                "microHW=" +microHW+", "+ "buildHW=" +buildHW+ "]";
    }
}
