package com.drametix.stuhflBridge;

/**
 * Native bridge for the board (software and hardware) and library versions.
 */
public class BR_Version {
    public native int _GetBoardVersion(Fields sw, Fields hw);

    public native void _STUHFL_F_GetLibVersion(Fields lib);

    public class Fields {
        public Fields(byte major, byte minor, byte micro, byte nano) {
            this.major = major;
            this.minor = minor;
            this.micro = micro;
            this.nano = nano;
        }

        public Fields() {}

        public byte major;
        public byte minor;
        public byte micro;
        public byte nano;
    }
}
