/*
 * Passes block-write parameters to native code. A caller builds a Fields on an enclosing
 * BR_Gen2_BlockWrite and hands it to _Exec, which returns an int status. The write data and
 * password are held by reference. Fields compares and hashes by value, with both arrays compared
 * by content.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gen2_BlockWrite
{
  public class Fields
  {
    public Fields(long wordPointer, byte[] pwd, int memoryBank, byte[] writeData, short tagReply)
    {
      this.wordPtr = wordPointer;
      this.pwd = pwd;
      this.memoryBank = memoryBank;
      // The caller's data array is kept by reference, so edits made to it after construction show
      // up in this object.
      this.data = writeData;
      this.tagReply = tagReply;
    }

    public Fields()
    {
    }

    public long wordPtr;
    public byte[] pwd;
    public int memoryBank;
    public byte[] data;
    public short tagReply;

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
      // Arrays.equals compares contents, so distinct arrays with equal bytes match, and two nulls
      // match.
      if (!Arrays.equals(data, other.data))
        return false;
      if (memoryBank != other.memoryBank)
        return false;
      if (!Arrays.equals(pwd, other.pwd))
        return false;
      if (tagReply != other.tagReply)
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
      result = prime * result + Arrays.hashCode(data);
      result = prime * result + memoryBank;
      result = prime * result + Arrays.hashCode(pwd);
      result = prime * result + tagReply;
      // Folds the 64-bit word pointer into 32 bits by XORing its high and low halves.
      result = prime * result + (int) (wordPtr ^ (wordPtr >>> 32));
      return result;
    }

    private BR_Gen2_BlockWrite getOuterType()
    {
      return BR_Gen2_BlockWrite.this;
    }
  }

  public BR_Gen2_BlockWrite()
  {
  }

  public native int _Exec(Fields fields);

}
