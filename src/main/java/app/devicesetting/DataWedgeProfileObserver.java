/*
 * Keeps the DataWedge setting screen's profile list in step with its adapter by observing the
 * adapter and handing the adapter's current list to the fragment after a change.
 */
package app.devicesetting;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.ui.setting.DataWedgeSettingFragment;

public final class DataWedgeProfileObserver extends RecyclerView.AdapterDataObserver {
    public final DataWedgeSettingFragment fragment;

    public DataWedgeProfileObserver(DataWedgeSettingFragment fragment) {
        this.fragment = fragment;
    }

    // Refreshes the profile list whenever the adapter's data changes
    @Override
    public void onChanged() {
        DataWedgeSettingFragment.updateProfileList(fragment, fragment.profileAdapter.getProfileSettingList());
    }

    /**
     * Removals also refresh the list; inserts and moves are not overridden, so they trigger
     * nothing here.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        DataWedgeSettingFragment.updateProfileList(fragment, fragment.profileAdapter.getProfileSettingList());
    }
}
