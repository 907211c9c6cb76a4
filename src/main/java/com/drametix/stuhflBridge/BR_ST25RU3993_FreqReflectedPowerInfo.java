/*
 * Carries one frequency's reflected-power reading between Java and native code. The outer class
 * declares a native getter, and the inner Fields class holds the frequency, a tuner flag and two
 * 16-bit values, with value-based equals and hashCode. Fields is a non-static inner class, so
 * creating one needs an outer instance, as in outer.new Fields(). The native method is then handed
 * that object and returns an int.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_FreqReflectedPowerInfo {

    public class Fields {
        public long frequency;
        public boolean applyTunerSetting;
        public short reflectedI;
        public short reflectedQ;

        public Fields(long frequency, boolean applyTunerSetting, short reflectedI, short reflectedQ ) {
            this.frequency = frequency;
            this.applyTunerSetting = applyTunerSetting;
            this.reflectedI = reflectedI;
            this.reflectedQ = reflectedQ;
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
            if (applyTunerSetting != other.applyTunerSetting)
                return false;
            if (frequency != other.frequency)
                return false;
            if (reflectedI != other.reflectedI)
                return false;
            if (reflectedQ != other.reflectedQ)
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
            result = prime * result + (applyTunerSetting ? 1231 : 1237);
            // Folds the 64-bit frequency into an int by XOR-ing its high and low halves; for
            // example 4294967298 (0x100000002) has low half 2 and high half 1, giving 2 ^ 1 = 3.
            result = prime * result + (int) (frequency ^ (frequency >>> 32));
            result = prime * result + reflectedI;
            result = prime * result + reflectedQ;
            return result;
        }
    }

    public native int _Get_FreqReflectedPower(Fields data);
}
