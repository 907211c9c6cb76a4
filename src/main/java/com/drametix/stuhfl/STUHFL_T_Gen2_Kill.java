/*
 * Sends a Gen2 kill through the bridge using the password, recom value and tag reply held in this
 * object. On success it copies the values the bridge leaves in its fields back into the object.
 * The module must be connected; otherwise execute returns IO without calling the bridge.
 */
package com.drametix.stuhfl;

import app.util.RadioUtils;

import com.drametix.stuhflBridge.BR_Gen2_Kill;

public class STUHFL_T_Gen2_Kill extends BR_Gen2_Kill {
    public byte[] pwd;
    public short recom;
    public short tagReply;

    /**
     * Clones pwd so the copy does not share the array, which means a null pwd throws
     * NullPointerException.
     */
    public STUHFL_T_Gen2_Kill(STUHFL_T_Gen2_Kill r) {
        this.pwd = r.pwd.clone();
        this.recom = r.recom;
        this.tagReply = r.tagReply;
    }

    public STUHFL_T_Gen2_Kill(byte[] pwd, short recom, short tagReply) {
        this.pwd = pwd.clone();
        this.recom = recom;
        this.tagReply = tagReply;
    }

    public STUHFL_T_Gen2_Kill() {
        this.pwd = new byte[4];
        this.recom = 0;
        this.tagReply = 0;
    }

    public STUHFL_E.RET_CODE execute() {

        STUHFL_E.RET_CODE ret;
        /* check if the module is connected */
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        /* create the fields object to collect the function parameter values */
        BR_Gen2_Kill.Fields fields = new BR_Gen2_Kill.Fields(this.pwd, this.recom, this.tagReply);
        ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
        // Fields are copied back only on RET_CODE NONE; on any other code the object keeps its
        // request values. The bridge's recommission field maps to recom.
        if (ret == STUHFL_E.RET_CODE.NONE) {
            this.pwd = fields.pwd.clone();
            this.recom = fields.recommission;
            this.tagReply = fields.tagReply;
        }
        return ret;
    }

    @Override
    public String toString() {
        // tagReply and the closing bracket are added through RadioUtils.appendIntAndString, on a
        // second builder seeded with the text built so far.
        StringBuilder sb = new StringBuilder();
        String strRet = sb.append("BR_Gen2_Kill [pwd=").append(this.pwd)
            .append(", recom=").append(this.recom)
            .append(", tagReply=").toString();
        StringBuilder sb2 = new StringBuilder(strRet);
        return RadioUtils.appendIntAndString(this.tagReply, "]", sb2);
    }

}
