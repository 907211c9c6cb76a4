/*
 * Runs a GTIN inventory screen that reads RFID tags and keeps only those whose EPC decodes to a
 * GTIN-14. It shows them in one of three modes chosen by readerSettings.readCount: 0 list, 1
 * matching against a loaded filter, 2 grouping by GTIN. Reader callbacks pass tags through
 * onReaderReadTag into two adapters, while DoActionThread starts and stops inventory from
 * inventoryFlag and UpdateReadInfoThread refreshes time, rate and counters every 100 ms. UI
 * changes go out as numbered messages through AppUtils, and their ids match the branches of
 * receiveHandler. Adapter contents are copied into the activity-scoped ScanViewModel on mode
 * change and release, and restored from it when the view is rebuilt.
 */
package com.drametix.tagaccess2.ui.function.barcode;

import app.callback.TaggedCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import app.device.api.ReaderModel2;
import app.device.api.ErrorCode;
import app.device.api.LedColor;
import app.device.api.OnOffState;
import app.device.api.OnOffSwitch;
import app.device.api.ScannerModel;
import app.device.api.RepeatCount;
import app.device.api.TagOperation;

import app.engine.DeviceIndicator;

import gtin.inventory.ui.AddScannedItemTask;
import listeners.FilterTextWatcher;
import gtin.inventory.ui.GtinDialogClickListener;
import gtin.inventory.ui.GtinInventoryCheckedChangeListener;
import gtin.inventory.ui.GtinInventoryClickListener;
import app.inventory.listeners.HideOnAnimationEndListener;
import gtin.inventory.ui.InventoryBroadcastReceiver;
import listeners.InventoryTouchListener;
import listeners.KeyDownTask;
import listeners.KeyIntervalTask;
import listeners.KeyUpTask;
import gtin.inventory.ui.FragmentChangeClickListener;

import app.ui.click.MultiClickListener;

import com.google.android.material.navigation.NavigationBarView;

import app.util2.AppUtils;
import app.util2.BeepPlayer;
import app.util2.DialogHelper;
import app.util2.DisplayUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.ReaderActionFragment;

import app.reader.service.AppInfo;

import app.callback.ConfirmCallback;
import app.callback.ReaderCallback;
import callbacks.ReceiveHandler;

import com.drametix.tagaccess2.R;
import app.resources2.ScanViewModel;

import app.talvitra.GtinInventoryAdapter;
import app.talvitra.GtinInventoryAdapter2;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import reader.config.GtinInventorySettings;

import app.region.RegionCode;
import app.region.ScanMode;

import app.menu.AppSettings;
import app.menu.DeviceProfile;
import app.menu.GlobalSettings;
import app.menu.OutputFormat;
import app.menu.OutputStringParser;

import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.WorkMode;

import app.ui.binding.DialogGtinInfoBinding;
import app.ui.binding.FragmentGtinInventoryBinding;
import app.ui.binding.TagActionDialogBinding;

import constants.CommandType;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import app.model2.InventoryProfile;
import app.config.TagAccessConfig;
import scanner.ScannerIndicator;
import app.reader.error.ReaderException;
import app.compliance.ReaderManager;
import barcode.BarcodeSymbology;
import barcode.ScanFeedback;
import epc.EpcTag;
import reader.core.BaseReader;
import rfid.config.TagExtParam;
import rfid.reader.log.StringUtils;
import broadcast.LocalBroadcaster;
import androidx.core.content.ContextCompat;
import rfid.reader.log.Logger;
import types.ConnectionState;
import app.util.RadioUtils;

/**
 * The fragment is its own click, long-click, navigation, dialog-confirm and reader callback, so
 * every event source on the screen ends up in this one instance. The listener and task classes it
 * builds with this read and write its public fields directly. Renaming or narrowing those fields
 * therefore affects those classes as well.
 */
public class GtinInventoryFragment extends ReaderActionFragment implements
        View.OnClickListener,
        View.OnLongClickListener,
        NavigationBarView.OnItemSelectedListener,
        ReceiveHandler,
        ConfirmCallback, ReaderCallback {

    public FragmentGtinInventoryBinding binding;
    public MainActivity activity;
    // Settings
    public PreferenceStore preference;
    /**
     * Serializes and parses the configuration JSON stored under
     * PreferenceKeys.TAGACCESS_V2_CONFIG. onCreateView uses it to read config, and saveConfig uses
     * it to write config back.
     */
    public GsonWrapper gson;
    /**
     * Parsed once in onCreateView and replaced by the result of AppUtils.saveActiveProfileName
     * when a profile is picked. Every exportData branch reads output and timestamp formats from it
     * through getGeneralConfig with the current deviceType, skuMapId and engineModel.
     */
    public TagAccessConfig config;
    public List<InventoryProfile> profileList;
    /**
     * When true, onReaderReadTag plays no per-read beep, and the scanner indicator is set to
     * ScanFeedback.none. Feedback then comes from receiveHandler, which flashes a green LED once
     * on the model checked there whenever a shown count changes.
     */
    public boolean popcornMode = false;
    public boolean autoClear;
    /**
     * Turns on the RSSI gate in onReaderReadTag; it is reloaded from settings in both onCreateView
     * and bindSettingListeners.
     */
    public boolean epcFilter;
    /**
     * Replaced in onCreateView by the grouping filter-type names. readerSettings.maxTags holds an
     * index into this list, and updateDetailView looks the shown text back up with indexOf.
     */
    public ArrayList<String> filterList = new ArrayList<>();
    /**
     * Reads whose RSSI is at or below this value are dropped while epcFilter is on. It is parsed
     * from settings.rssiVariable with Float.parseFloat, which throws NumberFormatException if the
     * stored text is not a number.
     */
    public float rssiThreshold = -50.0f;
    /**
     * Serves both list mode and matching mode, and is also used as the lock when counts are read
     * from another thread.
     */
    public GtinInventoryAdapter2 tagListAdapter;
    /**
     * Serves grouping mode; its monitor guards the counts that the stop log and the periodic debug
     * log read.
     */
    public GtinInventoryAdapter tagGroupAdapter;

    public BeepPlayer beeper;

    /**
     * Wall-clock start of the current run, in milliseconds, set by updateActionUi when inventory
     * starts. Zero means no run is timed, and updateReadInfo then does nothing. It is volatile
     * because the UI thread writes it while the update thread reads it.
     */
    public volatile long inventoryStartTime;
    /**
     * Last elapsed time computed by updateReadInfo, including time carried over from earlier runs.
     * At stop it is copied into readerSettings.startTime for list mode or
     * readerSettings.lastReport for grouping mode, so the next run continues counting from it.
     */
    public volatile long elapsedTime;
    /**
     * Receives the three local broadcast actions filtered in onCreateView. It is registered there
     * and unregistered in onDestroy.
     */
    public final InventoryBroadcastReceiver offLineReceiver = new InventoryBroadcastReceiver(this);
    /**
     * Set only by an automatic export on a matching manufacturer, right before the id-15 message.
     * receiveHandler joins it with the file name it receives, so an id-15 message must always
     * follow an export that set it.
     */
    public String saveDirectory;
    // Key Event
    public KeyType keyType = KeyType.Trigger;

    /**
     * Indexed by readerSettings.readCount for the mode dialog; its order must follow the 0/1/2
     * mode numbering.
     */
    public String[] modeNames;
    /**
     * Indexed by readerSettings.reportCount both when the matching filter label is shown and when
     * it is changed.
     */
    public String[] filterNames;

    /**
     * Model assumed until a connected reader reports one; it takes part in choosing the config and
     * profile.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;

    /**
     * Together with deviceType and engineModel, this picks the configuration section and active
     * profile. It keeps its initial value if the reader query in onCreateView throws.
     */
    public RegionCode skuMapId = RegionCode.US;

    public ScannerModel engineModel = ScannerModel.Unknown;

    /**
     * GTIN inventory section of the general config. It is reassigned in onCreateView, and the
     * switches, beep-on-read and save-after-scan checks read from it.
     */
    public GtinInventorySettings settings = new GtinInventorySettings();

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment reaches the started state.
     */
    public final ActivityResultLauncher activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaggedCallback(3, this));

    /**
     * Keys whose work mode is RFID inventory, collected when key functions are queried.
     * DoActionThread skips its loop body while keyType is one of these, because onReaderKeyChanged
     * drives the reader directly for them. Entries are appended on each query, but contains checks
     * do not depend on repeats.
     */
    public final ArrayList<KeyType> scanKeys = new ArrayList<>();
    /**
     * Must be true for scan keys to act in onReaderKeyChanged; every assignment in this class sets
     * it to true.
     */
    public boolean canScanKey = true;

    // Worker threads
    public ExecutorService updateExecutor;
    /**
     * A single thread, so at most one DoActionThread runs; setInventoryFlag submits a new one only
     * when the previous future is done.
     */
    public ExecutorService actionExecutor;
    /**
     * Pool of five threads for the three key tasks submitted in receiveHandler option 1.
     */
    public ExecutorService keyExecutor;
    /**
     * Boxed and null until onResume assigns false. Synchronizing on a null reference throws
     * NullPointerException, so doInventory and setInventoryFlag depend on onResume having run
     * first.
     */
    public Boolean inventoryFlag;
    /**
     * Loop exit signal shared by DoActionThread and UpdateReadInfoThread. stopActions and
     * receiveHandler option 0 set it; onResume and option 1 clear it.
     */
    public boolean exitThread = false;
    public Future actionFuture = null;
    public Future updateFuture = null;
    /**
     * Whether a start is currently requested by the trigger or the action button; every stop path
     * resets it together with the pending flags.
     */
    public boolean triggerDown = false;
    public Future keyDownFuture = null;
    public Future keyUpFuture = null;
    /**
     * Reset to zero wherever the pending flags change state, so each press starts from a fresh
     * count.
     */
    public int keyDownCount = 0;
    /**
     * startPending and stopPending are set as a mutually exclusive pair by the action button. All
     * reset paths clear both.
     */
    public boolean startPending = false;
    public boolean stopPending = false;
    public boolean keyDown = false;
    /**
     * Reset to zero at each stop that came from a scan key, together with enabling
     * keyUpWaitEnable.
     */
    public int keyIntervalCount = 0;
    /**
     * Set after a stop that came from a scan key. While it is set, a scan-key press only stops the
     * reader and returns instead of starting a run. In this class only onResume clears it.
     */
    public boolean keyUpWaitEnable = false;
    /**
     * Future of the KeyIntervalTask started in receiveHandler option 1. stopActions cancels it and
     * onResume forgets it.
     */
    public Future rp300KeyFuture = null;
    /**
     * One-shot permission for the per-read beep in onReaderReadTag, which clears it after beeping
     * so that at most one beep plays until it is set again.
     */
    public boolean canBeep = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.info("onCreateView");
        // The binding must exist before any listener or adapter below touches a view.
        binding = FragmentGtinInventoryBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        preference = new PreferenceStore(activity);
        gson = new GsonWrapper();
        // Parses the stored configuration JSON. If the preference is missing, the later
        // config.getGeneralConfig call depends on what GsonWrapper returns for that input.
        config = gson.fromJson(preference.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        profileList = AppUtils.getActiveProfileListV2(preference);
        // initial UI
        modeNames = getResources().getStringArray(R.array.inventory_mode_list);
        filterNames = getResources().getStringArray(R.array.inventory_filter_list);
        // initial view model
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        // Scoped to the activity rather than the fragment, so mode, counters and tag maps survive
        // the view being destroyed and recreated.
        readerSettings = provider.get(ScanViewModel.class);
        filterList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.gtin_inventory_filter)));

        binding.inventoryAction.setOnClickListener(this);
        binding.gtinInventoryProfileText.setOnClickListener(this);
        binding.bottomNav.setOnItemSelectedListener(this);

        // Inside grouping mode, readerSettings.isRunning acts as the detail-view toggle; the
        // background shows its current state.
        binding.showDetail.setBackgroundResource(
                readerSettings.isRunning ? R.drawable.style_inventory_blue_row : R.drawable.style_inventory_gary_row);
        binding.showDetail.setOnClickListener(this);
        // maxTags indexes filterList, so a stored value outside the list's range makes get throw
        // IndexOutOfBoundsException here.
        binding.gtinFilterTypeText.setText(filterList.get(readerSettings.maxTags));
        binding.gtinFilterTypeText.setOnClickListener(this);

        binding.filterEdit.setText(readerSettings.searchText);
        binding.filterEdit.addTextChangedListener(new FilterTextWatcher(this));

        // Rebuilds the list and matching data from the view model: listed tags first, then
        // matching filter, matched data and summary.
        tagListAdapter = new GtinInventoryAdapter2(this, readerSettings.readCount, readerSettings.reportCount, readerSettings.searchText);
        tagListAdapter.setHasStableIds(true);
        tagListAdapter.addListTags(readerSettings.tagsByEpc);
        // filter tags by match filter
        tagListAdapter.addMatchTags(readerSettings.epcIndex, readerSettings.gtinIndex, readerSettings.gtinSummary);

        // The grouping adapter gets the filter type, search text and detail toggle, then its rows
        // from rateByTag.
        tagGroupAdapter = new GtinInventoryAdapter(this, readerSettings.maxTags, readerSettings.searchText, readerSettings.isRunning);
        tagGroupAdapter.initView(readerSettings.rateByTag);

        binding.gtinList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off change animations and their duration so rows updated at read rate are redrawn
        // in place instead of cross-fading.
        Objects.requireNonNull((SimpleItemAnimator) binding.gtinList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.gtinList.getItemAnimator().setChangeDuration(0);
        beeper = BeepPlayer.getInstance();
        // read settings

        popcornMode = preference.getBoolean(PreferenceKeys.GTIN_POPCORN_MODE);

        // Model and region come from the home settings only when a reader object exists, and the
        // engine model and key mapping only when it is connected. Otherwise the field defaults
        // stay.
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null && readerManager.getReader() != null) {
            deviceType = AppSettings.getHomeDeviceType();
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                try {
                    skuMapId = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);
                    // Only this model has its upper and lower key functions queried; a key whose
                    // work mode is RFIDInventory joins scanKeys.
                    if (deviceType == ReaderModel2.RP300) {
                        WorkMode upperKeyMode = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                        WorkMode lowerKeyMode = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                        if (upperKeyMode == WorkMode.RFIDInventory) {
                            scanKeys.add(KeyType.UpperKey);
                            canScanKey = true;
                        }
                        if (lowerKeyMode == WorkMode.RFIDInventory) {
                            scanKeys.add(KeyType.LowerKey);
                            canScanKey = true;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        updateProfileDisplay();
        inventoryStartTime = 0;
        elapsedTime = 0;
        // New executors are created for each view. onDestroy shuts them down, after which
        // submitting to them throws RejectedExecutionException.
        updateExecutor = Executors.newSingleThreadExecutor();
        actionExecutor = Executors.newSingleThreadExecutor();
        keyExecutor = Executors.newFixedThreadPool(5);

        // Settings for the current model, region and engine. rssiThreshold is parsed again from
        // them here and in bindRssiVariable.
        settings = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory;
        epcFilter = settings.epcFilter;
        rssiThreshold = Float.parseFloat(settings.rssiVariable);

        // Grouping mode has its own visibility and save icon setup in updateDetailView. The other
        // two modes go through updateViewVisibility, which sets their icon itself.
        if (readerSettings.readCount == 2) {
            updateDetailView(readerSettings.isRunning);
            setSaveIcon(R.id.tab_save,
                    (settings.groupingModeSaveAfterScan) ? R.drawable.ic_save_auto : R.drawable.ic_save_not_auto);
        } else {
            updateViewVisibility();
        }
        bindSettingListeners();
        DisplayUtils.applyInsetsForBottomNavigation(binding.linearLayout, binding.bottomNav);

        // tags handed over from another function
        if (!GlobalSettings.tagMap.isEmpty()) {
            ScanMode scanSource = GlobalSettings.currentSource;
            if (scanSource == ScanMode.GtinInventoryListing) {
                for (String key : GlobalSettings.tagMap.keySet()) {
                    DeviceProfile profile = GlobalSettings.tagMap.get(key);
                    if (profile.getSgtin() != null && !profile.getSgtin().getGTIN14().isEmpty()) {
                        // The index key is GTIN-14 followed by serial, the same key
                        // onReaderReadTag builds. Its value is the profile's last-seen time, which
                        // exportData later passes to the output parser.
                        String index = profile.getSgtin().getGTIN14() + profile.getSgtin().getSerial();
                        tagListAdapter.addList(profile.getEpc(), profile.getRssi(), profile.getCount());
                        readerSettings.tagsIndex.put(index, profile.lastSeen);
                        // Ids 10 and 11 update total and unique counts after each added tag.
                        setUIText(10, String.valueOf(tagListAdapter.getTotalListTags()));
                        setUIText(11, String.valueOf(tagListAdapter.getItemCount()));
                    }
                }
                // The handed-over map is emptied after a list import so the same tags are not
                // added again on the next view creation.
                GlobalSettings.tagMap.clear();
            } else if (scanSource == ScanMode.GtinInventoryGrouping) {
                for (String key : GlobalSettings.tagMap.keySet()) {
                    // In the grouping branch the map key itself is decoded as an EPC, and keys
                    // that yield no GTIN-14 are skipped.
                    EpcTag sgtin = new EpcTag(key);
                    if (!sgtin.getGTIN14().isEmpty()) {
                        DeviceProfile profile = GlobalSettings.tagMap.get(key);
                        // The adapter is told whether detail view is on (1) or off (0).
                        int mode = readerSettings.isRunning ? 1 : 0;
                        tagGroupAdapter.addTag(mode, profile.getEpc(), profile.getRssi(), profile.getCount());
                        readerSettings.lastTagSnapshot.put(profile.getEpc(), profile.lastSeen);
                        setUIText(4, String.valueOf(tagGroupAdapter.getTotalCompanys()));
                        setUIText(5, String.valueOf(tagGroupAdapter.getTotalSerials()));
                    }
                }
            }
        }
        // popup dialog for Tag Import result
        IntentFilter intentFilter = AnalyticsHelper.createActionFilter(
                "com.drametix.tagAccess.off_line_data_update",
                "com.drametix.tagAccess.import_reply",
                "com.drametix.tagAccess.reset_reply");
        LocalBroadcaster.getInstance(activity).registerReceiver(offLineReceiver, intentFilter);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // shutdown stops new submissions but does not interrupt tasks already running; those end
        // on their own through exitThread or their loop conditions.
        actionExecutor.shutdown();
        updateExecutor.shutdown();
        keyExecutor.shutdown();
        beeper.stopAllBeep();
        // Unregistering is wrapped because failures here are logged rather than allowed to abort
        // onDestroy, and super.onDestroy must still run.
        try {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(offLineReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }
        super.onDestroy();
    }

    public final void bindSettingListeners() {
        // Starts with the settings panel slid out and hidden. Each switch then gets its stored
        // value before its listener is attached, so setting the initial value does not reach the
        // new listener.
        slideView(binding.settingsLayout, false);
        // The number passed to each listener tells it which control fired: 1 closes the panel and
        // 2 resets.
        binding.settingsCloseImage.setOnClickListener(new GtinInventoryClickListener(this, 1));
        binding.resetText.setOnClickListener(new GtinInventoryClickListener(this, 2));

        binding.popcornSwitch.setChecked(popcornMode);
        binding.popcornSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 1));

        autoClear = settings.autoClear;
        binding.autoClearSwitch.setChecked(autoClear);
        binding.autoClearSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 2));

        epcFilter = settings.epcFilter;
        binding.filterSwitch.setChecked(epcFilter);
        binding.filterSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 0));

        // Reparses rssiThreshold from the same settings object passed here, then binds the save
        // switches and the friendly-name option.
        bindRssiVariable(settings);
        bindSaveSwitches(settings);
        boolean matchFriendlyName = settings.matchingModeFriendlyName;
        // The adapter's friendly-name display follows the same setting as the switch, so the list
        // matches the panel before any toggle.
        tagListAdapter.setShowMatchFriendly(matchFriendlyName);
        binding.friendlyNameSwitch.setChecked(matchFriendlyName);
        binding.friendlyNameSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 3));
    }

    /**
     * Binds the three per-mode save-after-scan switches, using listener ids 4 to 6.
     * onReaderActionChanged reads these switches at stop to decide on an automatic export.
     */
    public final void bindSaveSwitches(GtinInventorySettings settings) {
        boolean listSaveAfterScan = settings.listModeSaveAfterScan;
        boolean matchSaveAfterScan = settings.matchingModeSaveAfterScan;
        boolean groupSaveAfterScan = settings.groupingModeSaveAfterScan;
        binding.listSaveSwitch.setChecked(listSaveAfterScan);
        binding.listSaveSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 4));
        binding.matchingSaveSwitch.setChecked(matchSaveAfterScan);
        binding.matchingSaveSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 5));
        binding.groupSaveSwitch.setChecked(groupSaveAfterScan);
        binding.groupSaveSwitch.setOnCheckedChangeListener(new GtinInventoryCheckedChangeListener(this, 6));

    }

    // Callbacks
    // Confirm positive button
    @Override
    public void onConfirm(int dialogId) {
        // The only handled id is 1, the retry of the failed-profile dialog shown by receiveHandler
        // case 8.
        AnalyticsHelper.logDebug(dialogId, "GTIN Inventory confirm: ");
        switch (dialogId) {
            case 1 -> {
                // Resets the action icon first, then asks for the RFID module to be set up again
                // only while readerBusy is true.
                updateActionIcon(0);
                if (readerBusy) {
                    ReaderManager readerManager = MainWorker.readerManager;
                    if (readerManager != null) {
                        readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.GtinInventory);
                    }
                }
            }
        }
    }

    // Single Choice Dialog positive button
    @Override
    public void onConfirm(int dialogId, String index) {
        // Handles single-choice results; index is the chosen item as text and is parsed to an int
        // for every id except 0.
        Logger.debug("GTIN Inventory confirm: " + dialogId + ", " + index);
        switch (dialogId) {
            case 0 -> {
                // select profile
                setUIText(1, index);
                // Saves the chosen profile name and takes the returned config, so later exports
                // and settings read the updated profile.
                config = AppUtils.saveActiveProfileName(preference, deviceType, skuMapId, engineModel, ProfileType.InventoryGtin, index);
                updateActionIcon(0);
                if (readerBusy) {
                    ReaderManager readerManager = MainWorker.readerManager;
                    if (readerManager != null) {
                        // Schedules a new module setup with the chosen profile; setReading later
                        // gets the outcome.
                        readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);
                    }
                }
            }
            case 3 -> {
                // Dialog 3 picks the grouping filter type. The index becomes
                // readerSettings.maxTags, and the group view is filtered again with detail mode 1
                // or 0 and the current search text.
                int list_filter_type = Integer.parseInt(index);
                binding.gtinFilterTypeText.setText(filterList.get(list_filter_type));
                readerSettings.maxTags = list_filter_type;
                if (readerSettings.isRunning) {
                    tagGroupAdapter.updateView(1, list_filter_type, binding.filterEdit.getText().toString());
                } else {
                    tagGroupAdapter.updateView(0, list_filter_type, binding.filterEdit.getText().toString());
                }
            }
            case 4 -> {
                // Dialog 4 switches mode. Before anything is rebuilt, both adapters' contents are
                // copied into the view model, because updateViewVisibility and updateDetailView
                // restore the visible list from those copies.
                readerSettings.readCount = Integer.parseInt(index);
                readerSettings.tagsByEpc = new ConcurrentHashMap<>(tagListAdapter.getAllFilterListTags());
                // init match filter tags
                readerSettings.epcIndex = new LinkedHashMap<>(tagListAdapter.getAllMatchFilterTags());
                // init match data tags
                readerSettings.gtinIndex = new LinkedHashMap<>(tagListAdapter.getAllMatchDataTags());
                // init match filter summary
                readerSettings.gtinSummary = new LinkedHashMap<>(tagListAdapter.getAllMatchResults());
                // init group filter tags
                readerSettings.rateByTag = new LinkedHashMap<>(tagGroupAdapter.getAllTags());
                if (readerSettings.readCount == 2) {
                    updateDetailView(readerSettings.isRunning);
                    setSaveIcon(R.id.tab_save,
                            (settings.groupingModeSaveAfterScan) ? R.drawable.ic_save_auto : R.drawable.ic_save_not_auto);
                } else {
                    tagListAdapter.setMode(readerSettings.readCount);
                    updateViewVisibility();
                    // In matching mode the start icon is offered only when a filter is loaded and
                    // the module is ready (tagReadPending). With no filter the icon state is 0,
                    // the same value onReaderKeyChanged and onReaderReadTag use to ignore matching
                    // without a filter.
                    if (readerSettings.readCount == 1) {
                        if (readerSettings.epcIndex.isEmpty()) {
                            updateActionIcon(0);
                        } else {
                            if (tagReadPending) {
                                updateActionIcon(1);
                            } else {
                                updateActionIcon(0);
                            }
                        }
                    }
                }
                // List and grouping modes need no filter, so the icon depends only on whether the
                // module is ready.
                if (readerSettings.readCount == 0 || readerSettings.readCount == 2) {
                    if (tagReadPending) {
                        updateActionIcon(1);
                    } else {
                        updateActionIcon(0);
                    }
                }
            }
            case 13 -> {
                // Dialog 13 picks the matching report filter. Its index selects the label from
                // filterNames and sets the adapter's filter mode.
                int list_report_type = Integer.parseInt(index);
                readerSettings.reportCount = list_report_type;
                setUIText(14, filterNames[list_report_type]);
                tagListAdapter.setFilterMode(readerSettings.reportCount);
            }
        }
    }

    // Cancel button
    @Override
    public void onCancel(int dialogId) {
        AnalyticsHelper.logDebug(dialogId, "GTIN Inventory cancel: ");
        // Opening the profile dialog set the icon to 0, so cancelling it while readerBusy restores
        // the icon the current mode would otherwise show.
        if (dialogId == 0 && readerBusy) {
            if (readerSettings.readCount == 1) {
                if (readerSettings.epcIndex.isEmpty()) {
                    updateActionIcon(0);
                } else {
                    updateActionIcon(1);
                }
            } else {
                updateActionIcon(1);
            }
        }
    }

    // Click Event
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The action button does not call the reader here. It only flips triggerDown and sets
        // exactly one of startPending and stopPending, and does so only while the module is ready.
        if (id == R.id.gtin_inventory_action) {
            keyType = KeyType.Trigger;
            ReaderManager readerManager = MainWorker.readerManager;
            if (readerManager != null && readerManager.getReader() != null) {
                if (tagReadPending) {
                    triggerDown = !triggerDown;
                    if (triggerDown) {
                        stopPending = false;
                        startPending = true;
                        keyDownCount = 0;
                    } else {
                        startPending = false;
                        stopPending = true;
                        keyDownCount = 0;
                    }
                }
            }
        } else if (id == R.id.txt_gtin_inventory_profile) {
            // The icon is disabled while the profile dialog is open; onConfirm or onCancel
            // restores it.
            String currentProfile = binding.gtinInventoryProfileText.getText().toString();
            updateActionIcon(0);
            DialogHelper.dialogRfidProfileChoice(activity, activity.getString(R.string.text_profile), profileList, currentProfile, 0, this);
        } else if (id == R.id.show_detail) {
            // Toggles grouping detail view; updateDetailView reads the new value from
            // readerSettings.
            readerSettings.isRunning = !readerSettings.isRunning;
            updateDetailView(readerSettings.isRunning);
        } else if (id == R.id.txt_gtin_filter_type) {
            DialogHelper.dialogSingleChoiceIndex(activity, activity.getString(R.string.text_search_type),
                    filterList.toArray(new String[0]), binding.gtinFilterTypeText.getText().toString(), 3, this);
        }
    }

    /**
     * Reparses the threshold so the label and the filtering in onReaderReadTag always use the same
     * value. The label opens the editor bound through listener id 3.
     */
    public final void bindRssiVariable(GtinInventorySettings settings) {
        rssiThreshold = Float.parseFloat(settings.rssiVariable);
        binding.rssiStrengthText.setText(String.valueOf(rssiThreshold));
        binding.rssiStrengthText.setOnClickListener(new GtinInventoryClickListener(this, 3));
    }

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState stateCode, Object params) {
        Logger.info("onReaderStateChanged: " + stateCode);
        // Branches on the enum ordinal, not the constant, so reordering ConnectionState would
        // change which branch runs.
        int ordinal = stateCode.ordinal();
        if (ordinal == 0) {
            // release reader
            tagReadPending = false;
            triggerDown = false;
            startPending = false;
            stopPending = false;

            updateViewCustom(0);
            updateActionIcon(0);
            updateProfileEnable(true);
        } else if (ordinal == 3) {
            ReaderManager readerManager = MainWorker.readerManager;
            if (readerManager != null) {
                if (readerManager.getReader() != null) {
                    // Ordinal 3 refreshes model, region and key mapping as onCreateView does, then
                    // applies scanner feedback: none in popcorn mode, beeper otherwise.
                    deviceType = AppSettings.getHomeDeviceType();
                    try {
                        skuMapId = AppSettings.getHomeSkuMapId();
                        engineModel = AppSettings.getHomeEngineModel(deviceType);
                        if (deviceType == ReaderModel2.RP300) {
                            WorkMode upperKeyMode = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                            WorkMode lowerKeyMode = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                            if (upperKeyMode == WorkMode.RFIDInventory) {
                                scanKeys.add(KeyType.UpperKey);
                                canScanKey = true;
                            }
                            if (lowerKeyMode == WorkMode.RFIDInventory) {
                                scanKeys.add(KeyType.LowerKey);
                                canScanKey = true;
                            }
                            ScannerIndicator original = MainWorker.sharedConfig;
                            if (original != null) {
                                ScanFeedback scanFeedback = popcornMode ? ScanFeedback.none : ScanFeedback.beeper;
                                // Builds a new indicator that keeps every field of the shared one
                                // except scan feedback. onPause restores the shared one.
                                ScannerIndicator setting = new ScannerIndicator(scanFeedback, original.getConnection(), MainWorker.sharedConfig.getSetting(), MainWorker.sharedConfig.getError(), MainWorker.sharedConfig.getPowerOn(), MainWorker.sharedConfig.getPowerOff());
                                MainWorker.readerManager.getReader().setScannerIndicator(setting);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Schedules module setup with the current profile; its result arrives in
                // setReading.
                MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.GtinInventory);
                if (MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                    // For the model checked here, the reader's tag display is set to Off with its
                    // switch On.
                    DisplayTags displayTags = new DisplayTags(OnOffState.Off, OnOffSwitch.On);
                    MainWorker.readerManager.getReader().setDisplayTags(displayTags);
                }
            }
            // Hides the settings panel and refreshes the custom view with option 0, reloads
            // profiles, then refreshes it again with option 1.
            slideView(binding.settingsLayout, false);
            updateViewCustom(0);
            // getActiveProfile
            profileList = AppUtils.getActiveProfileListV2(preference);
            updateViewCustom(1);
        }
    }

    @Override
    public void onReaderActionChanged(ErrorCode errorCode, TagOperation stateCode, Object params) {
        Logger.info("onReaderActionChanged: " + errorCode.toString() + ", " + stateCode.toString());
        // A successful Inventory6c report switches the UI to running. A failed one shows params as
        // a toast when present; otherwise the error code is only logged.
        if (stateCode == TagOperation.Inventory6c) {
            if (errorCode.equals(ErrorCode.NoError)) {
                updateActionUi(stateCode);
            } else {
                if (params != null) {
                    MainActivity.showToast(params.toString(), Toast.LENGTH_LONG);
                    Logger.error("onReaderActionChanged Inventory6c error: Params-" + params.toString());
                } else {
                    Logger.error("onReaderActionChanged Inventory6c error: ResultCode-" + errorCode.toString());
                }
            }
        } else if (stateCode == TagOperation.Stop) {
            // Locks the group adapter so total and unique counts in the log line come from the
            // same moment.
            synchronized (tagGroupAdapter) {
                // total count, unique count, duration
                String timeText = String.format(Locale.US,
                        "Inventory get %d total tags, %d unique tags in %s",
                        tagGroupAdapter.getTotalSerials(),
                        tagGroupAdapter.getItemCount(),
                        binding.inventoryActionTime.getText().toString());
                Logger.info(timeText);
            }
            updateActionUi(stateCode);
            // At stop, each mode auto-exports only when its save switch is on. List mode saves
            // elapsedTime as startTime so the next run's clock continues from it.
            if (readerSettings.readCount == 0) {
                if (binding.listSaveSwitch.isChecked()) {
                    exportData(true);
                }

                readerSettings.startTime = elapsedTime;
            } else if (readerSettings.readCount == 1) {
                if (binding.matchingSaveSwitch.isChecked()) {
                    exportData(true);
                }
            } else {
                if (binding.groupSaveSwitch.isChecked()) {
                    // Grouping with no GTINs exports nothing and returns before lastReport and the
                    // scan-key state below are updated.
                    if (tagGroupAdapter.getTotalCompanys() == 0) return;
                    // Detail view exports per-tag data through exportData; the summary view writes
                    // one row per GTIN through exportGroupingCsv.
                    if (readerSettings.isRunning) {
                        exportData(true);
                    } else {
                        exportGroupingCsv();
                    }
                }
                readerSettings.lastReport = elapsedTime;
            }
            // A stop from a scan key enables keyUpWaitEnable, so the next press of that key only
            // issues a stop instead of starting a new run.
            if ((scanKeys.contains(keyType))) {
                keyIntervalCount = 0;
                keyUpWaitEnable = true;
            }
        }
    }

    @Override
    public void onReaderAccessResult(ErrorCode errorCode, TagOperation stateCode, String tag, String message, Object params) {
    }


    @Override
    public void onReaderKeyChanged(KeyType keyType, KeyAction keyAction, Object params) {
        Logger.info("onReaderKeyChanged: " + keyType + ", " + keyAction);
        // Key events are ignored in matching mode with no filter loaded, and while the module
        // setup is still running (readerBusy false).
        if (readerSettings.readCount == 1 && readerSettings.epcIndex.isEmpty()) return;
        if (!readerBusy) {
            Logger.debug("Wait setup RFID module finished");
            return;
        }
        this.keyType = keyType;
        // Stores the key and its state on the fragment before any branch, where the key tasks and
        // DoActionThread can read them.
        this.keyDown = keyAction.equals(KeyAction.KeyDown);
        if (!isExitThread()) {
            if (tagReadPending) {
                Logger.debug("onReaderKeyChanged ready to do action: " + keyType.toString() + ", " + keyAction.toString());
                // The trigger goes through inventoryFlag and DoActionThread. Scan keys instead
                // start the reader here, because DoActionThread skips its work while keyType is a
                // scan key.
                if (keyType.equals(KeyType.Trigger)) {
                    triggerDown = keyAction.equals(KeyAction.KeyDown);
                    setInventoryFlag(keyAction.equals(KeyAction.KeyDown));
                } else if (scanKeys.contains(keyType) && canScanKey) {
                    if (keyAction.equals(KeyAction.KeyDown)) {
                        if (keyUpWaitEnable) {
                            // With keyUpWaitEnable set, a press only stops the UHF module and
                            // returns.
                            MainWorker.readerManager.getReader().getRfidUhf().stop();
                            return;
                        } else {
                            // Starts only from a stopped reader. Auto-clear applies outside
                            // matching mode, the icon switches to running, and the update thread
                            // is started unless one is still alive.
                            if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                                if (readerSettings.readCount != 1) {
                                    if (autoClear) {
                                        clearInventory();
                                    }
                                }
                                triggerDown = true;
                                updateActionUi(TagOperation.Inventory6c);
                                // Remembers the unique count before the run, so popcorn feedback
                                // in receiveHandler reacts only to tags added after this point.
                                lastTagCount = tagListAdapter.getItemCount();
                                if (updateFuture == null || updateFuture.isDone()) {
                                    updateFuture = updateExecutor.submit(new UpdateReadInfoThread(this));
                                }
                                MainWorker.readerManager.getReader().setAction(TagOperation.Inventory6c);
                            }
                        }
                    } else {
                        // Releasing a scan key silences beeps and clears inventoryFlag, which also
                        // makes sure a DoActionThread is running to act on it.
                        beeper.stopAllBeep();
                        triggerDown = false;
                        setInventoryFlag(false);
                    }
                }
            } else {
                // When the module is not ready, a key press asks for setup instead of starting, so
                // the next press can start.
                if (keyAction.equals(KeyAction.KeyDown)) {
                    Logger.debug("RFID module does not ready for profile setting, going to setup!");
                    ReaderManager readerManager = MainWorker.readerManager;
                    if (readerManager != null)
                        readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);
                }
            }
        }
    }

    @Override
    public void onReaderReadTag(String epcData, Object params) {
        // Reads are dropped for an empty EPC, for matching without a filter, and unless the module
        // is ready and the reader's action is Inventory6c.
        if (StringUtils.isNullOrEmpty(epcData)) return;
        if (readerSettings.readCount == 1 && readerSettings.epcIndex.isEmpty()) return;
        if (!tagReadPending || (MainWorker.readerManager.getReader().getAction() != TagOperation.Inventory6c)) {
            return;
        }
        // RSSI stays 0.0 when no TagExtParam is supplied, so with the default threshold of -50.0
        // such reads always pass the gate.
        float rssi = 0.0f;
        if (params != null) {
            TagExtParam extParam;
            extParam = (TagExtParam) params;
            rssi = extParam.getRssi();
        }
        // For example, with threshold -50.0 a read at -62.0 is dropped, one at -50.0 is dropped,
        // and one at -45.5 is kept.
        if (epcFilter && (rssi <= rssiThreshold)) return;
        EpcTag gtin = new EpcTag(epcData);
        // EPCs that do not decode to a GTIN-14 are skipped entirely.
        if (gtin.getGTIN14().equals("")) return;

        // GTIN-14 followed by serial identifies one item, so repeated reads of the same tag share
        // one key.
        String gtinKey = gtin.getGTIN14() + gtin.getSerial();
        // Adapter updates are posted to the UI thread because this callback is not assumed to run
        // on it.
        activity.runOnUiThread(new AddScannedItemTask(this, epcData, rssi, gtinKey));
        // Beeps only when beep-on-read is on, popcorn mode is off and canBeep was granted;
        // clearing canBeep limits this to one beep per grant.
        if (settings.beepOnRead && canBeep && !popcornMode) {
            beeper.setCanBeep(true);
            beeper.beep();
            canBeep = false;
        }
    }

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology symbology, byte[] barcode, Date time) {
    }

    @Override
    public void onReaderBatteryState(int batteryLevel, Object params) {
    }

    @Override
    public final boolean isReading() {
        // Despite its name, this configures the RFID module with the active GTIN profile and
        // returns whether setRFIDModule succeeded.
        InventoryProfile profile = AppUtils.getActiveProfile(preference, deviceType, skuMapId, engineModel, ProfileType.InventoryGtin);
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null) {
            // The local model shadows the field and falls back to the default constant when no
            // reader object exists, so the module is set for the attached reader's model.
            ReaderModel2 deviceType = ReaderModel2.RP902;
            if (readerManager.getReader() != null) {
                deviceType = MainWorker.readerManager.getReader().getDeviceType();
            }
            return MainWorker.readerManager.setRFIDModule(deviceType, profile, true);
        }
        return false;
    }

    // Result of the RFID module setup
    @Override
    public final void setReading(boolean success) {
        // Success enables start in every mode, except matching with no filter loaded. Failure
        // shows the idle icon and raises the profile-failure dialog, whose retry goes through
        // onConfirm id 1.
        if (success) {
            if (readerSettings.readCount == 1) {
                if (readerSettings.epcIndex.isEmpty()) {
                    updateActionIcon(0);
                } else {
                    updateActionIcon(1);
                }
            } else {
                updateActionIcon(1);
            }
            updateProfileEnable(true);
        } else {
            updateActionIcon(0);
            AppUtils.showDialog(CommandType.GtinInventory, 1);
        }
    }

    /**
     * Shows grouping mode in summary or detail form. updateViewVisibility runs first to set common
     * visibility and bind tagListAdapter; the adapter is then replaced by tagGroupAdapter at the
     * end.
     */
    public final void updateDetailView(boolean isRunning) {
        updateViewVisibility();
        if (readerSettings.isRunning) {
            binding.showDetail.setBackgroundResource(R.drawable.style_inventory_blue_row);
            // In detail view the filter type is read back from the label text; a label not found
            // in filterList gives index -1.
            int index = filterList.indexOf(binding.gtinFilterTypeText.getText().toString());
            tagGroupAdapter.updateView(1, index, binding.filterEdit.getText().toString());
        } else {
            binding.showDetail.setBackgroundResource(R.drawable.style_inventory_gary_row);
            // Leaving detail view forces filter index 2 in both the label and maxTags, and redraws
            // the summary with it.
            binding.gtinFilterTypeText.setText(filterList.get(2));
            readerSettings.maxTags = 2;
            tagGroupAdapter.updateView(0, 2, binding.filterEdit.getText().toString());
        }
        binding.gtinFilterTypeText.setEnabled(isRunning);
        binding.headerGtin.setVisibility(isRunning ? View.GONE : View.VISIBLE);
        binding.headerSerialCount.setVisibility(isRunning ? View.GONE : View.VISIBLE);
        binding.headerEpcDetail.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        binding.headerGtinDetail.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        // Summary view shows GTIN and serial-count headers; detail view shows EPC, GTIN and serial
        // headers.
        binding.headerSerialDetail.setVisibility(!isRunning ? View.GONE : View.VISIBLE);
        binding.gtinList.setAdapter(tagGroupAdapter);
        binding.inventoryActionTime.setText(readerSettings.lastDurationText);
        setUIText(4, String.valueOf(tagGroupAdapter.getTotalCompanys()));
        setUIText(5, String.valueOf(tagGroupAdapter.getTotalSerials()));
        // Syncing lastSerialCount means popcorn feedback fires only for serials added after this
        // redraw.
        lastSerialCount = tagGroupAdapter.getTotalSerials();
    }

    public final void updateActionUi(TagOperation stateCode) {
        if (stateCode == TagOperation.Inventory6c) {
            // Starting a run stamps inventoryStartTime, which updateReadInfo needs to be nonzero
            // before it shows anything.
            inventoryStartTime = System.currentTimeMillis();

            updateActionIcon(2);
            updateProfileEnable(false);
            // While running, bottom-navigation group 0 and profile selection are disabled. After a
            // stop they are enabled again, except menu item 2, which stays disabled.
            binding.bottomNav.getMenu().setGroupEnabled(0, false);
        } else {
            if (readerSettings.readCount == 1) {
                if (readerSettings.epcIndex.isEmpty()) {
                    updateActionIcon(0);
                } else {
                    updateActionIcon(1);
                }
            } else {
                updateActionIcon(1);
            }
            updateProfileEnable(true);
            binding.bottomNav.getMenu().setGroupEnabled(0, true);
            binding.bottomNav.getMenu().getItem(2).setEnabled(false);
        }
    }

    public boolean doInventory() {
        // Reads the boxed flag under its own monitor; inventoryFlag must already be non-null (see
        // onResume).
        synchronized (inventoryFlag) {
            return inventoryFlag;
        }
    }

    public final void setInventoryFlag(boolean value) {
        // Assignment replaces the object being locked, so other threads may lock a different
        // Boolean. A read in doInventory still sees either the old or the new value.
        synchronized (inventoryFlag) {
            inventoryFlag = value;
        }
        // Every flag change makes sure a DoActionThread is alive to act on it, starting one only
        // when none is running.
        if (actionFuture == null || actionFuture.isDone()) {
            actionFuture = actionExecutor.submit(new DoActionThread(this));
        }
    }

    public boolean isExitThread() {
        return exitThread;
    }

    @Override
    public final void releaseReader() {
        // Copies both adapters into the view model when the reader is released, so the next view
        // shows the same data. The list copy is concurrent; the others are linked maps that keep
        // insertion order.
        readerSettings.tagsByEpc = new ConcurrentHashMap<>(tagListAdapter.getAllFilterListTags());
        // init match filter tags
        readerSettings.epcIndex = new LinkedHashMap<>(tagListAdapter.getAllMatchFilterTags());
        // init match data tags
        readerSettings.gtinIndex = new LinkedHashMap<>(tagListAdapter.getAllMatchDataTags());
        // init match filter summary
        readerSettings.gtinSummary = new LinkedHashMap<>(tagListAdapter.getAllMatchResults());
        // init group filter tags
        readerSettings.rateByTag = new LinkedHashMap<>(tagGroupAdapter.getAllTags());
    }

    @Override
    public final void stopActions() {
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null && readerManager.getReader() != null) {
            TagOperation tagOperation = MainWorker.readerManager.getReader().getAction();
            // If a run is active, clears inventoryFlag and the start state, then polls every 50 ms
            // until the reader reports Stop or is no longer connected. DoActionThread is still
            // looping at this point and issues the actual stop.
            if (tagOperation != TagOperation.Stop) {
                if (MainWorker.readerManager.getReader().getRfidUhf() != null) {
                    setInventoryFlag(false);
                    triggerDown = false;
                    startPending = false;
                    stopPending = false;
                    keyDownCount = 0;
                    while (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                        if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                            AppInfo.sleep(50);
                        } else break;
                    }
                }
            }
        }
        // exitThread is set only after the reader has stopped. Setting it earlier would end
        // DoActionThread before it could send the stop.
        exitThread = true;
        if (updateFuture != null) {
            // Waits for UpdateReadInfoThread to end, which happens once the reader leaves
            // Inventory6c or sees exitThread.
            while (!updateFuture.isDone()) {
                Logger.error("Waiting update read info thread terminate");
                AppInfo.sleep(10);
            }
        }
        // The remaining futures are cancelled with interruption rather than waited for.
        if (actionFuture != null && !actionFuture.isDone()) {
            actionFuture.cancel(true);
            Logger.debug("Cancel DoAction thread terminate");
        }
        if (keyDownFuture != null && !keyDownFuture.isDone()) {
            keyDownFuture.cancel(true);
            Logger.debug("Cancel KeyDown thread terminate");
        }
        if (keyUpFuture != null && !keyUpFuture.isDone()) {
            keyUpFuture.cancel(true);
            Logger.debug("Cancel KeyUp thread terminate");
        }
        if (rp300KeyFuture != null && !rp300KeyFuture.isDone()) {
            rp300KeyFuture.cancel(true);
            Logger.debug("Cancel rp300 key interval thread  terminate");
        }
    }

    public final void clearInventory() {
        // Sends id 6 as a Reset message; receiveHandler case 0 clears the adapter and view-model
        // maps for the current mode.
        AppUtils.updateUI(CommandType.GtinInventory, 6, MessageType.Reset, null);
        if (readerSettings.readCount == 0) {
            // List mode also drops the carried start time, so the next run's clock starts at zero.
            inventoryStartTime = 0;
            readerSettings.startTime = 0;

            setUIText(10, "0");
            setUIText(11, "0");

            setUIText(12, "0.0");
            lastTagCount = 0;
        } else if (readerSettings.readCount == 1) {
            setUIText(10, "0");
            // Matching mode zeroes the matched, missing and unknown counts and shows the idle icon
            // until the filter state is checked again.
            setUIText(7, "0");
            lastMatchCount = 0;
            setUIText(8, "0");
            setUIText(9, "0");
            lastGroupCount = 0;
            updateActionIcon(0);
        } else {
            // Grouping mode drops the carried lastReport time and zeroes the GTIN and serial
            // counts.
            inventoryStartTime = 0;
            readerSettings.lastReport = 0;

            setUIText(4, "0");
            setUIText(5, "0");
            lastSerialCount = 0;
        }
        // The same minutes:seconds'tenths format updateReadInfo produces, at zero.
        setUIText(2, "0:00'0");
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row after a configuration change so both adapters redraw with the new
        // configuration.
        tagListAdapter.notifyDataSetChanged();
        tagGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        Logger.info("onResume");
        super.onResume();
        // Shows the idle icon until the module setup scheduled below reports back through
        // setReading.
        updateActionIcon(0);
        MainActivity.currentFragment = this;
        // Resets every worker flag and forgets old futures, so new threads can start. This also
        // gives inventoryFlag its first non-null value, which doInventory and setInventoryFlag
        // need.
        inventoryFlag = false;
        exitThread = false;
        actionFuture = null;
        updateFuture = null;
        AppUtils.expandDeviceInfo(activity, false);
        keyDownFuture = null;
        keyUpFuture = null;
        startPending = false;
        stopPending = false;
        keyDownCount = 0;
        rp300KeyFuture = null;
        keyIntervalCount = 0;
        keyUpWaitEnable = false;
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null) {
            // Each resume requests module setup with the GTIN profile, sets the tag display for
            // that model, and switches scanner feedback for popcorn mode on the keyed model.
            readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.GtinInventory);
            if (MainWorker.readerManager.getReader() != null && MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                DisplayTags displayTags = new DisplayTags(OnOffState.Off, OnOffSwitch.On);
                MainWorker.readerManager.getReader().setDisplayTags(displayTags);
            }
            if (deviceType == ReaderModel2.RP300) {
                try {
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                        ScannerIndicator original = MainWorker.sharedConfig;
                        if (original != null) {
                            ScanFeedback scanFeedback = popcornMode ? ScanFeedback.none : ScanFeedback.beeper;
                            // Copies the shared indicator with only scan feedback replaced;
                            // onPause puts back MainWorker.sharedConfig unchanged.
                            ScannerIndicator setting = new ScannerIndicator(scanFeedback, original.getConnection(), MainWorker.sharedConfig.getSetting(), MainWorker.sharedConfig.getError(), MainWorker.sharedConfig.getPowerOn(), MainWorker.sharedConfig.getPowerOff());
                            MainWorker.readerManager.getReader().setScannerIndicator(setting);
                        }
                    }
                } catch (ReaderException ex) {
                    Logger.error(ex);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.sharedConfig != null) {
            try {
                Logger.debug("setScannerIndicator orgIndicator: " + MainWorker.sharedConfig.toString());
                // Restores the shared scanner indicator so other screens do not keep this screen's
                // feedback setting.
                MainWorker.readerManager.getReader().setScannerIndicator(MainWorker.sharedConfig);
            } catch (ReaderException ex) {
                Logger.error("setScannerIndicator failed: " + ex.getMessage());
            }
        }
    }

    // Slides the view in from the bottom, or out and hides it afterwards
    public static void slideView(View view, boolean isUp) {
        // Slides up from its own height to 0 over 500 ms. Sliding down moves it by its height, and
        // the listener hides it when the animation ends.
        if (isUp) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f);
            animator.setDuration(500);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight());
            animator.setDuration(500);
            animator.addListener(new HideOnAnimationEndListener(view));
            animator.start();
        }
    }

    public final void updateViewVisibility() {
        // Each view is shown only in the modes it belongs to. matchedGtin is INVISIBLE rather than
        // GONE in list mode, so it keeps its layout space there.
        binding.gtinTotalCount.setVisibility(readerSettings.readCount == 2 ? View.GONE : View.VISIBLE);

        binding.uniqueGtins.setVisibility(readerSettings.readCount == 0 ? View.VISIBLE : View.GONE);
        binding.averageReadRate.setVisibility(readerSettings.readCount == 0 ? View.VISIBLE : View.GONE);

        if (readerSettings.readCount == 0) {
            binding.matchedGtin.setVisibility(View.INVISIBLE);
        } else if (readerSettings.readCount == 1) {
            binding.matchedGtin.setVisibility(View.VISIBLE);
        } else {
            binding.matchedGtin.setVisibility(View.GONE);
        }

        binding.missingGtin.setVisibility(readerSettings.readCount == 1 ? View.VISIBLE : View.GONE);
        binding.unknownGtin.setVisibility(readerSettings.readCount == 1 ? View.VISIBLE : View.GONE);

        binding.totalGtins.setVisibility(readerSettings.readCount == 2 ? View.VISIBLE : View.GONE);
        binding.serialTotalCount.setVisibility(readerSettings.readCount == 2 ? View.VISIBLE : View.GONE);
        binding.showDetail.setVisibility(readerSettings.readCount == 2 ? View.VISIBLE : View.GONE);

        binding.filterText.setVisibility(readerSettings.readCount == 1 ? View.VISIBLE : View.GONE);
        // The search box serves list and grouping; matching shows the report-filter label instead.
        binding.filterEdit.setVisibility(readerSettings.readCount == 1 ? View.GONE : View.VISIBLE);
        binding.gtinFilterTypeText.setVisibility(readerSettings.readCount == 2 ? View.VISIBLE : View.GONE);
        binding.listHeaderLayout.setVisibility(readerSettings.readCount == 0 ? View.VISIBLE : View.GONE);
        binding.matchingHeaderLayout.setVisibility(readerSettings.readCount == 1 ? View.VISIBLE : View.GONE);
        binding.groupingHeaderLayout.setVisibility(readerSettings.readCount == 2 ? View.VISIBLE : View.GONE);
        binding.attachButton.setVisibility(readerSettings.readCount == 1 ? View.VISIBLE : View.GONE);

        switch (readerSettings.readCount) {
            case 0 -> binding.gtinInventoryModeText.setText(R.string.text_gtin_list);
            case 1 -> binding.gtinInventoryModeText.setText(R.string.text_tag_matching);
            case 2 -> binding.gtinInventoryModeText.setText(R.string.text_tag_grouping);
        }

        // Binds tagListAdapter and clears the nav icon tint. Grouping then replaces the adapter in
        // updateDetailView.
        binding.gtinList.setAdapter(tagListAdapter);
        binding.bottomNav.setItemIconTintList(null);
        if (readerSettings.readCount == 0) {
            // List mode reloads tags from the view model and restores the duration and rate texts
            // kept there. lastTagCount is synced so popcorn feedback ignores tags that are already
            // present.
            tagListAdapter.addListTags(readerSettings.tagsByEpc);
            binding.inventoryActionTime.setText(readerSettings.durationText);
            binding.gtinTotalCount.setText(String.valueOf(tagListAdapter.getTotalListTags()));
            binding.uniqueGtins.setText(String.valueOf(tagListAdapter.getItemCount()));
            lastTagCount = tagListAdapter.getItemCount();
            binding.averageReadRate.setText(readerSettings.countText);
            setSaveIcon(R.id.tab_save,
                    (settings.listModeSaveAfterScan) ? R.drawable.ic_save_auto : R.drawable.ic_save_not_auto);
        }
        if (readerSettings.readCount == 1) {
            // Matching mode reloads filter, data and summary. Match result 0 is counted as
            // matched, 1 as missing and 2 as unknown, and total is matched plus missing.
            tagListAdapter.addMatchTags(readerSettings.epcIndex, readerSettings.gtinIndex, readerSettings.gtinSummary);
            binding.inventoryActionTime.setText(readerSettings.rateText);
            binding.gtinTotalCount.setText(String.valueOf(tagListAdapter.getMatchResultCount(0) + tagListAdapter.getMatchResultCount(1)));
            binding.matchedGtin.setText(String.valueOf(tagListAdapter.getMatchResultCount(0)));
            lastMatchCount = tagListAdapter.getMatchResultCount(0);
            binding.missingGtin.setText(String.valueOf(tagListAdapter.getMatchResultCount(1)));
            binding.unknownGtin.setText(String.valueOf(tagListAdapter.getMatchResultCount(2)));
            lastGroupCount = tagListAdapter.getMatchResultCount(2);
            setSaveIcon(R.id.tab_save,
                    (settings.matchingModeSaveAfterScan) ? R.drawable.ic_save_auto : R.drawable.ic_save_not_auto);
        }

        // reportCount indexes filterNames, so it must stay within that array's length.
        binding.filterText.setText(filterNames[readerSettings.reportCount]);
        binding.filterText.setOnClickListener(new GtinInventoryClickListener(this, 0));
        binding.attachButton.setOnTouchListener(new InventoryTouchListener(this));
    }

    public static void setUIText(int id, String text) {
        // Sends text under a numeric id; the ids used in this class match the id branches of
        // receiveHandler case 7.
        AppUtils.updateUIText(CommandType.GtinInventory, id, text);
    }

    public static void updateActionIcon(int iconState) {
        AnalyticsHelper.logDebug(iconState, "updateUIAction: ");
        // Sends icon states 0, 1 or 2 under id 3, the id checked in receiveHandler case 5: 0
        // disabled gray, 1 ready green, 2 running red with a stop image.
        AppUtils.updateUI(CommandType.GtinInventory, 3, MessageType.Icon, iconState);
    }

    public static void updateProfileEnable(boolean enable) {
        Logger.debug("updateUIProfile: " + enable);
        // Id 1 matches the profile-selector branch of receiveHandler case 1, which enables or
        // disables the profile text.
        AppUtils.updateUI(CommandType.GtinInventory, 1, MessageType.Enable, enable);
    }

    public static void updateViewCustom(int option) {
        AnalyticsHelper.logDebug(option, "updateUIView: ");
        AppUtils.updateUI(CommandType.GtinInventory, 16, MessageType.Custom, option);
    }

    // Refreshes duration, rate and counters while an inventory is running
    public static void updateReadInfo(GtinInventoryFragment fragment) {
        // Does nothing while inventoryStartTime is 0. Otherwise elapsed is now minus the start,
        // plus time carried over in list and grouping modes unless auto-clear is on.
        long startTime = fragment.inventoryStartTime;
        long previous = 0L;
        if (startTime != 0L) {
            long elapsed = System.currentTimeMillis() - fragment.inventoryStartTime;
            ScanViewModel viewModel = fragment.readerSettings;
            int mode = viewModel.readCount;
            if (mode == 0) {
                if (!fragment.autoClear) {
                    // For example, with 10,000 ms carried in startTime and 2,500 ms since this
                    // start, elapsed becomes 12,500 and the clock shows 0:12'5.
                    previous = viewModel.startTime;
                }
                elapsed += previous;
            } else if (mode == 2) {
                if (!fragment.autoClear) {
                    previous = viewModel.lastReport;
                }
                elapsed += previous;
            }
            // For example, 75,300 ms gives totalSeconds 75, minutes 1, secs 15 and tenths 3, which
            // formats as 1:15'3.
            double seconds = elapsed / 1000.0;
            int millis = (int) elapsed;
            int totalSeconds = millis / 1000;
            int minutes = totalSeconds / 60;
            int secs = totalSeconds % 60;
            int tenths = millis % 1000 / 100;
            fragment.elapsedTime = elapsed;
            int currentMode = fragment.readerSettings.readCount;
            if (currentMode == 0) {
                int totalListTags;
                // Reads the tag total under the adapter's lock, because the UI thread adds tags to
                // it concurrently.
                synchronized (fragment.tagListAdapter) {
                    totalListTags = fragment.tagListAdapter.getTotalListTags();
                }
                if (totalListTags == 0) {
                    setUIText(10, "0");
                    setUIText(11, "0");
                    setUIText(12, "0.0");
                } else if (tenths != 0) {
                    setUIText(12, String.format("%.3f", totalListTags / seconds));
                }
            } else if (currentMode == 2) {
                // Grouping shows GTIN and serial totals, or zeros when no serial has been seen.
                int totalSerials = fragment.tagGroupAdapter.getTotalSerials();
                if (totalSerials == 0) {
                    setUIText(4, "0");
                    setUIText(5, "0");
                } else {
                    setUIText(4, String.valueOf(fragment.tagGroupAdapter.getTotalCompanys()));
                    setUIText(5, String.valueOf(totalSerials));
                }
            }
            setUIText(2, String.format("%d:%02d'%d", minutes, secs, tenths));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Opens a detail or action dialog for the pressed row. It returns true in all cases, so
        // the long press is always consumed; exceptions are only logged.
        Logger.info("=====onLongClick=====");
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null && readerManager.getReader() != null) {
            try {
                String sgtin;
                String epcData;
                boolean viewSGTIN;
                // Grouping rows carry a GroupViewHolder as the view tag. Pressing the company row
                // opens the GTIN info dialog, and any other row opens the tag action dialog.
                if (view.getTag() instanceof GtinInventoryAdapter.GroupViewHolder) {
                    GtinInventoryAdapter.GroupViewHolder viewHolder = (GtinInventoryAdapter.GroupViewHolder) view.getTag();
                    int id = view.getId();
                    View companyLayout = viewHolder.companyRow;
                    TextView tvEpc = viewHolder.epcText;
                    if (id == companyLayout.getId()) {
                        // show company info if possible
                        sgtin = viewHolder.companyName.getText().toString();
                        View infoView = activity.getLayoutInflater().inflate(R.layout.dialog_gtin_info, null);
                        DialogGtinInfoBinding dialogBinding = DialogGtinInfoBinding.bind(infoView);
                        dialogBinding.textGtin.setText(sgtin);

                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.text_gtin_info)
                                .setView(infoView)
                                .show();
                        dialogBinding.layoutShowDetail.setOnClickListener(new GtinDialogClickListener(this, sgtin, alertDialog, 0));
                    } else {
                        // show UI dialog operation
                        View actionView = activity.getLayoutInflater().inflate(R.layout.dialog_tag_action, null);
                        TagActionDialogBinding dlgBinding = TagActionDialogBinding.bind(actionView);
                        // Shows EPC, GTIN and serial as stacked label-value lines in an unbounded
                        // multi-line label.
                        String detailText = "EPC\n" +
                                tvEpc.getText() +
                                "\nGTIN\n" +
                                viewHolder.gtinText.getText() +
                                "\n" +
                                activity.getString(R.string.text_serial) + "\n" +
                                viewHolder.serialText.getText();
                        View titleLabel = dlgBinding.actionTagEpcTitle;
                        TextView epcLabel = dlgBinding.actionTagEpc;
                        titleLabel.setVisibility(View.GONE);
                        epcLabel.setMaxLines(Integer.MAX_VALUE);
                        epcLabel.setSingleLine(false);
                        epcLabel.setEllipsize(null);
                        epcLabel.setText(detailText);
                        Bundle bundle = new Bundle();
                        // The bundle passes the EPC and the entry page name to the screens opened
                        // by read/write, lock and kill, which are distinguished by listener ids 1
                        // to 3.
                        bundle.putString("tagEpc", tvEpc.getText().toString());
                        bundle.putString("entryPage", "SGTIN Operation");
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.text_tag_action)
                                .setView(actionView)
                                .show();
                        dlgBinding.toTagReadWrite.setOnClickListener(new FragmentChangeClickListener(this, bundle, alertDialog, 1));
                        dlgBinding.toTagFind.setOnClickListener(new MultiClickListener(this, viewHolder, alertDialog, 1));
                        dlgBinding.toTagLock.setOnClickListener(new FragmentChangeClickListener(this, bundle, alertDialog, 2));
                        dlgBinding.toTagKill.setOnClickListener(new FragmentChangeClickListener(this, bundle, alertDialog, 3));
                    }
                } else {
                    // In list mode the row's shown text is used as the key into the listed tags.
                    // In matching mode the key comes from the row position.
                    GtinInventoryAdapter2.GtinViewHolder viewHolder = (GtinInventoryAdapter2.GtinViewHolder) view.getTag();
                    if (readerSettings.readCount == 0) {
                        sgtin = viewHolder.epcView.getText().toString();
                        epcData = tagListAdapter.getAllFilterListTags().get(sgtin).getEpc();
                        viewSGTIN = true;
                    } else {
                        sgtin = tagListAdapter.getMatchModeSgtin(viewHolder.getAdapterPosition());
                        epcData = tagListAdapter.getAllMatchDataTags().get(sgtin).getEpc();
                        // Match result 1 marks a filter entry with no read tag, so that row has no
                        // tag to act on and the tag actions are disabled for it.
                        viewSGTIN = tagListAdapter.getAllMatchResults().get(sgtin) != 1;
                    }
                    View actionView = activity.getLayoutInflater().inflate(R.layout.dialog_tag_action, null);
                    TagActionDialogBinding dlgBinding = TagActionDialogBinding.bind(actionView);
                    View titleLabel = dlgBinding.actionTagEpcTitle;
                    TextView epcLabel = dlgBinding.actionTagEpc;
                    titleLabel.setVisibility(View.GONE);
                    epcLabel.setMaxLines(Integer.MAX_VALUE);
                    epcLabel.setSingleLine(false);
                    epcLabel.setEllipsize(null);

                    StringBuilder stringBuilder = new StringBuilder();
                    epcLabel.setText("");
                    if (viewSGTIN) {
                        stringBuilder.append("EPC\n").append(epcData).append("\n").append("GTIN\n");
                        if (readerSettings.readCount == 0) {
                            stringBuilder.append(tagListAdapter.getAllFilterListTags().get(sgtin).getSgtin().getGTIN14())
                                    .append("\n")
                                    .append(activity.getString(R.string.text_serial)).append("\n")
                                    .append(tagListAdapter.getAllFilterListTags().get(sgtin).getSgtin().getSerial());
                        } else {
                            stringBuilder.append(tagListAdapter.getAllMatchDataTags().get(sgtin).getSgtin().getGTIN14())
                                    .append("\n")
                                    .append(activity.getString(R.string.text_serial)).append("\n")
                                    .append(tagListAdapter.getAllMatchDataTags().get(sgtin).getSgtin().getSerial());
                        }
                    } else {
                        // A missing entry with an empty SGTIN shows a toast and returns before any
                        // dialog opens.
                        if (sgtin.equals("")) {
                            String text = activity.getString(R.string.empty_SGTIN);
                            MainActivity.showToast(text, Toast.LENGTH_LONG);
                            return true;
                        }
                        stringBuilder.append("SGTIN\n").append(sgtin);
                    }
                    epcLabel.setText(stringBuilder.toString());

                    Bundle bundle = new Bundle();
                    bundle.putString("tagEpc", epcData);
                    bundle.putString("entryPage", "SGTIN Operation");

                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setTitle(R.string.text_tag_action)
                            .setView(actionView)
                            .show();
                    View lytReadWrite = dlgBinding.toTagReadWrite;
                    // Disabled actions are dimmed to half alpha but keep their listeners;
                    // setEnabled false stops those listeners from firing.
                    lytReadWrite.setEnabled(viewSGTIN);
                    lytReadWrite.setAlpha(viewSGTIN ? 1 : 0.5f);
                    lytReadWrite.setOnClickListener(new FragmentChangeClickListener(this, bundle, alertDialog, 4));
                    View lytFind = dlgBinding.toTagFind;
                    lytFind.setEnabled(viewSGTIN);
                    lytFind.setAlpha(viewSGTIN ? 1 : 0.5f);
                    lytFind.setOnClickListener(new GtinDialogClickListener(this, epcData, alertDialog, 1));

                    View lytLock = dlgBinding.toTagLock;
                    lytLock.setEnabled(viewSGTIN);
                    lytLock.setAlpha(viewSGTIN ? 1 : 0.5f);
                    lytLock.setOnClickListener(new FragmentChangeClickListener(this, bundle, alertDialog, 5));

                    View lytKill = dlgBinding.toTagKill;
                    lytKill.setEnabled(viewSGTIN);
                    lytKill.setAlpha(viewSGTIN ? 1 : 0.5f);
                    lytKill.setOnClickListener(new FragmentChangeClickListener(this, bundle, alertDialog, 0));
                }
            } catch (Exception ex) {
                Logger.error(ex.getMessage());
            }
        }
        return true;
    }
    /**
     * Last counts seen by receiveHandler. Popcorn feedback fires only when a new count differs
     * from these, and each starts at 0.
     */
    public long lastTagCount = 0;
    public long lastMatchCount = 0;
    public long lastGroupCount = 0;
    public long lastSerialCount = 0;

    // Dispatches on the ordinal of the message type
    @Override
    public void receiveHandler(Bundle bundle) {
        // Switches on the MessageType ordinal. Case 0 is the reset, case 1 enables controls, case
        // 5 sets button state, case 7 writes text, case 8 handles profile failure and case 9
        // refreshes settings; reordering MessageType would change this mapping.
        int ordinal = MessageType.fromValue(bundle.getInt("type")).ordinal();
        switch (ordinal) {
            case 0 -> {
                if (bundle.getInt("id") == 6) {
                    // Id 6 resets grouping by clearing the adapter, snapshot and search, and
                    // resets the filter label to the literal GTIN. Other modes clear the list
                    // adapter under its lock together with that mode's view-model maps.
                    if (readerSettings.readCount == 2) {
                        tagGroupAdapter.clear();
                        readerSettings.lastTagSnapshot.clear();
                        binding.filterEdit.setText("");
                        binding.gtinFilterTypeText.setText("GTIN");
                    } else {
                        synchronized (tagListAdapter) {
                            tagListAdapter.clear();
                            if (readerSettings.readCount == 0) {
                                readerSettings.tagsByEpc.clear();
                                readerSettings.tagsIndex.clear();
                            } else {
                                readerSettings.epcIndex.clear();
                                readerSettings.gtinIndex.clear();
                                readerSettings.gtinSummary.clear();
                                readerSettings.summaryLog.clear();
                            }
                        }
                    }
                }
            }
            case 1 -> {
                boolean enable = bundle.getBoolean("enable");
                if (bundle.getInt("id") == 1) {
                    binding.gtinInventoryProfileText.setEnabled(enable);
                }
            }
            case 5 -> {
                if (bundle.getInt("id") == 3) {
                    int option = bundle.getInt("number");
                    // Option 0 means the reader cannot be used. It sets exitThread so the worker
                    // loops end, greys out and disables the button, and clears all start state.
                    if (option == 0) {
                        // reader not usable
                        exitThread = true;
                        binding.inventoryAction.setEnabled(false);
                        binding.gtinInventoryActionLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_btn_gray));
                        binding.inventoryAction.setImageResource(R.drawable.ic_play);
                        binding.bottomNav.getMenu().setGroupEnabled(0, true);
                        binding.bottomNav.getMenu().getItem(2).setEnabled(false);
                        triggerDown = false;
                        startPending = false;
                        stopPending = false;
                        keyDownCount = 0;
                        binding.filterEdit.setEnabled(true);
                        binding.showDetail.setEnabled(true);
                        binding.gtinFilterTypeText.setEnabled(readerSettings.isRunning);
                    } else if (option == 1) {
                        // ready to start an inventory
                        exitThread = false;
                        binding.inventoryAction.setEnabled(true);
                        binding.gtinInventoryActionLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_btn_green));
                        binding.inventoryAction.setImageResource(R.drawable.ic_play);
                        binding.bottomNav.getMenu().setGroupEnabled(0, true);
                        binding.bottomNav.getMenu().getItem(2).setEnabled(false);
                        triggerDown = false;
                        startPending = false;
                        stopPending = false;
                        keyDownCount = 0;
                        if (keyDownFuture == null || keyDownFuture.isDone()) {
                            keyDownFuture = keyExecutor.submit(new KeyDownTask(this));
                        }
                        if (keyUpFuture == null || keyUpFuture.isDone()) {
                            keyUpFuture = keyExecutor.submit(new KeyUpTask(this));
                        }
                        if (rp300KeyFuture == null || rp300KeyFuture.isDone()) {
                            rp300KeyFuture = keyExecutor.submit(new KeyIntervalTask(this));
                        }
                        binding.filterEdit.setEnabled(true);
                        binding.showDetail.setEnabled(true);
                        binding.gtinFilterTypeText.setEnabled(readerSettings.isRunning);
                    } else if (option == 2) {
                        // inventory running
                        binding.inventoryAction.setEnabled(true);
                        binding.gtinInventoryActionLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_btn_red));
                        binding.inventoryAction.setImageResource(R.drawable.ic_stop);
                        binding.filterEdit.setEnabled(false);
                        binding.showDetail.setEnabled(false);
                        binding.gtinFilterTypeText.setEnabled(false);
                    } else if (option == 3) {
                        // match filter loaded
                        binding.gtinTotalCount.setText(String.valueOf(readerSettings.epcIndex.size()));
                        binding.matchedGtin.setText("0");
                        binding.missingGtin.setText(String.valueOf(readerSettings.epcIndex.size()));
                        binding.unknownGtin.setText("0");
                        tagListAdapter.loadMatchFilter(readerSettings.epcIndex);
                    }
                }
            }
            case 7 -> {
                String text = bundle.getString("text");
                int id = bundle.getInt("id");
                if (id == 1) {
                    binding.gtinInventoryProfileText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile, 0,
                            AppUtils.isEnableGen2xScan(text, profileList) ? R.drawable.ic_impinj_gen2x : 0, 0);
                    binding.gtinInventoryProfileText.setText(text);
                } else if (id == 2) {
                    binding.inventoryActionTime.setText(text);
                    // Id 2 keeps the shown time in the view-model field of the current mode, so
                    // each mode restores its own last value.
                    if (readerSettings.readCount == 0) {
                        readerSettings.durationText = text;
                    } else if (readerSettings.readCount == 1) {
                        readerSettings.rateText = text;
                    } else {
                        readerSettings.lastDurationText = text;
                    }
                } else if (id == 10) {
                    binding.gtinTotalCount.setText(text);
                } else if (id == 11) {
                    binding.uniqueGtins.setText(text);
                    long uniqueTagCount = tagListAdapter.getItemCount();
                    // In popcorn mode a change in unique count flashes a green LED once on the
                    // model checked here and beeps if beep-on-read is on. For example, going from
                    // 4 to 5 fires once, and a later 5 does not.
                    if (popcornMode && lastTagCount != uniqueTagCount) {
                        lastTagCount = uniqueTagCount;
                        if (deviceType == ReaderModel2.RP300 && uniqueTagCount != 0) {
                            DeviceIndicator deviceIndicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                            try {
                                MainWorker.readerManager.getReader().setDeviceIndicator(deviceIndicator);
                                if (settings.beepOnRead) {
                                    beeper.setCanBeep(true);
                                    beeper.beep();
                                }
                            } catch (ReaderException ex) {
                                Logger.error("setDeviceIndicator failed: " + ex.getMessage());
                            }
                        }
                    }

                } else if (id == 12) {
                    binding.averageReadRate.setText(text);
                    readerSettings.countText = text;
                } else if (id == 7) {
                    binding.matchedGtin.setText(text);
                    long inventoryCount = tagListAdapter.getMatchResultCount(0);
                    // Matched-count feedback fires only for a positive count that differs from
                    // lastMatchCount, so clearing to zero does not flash.
                    if (inventoryCount > 0 && lastMatchCount != inventoryCount && popcornMode) {
                        lastMatchCount = inventoryCount;
                        if (deviceType == ReaderModel2.RP300 && inventoryCount != 0) {
                            DeviceIndicator deviceIndicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                            try {
                                MainWorker.readerManager.getReader().setDeviceIndicator(deviceIndicator);
                                if (settings.beepOnRead) {
                                    beeper.setCanBeep(true);
                                    beeper.beep();
                                }
                            } catch (ReaderException ex) {
                                Logger.error("setDeviceIndicator failed: " + ex.getMessage());
                            }
                        }
                    }
                } else if (id == 8) {
                    binding.missingGtin.setText(text);
                } else if (id == 9) {
                    binding.unknownGtin.setText(text);
                    long groupCount = tagListAdapter.getMatchResultCount(2);
                    // The unknown count gives the same positive-and-changed feedback, tracked
                    // separately in lastGroupCount.
                    if (groupCount > 0 && lastGroupCount != groupCount && popcornMode) {
                        lastGroupCount = groupCount;
                        if (deviceType == ReaderModel2.RP300 && groupCount != 0) {
                            DeviceIndicator deviceIndicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                            try {
                                MainWorker.readerManager.getReader().setDeviceIndicator(deviceIndicator);
                                if (settings.beepOnRead) {
                                    beeper.setCanBeep(true);
                                    beeper.beep();
                                }
                            } catch (ReaderException ex) {
                                Logger.error("setDeviceIndicator failed: " + ex.getMessage());
                            }
                        }
                    }
                } else if (id == 4) {
                    binding.totalGtins.setText(text);
                } else if (id == 5) {
                    binding.serialTotalCount.setText(text);
                    long serialCount = tagGroupAdapter.getTotalSerials();
                    // Serial count in grouping mode uses the same rule, tracked in
                    // lastSerialCount.
                    if (serialCount > 0 && lastSerialCount != serialCount && popcornMode) {
                        lastSerialCount = serialCount;
                        if (deviceType == ReaderModel2.RP300 && serialCount != 0) {
                            DeviceIndicator deviceIndicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                            try {
                                MainWorker.readerManager.getReader().setDeviceIndicator(deviceIndicator);
                                if (settings.beepOnRead) {
                                    beeper.setCanBeep(true);
                                    beeper.beep();
                                }
                            } catch (ReaderException ex) {
                                Logger.error("setDeviceIndicator failed: " + ex.getMessage());
                            }
                        }
                    }
                } else if (id == 14) {
                    binding.filterText.setText(text);
                } else if (id == 15) {
                    // Id 15 finishes an automatic save: it reads the text stored under saveData,
                    // writes it to saveDirectory joined with the file name in text, then removes
                    // the stored text.
                    String saveData =
                            preference.getString("saveData", "");
                    // Adds a slash only when the directory does not already end with one. For
                    // example, a directory ending in /List/ plus a file name yields no doubled
                    // slash.
                    String fileName =
                            (saveDirectory.lastIndexOf('/') == (saveDirectory.length() - 1)) ?
                                    saveDirectory + text :
                                    saveDirectory + "/" + text;
                    AppUtils.autoSaveFile(activity, fileName, saveData);
                    preference.remove("saveData");
                }
            }
            case 8 -> {
                if (bundle.getInt("id") == 1) {
                    String title = activity.getString(R.string.text_dlg_profile_fail);
                    String text = activity.getString(R.string.text_set_profile_fail)
                            + binding.gtinInventoryProfileText.getText().toString();
                    String positiveText = activity.getString(R.string.dialog_retry);
                    String negativeText = activity.getString(R.string.dialog_cancel);
                    // Dialog id 1 comes back through onConfirm(int) for retry or onCancel for
                    // cancel.
                    DialogHelper.dialogConfirm(activity, title, text, positiveText, negativeText, 1, this);
                }
            }
            case 9 -> {
                int id = bundle.getInt("id");
                if (id == 0) {
                    // Id 0 refreshes the profile label, and id 1 rebinds every settings control
                    // from settings.
                    updateProfileDisplay();
                } else if (id == 1) {
                    bindSettingListeners();
                }
            }
            default -> {
            }
        }
    }

    // update UI profile display
    public final void updateProfileDisplay() {
        try {
            // Shows the active profile's name, with the extra icon when enableGen2xScan is set.
            // Failures, such as having no active profile, are logged and leave the label
            // unchanged.
            InventoryProfile currentProfile = AppUtils.getActiveProfile(preference, deviceType, skuMapId, engineModel, ProfileType.InventoryGtin);
            binding.gtinInventoryProfileText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile, 0,
                    currentProfile.enableGen2xScan ? R.drawable.ic_impinj_gen2x : 0, 0);
            binding.gtinInventoryProfileText.setText(currentProfile.name);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public final void setSaveIcon(int id, int drawable) {
        binding.bottomNav.getMenu().findItem(id).setIcon(drawable);
    }

    public final void saveConfig() {
        // Writes config back under the same key onCreateView reads it from, so the next view
        // creation sees the change.
        preference.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, gson.toJson(config));
    }

    // Export Grouping mode data
    public final void exportGroupingCsv() {
        // Writes one row per GTIN in the filtered grouping map: a running number, the GTIN and the
        // size of its list. For example, two GTINs with 3 and 1 entries give rows 1,gtin,3 and
        // 2,gtin,1.
        LinkedHashMap<String, Object> groupedFiltered =
                tagGroupAdapter.getFilterGtinMap();
        StringBuilder stringBuilder = AnalyticsHelper.newStringBuilder("No.,GTIN,Serial Count\n");
        int cnt = 0;
        for (String gtin : groupedFiltered.keySet()) {
            ArrayList<?> data = (ArrayList<?>) groupedFiltered.get(gtin);
            cnt++;
            stringBuilder.append(cnt).append(",").append(gtin).append(",").append(data.size()).append("\n");
        }
        String outputString = stringBuilder.toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateTime = OutputFormat.toTimeString(format);
        // The text goes through the saveData preference rather than as an argument. The file name
        // is made from the prefix, the timestamp and .csv.
        preference.putString("saveData", outputString);
        AppUtils.saveFile(activity, RadioUtils.concat3("GTIN_Grouping_", dateTime, ".csv"),
                AnalyticsHelper.toStatusCode(1));
    }

    // Export match and filter data
    public String lastFileName = "";

    public final void exportData(boolean isAuto) {
        StringBuilder stringBuilder = new StringBuilder();
        if (readerSettings.readCount == 0) {
            // Each mode writes the output with a U+FEFF byte-order mark so readers recognise it as
            // Unicode text.
            stringBuilder.append('\ufeff');
            ConcurrentHashMap<String, DeviceProfile> tagData = tagListAdapter.getAllFilterListTags();
            String outputStringFormat = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory.listModeOutputFormat;
            String timeStampFormat = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory.listModeTimestampFormat;
            // The configured column and timestamp formats render every listed tag, with last-seen
            // times taken from tagsIndex. Empty output means nothing is saved.
            String outputString = new OutputStringParser(outputStringFormat, timeStampFormat).parserAll(tagData, readerSettings.tagsIndex);
            if (outputString.equals("")) return;
            stringBuilder.append(outputString);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String dateTime = OutputFormat.toTimeString(format);
            preference.putString("saveData", stringBuilder.toString());
            String csvFileName = "GTIN_List_Inventory_" + dateTime + ".csv";
            // File names have second resolution. Two exports in the same second produce the same
            // name, and the second one returns without saving.
            if (!lastFileName.isEmpty() && csvFileName.equals(lastFileName)) {
                return;
            }
            lastFileName = csvFileName;
            if (!isAuto) {
                AppUtils.saveFile(activity, csvFileName, AnalyticsHelper.toStatusCode(1));
            } else {
                // Automatic saves on a device whose manufacturer contains the checked text go
                // straight to a fixed folder through the id-15 message. Other devices use the same
                // save flow as a manual export.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.toLowerCase().contains("drametix")) {
                    saveDirectory = "/storage/emulated/0/Acme/TagAccess/GtinInventory/List/";
                    setUIText(15, csvFileName);
                } else {
                    AppUtils.saveFile(activity, csvFileName, AnalyticsHelper.toStatusCode(1));
                }
            }

        } else if (readerSettings.readCount == 1) {
            stringBuilder.append('\ufeff');
            LinkedHashMap<String, DeviceProfile> matchDataFilterList =
                    tagListAdapter.getAllMatchDataFilterTags();
            String outputStringFormat = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory.matchingModeOutputFormat;
            String timeStampFormat = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory.matchingModeTimestampFormat;
            // Matching exports the adapter's filtered match data, with times from summaryLog, and
            // saves nothing when the output is empty.
            String outputString = new OutputStringParser(outputStringFormat, timeStampFormat).parserAll(matchDataFilterList, readerSettings.summaryLog);
            if (outputString.isEmpty()) return;
            stringBuilder.append(outputString);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String dateTime = OutputFormat.toTimeString(format);
            preference.putString("saveData", stringBuilder.toString());
            String csvFileName =
                    "GTIN_Tag_Matching_" + dateTime + ".csv";
            if (!lastFileName.isEmpty() && csvFileName.equals(lastFileName)) {
                return;
            }
            lastFileName = csvFileName;
            if (!isAuto) {
                AppUtils.saveFile(activity, csvFileName, AnalyticsHelper.toStatusCode(1));
            } else {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.toLowerCase().contains("drametix")) {
                    saveDirectory = "/storage/emulated/0/Acme/TagAccess/GtinInventory/Match/";
                    setUIText(15, csvFileName);
                } else {
                    AppUtils.saveFile(activity, csvFileName, AnalyticsHelper.toStatusCode(1));
                }
            }
        } else {

            // Grouping exports per-tag rows only in detail view; onReaderActionChanged and
            // onNavigationItemSelected use exportGroupingCsv for the summary instead.
            if (readerSettings.isRunning) {
                LinkedHashMap<String, Object> tagDataObject = tagGroupAdapter.getFilterGtinMap();
                LinkedHashMap<String, DeviceProfile> tagData = new LinkedHashMap<>();
                for (String key : tagDataObject.keySet()) {
                    // Each map value is cast to DeviceProfile, which requires the filtered map to
                    // hold only DeviceProfile values in detail view.
                    tagData.put(key, (DeviceProfile) tagDataObject.get(key));
                }
                String outputStringFormat = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory.groupingModeOutputFormat;
                String timeStampFormat = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.gtinInventory.groupingModeTimestampFormat;
                String outputString = new OutputStringParser(outputStringFormat, timeStampFormat).parserAll(tagData, readerSettings.lastTagSnapshot);
                stringBuilder.append('\ufeff').append(outputString);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String dateTime = OutputFormat.toTimeString(format);
                preference.putString("saveData", outputString);
                String csvFileName =
                        "GTIN_Grouping_" + dateTime + ".csv";
                if (!lastFileName.isEmpty() && csvFileName.equals(lastFileName)) {
                    return;
                }
                lastFileName = csvFileName;
                if (!isAuto) {
                    AppUtils.saveFile(activity, csvFileName, AnalyticsHelper.toStatusCode(1));
                } else {
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer.toLowerCase().contains("drametix")) {
                        saveDirectory = "/storage/emulated/0/Acme/TagAccess/GtinInventory/Group/";
                        setUIText(15, csvFileName);
                    } else {
                        AppUtils.saveFile(activity, csvFileName, AnalyticsHelper.toStatusCode(1));
                    }
                }
            }
        }
    }

    // BottomNavigationView clicked
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Save in grouping mode returns before exporting when there is no GTIN. Every path returns
        // false, so the tapped item is not shown as selected.
        if (id == R.id.tab_clear) {
            clearInventory();
        } else if (id == R.id.tab_save) {
            if (readerSettings.readCount == 0) {
                exportData(false);
            } else if (readerSettings.readCount == 1) {
                exportData(false);
            } else {
                if (tagGroupAdapter.getTotalCompanys() == 0) return false;
                if (readerSettings.isRunning) {
                    exportData(false);
                } else {
                    exportGroupingCsv();
                }
            }
        } else if (id == R.id.tab_mode) {
            // Opens the mode chooser with the current mode checked; the result arrives in
            // onConfirm as dialog 4.
            DialogHelper.dialogSingleChoiceIndex(activity, getString(R.string.text_gtin_mode),
                    modeNames, modeNames[readerSettings.readCount], 4, this);
        } else if (id == R.id.tab_settings) {
            // show settings panel
            slideView(binding.settingsLayout, true);
        }
        return false;
    }

    // Starts or stops the inventory according to the trigger state
    public class DoActionThread implements Runnable {
        /**
         * The fragment this runner reads and writes. The loop also reaches the enclosing instance
         * directly, and both are the same object when it is built with this.
         */
        public final GtinInventoryFragment owner;

        public DoActionThread(GtinInventoryFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Polls every 10 ms until exitThread is set. It leaves early when the reader or UHF
            // module is missing, or after four failures in a row, when it disconnects the reader.
            int failCount = 0;
            GtinInventoryFragment target;
            do {
                AppInfo.sleep(10);
                GtinInventoryFragment fragment = GtinInventoryFragment.this;
                boolean scanKeyActive = fragment.scanKeys.contains(fragment.keyType);
                target = owner;
                // Does no work while keyType is a scan key, because onReaderKeyChanged drives
                // those keys itself.
                if (!scanKeyActive) {
                    boolean doInventory = target.doInventory();
                    ReaderManager readerManager = MainWorker.readerManager;
                    if (readerManager == null || readerManager.getReader() == null) {
                        Logger.error("Reader is not ready");
                        break;
                    }
                    if (MainWorker.readerManager.getReader().getRfidUhf() == null) {
                        Logger.error("UHF is not ready");
                        break;
                    }
                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        if (doInventory) {
                            if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                                ErrorCode lastError = MainWorker.readerManager.getReader().getLastError();
                                // An InventoryException left by the last run aborts the thread: it
                                // shows the error, clears the start state and sets icon 1. The
                                // next flag change starts a fresh thread.
                                if (lastError == ErrorCode.InventoryException) {
                                    Logger.error("DoActionThread LastError:" + lastError);
                                    MainActivity.showToast(lastError.toString(), Toast.LENGTH_LONG);
                                    fragment.triggerDown = false;
                                    fragment.startPending = false;
                                    fragment.stopPending = false;
                                    fragment.keyDownCount = 0;
                                    GtinInventoryFragment.updateActionIcon(1);
                                    return;
                                }
                                if (fragment.readerSettings.readCount != 1 && fragment.autoClear) {
                                    fragment.clearInventory();
                                }
                                fragment.lastTagCount = fragment.tagListAdapter.getItemCount();
                                // Starts the inventory. On success it starts the update thread if
                                // none is alive and resets failCount, so only consecutive failures
                                // count toward the limit.
                                ErrorCode result = MainWorker.readerManager.getReader().getRfidUhf().inventory6c();
                                Logger.debug("DoActionThread inventory: " + result.toString());
                                if (result != ErrorCode.NoError) {
                                    failCount++;
                                } else {
                                    if (fragment.updateFuture == null || fragment.updateFuture.isDone()) {
                                        fragment.updateFuture = fragment.updateExecutor.submit(fragment.new UpdateReadInfoThread(target));
                                    }
                                    failCount = 0;
                                }
                                // Waits 100 ms after each start or stop before polling again, so
                                // the reader's action can change before the next check.
                                AppInfo.sleep(100);
                            }
                        } else if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                            ErrorCode result = MainWorker.readerManager.getReader().getRfidUhf().stop();
                            Logger.debug("DoActionThread stop: " + result.toString());
                            fragment.beeper.stopAllBeep();
                            if (result != ErrorCode.NoError) {
                                failCount++;
                            } else {
                                failCount = 0;
                            }
                            AppInfo.sleep(100);
                            fragment.triggerDown = false;
                            fragment.startPending = false;
                            fragment.stopPending = false;
                            fragment.keyDownCount = 0;
                            GtinInventoryFragment.updateActionIcon(1);
                        }
                        // For example, failures on four consecutive start attempts make failCount
                        // 4, which passes the check and disconnects the reader.
                        if (failCount > 3) {
                            Logger.error("Reader abnormal, disconnect and try to reconnect...");
                            MainActivity.showToast(fragment.activity.getString(R.string.device_abnormal), Toast.LENGTH_LONG);
                            MainWorker.readerManager.getReader().disconnect();
                            break;
                        }
                    }
                }
            } while (!target.isExitThread());
            Logger.debug("DoActionThread finished");
        }
    }

    // Updates the read statistics every 100 ms while an inventory runs
    public class UpdateReadInfoThread implements Runnable {
        /**
         * The fragment whose read info is refreshed. The periodic log reads tagGroupAdapter from
         * the enclosing instance under its lock.
         */
        public final GtinInventoryFragment owner;

        public UpdateReadInfoThread(GtinInventoryFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            try {
                ReaderManager readerManager = MainWorker.readerManager;
                if (readerManager != null && readerManager.getReader() != null) {
                    int elapsedMs = 0;
                    // Runs only while the reader's action is Inventory6c and exitThread is clear,
                    // so stopping the run or the screen ends it.
                    while (MainWorker.readerManager.getReader().getAction() == TagOperation.Inventory6c && !owner.isExitThread()) {
                        GtinInventoryFragment.updateReadInfo(owner);
                        AppInfo.sleep(100);
                        // The check comes before elapsedMs is advanced, so a line is logged at 0,
                        // 5, 10 seconds and so on, counted in 100 ms steps rather than measured
                        // time.
                        if (elapsedMs % 5000 == 0) {
                            synchronized (GtinInventoryFragment.this.tagGroupAdapter) {
                                Logger.debug("GTIN Inventory " + elapsedMs / 1000 + " sec, get "
                                        + GtinInventoryFragment.this.tagGroupAdapter.getTotalSerials() + " total tags, "
                                        + GtinInventoryFragment.this.tagGroupAdapter.getItemCount() + " unique tags");
                            }
                        }
                        elapsedMs += 100;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as the reader going away mid-loop, ends the thread with only
                // a log entry. The next start submits a new one.
                Logger.error(e.getMessage());
            }
        }
    }
}
