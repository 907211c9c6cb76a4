package com.drametix.stuhflBridge;

/**
 * Native bridge that powers the reader off, returning a result code.
 */
public class BR_ShutDown
{
  public native int _Shut_Down();
}
