/*
 * Shows saved profiles as swipeable rows, each with a name, an enable switch and a delete button.
 * The list starts as a copy of the given profiles, and addProfile appends to it. On each bind the
 * row is stretched to screen width and registered with a swipe helper under its position.
 * Listeners are made per bind with this adapter and the row's position, so they act on the profile
 * currently shown there.
 */
package app.talvitra;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.Profile;
import app.resources2.LayoutIds;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;
import com.drametix.tagaccess2.ui.setting.editing.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter {

    public final ArrayList<Profile> profiles;
    public final MainActivity activity;
    /**
     * Tracks the open or locked state of each row's swipe layout, keyed by the position as a
     * string.
     */
    public final ViewBinderHelper binderHelper = new ViewBinderHelper();

    public ProfileListAdapter(MainActivity activity, List<Profile> list) {
        this.activity = activity;
        // Copied, so the adapter's list changes only through this class.
        this.profiles = new ArrayList<>(list);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addProfile(Profile profile) {
        profiles.add(profile);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * Returns the live list backing the rows.
     */
    public List<Profile> getProfileSettingList() {
        return profiles;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TalviTraViewHolder) {
            TalviTraViewHolder profileHolder = (TalviTraViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = profileHolder.mainLayout.getLayoutParams();
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            profileHolder.mainLayout.setLayoutParams(layoutParams);
            // Opening one row's swipe layout closes any other open row.
            binderHelper.setOpenOnlyOne(true);
            binderHelper.bind(profileHolder.swipeLayout, String.valueOf(position));
            TextView profileName = profileHolder.titleText;
            ViewGroup.LayoutParams params = profileName.getLayoutParams();
            // The name fills the row height, so CENTER_VERTICAL centres it.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            profileName.setLayoutParams(params);
            profileName.setGravity(Gravity.CENTER_VERTICAL);
            profileHolder.contentText.setVisibility(View.GONE);
            profileHolder.dragImage.setVisibility(View.GONE);
            // The "Default" profile cannot be swiped to delete and its switch is disabled; a row
            // recycled for another profile gets its switch enabled again (bind above sets the swipe
            // lock of the row's own position).
            if (profiles.get(position).name.equals("Default")) {
                binderHelper.lockSwipe(String.valueOf(position));
                profileHolder.enableSwitch.setEnabled(false);
            } else {
                profileHolder.enableSwitch.setEnabled(true);
            }

            profileName.setText(profiles.get(position).name);

            // The old listener is removed before setChecked, so setting the state for this profile
            // does not fire a listener bound to a previous position.
            profileHolder.enableSwitch.setOnCheckedChangeListener(null);
            profileHolder.enableSwitch.setChecked(profiles.get(position).enable);
            profileHolder.enableSwitch.setOnCheckedChangeListener(new
                    ActionSwitchListener(this, position, 2));

            // This listener is attached to the whole row layout, not to the delete button.
            ActionClickListener2 deleteProfileListener = new
                    ActionClickListener2(this, position, 2);
            profileHolder.itemLayout.setOnClickListener(deleteProfileListener);

            // The delete button's listener also gets the holder, along with the position and mode
            // 1.
            profileHolder.deleteButton.setOnClickListener(new
                    RowClickListener(this, profileHolder, position, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_swipe_reveal, parent, false);
        return new TalviTraViewHolder(itemView);
    }


}
