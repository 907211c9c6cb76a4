/*
 * Starts a drag when a row is touched by asking the owning adapter's drag callback to drag this
 * listener's ViewHolder. The mode decides the adapter type: 0 casts to ActionListAdapter, 1 to
 * RuleListAdapter, and any other value to EditableKeyAdapter. If the adapter has a different type,
 * the first touch throws ClassCastException.
 */
package app.talvitra;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int mode;

    public DragTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (mode)
        {
            default:
                EditableKeyAdapter ekAdapter = (EditableKeyAdapter)adapter;
                // Both press and release request the drag; move events are ignored.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) ekAdapter.dragCallback.requestDrag(holder);
                break;
            case 0:
                ActionListAdapter acAdapter = (ActionListAdapter)adapter;
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) acAdapter.dragCallback.requestDrag(holder);
                break;
            case 1:
                RuleListAdapter rlAdapter = (RuleListAdapter)adapter;
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) rlAdapter.dragCallback.requestDrag(holder);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
