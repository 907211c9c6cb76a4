package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_UserData;

import java.util.Arrays;

/**
 * Setting or reading the user data field
 * <p>
 *     this class is a base class that is used to set or read the current user data field.
 *
 */
public class STUHFL_T_UserData extends BR_UserData{

    public byte[] userData = new byte[64];

    public STUHFL_T_UserData() {}
    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        // The device block is always 64 bytes: longer user data is cut off and shorter or null
        // data is padded with zeros.
        byte[] udr_data_temp = new byte[64];

        if(userData != null) {
            for(int i=0; i<64; i++) {
                if(i >= userData.length)
                    udr_data_temp[i] = 0;
                else
                    udr_data_temp[i] = userData[i];
            }
        }
        else {
            Arrays.fill(udr_data_temp, (byte) 0);
        }

        return STUHFL_E.RET_CODE.int2Enum(super._Set_UserData(udr_data_temp));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // A new 64-byte buffer replaces userData before the read, so the old contents are gone
        // even if the fetch fails.
        userData = new byte[64];
        return STUHFL_E.RET_CODE.int2Enum(super._Get_UserData(userData));
    }
}
