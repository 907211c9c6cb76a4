/*
 * Runs an inventory in native code and hands its results to an IRunnerListener. Constructing a
 * Fields resets the outer statistics and tag list, and the Fields is then passed to _RunnerStart.
 * _newStatistics replaces the statistics and _tagListAdd appends tags. _cycle and _finished give
 * the listener copies of the current results. These results live on the outer object, so every
 * Fields of one instance shares them.
 */
package com.drametix.stuhflBridge;

import java.util.ArrayList;

public class BR_Gb29768_Inventory
{
  /**
   * Stays null until a Fields is constructed, and is then replaced wholesale by each
   * _newStatistics call.
   */
  public IRunnerListener.STUHFL_T_InventoryStatistics statistics = null;
  /**
   * A raw list of IRunnerListener.STUHFL_T_InventoryTag objects. It stays null until a Fields is
   * constructed and is emptied after each handoff to a listener.
   */
  public ArrayList tags = null;

  public class Fields
  {

    public int rssiMode;
    public long roundCnt;
    public int inventoryDelay;
    public int reportOptions;
    public int tagListSizeMax;
    public IRunnerListener listener;

    public Fields(int rssiMode, long roundCnt, int inventoryDelay, int reportOptions, IRunnerListener listener, int listSizeMax)
    {
      this.rssiMode = rssiMode;
      this.roundCnt = roundCnt;
      this.inventoryDelay = inventoryDelay;
      this.reportOptions = reportOptions;
      this.tagListSizeMax = listSizeMax;
      this.listener = listener;

      // Building a second Fields on the same instance discards any statistics and tags gathered so
      // far, because these two assignments target the shared outer fields.
      statistics = new IRunnerListener.STUHFL_T_InventoryStatistics();
      tags = new ArrayList();
    }

    public void _newStatistics(long roundCnt, long tagCnt, short taggedTagCnt, short emptyTagCnt, byte qAlgo, short transponderQuantsCnt, long timeSpent, int cntNoAnswer, long readCnt, long writeCnt, long eraseCnt, long lockCnt, long killCnt, long sortCnt, long crcErrorCnt, long errorCnt)
    {
      // Each call overwrites the previous counts instead of adding to them, so statistics always
      // reflect only the latest report.
      IRunnerListener.STUHFL_T_InventoryStatistics stat = new IRunnerListener.STUHFL_T_InventoryStatistics(roundCnt, tagCnt, taggedTagCnt, emptyTagCnt, qAlgo, transponderQuantsCnt, timeSpent, cntNoAnswer, readCnt, writeCnt, eraseCnt, lockCnt, killCnt, sortCnt, crcErrorCnt, errorCnt);
      statistics = stat;
    }

    public void _tagListAdd(long phase_ms, short rssi, short pc, short crc, short epcLen, byte isTID, byte isUser, byte[] epc, byte[] tid, byte[] user, byte[] reserved)
    {
      // The check only matters if the public outer list was set to null from outside; in that case
      // tags are dropped silently.
      if (tags != null)
      {
        IRunnerListener.STUHFL_T_InventoryTag tag = new IRunnerListener.STUHFL_T_InventoryTag(phase_ms, rssi, pc, crc, epcLen, isTID, isUser, epc, tid, user, reserved);
        tags.add(tag);
      }
    }

    public void _cycle()
    {
      // With a null listener nothing is handed out or cleared, so tags keep piling up across
      // rounds.
      if (listener != null)
      {
        IRunnerListener.STUHFL_T_InventoryStatistics stat = new IRunnerListener.STUHFL_T_InventoryStatistics(statistics);
        // new ArrayList(tags) is a shallow copy, so the tags.clear() below leaves the listener's
        // list intact, while the tag objects themselves are shared.
        ArrayList lst = new ArrayList(tags);

        boolean forceInventoryRestart = listener.Cycle(stat, lst);

        // A false return from Cycle stops the native runner; true lets it keep running.
        if (!forceInventoryRestart)
          _RunnerStop();

        // Clearing after each handoff means each round reports only tags added since the previous
        // cycle, while statistics are not reset here.
        tags.clear();
      }
    }

    public void _finished()
    {
      if (listener != null)
      {
        IRunnerListener.STUHFL_T_InventoryStatistics stat = new IRunnerListener.STUHFL_T_InventoryStatistics(statistics);
        ArrayList lst = new ArrayList(tags);

        // The final handoff uses the same copy-then-clear order as _cycle but never stops the
        // runner.
        listener.Finished(stat, lst);
        tags.clear();
      }
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      // Equality covers the settings and the listener only, not the shared outer statistics or
      // tags. A null listener equals only another null listener.
      Fields other = (Fields) obj;

      if (inventoryDelay != other.inventoryDelay)
        return false;
      if (listener == null)
      {
        if (other.listener != null)
          return false;
      }
      else if (!listener.equals(other.listener))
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
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + inventoryDelay;
      result = prime * result + ((listener == null) ? 0 : listener.hashCode());
      result = prime * result + reportOptions;
      // Folds the 64-bit round count into 32 bits by XORing its high and low halves.
      result = prime * result + (int) (roundCnt ^ (roundCnt >>> 32));
      result = prime * result + rssiMode;
      result = prime * result + tagListSizeMax;
      return result;
    }

    private BR_Gb29768_Inventory getOuterType()
    {
      return BR_Gb29768_Inventory.this;
    }
  }

  public BR_Gb29768_Inventory()
  {
  }

  public native int _RunnerStart(Fields fields);

  public native int _RunnerStop();
}
