package com.drametix.stuhflBridge;

/**
 * Transmit level, receive sensitivity and antenna use, read and written through Fields.
 */
public class BR_ST25RU3993_TxRxCfg {
    public native int _Get_TxRxCfg(Fields _Fields);
    public native int _Set_TxRxCfg(Fields _Fields);

    public class Fields {
        public Fields(byte txOutputLevel, byte rxSensitivity, int usedAntenna, int alternateAntennaInterval, short rfu) {
            this.txOutputLevel = txOutputLevel;
            this.rxSensitivity = rxSensitivity;
            this.usedAntenna = usedAntenna;
            this.alternateAntennaInterval = alternateAntennaInterval;
            this.rfu = rfu;
        }

        public byte txOutputLevel;
        public byte rxSensitivity;
        public int usedAntenna;
        public int alternateAntennaInterval;
        public short rfu;
    }
}
