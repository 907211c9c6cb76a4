/*
 * Declares native get and set calls for a four-int protocol setting (trext, blf, coding, tc) and
 * an inner Fields holder passed to both. Fields must be created through an enclosing instance; its
 * no-arg constructor leaves all four values at 0.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_Gb29768_ProtocolCfg {

    public class Fields {
        public int trext;
        public int blf;
        public int coding;
        public int tc;

        public Fields(int trext, int blf, int coding, int tc) {
            this.trext = trext;
            this.blf = blf;
            this.coding = coding;
            this.tc = tc;
        }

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
            final Fields other = (Fields) obj;
            // The fields are checked in a different order from their declaration, but every one of
            // the four is compared.
            if (blf != other.blf)
                return false;
            if (coding != other.coding)
                return false;
            if (tc != other.tc)
                return false;
            if (trext != other.trext)
                return false;
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            // Worked example for blf=1, coding=2, tc=3, trext=4: 31+1=32, then 31*32+2=994, then
            // 31*994+3=30817, then 31*30817+4=955331.
            final int prime = 31;
            int result = 1;
            result = prime * result + blf;
            result = prime * result + coding;
            result = prime * result + tc;
            result = prime * result + trext;
            return result;
        }
    }

    public native int _Get_Gb29768_Protocol_Cfg(Fields data);

    public native int _Set_Gb29768_Protocol_Cfg(Fields data);
}
