package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Version;

/**
 * Get the version of the lib
 * <p>
 *     this class is a base class that is used to get the version of the lib.
 */
public class STUHFL_T_VersionLib extends BR_Version {
    public byte major, minor, micro, nano;

    public STUHFL_T_VersionLib(STUHFL_T_VersionLib copy) {
        major = copy.major;
        minor = copy.minor;
        micro = copy.micro;
        nano = copy.nano;
    }
    public STUHFL_T_VersionLib() {
        major = 0;
        minor = 0;
        micro = 0;
        nano = 0;
    }

    /**
     * This reads the library version only and does not check the connection, so it works with no
     * reader attached; it returns no status code and always copies all four parts.
     */
    public void fetch() {
        Fields r = new Fields(major, minor, micro, nano);
        super._STUHFL_F_GetLibVersion(r);

        major = r.major;
        minor = r.minor;
        micro = r.micro;
        nano = r.nano;
    }

    @Override
    public String toString() {
        return "STUHFL_T_Version_Lib [" + "major=" +major+ ", "+ "minor=" +minor+ ", "+ "micro=" +micro+", "+ "build=" +nano+ "]";
    }
}
