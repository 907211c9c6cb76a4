/*
 * Scrolls the owner view horizontally by each scroll gesture's distanceX and marks the owner as
 * scrolling. The position is kept at 0 or above, and a move that would push the right edge past
 * maxScroll is undone.
 */
package weltelin;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final KeyboardScrollView owner;

    public ScrollGestureListener(KeyboardScrollView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        owner.scrolling = true;
        int newScrollPosition = (int) (owner.getScrollX() + distanceX);

        if (newScrollPosition < 0) {
            newScrollPosition = 0;
        }

        if (owner.getWidth() + newScrollPosition > owner.maxScroll) {
            // For example, width 300, maxScroll 500, scrollX 190 and distanceX 20 give 210; 510
            // exceeds 500, so the position returns to 190.
            newScrollPosition = (int) (newScrollPosition - distanceX);
        }

        owner.scrollPosition = newScrollPosition;
        owner.scrollTo(owner.scrollPosition, owner.getScrollY());
        owner.invalidate();
        return true;
    }
}
