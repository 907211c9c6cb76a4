/*
 * Wraps four native register calls, for single and multiple registers, around one inner Fields
 * holder. Fields carries either one address and data pair or parallel address and data arrays.
 * Each constructor fills one shape and leaves the other at defaults: the single-address ones leave
 * the arrays null, and the array ones leave addr and data at 0. Fields must be created through an
 * outer instance and is then passed to a native method, which returns an int.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_ST25RU3993_Register {
    public class Fields {
        public short addr;
        public byte data;
        public short[] addrMultiple;
        public byte[] dataMultiple;


        public Fields(short[] addrMultiple, byte[] dataMultiple) {
            super();
            // Both arrays are cloned, so later changes to the caller's arrays don't affect this
            // object; a null argument throws NullPointerException.
            this.addrMultiple = addrMultiple.clone();
            this.dataMultiple = dataMultiple.clone();
        }

        public Fields(short[] addrMultiple) {
            super();
            this.addrMultiple = addrMultiple.clone();
            // Allocates one zero byte per address; for example, three addresses give dataMultiple
            // {0, 0, 0}.
            this.dataMultiple = new byte[addrMultiple.length];
        }

        public Fields(short addr, byte data) {
            super();
            this.addr = addr;
            this.data = data;
        }

        public Fields(short addr) {
            super();
            this.addr = addr;
            this.data = 0;
        }

        public Fields() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final Fields other = (Fields) obj;
            if (addr != other.addr)
                return false;
            // Arrays.equals treats two null arrays as equal, so two single-register Fields compare
            // on addr and data alone.
            if (!Arrays.equals(addrMultiple, other.addrMultiple))
                return false;
            if (data != other.data)
                return false;
            if (!Arrays.equals(dataMultiple, other.dataMultiple))
                return false;
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Arrays.hashCode gives 0 for a null array.
            result = prime * result + addr;
            result = prime * result + Arrays.hashCode(addrMultiple);
            result = prime * result + data;
            result = prime * result + Arrays.hashCode(dataMultiple);
            return result;

        }
    }

    public native int _Get_Register(Fields data);

    public native int _Set_Register(Fields data);

    public native int _Get_RegisterMultiple(Fields data);

    public native int _Set_RegisterMultiple(Fields data);


}
