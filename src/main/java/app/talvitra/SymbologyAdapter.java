/*
 * Edits the advanced symbology list of one profile and writes every change back into the stored
 * TagAccessConfig. The config is parsed from JSON in preferences when the adapter is built. Each
 * change is made through addItem, removeItem or a RowClickListener delete, and saveConfig then
 * puts a copy of the list into the config and writes it all back as JSON. Rows are swipe-reveal
 * items with an enable switch. Tapping the title calls showAction through ActionClickListener2
 * code 0, and the delete button removes the row through RowClickListener code 0.
 */
package app.talvitra;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;
import com.drametix.tagaccess2.ui.setting.editing.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.region.TriggerKeyType;
import app.resources2.LayoutIds;
import app.resources2.ViewIdentifiers;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import prefs.PreferenceKeys;
import editing.ProfileItem;

/**
 * 支持滑动打开/关闭、自动保存配置、同步所有参数等功能。
 */
public class SymbologyAdapter extends RecyclerView.Adapter {

    public final MainActivity activity;

    /**
     * A copy of the list passed in, so edits here do not touch the caller's list until saveConfig
     * writes a copy into the config.
     */
    public final ArrayList advancedList;

    /**
     * Passed as the first argument to getGeneralConfig when saving.
     */
    public boolean autoSave = false;

    /**
     * Parsed once in the constructor; saveConfig changes this object and writes the whole of it
     * back.
     */
    public final TagAccessConfig config;

    /**
     * 设备型号
     */
    public ReaderModel2 scanModel = ReaderModel2.RP902;
    /**
     * These initial values are always replaced by the constructor's arguments.
     */
    public RegionCode region = RegionCode.US;

    public ScannerModel scannerType = ScannerModel.Unknown;
    /**
     * When true, saveConfig also writes the list into the config returned for a first argument of
     * true.
     */
    public boolean syncAll = false;
    /**
     * Selects the profile within dataWedgeProfile.profiles, and is sent as "index" by showAction.
     */
    public final int profileIndex;
    public final PreferenceStore preferences;
    /**
     * Swipe layouts are registered here under their position as a string key.
     */
    public final ViewBinderHelper viewBinder = new ViewBinderHelper();

    public SymbologyAdapter(MainActivity activity, ReaderModel2 scanModel,
                            RegionCode region, ScannerModel scannerType,
                            boolean autoSave, boolean syncAll,
                            ArrayList<ProfileItem> list, int profileIndex) {
        this.activity = activity;
        this.preferences = new PreferenceStore(activity);
        this.advancedList = new ArrayList<>(list);

        GsonWrapper gson = new GsonWrapper();
        String config = preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        this.config = gson.fromJson(config, TagAccessConfig.class);

        this.scanModel = scanModel;
        this.region = region;
        this.scannerType = scannerType;
        this.autoSave = autoSave;
        this.syncAll = syncAll;
        this.profileIndex = profileIndex;
    }

    /**
     * The list is written into the config only when scanModel is RP300, but the config is saved to
     * preferences in every case. Each write stores a new copy of advancedList, so later edits do
     * not reach the config until the next save. For example, with autoSave false and syncAll true,
     * both getGeneralConfig(false, …) and getGeneralConfig(true, …) receive the list.
     */
    public final void saveConfig() {
        if (scanModel == ReaderModel2.RP300) {
            config.getGeneralConfig(autoSave, scanModel, region, scannerType)
                    .commonSettings.dataWedgeProfile.profiles
                    .get(profileIndex)
                    .scannerTalviTra.advancedSymbologyList = new ArrayList<>(advancedList);

            if (syncAll) {
                config.getGeneralConfig(true, scanModel, region, scannerType)
                        .commonSettings.dataWedgeProfile.profiles
                        .get(profileIndex)
                        .scannerTalviTra.advancedSymbologyList = new ArrayList<>(advancedList);
            }
        }
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItem(ProfileItem item) {
        advancedList.add(item);
        saveConfig();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return advancedList.size();
    }

    public List<ProfileItem> getProfileAdvancedList() {
        return advancedList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TalviTraViewHolder) {
            TalviTraViewHolder viewHolder = (TalviTraViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.mainLayout.getLayoutParams();
            // Sets the row width to the screen width in pixels.
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            viewHolder.mainLayout.setLayoutParams(layoutParams);

            viewBinder.setOpenOnlyOne(true);
            // The same string key is used by lockSwipe below for the Default entry.
            viewBinder.bind(viewHolder.swipeLayout, String.valueOf(position));
            ViewGroup.LayoutParams layoutParams2 = viewHolder.titleText.getLayoutParams();
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.titleText.setLayoutParams(layoutParams2);
            viewHolder.titleText.setGravity(Gravity.CENTER_VERTICAL);
            String name = ((ProfileItem) advancedList.get(position)).name;
            viewHolder.titleText.setText(name);
            // Removes the old listener so that setting the stored enable value does not fire the
            // previous binding's ActionSwitchListener.
            viewHolder.enableSwitch.setOnCheckedChangeListener(null);
            viewHolder.enableSwitch.setChecked(((ProfileItem) advancedList.get(position)).enable);
            // The "Default" entry cannot be disabled or swiped to delete; a row recycled for another
            // entry gets its switch enabled again (bind above sets the swipe lock of the row's own
            // position).
            if (name.equals("Default")) {
                viewHolder.enableSwitch.setEnabled(false);
                viewBinder.lockSwipe(String.valueOf(position));
            } else {
                viewHolder.enableSwitch.setEnabled(true);
            }
            // Attached after the state is set, with code 1 and this row's position.
            viewHolder.enableSwitch.setOnCheckedChangeListener(new ActionSwitchListener(this, position, 1));
            viewHolder.titleText.setOnClickListener(new ActionClickListener2(this, position, 0));
            viewHolder.deleteButton.setOnClickListener(new RowClickListener(this, viewHolder, position, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_swipe_reveal, parent, false);
        return new TalviTraViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeItem(int position) {
        advancedList.remove(position);
        saveConfig();
        notifyDataSetChanged();
    }

    /**
     * Sends the profile's position, the symbology's position and the Scanner trigger type code to
     * the advanced profile list fragment.
     */
    public void showAction(int symbologyIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", profileIndex);
        bundle.putInt("symbologyIndex", symbologyIndex);
        bundle.putInt("type", TriggerKeyType.Scanner.getCode());
        activity.changeFragment(ViewIdentifiers.advanceProfileListFragment, bundle);
    }
}
