/*
 * Wraps native get and set calls for a filter calibration record held in the inner Fields class:
 * blf, coding and two byte settings, highPass and lowPass. A caller creates Fields through an
 * outer instance and hands it to either native method, which returns an int. equals and hashCode
 * both use all four values.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_Gen2_FilterCalibration {

    public class Fields {
        public int blf;
        public int coding;
        public byte highPass;
        public byte lowPass;

        public Fields(int blf, int coding, byte highPass, byte lowPass) {
            this.blf = blf;
            this.coding = coding;
            this.highPass = highPass;
            this.lowPass = lowPass;
        }

        /**
         * Leaves blf, coding and both bytes at 0; the explicit super() call is the one Java would
         * insert anyway.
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
            if (blf != other.blf)
                return false;
            if (coding != other.coding)
                return false;
            if (highPass != other.highPass)
                return false;
            if (lowPass != other.lowPass)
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
            result = prime * result + blf;
            result = prime * result + coding;
            result = prime * result + highPass;
            result = prime * result + lowPass;
            return result;
        }
    }

    public native int _Get_Gen2_FilterCalibration(Fields data);

    public native int _Set_Gen2_FilterCalibration(Fields data);
}
