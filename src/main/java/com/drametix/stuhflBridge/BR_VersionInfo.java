package com.drametix.stuhflBridge;

/**
 * Native bridge; the software, hardware and firmware descriptions are returned zero-terminated.
 */
public class BR_VersionInfo
{
  public byte[] swData = new byte[64];
  public byte[] hwData = new byte[64];
  public byte[] fwData = new byte[64];

  public BR_VersionInfo()
  {
  }

  public native int _GetBoardInfo(byte[] sw, byte[] hw, byte[] fw);
}
