/*
 * Passes a CoordinatorLayout's child add and remove events on to the listener in
 * layout.mOnHierarchyChangeListener, if one is set. On removal, layout.onChildViewsChanged(2) runs
 * first, so the layout updates before the forwarded callback; adds are only forwarded.
 */
package coordinatorlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeListener
		implements ViewGroup.OnHierarchyChangeListener {
	
	public final CoordinatorLayout layout;
	
	public HierarchyChangeListener(final CoordinatorLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onChildViewAdded(final View parent,
									   final View child) {
		if (layout.mOnHierarchyChangeListener != null) {
			layout.mOnHierarchyChangeListener.onChildViewAdded(parent, child);
		}
	}

	@Override
	public final void onChildViewRemoved(final View parent,
										 final View child) {
		layout.onChildViewsChanged(2);
		if (layout.mOnHierarchyChangeListener != null) {
			layout.mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
		}
	}
}
