/*
 * Names the update progress states with codes 0 to 5 and labels; there is no lookup from a code
 * back to a constant.
 */
package app.device.api;

public enum UpdateStatus {
  start(0, "Start"),
  stop(1, "Stop"),
  erasingMemory(2, "Erasing Memory"),
  uploading(3, "Uploading"),
  updating(4, "Updating"),
  aborted(5, "Aborted");

  public final int code;
  public final String label;

  private UpdateStatus(int c, String l) {
    code = c;
    label = l;
  }

  public int getCode() {
    return code;
  }

  public String toString() {
    return label;
  }
}
