package com.drametix.stuhflBridge;

/**
 * Power amplifier selection (external or internal), read and written through Fields.
 */
public class BR_ST25RU3993_PowerAmplifierCfg {
    public native int _Get_PowerAmplifierCfg(Fields _Fields);
    public native int _Set_PowerAmplifierCfg(Fields _Fields);

    public class Fields {
        public Fields(boolean external) {
            this.external = external;
        }

        public boolean external;
    }
}
