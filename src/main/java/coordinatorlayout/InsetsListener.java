/*
 * Handles window insets for a CoordinatorLayout and does work only when they differ from the last
 * insets stored on the layout. It stores them, draws the status bar background only while the top
 * system inset is positive, and keeps drawing enabled if either that background or a view
 * background exists. Unconsumed insets are then offered to the behaviors of children that fit
 * system windows, in child order, each behavior receiving the previous one's result, until one
 * consumes them. A relayout is then requested.
 */
package coordinatorlayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.util.ObjectsCompat;

public final class InsetsListener
		implements OnApplyWindowInsetsListener { 

	public final CoordinatorLayout layout;
	
	public InsetsListener(final CoordinatorLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final WindowInsetsCompat onApplyWindowInsets(final View v, WindowInsetsCompat insets) {
		// Equal insets are returned as they are, with no state change and no relayout.
		if (!ObjectsCompat.equals(layout.mLastInsets, insets)) {
			layout.mLastInsets = insets;
			final boolean hasTopInset = insets != null && insets.getSystemWindowInsetTop() > 0;
			layout.mDrawStatusBarBackground = hasTopInset;
			// With a top inset of 0 and no background, the layout is marked as not drawing.
			layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
			if (!insets.isConsumed()) {
				// Let behaviors of children fitting system windows consume the insets in order
				final int childCount = layout.getChildCount();
				for (int i = 0; i < childCount; i++) {
					final View child = layout.getChildAt(i);
					if (ViewCompat.getFitsSystemWindows(child)) {
						final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams())
								.getBehavior();
						if (behavior != null) {
							insets = behavior.onApplyWindowInsets(layout, child, insets);
							if (insets.isConsumed()) {
								break;
							}
						}
					}
				}
			}
			layout.requestLayout();
		}
		return insets;
	}
}
