/*
 * Lets a swipe-reveal layout slide its main view over a secondary view with ViewDragHelper, along
 * the single axis picked by dragEdge. Touches and edge drags capture the main view. The clamp
 * methods keep it between its closed position and one secondary-view extent away, and each move
 * reports closed, opened or a slide fraction to the swipe listener. On release, a fling or the
 * halfway pivot chooses open or close, and the idle state that follows becomes the layout's closed
 * or open state. All shared state lives in the layout.
 */
package com.drametix.tagaccess2.ui.setting.editing;

import androidx.customview.widget.ViewDragHelper;

import androidx.core.view.ViewCompat;

import android.view.View;

// Drag edges: 1 left, 2 right, 4 top, 8 bottom. Drag states: 0 closed, 2 open, 4 dragging.
public final class SwipeDragCallback extends ViewDragHelper.Callback {
    /**
     * Every callback method reads and writes this layout; the callback keeps no state of its own.
     */
    public final SwipeRevealLayout layout;

    public SwipeDragCallback(SwipeRevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public 
    boolean tryCaptureView(View child, int pointerId) {
        // Cleared so that onViewDragStateChanged reports state changes for this new gesture.
        layout.aborted = false;
        if (layout.dragLocked) {
            return false;
        }
        // The main view is captured whichever child was touched; the capture happens in this call,
        // not through the return value.
        layout.dragHelper.captureChildView(layout.mainView, pointerId);
        return false;
    }

    @Override
    public 
    void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);

        // Kept so the listener below fires only on a real change; ViewDragHelper's settling state
        // (2) matches no case and leaves dragState as it was until idle.
        int lastState = this.layout.dragState;
        switch (state) {
            // idle
            case 0:
                // At rest the main view counts as closed only if it sits exactly on the closed
                // position along the drag axis; any other resting position counts as open.
                if (layout.dragEdge == 1
                        || layout.dragEdge == 2) {
                    layout.dragState = (layout.mainView.getLeft() == layout.rectMainClose.left) ? 0
                            : 2;
                } else {
                    layout.dragState = (layout.mainView.getTop() == layout.rectMainClose.top) ? 0
                            : 2;
                }
                break;

            // dragging
            case 1:
                layout.dragState = 4;
                break;
        }

        // Stays silent while aborted, or when the state did not change, for example dragging to
        // dragging.
        if (layout.dragStateChangeListener != null && !layout.aborted) {
            if (lastState != layout.dragState) {
                layout.dragStateChangeListener.onDragStateChanged(layout.dragState);
            }
        }
    }

    @Override
    public 
    void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);

        // secondary view moves together with the main view
        if (layout.mode == 1) {
            if (layout.dragEdge == 1
                    || layout.dragEdge == 2) {
                layout.secondaryView.offsetLeftAndRight(dx);
            } else {
                layout.secondaryView.offsetTopAndBottom(dy);
            }
        }

        // Comparing with the last stored position means repeated calls at the same coordinates
        // don't notify the listener again.
        boolean changed = (layout.mainView.getLeft() != layout.lastMainLeft)
                || (layout.mainView.getTop() != layout.lastMainTop);

        if (layout.swipeListener != null && changed) {
            if (layout.mainView.getLeft() == layout.rectMainClose.left
                    && layout.mainView.getTop() == layout.rectMainClose.top) {
                layout.swipeListener.onClosed(layout);
            } else if (layout.mainView.getLeft() == layout.rectMainOpen.left
                    && layout.mainView.getTop() == layout.rectMainOpen.top) {
                layout.swipeListener.onOpened(layout);
            } else {
                // Fraction of the secondary view revealed. For edge 1, closed left 0, main left 60
                // and secondary width 240 give 60 / 240 = 0.25; edge 2 reverses the subtraction,
                // so main left -60 also gives 0.25.
                float slideOffset;
                switch (layout.dragEdge) {
                    case 1:
                        slideOffset = (float) (layout.mainView.getLeft() - layout.rectMainClose.left)
                                / layout.secondaryView.getWidth();
                        break;

                    case 2:
                        slideOffset = (float) (layout.rectMainClose.left - layout.mainView.getLeft())
                                / layout.secondaryView.getWidth();
                        break;

                    case 4:
                        slideOffset = (float) (layout.mainView.getTop() - layout.rectMainClose.top)
                                / layout.secondaryView.getHeight();
                        break;

                    case 8:
                        slideOffset = (float) (layout.rectMainClose.top - layout.mainView.getTop())
                                / layout.secondaryView.getHeight();
                        break;

                    default:
                        slideOffset = 0.0F;
                }
                layout.swipeListener.onSlide(layout, slideOffset);
            }
        }

        // Saved after the listener is notified, so the next call can detect movement.
        layout.lastMainLeft = layout.mainView.getLeft();
        layout.lastMainTop = layout.mainView.getTop();

        ViewCompat.postInvalidateOnAnimation(layout);
    }

    @Override
    public 
    int clampViewPositionHorizontal(View child, int left, int dx) {
        // Edge 1 keeps left between closed left and closed left plus the secondary width; edge 2
        // allows the same width on the other side. With closed left 0 and width 240, edge 1 turns
        // 300 into 240 and -20 into 0. Vertical edges return the current left, which blocks
        // horizontal motion.
        switch (layout.dragEdge) {
            case 1:
                return Math.max(Math.min(left, layout.rectMainClose.left + layout.secondaryView
                                .getWidth()),
                        layout.rectMainClose.left);

            case 2:
                return Math.max(Math.min(left, layout.rectMainClose.left),
                        layout.rectMainClose.left - layout.secondaryView.getWidth());

            default:
                return child.getLeft();
        }
    }

    @Override
    public 
    int clampViewPositionVertical(View child, int top, int dy) {
        // Vertical counterpart: edge 4 allows up to one secondary height below the closed top,
        // edge 8 up to one height above it, and horizontal edges keep the current top.
        switch (layout.dragEdge) {
            case 4:
                return Math.max(Math.min(top, layout.rectMainClose.top + layout.secondaryView
                        .getHeight()), layout.rectMainClose.top);

            case 8:
                return Math.max(Math.min(top, layout.rectMainClose.top), layout.rectMainClose.top
                        - layout.secondaryView.getHeight());

            default:
                return child.getTop();
        }
    }

    @Override
    public 
    void onViewReleased(View releasedChild, float xVel, float yVel) {
        boolean settleToOpen = false;
        // Velocities are converted from pixels to dp before the comparison. isDraggedLeft means an
        // x velocity of at least minFlingVelocity, isDraggedRight an x velocity at most its
        // negative, and up means a negative y velocity.
        final boolean isDraggedLeft = SwipeRevealLayout.pxToDp(layout, (int) xVel) >= layout.minFlingVelocity;
        final boolean isDraggedRight = SwipeRevealLayout.pxToDp(layout, (int) xVel) <= -layout.minFlingVelocity;
        final boolean isDraggedUp = SwipeRevealLayout.pxToDp(layout, (int) yVel) <= -layout.minFlingVelocity;
        final boolean isDraggedDown = SwipeRevealLayout.pxToDp(layout, (int) yVel) >= layout.minFlingVelocity;
        final int minLeftBound = SwipeRevealLayout.getHalfwayPivotHorizontal(layout);
        final int minTopBound = SwipeRevealLayout.getHalfwayPivotVertical(layout);

        // A fling decides before position does: edge 1 opens on positive x, edge 2 on negative x,
        // edge 8 on upward and edge 4 on downward velocity. Without a fling, one edge of the main
        // view is compared with the halfway pivot.
        switch (layout.dragEdge) {
            case 1:
                if (isDraggedLeft) settleToOpen = true;
                else if (isDraggedRight) settleToOpen = false;
                else settleToOpen = layout.mainView.getLeft() >= minLeftBound;
                break;

            case 2:
                if (isDraggedLeft) settleToOpen = false;
                else if (isDraggedRight) settleToOpen = true;
                else settleToOpen = layout.mainView.getRight() < minLeftBound;
                break;

            case 8:
                if (isDraggedUp) settleToOpen = true;
                else if (isDraggedDown) settleToOpen = false;
                else settleToOpen = layout.mainView.getBottom() < minTopBound;
                break;

            case 4:
                if (isDraggedUp) settleToOpen = false;
                else if (isDraggedDown) settleToOpen = true;
                else settleToOpen = layout.mainView.getTop() >= minTopBound;
                break;

            default:
                // For an unknown edge, neither open nor close runs, so the view stays where it was
                // released.
                return;
        }

        if (settleToOpen) {
            layout.open(true);
        } else {
            layout.close(true);
        }
    }

    @Override
    public 
    void onEdgeDragStarted(int edgeFlags, int pointerId) {
        super.onEdgeDragStarted(edgeFlags, pointerId);

        // A locked layout ignores edge drags, just as tryCaptureView refuses touches.
        if (layout.dragLocked) {
            return;
        }

        // Capture happens only when the drag starts at the edge opposite dragEdge, for example
        // dragEdge 2 with the left edge flag 1; edgeFlags must equal a single flag exactly, so
        // combined flags never match.
        boolean edgeStartLeft = (layout.dragEdge == 2)
                && (edgeFlags == 1);

        boolean edgeStartRight = (layout.dragEdge == 1)
                && (edgeFlags == 2);

        boolean edgeStartTop = (layout.dragEdge == 8)
                && (edgeFlags == 4);

        boolean edgeStartBottom = (layout.dragEdge == 4)
                && (edgeFlags == 8);

        if (edgeStartLeft || edgeStartRight || edgeStartTop || edgeStartBottom) {
            layout.dragHelper.captureChildView(layout.mainView, pointerId);
        }
    }
}
