/*
 * Native get and set calls for frequency hopping share one inner Fields type holding maximum and
 * minimum sending times and a mode. A Fields must come from a BR_ST25RU3993_FreqHop instance, and
 * both calls return an int.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_FreqHop {
    public native int _Get_FreqHop(Fields _Fields);
    public native int _Set_FreqHop(Fields _Fields);

    public class Fields {
        public Fields(int maxSendingTime, int minSendingTime, int mode) {
            this.maxSendingTime = maxSendingTime;
            this.minSendingTime = minSendingTime;
            this.mode = mode;
        }

        public Fields() {}

        public int maxSendingTime;
        public int minSendingTime;
        public int mode;

        private BR_ST25RU3993_FreqHop getOuterType() {
            return BR_ST25RU3993_FreqHop.this;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            Fields other = (Fields) obj;
            if (maxSendingTime != other.maxSendingTime)
                return false;
            if (minSendingTime != other.minSendingTime)
                return false;
            if (mode != other.mode)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + maxSendingTime;
            result = prime * result + minSendingTime;
            result = prime * result + mode;
            return result;
        }

    }
}
