/*
 * Handles clicks on one row of the action list, for the position and mode fixed when the row was
 * bound. Modes 0 (title) and 1 (description) close the swipe layout and open the editor through
 * showAction. Any other mode, which the delete button uses with 2, removes the action and
 * renumbers the indexes of the remaining actions.
 */
package app.talvitra;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

import editing.DataEditingAction;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final ActionListAdapter adapter;
    public final TalviTraViewHolder holder;

    public ActionClickListener(ActionListAdapter adapter, TalviTraViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                holder.swipeLayout.close(true);
                this.adapter.showAction(position);
                return;
            }
            case 1: {
                holder.swipeLayout.close(true);
                this.adapter.showAction(position);
                return;
            }
            default: {
                this.holder.swipeLayout.close(true);
                ArrayList<DataEditingAction> actions = this.adapter.actions;
                actions.remove(position);
                this.adapter.notifyItemRemoved(position);
                // Rows after the removed one still hold listeners made with their old positions,
                // so they are rebound here to pick up the shifted positions.
                this.adapter.notifyItemRangeChanged(position, actions.size());

                // The indexes are rewritten to match the new positions so that addItem keeps
                // matching edits to the right slot. For example, deleting position 1 from three
                // actions leaves two actions with indexes 0 and 1.
                int nextIndex = 0;
                Iterator<DataEditingAction> iterator = actions.iterator();
                while (iterator.hasNext()) {
                    DataEditingAction action = iterator.next();
                    action.index = nextIndex;
                    nextIndex++;
                }
            }
        }
    }
}
