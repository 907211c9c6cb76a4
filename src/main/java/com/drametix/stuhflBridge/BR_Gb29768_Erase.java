/*
 * Passes erase parameters to native code. A caller builds a Fields and hands it to _Exec, which
 * returns an int status. Fields is an inner class, so creating one needs an enclosing instance, as
 * in outer.new Fields(...). Fields compares and hashes by value, and the password is compared by
 * its bytes.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gb29768_Erase
{
  public class Fields
  {

    public Fields(int memoryBank, short numBytesToErase, long bytePtr, byte[] pwd)
    {
      this.memoryBank = memoryBank;
      this.numBytesToErase = numBytesToErase;
      this.bytePtr = bytePtr;
      this.pwd = pwd;
    }

    public Fields()
    {
    }

    public long bytePtr;
    public int memoryBank;
    /**
     * The constructor stores the caller's array itself, not a copy, so later changes to that array
     * show up here and in equals and hashCode.
     */
    public byte[] pwd;
    public short numBytesToErase;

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

      if (bytePtr != other.bytePtr)
        return false;
      if (memoryBank != other.memoryBank)
        return false;
      if (numBytesToErase != other.numBytesToErase)
        return false;
      // Arrays.equals compares contents, so two distinct arrays holding the same bytes match, and
      // two null arrays also match.
      if (!Arrays.equals(pwd, other.pwd))
        return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      // Folds the 64-bit pointer into 32 bits by XORing its high and low halves, the same fold
      // Long.hashCode uses.
      result = prime * result + (int) (bytePtr ^ (bytePtr >>> 32));
      result = prime * result + memoryBank;
      result = prime * result + numBytesToErase;
      result = prime * result + Arrays.hashCode(pwd);
      return result;
    }

    private BR_Gb29768_Erase getOuterType()
    {
      return BR_Gb29768_Erase.this;
    }
  }

  public BR_Gb29768_Erase()
  {
  }

  public native int _Exec(Fields fields);
}
