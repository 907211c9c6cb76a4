package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_TagUnique;

import app.device.types.ReadType;

/**
 * Setting or reading the tag unique selection
 * <p>
 *     this class is a base class that is used to set or read the unique tag selection.
 *
 */
public class STUHFL_T_TagUnique extends BR_TagUnique{
    public ReadType tagUnique = ReadType.EPC;

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // Only the low 8 bits of the read type's code are sent.
        byte[] b = new byte[]{(byte)tagUnique.getCode()};

        return STUHFL_E.RET_CODE.int2Enum(super._Set_TagUnique(b));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        byte[] tmp = new byte[1];
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_TagUnique(tmp));

        if(ret==STUHFL_E.RET_CODE.NONE) {
            // The byte is read as unsigned before it is mapped back to a ReadType.
            tagUnique = ReadType.fromValue(tmp[0]&0xFF);
        }

        return ret;
    }
}
