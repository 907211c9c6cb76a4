/*
 * Carries a Gen2 read request to native code: the inner Fields object, built from a BR_Gen2_Read
 * instance, holds a word pointer, memory bank, byte count, password and data array, and _Exec
 * takes it and returns an int.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_Read {
    public native int _Exec(Fields _Fields);

    public class Fields {
        public Fields(long wordPtr, int memoryBank, short numBytesToRead, byte[] pwd, byte[] data) {
            this.wordPtr = wordPtr;
            this.memoryBank = memoryBank;
            this.numBytesToRead = numBytesToRead;
            // pwd and data are kept by reference, not copied, so the caller and this object see
            // the same arrays.
            this.pwd = pwd;
            this.data = data;
        }

        public Fields() {}

        public long wordPtr;
        public int memoryBank;
        public short numBytesToRead;
        public byte[] pwd;
        public byte[] data;

        private BR_Gen2_Read getOuterType() {
            return BR_Gen2_Read.this;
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
            if (numBytesToRead != other.numBytesToRead)
                return false;
            if (!Arrays.equals(data, other.data))
                return false;
            if (memoryBank != other.memoryBank)
                return false;
            if (!Arrays.equals(pwd, other.pwd))
                return false;
            if (wordPtr != other.wordPtr)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + numBytesToRead;
            result = prime * result + Arrays.hashCode(data);
            result = prime * result + memoryBank;
            result = prime * result + Arrays.hashCode(pwd);
            // The 64-bit pointer is folded to 32 bits by XOR of its halves; for example a pointer
            // of 2 has a zero high half and contributes 2.
            result = prime * result + (int) (wordPtr ^ (wordPtr >>> 32));
            return result;
        }

    }
}
