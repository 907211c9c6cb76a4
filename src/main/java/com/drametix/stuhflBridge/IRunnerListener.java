package com.drametix.stuhflBridge;

import java.util.List;

/**
 * Receives the results of an inventory runner: Cycle after each reported round (return false to
 * stop the runner), Finished once at the end.
 */
public interface IRunnerListener {
    boolean Cycle(STUHFL_T_InventoryStatistics statistics, List<STUHFL_T_InventoryTag> tags);

    void Finished(STUHFL_T_InventoryStatistics statistics, List<STUHFL_T_InventoryTag> tags);

    class STUHFL_T_InventoryStatistics {
        public long roundCnt;
        public long tagCnt;
        public short emptySlotCnt;
        public short collisionCnt;
        public byte antenna;
        public short Q;
        public long frequency;
        public int adc;
        public long readCnt;
        public long writeCnt;
        public long lockCnt;
        public long killCnt;
        public long readErrorCnt;
        public long writeErrorCnt;
        public long lockErrorCnt;
        public long killErrorCnt;

        public STUHFL_T_InventoryStatistics() {
        }

        public STUHFL_T_InventoryStatistics(long roundCnt, long tagCnt, short emptySlotCnt, short collisionCnt,
                byte antenna, short Q, long frequency, int adc, long readCnt, long writeCnt, long lockCnt,
                long killCnt, long readErrorCnt, long writeErrorCnt, long lockErrorCnt, long killErrorCnt) {
            this.roundCnt = roundCnt;
            this.tagCnt = tagCnt;
            this.emptySlotCnt = emptySlotCnt;
            this.collisionCnt = collisionCnt;
            this.antenna = antenna;
            this.Q = Q;
            this.frequency = frequency;
            this.adc = adc;
            this.readCnt = readCnt;
            this.writeCnt = writeCnt;
            this.lockCnt = lockCnt;
            this.killCnt = killCnt;
            this.readErrorCnt = readErrorCnt;
            this.writeErrorCnt = writeErrorCnt;
            this.lockErrorCnt = lockErrorCnt;
            this.killErrorCnt = killErrorCnt;
        }

        public STUHFL_T_InventoryStatistics(STUHFL_T_InventoryStatistics s) {
            this(s.roundCnt, s.tagCnt, s.emptySlotCnt, s.collisionCnt, s.antenna, s.Q, s.frequency, s.adc,
                    s.readCnt, s.writeCnt, s.lockCnt, s.killCnt,
                    s.readErrorCnt, s.writeErrorCnt, s.lockErrorCnt, s.killErrorCnt);
        }
    }

    /**
     * One tag report. pc holds the protocol control word as two bytes, most significant first.
     */
    class STUHFL_T_InventoryTag {
        public long timestamp;
        public short rssiLogI;
        public short rssiLogQ;
        public byte[] pc;
        public short xpc;
        public byte antenna;
        public byte agc;
        public byte[] epc;
        public byte[] tid;
        public byte[] user;
        public byte[] reserved;

        public STUHFL_T_InventoryTag(long timestamp, short rssiLogI, short rssiLogQ, short pc, short xpc,
                byte antenna, byte agc, byte[] epc, byte[] tid, byte[] user, byte[] reserved) {
            this.timestamp = timestamp;
            this.rssiLogI = rssiLogI;
            this.rssiLogQ = rssiLogQ;
            this.pc = new byte[]{(byte) (pc >> 8), (byte) pc};
            this.xpc = xpc;
            this.antenna = antenna;
            this.agc = agc;
            this.epc = epc;
            this.tid = tid;
            this.user = user;
            this.reserved = reserved;
        }
    }
}
