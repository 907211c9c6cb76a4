/*
 * Native get and set of data info through a byte buffer, each returning an int status.
 */
package com.drametix.stuhflBridge;

public class BR_DataInfo
{
  public BR_DataInfo()
  {
  }

  public native int _Get_DataInfo(byte[] data);

  public native int _Set_DataInfo(byte[] data);
}
