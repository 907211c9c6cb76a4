package com.drametix.tagaccess2.ui.setting.editing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row layout that slides its main view (second child) aside to reveal the secondary view (first
 * child, e.g. a delete button). Written from its callers: SwipeDragCallback drives the drag and
 * reads and writes the fields below; ViewBinderHelper keeps the open state per row.
 * Drag edges: 1 left, 2 right, 4 top, 8 bottom. Drag states: 0 closed, 2 open, 4 dragging.
 * Mode 0: the main view slides over the fixed secondary view; mode 1: both move together.
 */
public class SwipeRevealLayout extends ViewGroup {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    public View mainView;
    public View secondaryView;
    public final Rect rectMainClose = new Rect();
    public final Rect rectMainOpen = new Rect();
    public final Rect rectSecClose = new Rect();
    public final Rect rectSecOpen = new Rect();
    public int dragEdge = 2;
    public int mode = 0;
    public int dragState = 0;
    public boolean dragLocked = false;
    public boolean aborted = false;
    public int minFlingVelocity = 300;
    public int lastMainLeft = 0;
    public int lastMainTop = 0;
    public boolean isOpenBeforeInit = false;
    public SwipeListener swipeListener;
    public DragStateChangeListener dragStateChangeListener;
    public final ViewDragHelper dragHelper;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new SwipeDragCallback(this));
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
    }

    public static int pxToDp(SwipeRevealLayout layout, int px) {
        return (int) (px / layout.getResources().getDisplayMetrics().density);
    }

    public static int getHalfwayPivotHorizontal(SwipeRevealLayout layout) {
        if (layout.dragEdge == 1) {
            return layout.rectMainClose.left + layout.secondaryView.getWidth() / 2;
        }
        return layout.rectMainClose.right - layout.secondaryView.getWidth() / 2;
    }

    public static int getHalfwayPivotVertical(SwipeRevealLayout layout) {
        if (layout.dragEdge == 4) {
            return layout.rectMainClose.top + layout.secondaryView.getHeight() / 2;
        }
        return layout.rectMainClose.bottom - layout.secondaryView.getHeight() / 2;
    }

    public boolean isOpened() {
        return dragState == 2;
    }

    public boolean isClosed() {
        return dragState == 0;
    }

    public void setLockDrag(boolean lock) {
        dragLocked = lock;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void open(boolean animation) {
        isOpenBeforeInit = true;
        aborted = false;
        if (mainView == null) {
            return;
        }
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, rectMainOpen.left, rectMainOpen.top);
        } else {
            dragHelper.abort();
            mainView.layout(rectMainOpen.left, rectMainOpen.top, rectMainOpen.right, rectMainOpen.bottom);
            secondaryView.layout(rectSecOpen.left, rectSecOpen.top, rectSecOpen.right, rectSecOpen.bottom);
            setDragState(2);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void close(boolean animation) {
        isOpenBeforeInit = false;
        aborted = false;
        if (mainView == null) {
            return;
        }
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, rectMainClose.left, rectMainClose.top);
        } else {
            dragHelper.abort();
            mainView.layout(rectMainClose.left, rectMainClose.top, rectMainClose.right, rectMainClose.bottom);
            if (secondaryView != null) {
                secondaryView.layout(rectSecClose.left, rectSecClose.top, rectSecClose.right, rectSecClose.bottom);
            }
            setDragState(0);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void setDragState(int state) {
        int last = dragState;
        dragState = state;
        if (dragStateChangeListener != null && last != state) {
            dragStateChangeListener.onDragStateChanged(state);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout pass during a drag or a settle leaves the views where the drag put them.
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE && !rectMainClose.isEmpty()) {
            return;
        }
        aborted = false;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mainView == null) {
            return;
        }
        mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        if (secondaryView != null) {
            int w = secondaryView.getMeasuredWidth();
            int h = secondaryView.getMeasuredHeight();
            switch (dragEdge) {
                case 1:
                    secondaryView.layout(left, top, left + w, top + h);
                    break;
                case 4:
                    secondaryView.layout(left, top, left + w, top + h);
                    break;
                case 8:
                    secondaryView.layout(left, bottom - h, left + w, bottom);
                    break;
                default:
                    secondaryView.layout(right - w, top, right, top + h);
                    break;
            }
            if (mode == 1) {
                // Same level: the secondary view starts just outside the main view.
                switch (dragEdge) {
                    case 1:
                        secondaryView.offsetLeftAndRight(-w);
                        break;
                    case 4:
                        secondaryView.offsetTopAndBottom(-h);
                        break;
                    case 8:
                        secondaryView.offsetTopAndBottom(h);
                        break;
                    default:
                        secondaryView.offsetLeftAndRight(w);
                        break;
                }
            }
        }
        initRects();
        if (isOpenBeforeInit) {
            open(false);
        } else {
            close(false);
        }
        lastMainLeft = mainView.getLeft();
        lastMainTop = mainView.getTop();
    }

    private void initRects() {
        rectMainClose.set(mainView.getLeft(), mainView.getTop(), mainView.getRight(), mainView.getBottom());
        if (secondaryView == null) {
            rectMainOpen.set(rectMainClose);
            return;
        }
        rectSecClose.set(secondaryView.getLeft(), secondaryView.getTop(), secondaryView.getRight(), secondaryView.getBottom());
        int dx = 0;
        int dy = 0;
        switch (dragEdge) {
            case 1:
                dx = secondaryView.getWidth();
                break;
            case 4:
                dy = secondaryView.getHeight();
                break;
            case 8:
                dy = -secondaryView.getHeight();
                break;
            default:
                dx = -secondaryView.getWidth();
                break;
        }
        rectMainOpen.set(rectMainClose);
        rectMainOpen.offset(dx, dy);
        rectSecOpen.set(rectSecClose);
        if (mode == 1) {
            rectSecOpen.offset(dx, dy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLocked) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLocked) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
