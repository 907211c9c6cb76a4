/*
 * Native get and set calls for antenna power share one inner Fields type holding mode, timeout and
 * frequency; a Fields must be created from a BR_ST25RU3993_AntennaPower instance before it is
 * passed to either call, and both calls return an int.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_AntennaPower {
    public native int _Get_AntennaPower(Fields _Fields);
    public native int _Set_AntennaPower(Fields _Fields);

    public class Fields {
        public Fields(int mode, int timeout, long frequency) {
            this.mode = mode;
            this.timeout = timeout;
            this.frequency = frequency;
        }

        public Fields() {}

        public int mode;
        public int timeout;
        public long frequency;

        private BR_ST25RU3993_AntennaPower getOuterType() {
            return BR_ST25RU3993_AntennaPower.this;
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
            if (frequency != other.frequency)
                return false;
            if (mode != other.mode)
                return false;
            if (timeout != other.timeout)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // frequency is a long, so its two 32-bit halves are XORed; 0x200000001 gives 2 ^ 1 =
            // 3.
            result = prime * result + (int) (frequency ^ (frequency >>> 32));
            result = prime * result + mode;
            result = prime * result + timeout;
            return result;
        }

    }
}
