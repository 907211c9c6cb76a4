/*
 * Native tune, get and set calls for a channel list, with Java types describing the list. Fields
 * holds an antenna, a persistence flag, the active index and an array of channel items. Each item
 * holds a frequency, a Caps object with three shorts, and two fields that its constructor sets to
 * zero. All three nested classes are inner classes of BR_ST25RU3993_ChannelList, so each needs an
 * enclosing instance, and a ChannelItem builds its Caps from that same instance.
 */
package com.drametix.stuhflBridge;

import app.util.RadioUtils;

import java.util.Arrays;

public class BR_ST25RU3993_ChannelList {
    /**
     * Takes its settings as separate primitive arguments instead of a Fields object and returns an
     * int.
     */
    public native int _Tune(boolean clear, boolean countryHop, short channelIdx, int antenna, int enableHP, boolean disableHop);
    public native int _Get_ChannelList(Fields _Fields);
    public native int _Set_ChannelList(Fields _Fields);

    public class Fields {
        public Fields(int antenna, boolean persistent, short activeChannelListIdx, STUHFL_T_ST25RU3993_ChannelItem[] items) {
            this.antenna = antenna;
            this.persistent = persistent;
            this.activeChannelListIdx = activeChannelListIdx;
            // clone copies only the array, so replacing a slot in the caller's array later does
            // not affect this object, but the item objects themselves stay shared. A null items
            // argument gives an array of 53 null slots instead.
            if (items != null)
                this.items = items.clone();
            else
                this.items = new STUHFL_T_ST25RU3993_ChannelItem[53];
        }

        /**
         * Leaves items null, unlike the four-argument constructor, which always stores an array.
         */
        public Fields() {}

        public int antenna;
        public boolean persistent;
        public short activeChannelListIdx;
        public STUHFL_T_ST25RU3993_ChannelItem[] items;

        private BR_ST25RU3993_ChannelList getOuterType() {
            return BR_ST25RU3993_ChannelList.this;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Fields other = (Fields) obj;
            if (activeChannelListIdx != other.activeChannelListIdx)
                return false;
            if (antenna != other.antenna)
                return false;
            // Arrays.equals compares items slot by slot using each item's equals; ChannelItem does
            // not override equals, so two lists match only when they hold the same item objects or
            // nulls in the same slots.
            if (!Arrays.equals(items, other.items))
                return false;
            if (persistent != other.persistent)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + activeChannelListIdx;
            result = prime * result + antenna;
            result = prime * result + Arrays.hashCode(items);
            // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
            result = prime * result + (persistent ? 1231 : 1237);
            return result;
        }

    }

    public class STUHFL_T_ST25RU3993_Caps {
        public STUHFL_T_ST25RU3993_Caps(short _cin, short _clen, short _cout) {
            cin = _cin;
            clen = _clen;
            cout = _cout;
        }

        /**
         * Delegates to the three-argument constructor with all values set to zero.
         */
        public STUHFL_T_ST25RU3993_Caps() {
            this((short)0, (short)0, (short)0);
        }

        public short cin;
        public short clen;
        public short cout;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("STUHFL_T_ST25RU3993_Caps [cin=");
            builder.append(cin);
            builder.append(", clen=");
            builder.append(clen);
            builder.append(", cout=");
            // The last field and the closing bracket are handed with the builder to
            // RadioUtils.appendIntAndString, whose result is returned as the whole string.
            return RadioUtils.appendIntAndString(cout, "]", builder);
        }

    }

    public class STUHFL_T_ST25RU3993_ChannelItem {
        /**
         * Builds its own Caps from the three shorts instead of taking a Caps object, so each item
         * owns a separate Caps.
         */
        public STUHFL_T_ST25RU3993_ChannelItem(long _frequency, short cin, short clen, short cout) {
            frequency = _frequency;
            caps = new STUHFL_T_ST25RU3993_Caps(cin, clen, cout);
            rfu1 = 0;
            rfu2 = 0;
        }

        public long frequency;
        public STUHFL_T_ST25RU3993_Caps caps;
        public short rfu1;
        public short rfu2;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("STUHFL_T_ST25RU3993_ChannelItem [frequency=");
            builder.append(frequency);
            builder.append(", caps=");
            // Appending caps calls Caps.toString, so the nested values show inside this string.
            builder.append(caps);
            builder.append(", rfu1=");
            builder.append(rfu1);
            builder.append(", rfu2=");
            return RadioUtils.appendIntAndString(rfu2, "]", builder);
        }

    }
}
