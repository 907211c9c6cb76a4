/*
 * Native get and set of the find-device setting through a byte buffer, each returning an int
 * status.
 */
package com.drametix.stuhflBridge;

public class BR_FindDevice
{
  public BR_FindDevice()
  {
  }

  public native int _Get_FindDevice(byte[] data);

  public native int _Set_FindDevice(byte[] data);
}
