/*
 * Passes kill parameters to native code. A caller builds a Fields on an enclosing BR_Gb29768_Kill
 * and hands it to _Exec, which returns an int status. Fields compares and hashes by value, and the
 * password is compared by its bytes.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gb29768_Kill
{
  public class Fields
  {

    public Fields(byte[] pwd, short rfu, short recom, short tagReply)
    {
      // The caller's password array is kept by reference, not copied, so later edits to it change
      // this object's equality and hash.
      this.pwd = pwd;
      this.rfu = rfu;
      this.recom = recom;
      this.tagReply = tagReply;
    }

    public Fields()
    {
    }

    public byte[] pwd;
    public short rfu;
    public short recom;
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
      
      // Arrays.equals compares contents, so distinct arrays with the same bytes match, and null
      // matches null.
      if (!Arrays.equals(pwd, other.pwd))
        return false;
      if (recom != other.recom)
        return false;
      if (rfu != other.rfu)
        return false;
      if (tagReply != other.tagReply)
        return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      // Arrays.hashCode returns 0 for a null array, so a Fields with no password still hashes
      // without error.
      result = prime * result + Arrays.hashCode(pwd);
      result = prime * result + recom;
      result = prime * result + rfu;
      result = prime * result + tagReply;
      return result;
    }

    private BR_Gb29768_Kill getOuterType()
    {
      return BR_Gb29768_Kill.this;
    }
  }

  public BR_Gb29768_Kill()
  {
  }

  public native int _Exec(Fields fields);
}
