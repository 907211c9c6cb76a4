/*
 * Native get and set calls for listen-before-talk share one inner Fields type holding a listening
 * time, an idle time, an RSSI threshold and a skip flag. A Fields must be built from a
 * BR_ST25RU3993_FreqLBT instance, and both calls return an int.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_FreqLBT {
    public native int _Get_FreqLBT(Fields _Fields);
    public native int _Set_FreqLBT(Fields _Fields);

    public class Fields {
        public Fields(int listeningTime, int idleTime, short rssiLogThreshold, boolean skipLBTcheck) {
            this.listeningTime = listeningTime;
            this.idleTime = idleTime;
            this.rssiLogThreshold = rssiLogThreshold;
            this.skipLBTcheck = skipLBTcheck;
        }

        public Fields() {}

        public int listeningTime;
        public int idleTime;
        public short rssiLogThreshold;
        public boolean skipLBTcheck;

        private BR_ST25RU3993_FreqLBT getOuterType() {
            return BR_ST25RU3993_FreqLBT.this;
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
            if (idleTime != other.idleTime)
                return false;
            if (listeningTime != other.listeningTime)
                return false;
            if (rssiLogThreshold != other.rssiLogThreshold)
                return false;
            if (skipLBTcheck != other.skipLBTcheck)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + idleTime;
            result = prime * result + listeningTime;
            // A negative short threshold is widened to a negative int before it is added, which is
            // still consistent with equals.
            result = prime * result + rssiLogThreshold;
            result = prime * result + (skipLBTcheck ? 1231 : 1237);
            return result;
        }

    }
}
