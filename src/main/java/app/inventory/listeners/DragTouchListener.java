/*
 * Moves a view with the finger and starts a file picker when the touch ends without a drag.
 * ACTION_DOWN records where the touch started. ACTION_MOVE places the view inside the parent and
 * marks a drag once it has moved at least 2 pixels. ACTION_UP launches the picker through the
 * fragment's launcher only if no drag was marked.
 */
package app.inventory.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drametix.tagaccess2.ui.function.InventoryFragment;

/**
 * Touch listener for a draggable button: dragging moves it, a tap opens a file picker.
 */
public final class DragTouchListener implements View.OnTouchListener
{
    /**
     * Supplies the bottom navigation height, used to limit dragging, and the launcher that opens
     * the file picker.
     */
    public final InventoryFragment fragment;
    public float originX, originY;
    /**
     * Offset from the finger's screen position to the view's position, so the view keeps its grip
     * point instead of jumping under the finger.
     */
    public float touchOffsetX, touchOffsetY;
    /**
     * Reset on each ACTION_DOWN; once set, it stays true until the next touch starts.
     */
    public boolean dragged;

    public DragTouchListener(InventoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = v.getX() - event.getRawX();
                touchOffsetY = v.getY() - event.getRawY();
                originX = v.getX();
                originY = v.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX() + touchOffsetX;
                float rawY = event.getRawY() + touchOffsetY;

                ViewGroup parent = (ViewGroup) v.getParent();
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();

                // The view is kept inside the parent. With a parent 1080 wide and a view 200 wide,
                // a target x of 1000 becomes min(1000, 880) = 880, and -30 becomes 0.
                rawX = Math.max(0, Math.min(rawX, parentWidth - v.getWidth()));
                // The bottom limit also subtracts the bottom navigation height, so the view cannot
                // be dropped behind that bar.
                rawY = Math.max(0, Math.min(rawY, parentHeight - v.getHeight() - fragment.viewBinding.bottomNavigation.getHeight()));

                float dX = rawX - originX;
                float dY = rawY - originY;

                // The distance is measured from the position at touch-down, not from the last
                // move, so slow creeping still adds up to a drag.
                if (!dragged && (dX >= 2 || dX <= -2 || dY >= 2 || dY <= -2))
                    dragged = true;

                v.setX(rawX);
                v.setY(rawY);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged)
                {
                    Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    fileIntent.setType("text/*");
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fragment.filePickerLauncher.launch(fileIntent);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
