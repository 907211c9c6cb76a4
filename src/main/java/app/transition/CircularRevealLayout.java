package app.transition;

import reveal.RevealFrameLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Frame layout supporting circular reveal; adds no behaviour of its own.
 */
public class CircularRevealLayout extends RevealFrameLayout {

    public CircularRevealLayout(Context context) {
        // Delegates so every construction path goes through the attribute constructor.
        this(context, null);
    }

    public CircularRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
