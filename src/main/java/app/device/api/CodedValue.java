/*
 * Lets enums of different kinds expose their numeric code through one shared getCode method.
 */
package app.device.api;

public interface CodedValue {
  int getCode();

  public String toString();
}
