/*
 * Backs a swipeable, drag-sortable list of advanced rules for one profile and, for scanner data,
 * one symbology. The constructor reads the whole configuration from preferences as JSON. saveRules
 * copies the in-memory rules into that configuration and writes all of it back. Deletes, switch
 * toggles and the end of a drag each call saveRules, while moves during a drag only reorder the
 * in-memory list. Tapping a row opens a rule screen, passing the identifying indexes in a bundle.
 */
package app.talvitra;

import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;
import com.drametix.tagaccess2.ui.setting.editing.ViewBinderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.region.TriggerKeyType;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import editing.AdvanceProfile;
import editing.DataEditingAction;
import prefs.PreferenceKeys;
import rfid.reader.log.Logger;

public class RuleListAdapter extends RecyclerView.Adapter implements ItemMoveCallback.FormattingViewHolderItemTouchHelperContract {
    public final ViewBinderHelper binder = new ViewBinderHelper();
    public final ArrayList<AdvanceProfile> rules;
    public final MainActivity activity;
    public final GsonWrapper jsonConverter;
    public final ScannerModel deviceSource;
    public final ReaderModel2 settingsSource;
    public final RegionCode profileSource;
    public final TriggerKeyType dataSource;
    /**
     * A snapshot of the stored configuration taken at construction. saveRules writes back this
     * object, so any changes other code makes to the stored preference after that would be
     * overwritten.
     */
    public final TagAccessConfig config;
    public final ListItemDragCallback dragCallback;
    public final PreferenceStore storage;
    /**
     * Selects which profile's rules are saved. It must be a valid profile position before
     * saveRules runs.
     */
    public int profileIndex = -1;
    /**
     * Used only for non-RFID data, where it selects the symbology whose rule list is replaced.
     */
    public int symbologyIndex = -1;
    public boolean isReadOnly = false;

    public RuleListAdapter(MainActivity activity, List<AdvanceProfile> rules, ReaderModel2 infos, RegionCode code, ScannerModel currentDevice, int profileIndex, int symbologyIndex, TriggerKeyType dataSource, boolean isReadOnly, ListItemDragCallback dragCallback) {
        this.activity = activity;
        storage = new PreferenceStore(activity);
        jsonConverter = new GsonWrapper();
        settingsSource = infos;
        profileSource = code;
        deviceSource = currentDevice;
        this.profileIndex = profileIndex;
        this.symbologyIndex = symbologyIndex;
        this.dataSource = dataSource;
        this.isReadOnly = isReadOnly;
        config = jsonConverter.fromJson(storage.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        this.rules = new ArrayList<>(rules);
        this.dragCallback = dragCallback;
    }

    /**
     * For RFID data, the rules always go to the first symbology entry of the profile's RFID list,
     * and symbologyIndex is ignored. Otherwise they go to the entry at symbologyIndex. A fresh
     * copy of the rules is stored, so later edits to this list do not reach the configuration
     * until the next save.
     */
    public final void saveRules() {
        if (dataSource == TriggerKeyType.RFID) {
            config
                    .getGeneralConfig(isReadOnly, settingsSource, profileSource, deviceSource).commonSettings.dataWedgeProfile
                    .profiles.get(profileIndex).rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList = new ArrayList<>(rules);

        } else {
            config
                    .getGeneralConfig(isReadOnly, settingsSource, profileSource, deviceSource).commonSettings.dataWedgeProfile
                    .profiles.get(profileIndex).scannerTalviTra.advancedSymbologyList.get(symbologyIndex).advancedRuleList = new ArrayList<>(rules);
        }
        // The whole configuration, not just the rules, is serialised and saved under the same key.
        storage.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, jsonConverter.toJson(config));
    }

    /**
     * Always appends and does not save, unlike the delete and toggle paths.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addItem(AdvanceProfile profile) {
        rules.add(profile);
        notifyDataSetChanged();
    }

    public List<AdvanceProfile> getEditingRules() {
        return rules;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TalviTraViewHolder) {
            TalviTraViewHolder holder = (TalviTraViewHolder) viewHolder;
            ViewGroup.LayoutParams layoutParams = holder.mainLayout.getLayoutParams();
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            holder.mainLayout.setLayoutParams(layoutParams);

            this.binder.setOpenOnlyOne(true);
            this.binder.bind(holder.swipeLayout, String.valueOf(position));

            AdvanceProfile rule = rules.get(position);
            String name = rule.name;
            // The captured state goes to RuleSwitchListener, so that a callback whose value
            // matches it does not change the rule.
            boolean previousEnable = rule.enable;
            List<DataEditingAction> actions = rule.actionList;
            int actionCount = 0;
            // check actionList != null
            if (actions != null) {
                actionCount = actions.size();
            }
            String actionCountText = MainActivity.getInstance().getString(StringIds.text_action_count) + " = " + actionCount;

            Drawable drawable = activity.getDrawable(DrawableIds.data_editing_drag);
            ImageView dragHandle = holder.dragImage;
            dragHandle.setImageDrawable(drawable);
            dragHandle.setOnTouchListener(new DragTouchListener(this, viewHolder, 1));

            RuleClickListener ruleClickListener = new RuleClickListener(this, holder, position, 0);
            holder.itemLayout.setOnClickListener(ruleClickListener);

            holder.titleText.setText(name);
            holder.contentText.setText(actionCountText);

            Switch swich = holder.enableSwitch;
            // The old listener is removed before setChecked, so that setting a recycled switch
            // does not fire the listener from the holder's previous bind.
            swich.setOnCheckedChangeListener(null);
            swich.setChecked(previousEnable);
            swich.setOnCheckedChangeListener(new RuleSwitchListener(this, previousEnable, position));

            holder.deleteButton.setOnClickListener(new RuleClickListener(this, holder, position, 1));
            // Keeps each rule's index equal to its row position after moves and deletions.
            rules.get(position).index = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_swipe_reveal, viewGroup, false);
        return new TalviTraViewHolder(view);
    }

    /**
     * Called when a drag ends, so the new order is saved once instead of on every single move.
     */
    @Override
    public void onRowClear(TalviTraViewHolder holder) {
        saveRules();
    }

    /**
     * Both rows are rebound afterwards so that their listeners capture the swapped positions and
     * bind renumbers their indexes.
     */
    @Override
    public void onRowMoved(int moveFromPosition, int moveToPosition) {
        notifyItemMoved(moveFromPosition, moveToPosition);
        Collections.swap(rules, moveFromPosition, moveToPosition);

        // 同步更新index
        notifyItemChanged(moveFromPosition);
        notifyItemChanged(moveToPosition);
    }

    @Override
    public void onRowSelected(TalviTraViewHolder holder) {
    }

    /**
     * The bundle tells the rule screen which profile, symbology and rule to open, plus the rule
     * name and the data-source code. An out-of-range position is only logged.
     */
    public void showAction(int position) {
        if (rules.size() > position) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", profileIndex);
            bundle.putInt("symbologyIndex", symbologyIndex);
            bundle.putInt("ruleIndex", position);
            bundle.putString("ruleName", rules.get(position).name);
            bundle.putInt("type", dataSource.getCode());
            activity.changeFragment(ViewIdentifiers.advanceProfileFragment, bundle);
        } else {
            Logger.error("showRule talviTraRuleList.size() = " + rules.size() + " , position = " + position);
        }
    }
}
