/*
 * Passes a Gen2 kill request to native code: callers fill an inner Fields object, created from a
 * BR_Gen2_Kill instance, with a password array and two short options, then hand it to _Exec, which
 * returns an int.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_Kill {
    public native int _Exec(Fields _Fields);

    public class Fields {
        public Fields(byte[] pwd, short recommission, short tagReply) {
            // Keeps the caller's array reference, so later changes to that array are seen through
            // this object.
            this.pwd = pwd;
            this.recommission = recommission;
            this.tagReply = tagReply;
        }

        public Fields() {}

        public byte[] pwd;
        public short recommission;
        public short tagReply;

        private BR_Gen2_Kill getOuterType() {
            return BR_Gen2_Kill.this;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Fields other = (Fields) obj;
            if (!Arrays.equals(pwd, other.pwd))
                return false;
            if (recommission != other.recommission)
                return false;
            if (tagReply != other.tagReply)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + Arrays.hashCode(pwd);
            result = prime * result + recommission;
            result = prime * result + tagReply;
            return result;
        }

    }
}
