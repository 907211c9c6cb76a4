/*
 * Passes lock parameters to native code. A caller builds a Fields on an enclosing BR_Gb29768_Lock
 * and hands it to _Exec, which returns an int status. Fields compares and hashes by value, and the
 * password is compared by content.
 */
package com.drametix.stuhflBridge;

import java.util.Arrays;

public class BR_Gb29768_Lock
{
  public class Fields
  {

    public Fields(int memoryBank, int configuration, int action, byte[] pwd)
    {
      this.memoryBank = memoryBank;
      this.configuration = configuration;
      this.action = action;
      // The caller's password array is stored by reference, so changes made to it after
      // construction show up here.
      this.pwd = pwd;
    }

    public Fields()
    {
    }

    public int memoryBank;
    public int configuration;
    public int action;
    public byte[] pwd;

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

      if (action != other.action)
        return false;
      if (configuration != other.configuration)
        return false;
      if (memoryBank != other.memoryBank)
        return false;
      // Arrays.equals compares contents, so distinct arrays with equal bytes match, and two nulls
      // match.
      if (!Arrays.equals(pwd, other.pwd))
        return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result + action;
      result = prime * result + configuration;
      result = prime * result + memoryBank;
      // Arrays.hashCode is content-based and returns 0 for null, which keeps hashCode consistent
      // with equals.
      result = prime * result + Arrays.hashCode(pwd);
      return result;
    }

    private BR_Gb29768_Lock getOuterType()
    {
      return BR_Gb29768_Lock.this;
    }
  }

  public BR_Gb29768_Lock()
  {
  }

  public native int _Exec(Fields fields);

}
