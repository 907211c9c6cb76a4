/*
 * One-shot pre-draw listener. On the next frame it unregisters itself. If the behavior's field a
 * still equals the state captured at construction, it then calls the behavior's method a with the
 * child widget, the view and the child's current expanded flag.
 */
package app.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final int expandedState;
    public final View view;
    public final ExpandableWidget child;

    public ExpandPreDrawListener(ExpandableBehavior behavior, View view, int expandedState, ExpandableWidget child) {
        this.behavior = behavior;
        this.view = view;
        this.expandedState = expandedState;
        this.child = child;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps this from running again on later frames.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Only apply the change if the behavior is still in the state captured at registration
        if (behavior.a == expandedState) {
            // The cast requires the widget to also be a View.
            behavior.a((View) child, view, this.child.isExpanded(), false);
        }
        // Returning false cancels this frame's draw, so the view is drawn on the next pass.
        return false;
    }
}
