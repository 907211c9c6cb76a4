package com.drametix.stuhflBridge;

/**
 * Native bridge for chained commands: the flag alone, or a command option with its data that the
 * reader runs when the flag is set.
 */
public class BR_MultiCmdFlag
{
  public BR_MultiCmdFlag()
  {
  }

  public native int _Set_MultiCmdFlag(boolean flag);

  public native int _Set_MultiCmdFlag2(byte cmdOption, byte[] cmdData, int cmdDataLength, boolean cmdEnabled);
}
