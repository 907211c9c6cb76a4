/*
 * Holds a frequency and two 16-bit values for exchange with the native method _Get_FreqRSSI, which
 * takes a Fields object and returns an int. Fields is an inner class, so creating one needs an
 * enclosing BR_ST25RU3993_FreqRssi instance. equals and hashCode use all three fields, so equal
 * objects always have equal hashes.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_FreqRssi {

    public class Fields {
        public long frequency;
        public short rssiLogI;
        public short rssiLogQ;

        public Fields(long frequency, short rssiLogI, short rssiLogQ) {
            this.frequency = frequency;
            this.rssiLogI = rssiLogI;
            this.rssiLogQ = rssiLogQ;
        }

        public Fields() {}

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
            if (frequency != other.frequency)
                return false;
            if (rssiLogI != other.rssiLogI)
                return false;
            if (rssiLogQ != other.rssiLogQ)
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
            result = prime * result + (int) (frequency ^ (frequency >>> 32));
            // Shorts widen with their sign, so a negative value such as -5 adds -5 here, not
            // 65531.
            result = prime * result + rssiLogI;
            result = prime * result + rssiLogQ;
            return result;
        }
    }

    public native int _Get_FreqRSSI(Fields data);
}
