/*
 * Callback that receives the new int rotation value when a change is reported.
 */
package app.scan;

public interface OrientationListener {
  void onRotationChanged(int rotation);
}
