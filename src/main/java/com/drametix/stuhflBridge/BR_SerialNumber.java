package com.drametix.stuhflBridge;

/**
 * Native bridge; the serial number is returned zero-terminated in serialNumberData.
 */
public class BR_SerialNumber
{
  public byte[] serialNumberData = new byte[32];

  public BR_SerialNumber()
  {
  }

  public native int _Get_SerialNumber(byte[] data);
}
