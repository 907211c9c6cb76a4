/*
 * Declares native get and set calls for a protocol configuration of four ints (tari, blf, coding
 * and trext) passed in an inner Fields object. Fields is non-static, so it is built through an
 * outer instance. equals and hashCode both use all four ints, in alphabetical order.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_Gen2_ProtocolCfg {

    public class Fields {
        public int tari;
        public int blf;
        public int coding;
        public int trext;

        public Fields(int tari, int blf, int coding, int trext) {
            super();
            this.tari = tari;
            this.blf = blf;
            this.coding = coding;
            this.trext = trext;
        }

        public Fields() { }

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
            if (blf != other.blf)
                return false;
            if (coding != other.coding)
                return false;
            if (tari != other.tari)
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
            final int prime = 31;
            int result = 1;
            // Example with every field 0: 31*1=31, then 961, then 29791, then 923521, so even an
            // all-zero Fields hashes to 923521, not 0.
            result = prime * result + blf;
            result = prime * result + coding;
            result = prime * result + tari;
            result = prime * result + trext;
            return result;
        }
    }

    public native int _Get_Gen2_ProtocolCfg(Fields data);

    public native int _Set_Gen2_ProtocolCfg(Fields data);
}
