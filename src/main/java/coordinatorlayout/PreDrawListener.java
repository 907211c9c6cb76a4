/*
 * Before each draw pass, calls layout.onChildViewsChanged(0) and returns true so the draw goes
 * ahead.
 */
package coordinatorlayout;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class PreDrawListener
		implements ViewTreeObserver.OnPreDrawListener {
	
	public final CoordinatorLayout layout;
	
	public PreDrawListener(final CoordinatorLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final boolean onPreDraw() {
		layout.onChildViewsChanged(0);
		return true;
	}
}
