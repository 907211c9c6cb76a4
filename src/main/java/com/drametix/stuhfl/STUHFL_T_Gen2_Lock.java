package com.drametix.stuhfl;

import app.util.RadioUtils;

import com.drametix.stuhflBridge.BR_Gen2_Lock;

import java.util.Arrays;

/**
 * Gen2 lock command; the mask and pwd arrays are copied in and, after success, copied back out.
 */
public class STUHFL_T_Gen2_Lock extends BR_Gen2_Lock {
    public byte[] mask;
    public byte[] pwd;
    public short tagReply;

    /**
     * Copy Constructor
     * 
     * @param r
     */
    public STUHFL_T_Gen2_Lock(STUHFL_T_Gen2_Lock r) {
        this.mask = r.mask.clone();
        this.pwd = r.pwd.clone();
        this.tagReply = r.tagReply;
    }

    /**
     * Constructor
     * 
     * @param mask      Mask
     * @param pwd       Password
     * @param tagReply  Tag Reply
     */
    public STUHFL_T_Gen2_Lock(byte[] mask, byte[] pwd, short tagReply) {
        this.mask = mask.clone();
        this.pwd = pwd.clone();
        this.tagReply = tagReply;
    }

    /**
     * Default constructor
     */
    public STUHFL_T_Gen2_Lock() {
        // Defaults are a 3-byte zeroed mask and a 4-byte zeroed password.
        this.mask = new byte[3];
        this.pwd = new byte[4];
        this.tagReply = 0;
    }

    /**
     * Execute
     * 
     * @return RET_CODE Result
     */
    public STUHFL_E.RET_CODE execute() {
        STUHFL_E.RET_CODE ret;

        /* check if the module is connected */
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        /*
         * create the fields object to collect the function parameter values
         */
        BR_Gen2_Lock.Fields fields = new BR_Gen2_Lock.Fields(this.mask, this.pwd, this.tagReply);

        /* execute the command */
        ret = STUHFL_E.RET_CODE.int2Enum(_Exec(fields));
        // Output is copied back only on NONE, so the fields still hold the inputs after a failure.
        if (ret == STUHFL_E.RET_CODE.NONE) {
            // Cloned so this object does not share arrays with the bridge fields object.
            this.mask = fields.mask.clone();
            this.pwd = fields.pwd.clone();
            this.tagReply = fields.tagReply;
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String strRet = sb.append("BR_Gen2_Lock [mask=").append(Arrays.toString(this.mask))
            .append(", pwd=").append(Arrays.toString(this.pwd))
            .append(", tagReply=").toString();
        StringBuilder sb2 = new StringBuilder(strRet);
        // Finishes the text with tagReply and "]" through RadioUtils.
        return RadioUtils.appendIntAndString(this.tagReply, "]", sb2);
    }

}
