/*
 * Circular-reveal frame layout from the Material library, with the two standard view constructors
 * and nothing added.
 */
package app.transition;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import android.content.Context;
import android.util.AttributeSet;

public class CircularRevealLayout extends CircularRevealFrameLayout {

    public CircularRevealLayout(Context context) {
        this(context, null);
    }

    public CircularRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
