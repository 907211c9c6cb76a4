/*
 * Lists the advanced rules of one DataWedge profile for the chosen trigger type and lets them be
 * reordered by drag. onCreate reads the profile index, symbology index and type. onCreateView
 * loads the stored TagAccessConfig and copies the matching rule list into rules. onResume builds a
 * RuleListAdapter over a further copy, attaches a drag helper and registers the broadcast
 * receiver, which onDestroyView unregisters.
 */
package com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance;

import rfid.reader.log.Logger;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import app.datawedge.advance.ProfileListReceiver;

import app.util2.AppUtils;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;

import java.util.ArrayList;

import app.region.RegionCode;
import app.region.TriggerKeyType;

import app.ui.binding.AdvanceProfileListBinding;

import broadcast.LocalBroadcaster;

import prefs.PreferenceKeys;

import app.config.TagAccessConfig;

import app.menu.AppSettings;

import app.ui.click.ActionClickListener;

import app.talvitra.RuleListAdapter;

/**
 * Implements ListItemDragCallback so rows can start drags through requestDrag.
 */
public class AdvanceProfileListFragment extends Fragment implements ListItemDragCallback {
    public final ProfileListReceiver receiver = new ProfileListReceiver(this);

    /**
     * Holds a copy of the config's advancedRuleList. The adapter gets its own copy on each resume,
     * so reordering rows does not change this list.
     */
    public ArrayList rules;

    public MainActivity activity;
    public PreferenceStore prefs;
    public GsonWrapper gson;
    public AdvanceProfileListBinding binding;

    public ItemTouchHelper touchHelper;

    public ReaderModel2 deviceType;
    public RegionCode skuMapId;
    public ScannerModel engineModel;

    public boolean isOnline;

    /**
     * The default here is 0, not -1, and Bundle.getInt also gives 0 for a missing key.
     */
    public int index = 0;
    public int symbologyIndex = 0;
    public TriggerKeyType triggerKeyType = TriggerKeyType.RFID;

    public AdvanceProfileListFragment() {
        index = 0;
        symbologyIndex = 0;
        triggerKeyType = TriggerKeyType.RFID;
        deviceType = ReaderModel2.RP902;
        skuMapId = RegionCode.US;
        engineModel = ScannerModel.Unknown;

        isOnline = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            symbologyIndex = getArguments().getInt("symbologyIndex");
            triggerKeyType = TriggerKeyType.fromValue(getArguments().getInt("type"));
        }

        Logger.debug("selectIndex:" + index);
        Logger.debug("selectSymbologyIndex:" + symbologyIndex);
        Logger.debug("selectTriggerKeyType:" + triggerKeyType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AdvanceProfileListBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();

        prefs = new PreferenceStore(activity);
        gson = new GsonWrapper();

        isOnline = AppSettings.getIsOnlineSetting();
        // config is local, so rules is the only data kept from the stored configuration.
        TagAccessConfig config = gson.fromJson(prefs.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        deviceType = AppSettings.getSelectDeviceType();
        skuMapId = AppSettings.getSelectSkuMapId();
        engineModel = AppSettings.getSelectEngineModel();

        // RFID always reads symbology 0, and only the scanner path uses symbologyIndex. For
        // example, type RFID with symbologyIndex 2 still lists the rules of symbology 0.
        if (triggerKeyType == TriggerKeyType.RFID)
            rules = new ArrayList(config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList);
        else
            rules = new ArrayList(config.getGeneralConfig(isOnline, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles.get(index).scannerTalviTra.advancedSymbologyList.get(symbologyIndex).advancedRuleList);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setReceiverRegistered(false);
    }

    @Override
    public void onPause() {
        // Only calls super, so the receiver remains registered while the fragment is paused.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);
        DisplayUtils.setTitleBarOfSettingPage(deviceType, skuMapId, engineModel, binding.textTitle, binding.textBackSelectDevice, isOnline);

        // The add button gets an ActionClickListener with id 5 and this fragment.
        binding.btnAdd.setOnClickListener(new ActionClickListener(5, this));

        // The adapter receives the selection values plus index, symbologyIndex and triggerKeyType,
        // which are the same keys used to find the list in onCreateView. This fragment is passed
        // as its drag callback.
        RuleListAdapter adapter = new RuleListAdapter(activity, new ArrayList(rules), deviceType, skuMapId, engineModel, index, symbologyIndex, triggerKeyType, isOnline, this);
        binding.recyclerViewProfile.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        // The old helper is detached so the RecyclerView keeps a single ItemTouchHelper after
        // repeated resumes.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.recyclerViewProfile);

        // Unregistering first means a repeated resume leaves exactly one registration.
        setReceiverRegistered(false);
        setReceiverRegistered(true);
    }

    @Override
    public void requestDrag(final RecyclerView.ViewHolder viewHolder) {
        // touchHelper exists only after onResume has run.
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Registers the receiver for the same three actions as the rule editor, or removes it.
     */
    public final void setReceiverRegistered(boolean register) {
        if (register) {
            IntentFilter filter = AnalyticsHelper.createActionFilter(
                    "drametix.service.set_connection_status",
                    "com.drametix.tagAccess.import_reply",
                    "com.drametix.tagAccess.reset_reply"
            );
            LocalBroadcaster.getInstance(activity).registerReceiver(receiver, filter);
        } else {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(receiver);
        }
    }

}
