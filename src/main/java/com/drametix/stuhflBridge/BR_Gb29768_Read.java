/*
 * Passes read parameters to native code. A caller builds a Fields on an enclosing BR_Gb29768_Read
 * and hands it to _Exec, which returns an int status. The buffer and password arrays are held by
 * reference, and Fields compares and hashes by value, including the contents of both arrays.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gb29768_Read
{
  public class Fields
  {

    public Fields(long wordPointer, short memoryBank, short bytes2Read, byte[] pwd, byte[] buffer)
    {
      this.wordPtr = wordPointer;
      this.memoryBank = memoryBank;
      this.bytes2Read = bytes2Read;
      this.pwd = pwd;
      // The buffer is the caller's own array, not a copy, so the caller and this object see the
      // same bytes.
      this.data = buffer;
    }

    public Fields()
    {
    }

    public long wordPtr;
    public short memoryBank;
    public short bytes2Read;
    public byte[] pwd;
    public byte[] data;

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

      if (bytes2Read != other.bytes2Read)
        return false;
      // Because data is compared by content, equality and hashCode change whenever the buffer's
      // bytes change, which matters if a Fields is kept in a hash-based collection.
      if (!Arrays.equals(data, other.data))
        return false;
      if (memoryBank != other.memoryBank)
        return false;
      if (!Arrays.equals(pwd, other.pwd))
        return false;
      if (wordPtr != other.wordPtr)
        return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + bytes2Read;
      result = prime * result + Arrays.hashCode(data);
      result = prime * result + memoryBank;
      result = prime * result + Arrays.hashCode(pwd);
      // Folds the 64-bit word pointer into 32 bits by XORing its high and low halves, as
      // Long.hashCode does.
      result = prime * result + (int) (wordPtr ^ (wordPtr >>> 32));
      return result;
    }

    private BR_Gb29768_Read getOuterType()
    {
      return BR_Gb29768_Read.this;
    }
  }

  public BR_Gb29768_Read()
  {
  }

  public native int _Exec(Fields fields);
}
