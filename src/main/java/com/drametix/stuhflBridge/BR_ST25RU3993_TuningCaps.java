package com.drametix.stuhflBridge;

/**
 * Antenna tuning capacitors for one antenna and channel list index, read and written through
 * Fields.
 */
public class BR_ST25RU3993_TuningCaps {
    public native int _Get_TuningCaps(Fields _Fields);
    public native int _Set_TuningCaps(Fields _Fields);

    public static class STUHFL_T_ST25RU3993_Caps {
        public STUHFL_T_ST25RU3993_Caps(short cin, short clen, short cout) {
            this.cin = cin;
            this.clen = clen;
            this.cout = cout;
        }

        public STUHFL_T_ST25RU3993_Caps() {}

        public short cin;
        public short clen;
        public short cout;

        @Override
        public String toString() {
            return "STUHFL_T_ST25RU3993_Caps [cin=" + cin + ", clen=" + clen + ", cout=" + cout + "]";
        }
    }

    public class Fields {
        public Fields(int antenna, short channelListIdx, STUHFL_T_ST25RU3993_Caps caps) {
            this.antenna = antenna;
            this.channelListIdx = channelListIdx;
            this.caps = caps;
        }

        public int antenna;
        public short channelListIdx;
        public STUHFL_T_ST25RU3993_Caps caps;
    }
}
