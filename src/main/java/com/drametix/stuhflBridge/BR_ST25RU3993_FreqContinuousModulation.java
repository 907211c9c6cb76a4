/*
 * Sends continuous-modulation settings (frequency, an enable flag, a maximum sending time and a
 * modulation mode) to native code through one set call. The inner Fields type must be created from
 * a BR_ST25RU3993_FreqContinuousModulation instance, and the call returns an int.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_FreqContinuousModulation {
    public native int _Set_FreqContinuousModulation(Fields _Fields);

    public class Fields {
        public Fields(long frequency, boolean enableContMod, int maxSendingTime, int modulationMode) {
            this.frequency = frequency;
            this.enableContMod = enableContMod;
            this.maxSendingTime = maxSendingTime;
            this.modulationMode = modulationMode;
        }

        public Fields() {}

        public long frequency;
        public boolean enableContMod;
        public int maxSendingTime;
        public int modulationMode;

        private BR_ST25RU3993_FreqContinuousModulation getOuterType() {
            return BR_ST25RU3993_FreqContinuousModulation.this;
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
            if (enableContMod != other.enableContMod)
                return false;
            if (frequency != other.frequency)
                return false;
            if (maxSendingTime != other.maxSendingTime)
                return false;
            if (modulationMode != other.modulationMode)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // 1231 and 1237 match Boolean.hashCode for true and false, so the flag contributes one
            // of those two values.
            result = prime * result + (enableContMod ? 1231 : 1237);
            // Folds the 64-bit frequency into 32 bits by XOR of its halves; a value below 2^32
            // contributes just its low half.
            result = prime * result + (int) (frequency ^ (frequency >>> 32));
            result = prime * result + maxSendingTime;
            result = prime * result + modulationMode;
            return result;
        }

    }
}
