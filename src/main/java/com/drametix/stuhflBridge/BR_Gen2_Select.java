/*
 * Passes a Gen2 select request to native code: the inner Fields object, built from a
 * BR_Gen2_Select instance, holds mode, target, action, memory bank, a mask array with its bit
 * pointer and bit length, and a truncation flag, and _Exec takes the whole object and returns an
 * int.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_Select {
    public native int _Exec(Fields _Fields);

    public class Fields {
        public Fields(int mode, int target, short action, int memoryBank, byte[] mask, long maskBitPointer, short maskBitLength, short truncation) {
            this.mode = mode;
            this.target = target;
            this.action = action;
            this.memoryBank = memoryBank;
            // The mask array is stored by reference, so later edits to the caller's array change
            // this request.
            this.mask = mask;
            this.maskBitPointer = maskBitPointer;
            this.maskBitLength = maskBitLength;
            this.truncation = truncation;
        }

        public Fields() {}

        public int mode;
        public int target;
        public short action;
        public int memoryBank;
        public byte[] mask;
        public long maskBitPointer;
        public short maskBitLength;
        public short truncation;

        private BR_Gen2_Select getOuterType() {
            return BR_Gen2_Select.this;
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
            if (action != other.action)
                return false;
            if (!Arrays.equals(mask, other.mask))
                return false;
            if (maskBitLength != other.maskBitLength)
                return false;
            if (maskBitPointer != other.maskBitPointer)
                return false;
            if (memoryBank != other.memoryBank)
                return false;
            if (mode != other.mode)
                return false;
            if (target != other.target)
                return false;
            if (truncation != other.truncation)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + action;
            result = prime * result + Arrays.hashCode(mask);
            result = prime * result + maskBitLength;
            result = prime * result + (int) (maskBitPointer ^ (maskBitPointer >>> 32));
            result = prime * result + memoryBank;
            result = prime * result + mode;
            result = prime * result + target;
            result = prime * result + truncation;
            return result;
        }

    }
}
