/*
 * Native get and set calls for a frequency profile share one inner Fields type holding a profile
 * number, minimum and maximum frequencies and a frequency count, all as ints. A Fields must be
 * created from a BR_ST25RU3993_FreqProfile instance, and both calls return an int.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_FreqProfile {
    public native int _Get_FreqProfile(Fields _Fields);
    public native int _Set_FreqProfile(Fields _Fields);

    public class Fields {
        public Fields(int profile, int minFrequency, int maxFrequency, int numFrequencies) {
            this.profile = profile;
            this.minFrequency = minFrequency;
            this.maxFrequency = maxFrequency;
            this.numFrequencies = numFrequencies;
        }

        public Fields() {}

        public int profile;
        public int minFrequency;
        public int maxFrequency;
        public int numFrequencies;

        private BR_ST25RU3993_FreqProfile getOuterType() {
            return BR_ST25RU3993_FreqProfile.this;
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
            if (profile != other.profile)
                return false;
            if (minFrequency != other.minFrequency)
                return false;
            if (maxFrequency != other.maxFrequency)
                return false;
            if (numFrequencies != other.numFrequencies)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            // Each field is added after multiplying the running result by 31, so the order of
            // fields matters; swapping minFrequency and maxFrequency usually changes the hash.
            int result = 1;
            result = prime * result + profile;
            result = prime * result + minFrequency;
            result = prime * result + maxFrequency;
            result = prime * result + numFrequencies;
            return result;
        }

    }
}
