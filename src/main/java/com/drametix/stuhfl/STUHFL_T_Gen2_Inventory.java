/*
 * Runs a Gen2 inventory through the bridge runner, either with a caller's listener via start or
 * with a built-in collector via execute. execute creates a fresh tag list and hands start a
 * listener that appends each batch of results to that list and copies the statistics when the run
 * finishes. start and stop each check the module connection first and turn the bridge's integer
 * result into a RET_CODE.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_Gen2_Inventory;
import com.drametix.stuhflBridge.IRunnerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class STUHFL_T_Gen2_Inventory extends BR_Gen2_Inventory {
    public STUHFL_E.RSSI_MODE rssiMode;
    public long roundCnt;
    public int inventoryDelay;
    public STUHFL_E.REPORT_OPTION reportOptions;
    /**
     * Stays null until a run driven by execute reports Finished, which sets it to a copy of the
     * reported statistics.
     */
    public IRunnerListener.STUHFL_T_InventoryStatistics statistics = null;
    public List<IRunnerListener.STUHFL_T_InventoryTag> tagList = null;
    public IRunnerListener listener = null;

    /**
     * Copies only the four run settings, so statistics, tagList and listener start out null on the
     * new object.
     */
    public STUHFL_T_Gen2_Inventory(STUHFL_T_Gen2_Inventory r) {
        this.rssiMode = r.rssiMode;
        this.roundCnt = r.roundCnt;
        this.inventoryDelay = r.inventoryDelay;
        this.reportOptions = r.reportOptions;
    }

    public STUHFL_T_Gen2_Inventory(STUHFL_E.RSSI_MODE rssiMode, long roundCnt, int inventoryDelay, STUHFL_E.REPORT_OPTION reportOptions) {
        this.rssiMode = rssiMode;
        this.roundCnt = roundCnt;
        this.inventoryDelay = inventoryDelay;
        this.reportOptions = reportOptions;
    }

    public STUHFL_T_Gen2_Inventory() {
        this.rssiMode = STUHFL_E.RSSI_MODE.SECOND_BYTE;
        this.roundCnt = 1;
        this.inventoryDelay = 0;
        this.reportOptions = STUHFL_E.REPORT_OPTION.HEARTBEAT;
    }

    public STUHFL_T_Gen2_Inventory(long roundCnt) {
        this.rssiMode = STUHFL_E.RSSI_MODE.SECOND_BYTE;
        this.roundCnt = roundCnt;
        this.inventoryDelay = 0;
        this.reportOptions = STUHFL_E.REPORT_OPTION.HEARTBEAT;
    }

    /**
     * Returns null when the module is disconnected. Otherwise it returns the list as soon as start
     * returns and drops start's RET_CODE, so a failed start still yields an empty list rather than
     * an error.
     */
    public List<IRunnerListener.STUHFL_T_InventoryTag> execute() {
        if (!STUHFL.getInstance().isConnected())
            return null;

        // A CopyOnWriteArrayList lets callers iterate the returned list while the listener keeps
        // appending, without a ConcurrentModificationException.
        tagList = new CopyOnWriteArrayList<>();
        IRunnerListener listener = new IRunnerListener() {
            @Override
            public boolean Cycle(IRunnerListener.STUHFL_T_InventoryStatistics statistics, List<IRunnerListener.STUHFL_T_InventoryTag> results) {
                tagList.addAll(results);

                return true;
            }

            @Override
            public void Finished(IRunnerListener.STUHFL_T_InventoryStatistics statistics, List<IRunnerListener.STUHFL_T_InventoryTag> results) {
                tagList.addAll(results);
                // Stored as a copy rather than the object the runner passed in.
                STUHFL_T_Gen2_Inventory.this.statistics = new IRunnerListener.STUHFL_T_InventoryStatistics(statistics);
            }
        };
        start(listener);
        return tagList;
    }

    public STUHFL_E.RET_CODE start(IRunnerListener listener) {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        // Stored in the field before the runner starts, replacing any earlier listener.
        this.listener = listener;
        BR_Gen2_Inventory.Fields fields = new BR_Gen2_Inventory.Fields(rssiMode.toInt(), roundCnt, inventoryDelay, reportOptions.toInt(), this.listener, 64);
        return STUHFL_E.RET_CODE.int2Enum(_RunnerStart(fields));
    }

    public STUHFL_E.RET_CODE stop() {
        if (!STUHFL.getInstance().isConnected())
            return STUHFL_E.RET_CODE.IO;

        return STUHFL_E.RET_CODE.int2Enum(_RunnerStop());
    }

}
