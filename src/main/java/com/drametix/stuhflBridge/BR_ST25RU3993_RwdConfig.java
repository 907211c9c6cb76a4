package com.drametix.stuhflBridge;

/**
 * One reader configuration value chosen by id, read and written through Fields.
 */
public class BR_ST25RU3993_RwdConfig {
    public native int _Get_RwdCfg(Fields _Fields);
    public native int _Set_RwdCfg(Fields _Fields);

    public class Fields {
        public Fields(int id, int value) {
            this.id = id;
            this.value = value;
        }

        public int id;
        public int value;
    }
}
