/*
 * Bridges a 15-field inventory configuration to native code. The outer class declares a native get
 * and a native set method, each given a Fields object and returning an int. A caller builds Fields
 * through the outer instance (outer.new Fields(...)), either with the full constructor or with the
 * no-arg constructor, which leaves ints and shorts at 0 and booleans false. The caller then passes
 * the object to one of the native methods. equals and hashCode cover the same 15 fields, so equal
 * configurations hash alike.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_Gb29768_InventoryCfg {
    public class Fields {
        public int autoTuning_interval;
        /**
         * Declared short, unlike the int fields around it; the constructor also takes a short
         * here, so an int argument needs an explicit cast.
         */
        public short autoTuning_level;
        public int autoTuning_algorithm;
        public boolean autoTuning_falsePositiveDetection;
        public int adaptiveSensitivity_interval;
        public boolean adaptiveSensitivity_enable;
        public int queryParams_condition;
        public int queryParams_session;
        public int queryParams_target;
        public boolean queryParams_toggleTarget;
        public boolean queryParams_targetDepletionMode;
        public int antiCollision_endThreshold;
        public int antiCollision_ccnThreshold;
        public int antiCollision_cinThreshold;
        public boolean option_readTID;

        /**
         * Arguments are positional and many share the type int or boolean, so swapping two of the
         * same type still compiles; the order matches the field declarations above.
         */
        public Fields(int autoTuning_interval, short autoTuning_level, int autoTuning_algorithm, boolean autoTuning_falsePositiveDetection, int adaptiveSensitivity_interval, boolean adaptiveSensitivity_enable, int queryParams_condition, int queryParams_session, int queryParams_target, boolean queryParams_toggleTarget, boolean queryParams_targetDepletionMode, int antiCollision_endThreshold, int antiCollision_ccnThreshold, int antiCollision_cinThreshold, boolean option_readTID) {
            this.autoTuning_interval = autoTuning_interval;
            this.autoTuning_level = autoTuning_level;
            this.autoTuning_algorithm = autoTuning_algorithm;
            this.autoTuning_falsePositiveDetection = autoTuning_falsePositiveDetection;
            this.adaptiveSensitivity_interval = adaptiveSensitivity_interval;
            this.adaptiveSensitivity_enable = adaptiveSensitivity_enable;
            this.queryParams_condition = queryParams_condition;
            this.queryParams_session = queryParams_session;
            this.queryParams_target = queryParams_target;
            this.queryParams_toggleTarget = queryParams_toggleTarget;
            this.queryParams_targetDepletionMode = queryParams_targetDepletionMode;
            this.antiCollision_endThreshold = antiCollision_endThreshold;
            this.antiCollision_ccnThreshold = antiCollision_ccnThreshold;
            this.antiCollision_cinThreshold = antiCollision_cinThreshold;
            this.option_readTID = option_readTID;
        }

        /**
         * Leaves every field at its Java default: 0 for numbers and false for flags.
         */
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
            // Fields are compared in alphabetical order rather than declaration order; the order
            // only decides which mismatch ends the check first, not the result.
            final Fields other = (Fields) obj;
            if (adaptiveSensitivity_enable != other.adaptiveSensitivity_enable)
                return false;
            if (adaptiveSensitivity_interval != other.adaptiveSensitivity_interval)
                return false;
            if (antiCollision_ccnThreshold != other.antiCollision_ccnThreshold)
                return false;
            if (antiCollision_cinThreshold != other.antiCollision_cinThreshold)
                return false;
            if (antiCollision_endThreshold != other.antiCollision_endThreshold)
                return false;
            if (autoTuning_algorithm != other.autoTuning_algorithm)
                return false;
            if (autoTuning_falsePositiveDetection != other.autoTuning_falsePositiveDetection)
                return false;
            if (autoTuning_interval != other.autoTuning_interval)
                return false;
            if (autoTuning_level != other.autoTuning_level)
                return false;
            if (option_readTID != other.option_readTID)
                return false;
            if (queryParams_condition != other.queryParams_condition)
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
            final int prime = 31;
            int result = 1;
            // Each step multiplies the running value by 31 before adding the next field, so
            // reordering these lines changes the hash values. Equal objects still hash alike as
            // long as the field set matches equals. Booleans contribute 1231 or 1237, the same
            // codes Boolean.hashCode uses.
            result = prime * result + (adaptiveSensitivity_enable ? 1231 : 1237);
            result = prime * result + adaptiveSensitivity_interval;
            result = prime * result + antiCollision_ccnThreshold;
            result = prime * result + antiCollision_cinThreshold;
            result = prime * result + antiCollision_endThreshold;
            result = prime * result + autoTuning_algorithm;
            result = prime * result + (autoTuning_falsePositiveDetection ? 1231 : 1237);
            result = prime * result + autoTuning_interval;
            // The short is sign-extended to int before the addition.
            result = prime * result + autoTuning_level;
            result = prime * result + (option_readTID ? 1231 : 1237);
            result = prime * result + queryParams_condition;
            result = prime * result + queryParams_session;
            result = prime * result + queryParams_target;
            result = prime * result + (queryParams_targetDepletionMode ? 1231 : 1237);
            result = prime * result + (queryParams_toggleTarget ? 1231 : 1237);
            return result;
        }
    }
    /**
     * Native getter; it only accepts this outer class's Fields type, and the int it returns is
     * produced in native code.
     */
    public native int _Get_Gb29768_Inventory_Cfg(Fields data);

    public native int _Set_Gb29768_Inventory_Cfg(Fields data);
}
