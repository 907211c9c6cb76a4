/*
 * Carries the 21-value Gen2 inventory configuration between Java and the native get and set
 * methods, each of which takes a Fields object and returns an int. Fields mixes flags, byte and
 * int settings and two byte arrays. The full constructor copies the arrays, so later edits by the
 * caller don't reach the stored configuration. equals compares the arrays by content through
 * Arrays.equals, and hashCode passes them to RadioUtils.computeHash, so configurations built from
 * equal data compare equal.
 */
package com.drametix.stuhflBridge;

import app.util.RadioUtils;

import java.util.Arrays;

public class BR_ST25RU3993_Gen2_InventoryCfg {
    public class Fields {
        public boolean option_fast;
        public boolean option_autoAck;
        public boolean option_readTID;
        public boolean antiCollision_adaptiveQ;
        public byte antiCollision_startQ;
        public byte antiCollision_minQ;
        public byte antiCollision_maxQ;
        public byte antiCollision_options;
        /**
         * Both arrays are null after the no-arg constructor and are set by copy in the full
         * constructor. As public fields they can also be replaced or changed directly.
         */
        public byte[] antiCollision_C2;
        public byte[] antiCollision_C1;
        public int autoTuning_interval;
        public int autoTuning_level;
        public int autoTuning_algorithm;
        public boolean autoTuning_falsePositiveDetection;
        public byte queryParams_sel;
        public int queryParams_session;
        public int queryParams_target;
        public boolean queryParams_toggleTarget;
        public boolean queryParams_targetDepletionMode;
        public boolean adaptiveSensitivity_enable;
        public int adaptiveSensitivity_interval;

        /**
         * Twenty-one positional arguments, many sharing a type, so misordered booleans or ints
         * still compile; the order follows the field declarations.
         */
        public Fields(boolean option_fast, boolean option_autoAck, boolean option_readTID, boolean antiCollision_adaptiveQ, byte antiCollision_startQ, byte antiCollision_minQ, byte antiCollision_maxQ, byte antiCollision_options, byte[] antiCollision_C2, byte[] antiCollision_C1, int autoTuning_interval, int autoTuning_level, int autoTuning_algorithm, boolean autoTuning_falsePositiveDetection, byte queryParams_sel, int queryParams_session, int queryParams_target, boolean queryParams_toggleTarget, boolean queryParams_targetDepletionMode, boolean adaptiveSensitivity_enable, int adaptiveSensitivity_interval) {
            super();
            this.option_fast = option_fast;
            this.option_autoAck = option_autoAck;
            this.option_readTID = option_readTID;
            this.antiCollision_adaptiveQ = antiCollision_adaptiveQ;
            this.antiCollision_startQ = antiCollision_startQ;
            this.antiCollision_minQ = antiCollision_minQ;
            this.antiCollision_maxQ = antiCollision_maxQ;
            this.antiCollision_options = antiCollision_options;
            // clone gives Fields its own arrays, so changing the caller's arrays afterward leaves
            // these unchanged; a null array argument throws NullPointerException here.
            this.antiCollision_C2 = antiCollision_C2.clone();
            this.antiCollision_C1 = antiCollision_C1.clone();
            this.autoTuning_interval = autoTuning_interval;
            this.autoTuning_level = autoTuning_level;
            this.autoTuning_algorithm = autoTuning_algorithm;
            this.autoTuning_falsePositiveDetection = autoTuning_falsePositiveDetection;
            this.queryParams_sel = queryParams_sel;
            this.queryParams_session = queryParams_session;
            this.queryParams_target = queryParams_target;
            this.queryParams_toggleTarget = queryParams_toggleTarget;
            this.queryParams_targetDepletionMode = queryParams_targetDepletionMode;
            this.adaptiveSensitivity_enable = adaptiveSensitivity_enable;
            this.adaptiveSensitivity_interval = adaptiveSensitivity_interval;
        }

        /**
         * All fields keep Java defaults: flags false, numbers 0 and arrays null.
         */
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
            if (adaptiveSensitivity_enable != other.adaptiveSensitivity_enable)
                return false;
            if (adaptiveSensitivity_interval != other.adaptiveSensitivity_interval)
                return false;
            // Arrays.equals compares length and elements and treats two null arrays as equal, so
            // one default Fields equals another default Fields.
            if (!Arrays.equals(antiCollision_C1, other.antiCollision_C1))
                return false;
            if (!Arrays.equals(antiCollision_C2, other.antiCollision_C2))
                return false;
            if (antiCollision_adaptiveQ != other.antiCollision_adaptiveQ)
                return false;
            if (antiCollision_maxQ != other.antiCollision_maxQ)
                return false;
            if (antiCollision_minQ != other.antiCollision_minQ)
                return false;
            if (antiCollision_options != other.antiCollision_options)
                return false;
            if (antiCollision_startQ != other.antiCollision_startQ)
                return false;
            if (autoTuning_algorithm != other.autoTuning_algorithm)
                return false;
            if (autoTuning_falsePositiveDetection != other.autoTuning_falsePositiveDetection)
                return false;
            if (autoTuning_interval != other.autoTuning_interval)
                return false;
            if (autoTuning_level != other.autoTuning_level)
                return false;
            if (option_autoAck != other.option_autoAck)
                return false;
            if (option_fast != other.option_fast)
                return false;
            if (option_readTID != other.option_readTID)
                return false;
            if (queryParams_sel != other.queryParams_sel)
                return false;
            if (queryParams_session != other.queryParams_session)
                return false;
            if (queryParams_target != other.queryParams_target)
                return false;
            if (queryParams_targetDepletionMode != other.queryParams_targetDepletionMode)
                return false;
            if (queryParams_toggleTarget != other.queryParams_toggleTarget)
                return false;
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            // Follows the same 31-multiplier pattern as the other holders, with booleans mapped to
            // 1231 or 1237 and byte fields sign-extended.
            final int prime = 31;
            int result = 1;
            result = prime * result + (adaptiveSensitivity_enable ? 1231 : 1237);
            result = prime * result + adaptiveSensitivity_interval;
            // mixes the array contents into the running hash
            result = RadioUtils.computeHash(antiCollision_C1, prime * result, prime);
            // The value returned for C1 is passed in as the starting value for C2, chaining the
            // two calls before the scalar fields are added.
            result = RadioUtils.computeHash(antiCollision_C2, result, prime);
            result = result + (antiCollision_adaptiveQ ? 1231 : 1237);
            // From here each field again multiplies the running value by 31 before adding, so the
            // order of these lines fixes the result.
            result = prime * result + antiCollision_maxQ;
            result = prime * result + antiCollision_minQ;
            result = prime * result + antiCollision_options;
            result = prime * result + antiCollision_startQ;
            result = prime * result + autoTuning_algorithm;
            result = prime * result + (autoTuning_falsePositiveDetection ? 1231 : 1237);
            result = prime * result + autoTuning_interval;
            result = prime * result + autoTuning_level;
            result = prime * result + (option_autoAck ? 1231 : 1237);
            result = prime * result + (option_fast ? 1231 : 1237);
            result = prime * result + (option_readTID ? 1231 : 1237);
            result = prime * result + queryParams_sel;
            result = prime * result + queryParams_session;
            result = prime * result + queryParams_target;
            result = prime * result + (queryParams_targetDepletionMode ? 1231 : 1237);
            result = prime * result + (queryParams_toggleTarget ? 1231 : 1237);
            return result;
        }
    }

    /**
     * Native getter taking the Fields object; the int it returns comes from native code.
     */
    public native int _Get_Gen2_InventoryCfg(Fields data);

    /**
     * Native setter counterpart; the arrays it sees are whatever the Fields object holds at call
     * time, which is null if the no-arg constructor was used and they were never assigned.
     */
    public native int _Set_Gen2_InventoryCfg(Fields data);
}
