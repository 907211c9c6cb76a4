/*
 * Passes a Gen2 lock request to native code: an inner Fields object, built from a BR_Gen2_Lock
 * instance, holds a mask array, a password array and a reply option, and _Exec takes it and
 * returns an int.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_Lock {
    public native int _Exec(Fields _Fields);

    public class Fields {
        public Fields(byte[] mask, byte[] pwd, short tagReply) {
            // Both arrays are kept by reference, so changing them after construction changes this
            // request.
            this.mask = mask;
            this.pwd = pwd;
            this.tagReply = tagReply;
        }

        public Fields() {}

        public byte[] mask;
        public byte[] pwd;
        public short tagReply;

        private BR_Gen2_Lock getOuterType() {
            return BR_Gen2_Lock.this;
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
            // Both arrays are compared by content; hashCode runs Arrays.hashCode over the same
            // arrays, so objects that are equal here also hash alike.
            if (!Arrays.equals(mask, other.mask))
                return false;
            if (!Arrays.equals(pwd, other.pwd))
                return false;
            if (tagReply != other.tagReply)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + Arrays.hashCode(mask);
            result = prime * result + Arrays.hashCode(pwd);
            result = prime * result + tagReply;
            return result;
        }

    }
}
