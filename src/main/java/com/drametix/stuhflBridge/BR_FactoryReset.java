/*
 * A single argument-free native call that performs a factory reset and returns an int status; the
 * class relies on the default constructor.
 */
package com.drametix.stuhflBridge;

public class BR_FactoryReset
{

  public native int _Factory_Reset();
}
