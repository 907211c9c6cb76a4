/*
 * Pairs native get and set calls with an inner Fields holder of two ints and two bytes: blf,
 * coding, highPass and lowPass. Both native methods take a Fields instance and return an int; what
 * they read from it or write into it is decided in native code. Creating a Fields needs an
 * enclosing outer instance, and its equals and hashCode cover all four fields.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_Gb29768_FilterCalibration {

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
            // Comparing getClass rather than using instanceof means a subclass of Fields is never
            // equal to a Fields, even when the values match.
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


    public native int _Get_Gb29768_FilterCalibration(Fields data);

    public native int _Set_Gb29768_FilterCalibration(Fields data);
}
