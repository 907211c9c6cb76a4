package com.drametix.tagaccess2.ui.setting.editing;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback of the reorderable editing lists: rows move up and down by drag
 * (started from a row's drag handle, not by long press); swiping is left to SwipeRevealLayout.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    /** Implemented by the adapters whose rows can be reordered. */
    public interface FormattingViewHolderItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(TalviTraViewHolder viewHolder);

        void onRowClear(TalviTraViewHolder viewHolder);
    }

    public final FormattingViewHolderItemTouchHelperContract adapter;

    public ItemMoveCallback(FormattingViewHolderItemTouchHelperContract adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TalviTraViewHolder) {
            adapter.onRowSelected((TalviTraViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof TalviTraViewHolder) {
            adapter.onRowClear((TalviTraViewHolder) viewHolder);
        }
    }
}
