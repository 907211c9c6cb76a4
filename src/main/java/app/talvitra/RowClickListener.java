/*
 * Handles taps on row buttons in several adapters. Branches 0 to 2 close the tapped row's swipe
 * layout, then remove the item at position from that adapter's list. Deleting a symbology also
 * calls saveConfig so the removal is persisted. Deleting a profile sends a local
 * "UpdateDataWedgeSettingList" broadcast with no extras. Branches 0 and 1 notify only the changed
 * range, while deleting a key refreshes everything.
 */
package app.talvitra;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;

import app.menu.IntPair;
import app.resources2.ActivityResultHandler;
import broadcast.LocalBroadcaster;

/**
 * action selects the branch in onClick: 0 deletes a symbology row, 1 deletes a profile, 2 deletes
 * a key, any other value forwards the click to the PopMenuAdapter listener.
 */
public final class RowClickListener implements View.OnClickListener {

    public final int action;
    public final RecyclerView.Adapter adapter;
    /**
     * A TalviTraViewHolder for actions 0 to 2, or an IntPair passed on to the menu listener
     * otherwise.
     */
    public final Object holder;
    public final int position;

    public RowClickListener(RecyclerView.Adapter adapter, Object holder, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                final SymbologyAdapter adapter = (SymbologyAdapter)this.adapter;
                ((TalviTraViewHolder)holder).swipeLayout.close(true);
                adapter.getProfileAdvancedList().remove(position);
                // saveConfig copies the shortened list into the stored config and writes it to
                // preferences.
                adapter.saveConfig();
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from position onward so their listeners capture updated
                // positions; for example, deleting index 1 of 4 items calls
                // notifyItemRangeChanged(1, 3).
                adapter.notifyItemRangeChanged(position, adapter.getProfileAdvancedList().size());
                break;
            }
            case 1: {
                final ProfileListAdapter profileListAdapter = (ProfileListAdapter)this.adapter;
                ((TalviTraViewHolder)this.holder).swipeLayout.close(true);
                profileListAdapter.profiles.remove(position);
                profileListAdapter.notifyItemRemoved(position);
                profileListAdapter.notifyItemRangeChanged(position, profileListAdapter.profiles.size());
                // No data travels with the broadcast; receivers must reload the list themselves.
                LocalBroadcaster.getInstance(profileListAdapter.activity).sendBroadcast(new Intent("UpdateDataWedgeSettingList"));
                break;
            }
            case 2: {
                final EditableKeyAdapter editableKeyAdapter = (EditableKeyAdapter)this.adapter;
                ((TalviTraViewHolder)this.holder).swipeLayout.close(true);
                editableKeyAdapter.keyList.remove(position);
                editableKeyAdapter.notifyDataSetChanged();
                break;
            }
            default:
            {
                // A null listener means the click is ignored.
                final ItemClickListener listener = ((PopMenuAdapter)this.adapter).listener;
                if (listener != null) {
                    ((ActivityResultHandler)listener).onItemClick((IntPair)holder, position);
                }
                break;
            }
        }
    }
}
