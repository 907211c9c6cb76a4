/*
 * Holds one antenna, a channel list index and a Caps value, and writes or reads them as one record
 * through the bridge base class. commit and fetch return IO without calling the bridge when the
 * STUHFL singleton is not connected. Otherwise they pack the three values into Fields and turn the
 * bridge's int result into a RET_CODE. fetch copies the returned values back only when that code
 * is NONE, so a failed read leaves the old values in place.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_TuningCaps;

/**
 * Setting or reading any UHF Tuning Caps value
 * <p>
 *     this class is a base class that is used to set or read parameters for a specific UHF Tuning Caps value.
 */
public class STUHFL_T_ST25RU3993_TuningCaps extends BR_ST25RU3993_TuningCaps {
    public STUHFL_E.USED_ANTENNA antenna;
    public short channelListIdx;
    public BR_ST25RU3993_TuningCaps.STUHFL_T_ST25RU3993_Caps caps;

    public STUHFL_T_ST25RU3993_TuningCaps(STUHFL_T_ST25RU3993_TuningCaps copy) {
        antenna = copy.antenna;
        channelListIdx = copy.channelListIdx;
        // caps is copied by reference, so the copy and the original share one Caps object.
        caps = copy.caps;
    }
    public STUHFL_T_ST25RU3993_TuningCaps
        (STUHFL_E.USED_ANTENNA _antenna, byte _channelListIdx, BR_ST25RU3993_TuningCaps.STUHFL_T_ST25RU3993_Caps _caps)  {
        antenna = _antenna;
        channelListIdx = _channelListIdx;
        caps = _caps;
    }
    public STUHFL_T_ST25RU3993_TuningCaps() {
        antenna = STUHFL_E.USED_ANTENNA.A1;
        channelListIdx = 0;
        caps = new BR_ST25RU3993_TuningCaps.STUHFL_T_ST25RU3993_Caps();
    }

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        return STUHFL_E.RET_CODE.int2Enum(super._Set_TuningCaps(new Fields(antenna.toInt(), channelListIdx, caps)));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        Fields f = new Fields(antenna.toInt(), channelListIdx, caps);
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_TuningCaps(f));
        if(ret == STUHFL_E.RET_CODE.NONE) {
            // The antenna comes back as an int and is mapped to the enum with int2Enum.
            antenna = STUHFL_E.USED_ANTENNA.int2Enum(f.antenna);
            channelListIdx = f.channelListIdx;
            // The Caps object from Fields is kept by reference, not copied.
            caps = f.caps;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "BR_ST25RU3993_TuningCaps [antenna=" + antenna + ", channelListIdx=" + channelListIdx + ", caps=" +
                caps + "]";
    }
}
