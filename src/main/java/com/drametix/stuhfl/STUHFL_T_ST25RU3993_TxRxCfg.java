/*
 * Holds the transmitter output level, receiver sensitivity, antenna choice, alternate-antenna
 * interval and an rfu value, and writes or reads them as one record through the bridge base class.
 * commit and fetch return IO without calling the bridge when the STUHFL singleton is not
 * connected. Otherwise they pack all five values into Fields and turn the bridge's int result into
 * a RET_CODE. On fetch the fields are overwritten only when that code is NONE, so a failed read
 * leaves the previous values in place.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_TxRxCfg;

/**
 * Setting or reading the TxRx configuration
 * <p>
 *     this class is a base class that is used to set or read the current cfg of the transmitter and the receiver.
 *
 */
public class STUHFL_T_ST25RU3993_TxRxCfg extends BR_ST25RU3993_TxRxCfg {
    public byte txOutputLevel;
    public byte rxSensitivity;
    public STUHFL_E.USED_ANTENNA usedAntenna;
    public int alternateAntennaInterval;
    public short rfu;

    public STUHFL_T_ST25RU3993_TxRxCfg(STUHFL_T_ST25RU3993_TxRxCfg copy) {
        txOutputLevel = copy.txOutputLevel;
        rxSensitivity = copy.rxSensitivity;
        usedAntenna = copy.usedAntenna;
        alternateAntennaInterval = copy.alternateAntennaInterval;
        rfu = copy.rfu;
    }
    public STUHFL_T_ST25RU3993_TxRxCfg
            (byte otl, byte rs, STUHFL_E.USED_ANTENNA um, int sa, short rfu) {
        txOutputLevel = otl;
        rxSensitivity = rs;
        usedAntenna = um;
        alternateAntennaInterval = sa;
        this.rfu = rfu;
    }
    public STUHFL_T_ST25RU3993_TxRxCfg() {
        txOutputLevel = -2;
        rxSensitivity = 3;
        usedAntenna = STUHFL_E.USED_ANTENNA.A1;
        alternateAntennaInterval = 1;
        rfu = 3;
    }

    public STUHFL_E.RET_CODE commit() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;
        // usedAntenna is sent as its int code via toInt(). It must not be null, or this line
        // throws NullPointerException before the bridge is called.
        return STUHFL_E.RET_CODE.int2Enum(super._Set_TxRxCfg(new Fields(txOutputLevel, rxSensitivity, usedAntenna.toInt(), alternateAntennaInterval, rfu)));
    }

    public STUHFL_E.RET_CODE fetch() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        Fields f = new Fields(txOutputLevel, rxSensitivity, usedAntenna.toInt(), alternateAntennaInterval, rfu);
        STUHFL_E.RET_CODE ret = STUHFL_E.RET_CODE.int2Enum(super._Get_TxRxCfg(f));
        if(ret == STUHFL_E.RET_CODE.NONE) {
            txOutputLevel = f.txOutputLevel;
            rxSensitivity = f.rxSensitivity;
            // The int code from Fields is mapped back to the antenna enum with int2Enum.
            usedAntenna = STUHFL_E.USED_ANTENNA.int2Enum(f.usedAntenna);
            alternateAntennaInterval = f.alternateAntennaInterval;
            rfu = f.rfu;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "BR_ST25RU3993_TxRx_Cfg [txOutputLevel=" + txOutputLevel + ", rxSensitivity=" + rxSensitivity + ", "
                + "usedAntenna=" + usedAntenna + ", alternateAntennaInterval=" + alternateAntennaInterval + ", rfu=" +
                rfu + "]";
    }
}
