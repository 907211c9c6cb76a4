/*
 * Backs a spinner of inventory profiles from the adapter's own copy of the profile list. It
 * renders each profile's name in both the closed spinner and the drop-down, and shows a trailing
 * icon only for profiles whose Gen2X scan flag is set. getCount and both view methods read only
 * this copy. add, remove and insert change the copy and then notify the spinner to redraw.
 */
package app.talvitra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.model2.InventoryProfile;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.ui.binding.ViewSpinnerImageItemBinding;
import app.ui.binding.ViewSpinnerImageTitleBinding;
import app.util2.DisplayUtils;

public class DeviceSpinnerAdapter extends ArrayAdapter {
    public final MainActivity activity;
    public final ArrayList<InventoryProfile> items;

    public DeviceSpinnerAdapter(MainActivity activity, int resource, List<InventoryProfile> items) {
        super(activity, resource);
        this.activity = activity;
        // Copying means later changes to the caller's list do not reach the spinner, and a null
        // list gives an empty spinner.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View rowView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the passed-in rowView is never reused.
        rowView = LayoutInflater.from(activity).inflate(
                LayoutIds.view_spinner_image_item, null);
        ViewSpinnerImageItemBinding binding = ViewSpinnerImageItemBinding.bind(rowView);
        InventoryProfile profile = items.get(position);
        binding.textTitle.setText(profile.name);
        // Resource id 0 sets no right drawable, so profiles without the Gen2X flag show plain
        // text.
        int resId = profile.enableGen2xScan ? DrawableIds.ic_impinj_gen2x : 0;
        binding.textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        binding.textTitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10));
        return rowView;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        rowView = LayoutInflater.from(activity).inflate(
                LayoutIds.view_spinner_image_title, null);
        ViewSpinnerImageTitleBinding binding = ViewSpinnerImageTitleBinding.bind(rowView);
        InventoryProfile profile = items.get(position);
        binding.textTitle.setText(profile.name);
        // Only the closed view reserves 32sp of right padding, converted to pixels. The drop-down
        // rows get no such padding.
        int right = DisplayUtils.sp2Px(activity, 32);
        binding.textTitle.setPadding(0, 0, right, 0);
        int resId = profile.enableGen2xScan ? DrawableIds.ic_impinj_gen2x : 0;
        binding.textTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        binding.textTitle.setCompoundDrawablePadding(DisplayUtils.sp2Px(activity, 10));
        return rowView;
    }

    public void add(InventoryProfile profile) {
        items.add(profile);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first profile whose name equals key. The break stops the loop right after
     * the list is modified, because continuing the iteration could throw
     * ConcurrentModificationException. The spinner is notified even when nothing matched, and a
     * null key throws NullPointerException.
     */
    public void remove(String key) {
        for (InventoryProfile profile : items) {
            if (key.equals(profile.name)) {
                items.remove(profile);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Renames the first profile named key to newKey in place, keeping its list position. If no
     * name matches, nothing changes, but the spinner is still notified.
     */
    public void insert(String key, String newKey) {
        for (InventoryProfile profile : items) {
            if (profile.name.equals(key)) {
                profile.name = newKey;
                break;
            }
        }
        notifyDataSetChanged();
    }
}
