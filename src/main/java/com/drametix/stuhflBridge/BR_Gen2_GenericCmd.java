/*
 * Passes a generic command to native code. It carries a command value, a password, send data with
 * its bit length, a receive buffer with its expected bit length, a no-response time and an
 * appendRN16 flag. A caller builds a Fields on an enclosing BR_Gen2_GenericCmd and hands it to
 * _Exec, which returns an int status. Fields compares and hashes by value, with all three arrays
 * compared by content.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_GenericCmd
{
  public class Fields
  {

    public Fields(byte[] pwd, int cmd, short noResponseTime, int expectedRcvDataBitLength, int sndDataBitLength, boolean appendRN16, byte[] sndData, byte[] rcvData)
    {
      this.pwd = pwd;
      this.cmd = cmd;
      this.noResponseTime = noResponseTime;
      this.expectedRcvDataBitLength = expectedRcvDataBitLength;
      // Both bit lengths are stored as given and are not checked here against sndData.length * 8
      // or rcvData.length * 8.
      this.sndDataBitLength = sndDataBitLength;
      this.appendRN16 = appendRN16;
      this.sndData = sndData;
      // rcvData is the caller's own array, not a copy, so the caller and this object share the
      // same buffer.
      this.rcvData = rcvData;
    }

    public Fields()
    {
    }

    public byte[] pwd;
    public int cmd;
    public short noResponseTime;
    public int expectedRcvDataBitLength;
    public int sndDataBitLength;
    public boolean appendRN16;
    public byte[] sndData;
    public byte[] rcvData;

    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      Fields other = (Fields) obj;
      
      if (appendRN16 != other.appendRN16)
        return false;
      if (cmd != other.cmd)
        return false;
      if (expectedRcvDataBitLength != other.expectedRcvDataBitLength)
        return false;
      if (noResponseTime != other.noResponseTime)
        return false;
      if (!Arrays.equals(pwd, other.pwd))
        return false;
      // Because rcvData is compared by content, equality and hashCode change whenever bytes land
      // in the receive buffer.
      if (!Arrays.equals(rcvData, other.rcvData))
        return false;
      if (!Arrays.equals(sndData, other.sndData))
        return false;
      if (sndDataBitLength != other.sndDataBitLength)
        return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
      result = prime * result + (appendRN16 ? 1231 : 1237);
      result = prime * result + cmd;
      result = prime * result + expectedRcvDataBitLength;
      result = prime * result + noResponseTime;
      result = prime * result + Arrays.hashCode(pwd);
      // Arrays.hashCode is content-based and returns 0 for null, which keeps hashCode consistent
      // with equals.
      result = prime * result + Arrays.hashCode(rcvData);
      result = prime * result + Arrays.hashCode(sndData);
      result = prime * result + sndDataBitLength;
      return result;
    }

    private BR_Gen2_GenericCmd getOuterType()
    {
      return BR_Gen2_GenericCmd.this;
    }
  }

  public BR_Gen2_GenericCmd()
  {
  }

  public native int _Exec(Fields fields);
}
