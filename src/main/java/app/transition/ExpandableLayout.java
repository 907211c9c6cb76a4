/*
 * Circular-reveal card view from the Material library, with the two standard view constructors and
 * nothing added.
 */
package app.transition;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandableLayout extends CircularRevealCardView {
    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
