package com.drametix.stuhflBridge;

/**
 * Gen2 timing settings, read and written through Fields.
 */
public class BR_ST25RU3993_Gen2_Timings {
    public native int _Get_Gen2_Timings(Fields _Fields);
    public native int _Set_Gen2_Timings(Fields _Fields);

    public class Fields {
        public Fields(int T4Min) {
            this.T4Min = T4Min;
        }

        public int T4Min;
    }
}
