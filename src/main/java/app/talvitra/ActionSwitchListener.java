/*
 * Reacts to a toggled enable switch for one row, and is shared by three adapters that are told
 * apart by the mode. Mode 0 sets the flag on an action in the action list, ignoring positions past
 * the end. Mode 1 sets it on a symbology entry and saves the configuration at once. Any other mode
 * sets it on a profile.
 */
package app.talvitra;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import editing.DataEditingAction;
import editing.ProfileItem;

public final class ActionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final int position;
    public final RecyclerView.Adapter host;

    public ActionSwitchListener(RecyclerView.Adapter host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                // The host must really be the adapter type that matches the mode, or the cast
                // throws a ClassCastException.
                ActionListAdapter adapter = (ActionListAdapter) host;
                ArrayList<DataEditingAction> actions = adapter.actions;
                // If the position is beyond the current size, the toggle is dropped.
                if (actions.size() > position) {
                    actions.get(position).enable = isChecked;
                }
                // Nothing is saved here. The change stays in the adapter's list until that list is
                // read back.
                return;
            }
            case 1: {
                SymbologyAdapter adapter = (SymbologyAdapter) host;
                ((ProfileItem) adapter.advancedList.get(position)).enable = isChecked;
                adapter.saveConfig();
                return;
            }
            default: {
                ProfileListAdapter adapter = (ProfileListAdapter) host;
                adapter.profiles.get(position).enable = isChecked;
            }
        }
    }
}
