/*
 * Static pass-throughs to the platform's WindowInsetsAnimation constructors and
 * WindowInsets.Builder setters, so callers reach these APIs through one class. Each method
 * forwards its arguments unchanged and returns what the platform returns. doNothing has an empty
 * body.
 */
package app.util2;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsHelper {
    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) { return new WindowInsetsAnimation.Bounds(lowerBound, upperBound); }

    public static WindowInsetsAnimation newAnimation(int typeMask, Interpolator interpolator, long durationMillis) { return new WindowInsetsAnimation(typeMask, interpolator, durationMillis); }

    public static void doNothing() {}

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) { builder.setInsets(typeMask, insets); }

    public static void setVisible(WindowInsets.Builder builder, int typeMask, boolean visible) { builder.setVisible(typeMask, visible); }

    public static void setInsetsIgnoringVisibility(WindowInsets.Builder builder, int typeMask, Insets insets) { builder.setInsetsIgnoringVisibility(typeMask, insets); }
}
