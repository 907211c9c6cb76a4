/*
 * Bridges a Gen2 inventory run between Java and native code: _RunnerStart and _RunnerStop are
 * native, and the inner Fields object carries the run settings plus callback methods that fill and
 * drain the outer tags list and statistics field. Constructing a Fields resets both shared fields,
 * _tagListAdd and _newStatistics accumulate into them, and _cycle and _finished hand the listener
 * a copy of the tag list before clearing it. Because Fields is an inner class, it must be created
 * from a BR_Gen2_Inventory instance, and its callbacks touch only that instance's state.
 */
package com.drametix.stuhflBridge;

import java.util.ArrayList;

public class BR_Gen2_Inventory {
    public native int _RunnerStart(Fields _Fields);
    public native int _RunnerStop();

    /**
     * Tag buffer shared by every Fields callback; it stays null until a Fields is constructed, so
     * _tagListAdd drops tags that arrive before then.
     */
    public ArrayList<IRunnerListener.STUHFL_T_InventoryTag> tags = null;
    /**
     * Holds the most recent statistics; _newStatistics replaces the reference rather than updating
     * the object in place.
     */
    public IRunnerListener.STUHFL_T_InventoryStatistics statistics = null;

    public class Fields {
        /**
         * Constructing the settings also starts a new run's state, so create a fresh Fields before
         * each _RunnerStart call, or tags from an earlier run stay in the buffer.
         */
        public Fields(int rssiMode, long roundCnt, int inventoryDelay, int reportOptions, IRunnerListener listener, int tagListSizeMax) {
            this.rssiMode = rssiMode;
            this.roundCnt = roundCnt;
            this.inventoryDelay = inventoryDelay;
            this.reportOptions = reportOptions;
            this.tagListSizeMax = tagListSizeMax;
            this.listener = listener;
            // Resets the statistics and tag list shared with the enclosing inventory
            statistics = new IRunnerListener.STUHFL_T_InventoryStatistics();
            tags = new ArrayList<>();
        }

        /**
         * Passes the listener a new ArrayList holding the current tags, so clearing the buffer
         * afterwards does not empty the list the listener received. A false return from Cycle
         * stops the runner through native code, and the buffer is cleared either way, so each
         * cycle reports only the tags added since the previous one. With no listener the buffer is
         * left as is.
         */
        public void _cycle() {
            if (listener != null) {
                if (!listener.Cycle(new IRunnerListener.STUHFL_T_InventoryStatistics(statistics),
                        new ArrayList<>(tags))) {
                    _RunnerStop();
                }
                tags.clear();
            }
        }

        /**
         * Final report, using the same copy-then-clear order as _cycle, but the listener's return
         * value is not used to stop anything here.
         */
        public void _finished() {
            if (listener != null) {
                listener.Finished(new IRunnerListener.STUHFL_T_InventoryStatistics(statistics), new ArrayList<>(tags));
                tags.clear();
            }
        }

        public void _newStatistics(long totalRounds, long totalTags, short emptySlots, short collisions, byte numAntennas, short startQ, long roundDuration, int roundDurationRef, long readCount, long writeCount, long lockCount, long killCount, long readErrorCount, long writeErrorCount, long lockErrorCount, long killErrorCount) {
            IRunnerListener.STUHFL_T_InventoryStatistics stats = new IRunnerListener.STUHFL_T_InventoryStatistics(totalRounds, totalTags,
                    emptySlots, collisions, numAntennas, startQ, roundDuration, roundDurationRef,
                    readCount, writeCount, lockCount, killCount,
                    readErrorCount, writeErrorCount, lockErrorCount, killErrorCount);
            statistics = stats;
        }

        /**
         * Each call appends one tag built from the given values, so the buffer grows until the
         * next _cycle or _finished clears it.
         */
        public void _tagListAdd(long timestamp, short rssi, short timeOffset, short roundNum, short inventoryRound, byte antenna, byte pc1, byte[] epc, byte[] tid, byte[] user, byte[] reserved) {
            if (tags != null) {
                tags.add(new IRunnerListener.STUHFL_T_InventoryTag(timestamp, rssi, timeOffset, roundNum, inventoryRound, antenna, pc1, epc, tid, user, reserved));
            }
        }

        public int rssiMode;
        public long roundCnt;
        public int inventoryDelay;
        public int reportOptions;
        public int tagListSizeMax;
        public IRunnerListener listener;

        private BR_Gen2_Inventory getOuterType() {
            return BR_Gen2_Inventory.this;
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
            if (inventoryDelay != other.inventoryDelay)
                return false;
            if (listener == null) {
                if (other.listener != null)
                    return false;
            } else if (!listener.equals(other.listener))
                return false;
            if (reportOptions != other.reportOptions)
                return false;
            if (roundCnt != other.roundCnt)
                return false;
            if (rssiMode != other.rssiMode)
                return false;
            if (tagListSizeMax != other.tagListSizeMax)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + inventoryDelay;
            result = prime * result + ((listener == null) ? 0 : listener.hashCode());
            result = prime * result + reportOptions;
            // Folds the 64-bit count into 32 bits by XOR of its halves; for example 0x100000001
            // gives low half 1 ^ high half 1 = 0.
            result = prime * result + (int) (roundCnt ^ (roundCnt >>> 32));
            result = prime * result + rssiMode;
            result = prime * result + tagListSizeMax;
            return result;
        }

    }
}
