/*
 * Contract for mapping an animation input fraction to an output fraction.
 */
package app.callback;

public interface Interpolator2 {

  float getInterpolation(float input);

}
