/*
 * Passes a Gen2 write request to native code: an inner Fields object, created from a BR_Gen2_Write
 * instance, holds a word pointer, memory bank, password, data array and reply option, and _Exec
 * takes it and returns an int.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_Write {
    public native int _Exec(Fields _Fields);

    public class Fields {
        public Fields(long wordPtr, int memoryBank, byte[] pwd, byte[] data, short tagReply) {
            this.wordPtr = wordPtr;
            this.memoryBank = memoryBank;
            // pwd and data are stored by reference, so the request sees any later change the
            // caller makes to those arrays.
            this.pwd = pwd;
            this.data = data;
            this.tagReply = tagReply;
        }

        public Fields() {}

        public long wordPtr;
        public int memoryBank;
        public byte[] pwd;
        public byte[] data;
        public short tagReply;

        private BR_Gen2_Write getOuterType() {
            return BR_Gen2_Write.this;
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
            if (!Arrays.equals(data, other.data))
                return false;
            if (memoryBank != other.memoryBank)
                return false;
            if (!Arrays.equals(pwd, other.pwd))
                return false;
            if (tagReply != other.tagReply)
                return false;
            if (wordPtr != other.wordPtr)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + Arrays.hashCode(data);
            result = prime * result + memoryBank;
            result = prime * result + Arrays.hashCode(pwd);
            result = prime * result + tagReply;
            // The long pointer is folded to an int by XOR of its high and low halves; 0x100000003
            // gives 1 ^ 3 = 2.
            result = prime * result + (int) (wordPtr ^ (wordPtr >>> 32));
            return result;
        }

    }
}
