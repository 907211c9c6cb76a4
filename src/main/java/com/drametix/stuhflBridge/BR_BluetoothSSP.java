package com.drametix.stuhflBridge;

/**
 * Native bridge; get fills and set reads the caller's buffer, returning a result code.
 */
public class BR_BluetoothSSP
{
  public BR_BluetoothSSP()
  {
  }

  public native int _Get_BluetoothSSP(byte[] data);

  public native int _Set_BluetoothSSP(byte[] data);
}
