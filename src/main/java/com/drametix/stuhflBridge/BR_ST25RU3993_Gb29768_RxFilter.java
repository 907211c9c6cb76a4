/*
 * Holds a blf, a coding and a byte value for the native get and set RxFilter calls, each of which
 * takes a Fields object and returns an int. Fields is an inner class, so each instance keeps a
 * hidden reference to its outer object, which equals ignores.
 */
package com.drametix.stuhflBridge;

public class BR_ST25RU3993_Gb29768_RxFilter {

    public class Fields {
        public int blf;
        public int coding;
        public byte value;

        public Fields(int blf, int coding, byte value) {
            this.blf = blf;
            this.coding = coding;
            this.value = value;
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
            if (value != other.value)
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
            // A byte widens with its sign, so a value of -1 adds -1. With blf=1, coding=2 and
            // value=3 the hash is 32, then 994, then 30817.
            result = prime * result + value;
            return result;
        }
    }

    public native int _Get_Gb29768_RxFilter(Fields data);

    public native int _Set_Gb29768_RxFilter(Fields data);
}
