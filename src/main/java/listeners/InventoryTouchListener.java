package listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

/**
 * Import button of the GTIN inventory: dragging moves it, a tap opens the file picker for a
 * match filter list.
 */
public final class InventoryTouchListener implements View.OnTouchListener {

    public final GtinInventoryFragment fragment;
    public float originX, originY;
    public float touchOffsetX, touchOffsetY;
    public boolean dragged;

    public InventoryTouchListener(GtinInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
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
                rawX = Math.max(0, Math.min(rawX, parent.getWidth() - v.getWidth()));
                rawY = Math.max(0, Math.min(rawY, parent.getHeight() - v.getHeight() - fragment.binding.bottomNav.getHeight()));
                float dX = rawX - originX;
                float dY = rawY - originY;
                if (!dragged && (dX >= 2 || dX <= -2 || dY >= 2 || dY <= -2))
                    dragged = true;
                v.setX(rawX);
                v.setY(rawY);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    fileIntent.setType("text/*");
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fragment.activityResultLauncher.launch(fileIntent);
                }
                break;
        }
        return false;
    }
}
