/*
 * Accessibility command that dismisses a view through its SwipeDismissBehavior. If the behavior
 * allows swiping the view, it shifts the view one full width sideways, makes it fully transparent
 * and reports the action as handled.
 */
package app.ui.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissAction implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAction(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments state) {
        // Returning false tells the accessibility framework that the action was not performed.
        if (!behavior.canSwipeDismissView(child)) {
            return false;
        }
        final boolean dismissToLeft =
                ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
        final int accessibilityDirection = behavior.e;
        final int distance = child.getWidth();
        // swipe direction 0 or 1, mirrored for right-to-left layouts
        final int delta =
                ((accessibilityDirection == 0 && dismissToLeft)
                        || (accessibilityDirection == 1 && !dismissToLeft))
                        ? -distance
                        : distance;

        // Example: with e = 0, a right-to-left layout and width 400, delta is -400, so the view
        // moves left; any e other than 0 or 1 moves it right.
        ViewCompat.offsetLeftAndRight(child, delta);
        child.setAlpha(0.0f);
        behavior.getClass();
        return true;
    }
}
