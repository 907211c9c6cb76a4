/*
 * Passes sort parameters to native code. A caller builds a Fields on an enclosing BR_Gb29768_Sort
 * and hands it to _Exec, which returns an int status. The mask is given as a byte array together
 * with a bit pointer and a bit length. Fields compares and hashes by value, and the mask is
 * compared by its bytes.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gb29768_Sort
{
  public class Fields
  {

    public Fields(int mode, int target, int rule, int memoryBank, byte[] mask, long maskBitPointer, short maskBitLength)
    {
      this.mode = mode;
      this.target = target;
      this.rule = rule;
      this.memoryBank = memoryBank;
      // The mask array is kept by reference, so later edits to the caller's array change this
      // object's equality and hash.
      this.mask = mask;
      this.maskBitPointer = maskBitPointer;
      // maskBitLength is a short and is stored as given, without any check against mask.length *
      // 8.
      this.maskBitLength = maskBitLength;
    }

    public Fields()
    {
    }

    public int mode;
    public int target;
    public int rule;
    public int memoryBank;
    public byte[] mask;
    public long maskBitPointer;
    /**
     * As a short, maskBitLength holds at most 32767, so a caller's int value above that wraps when
     * cast down before construction.
     */
    public short maskBitLength;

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

      // Arrays.equals compares mask contents, so distinct arrays with equal bytes match, and two
      // nulls match.
      if (!Arrays.equals(mask, other.mask))
        return false;
      if (maskBitLength != other.maskBitLength)
        return false;
      if (maskBitPointer != other.maskBitPointer)
        return false;
      if (memoryBank != other.memoryBank)
        return false;
      if (mode != other.mode)
        return false;
      if (rule != other.rule)
        return false;
      if (target != other.target)
        return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + Arrays.hashCode(mask);
      result = prime * result + maskBitLength;
      // Folds the 64-bit mask bit pointer into 32 bits by XORing its high and low halves.
      result = prime * result + (int) (maskBitPointer ^ (maskBitPointer >>> 32));
      result = prime * result + memoryBank;
      result = prime * result + mode;
      result = prime * result + rule;
      result = prime * result + target;
      return result;
    }

    private BR_Gb29768_Sort getOuterType()
    {
      return BR_Gb29768_Sort.this;
    }
  }

  public BR_Gb29768_Sort()
  {
  }

  public native int _Exec(Fields fields);
}
