/*
 * Runs the RFID tag-finding screen: the user enters an EPC, or in SGTIN mode a GTIN plus serial,
 * and each matching tag read is drawn on a histogram and sounded with a beeper level set by its
 * signal strength. The reader's callbacks (state, action, key, tag read) run through this fragment
 * and feed the UI through receiveHandler bundles. A 10-thread executor runs DoActionThread, which
 * polls the shared doInventory flag and turns it into inventory or stop commands. It also runs
 * three key-interval runnables started once a select mask is set. The exitThread, maskSet, lastKey
 * and pending flags are shared by the UI callbacks and these background tasks.
 */
package com.drametix.tagaccess2.ui.function.tag;

import rfid.reader.log.Logger;

import com.google.android.material.navigation.NavigationBarView;

import app.callback.ConfirmCallback;
import app.callback.ReaderCallback;

import types.ConnectionState;

import androidx.core.content.ContextCompat;

import app.ui.click.CheckedChangeListener;

import app.util2.AppUtils;
import app.util2.DialogHelper;
import app.util2.DisplayUtils;
import app.util2.PreferenceStore;
import app.util2.ReaderActionFragment;

import app.reader.service.AppInfo;

import app.device.api.ErrorCode;
import app.device.api.OnOffState;
import app.device.api.OnOffSwitch;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;

import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.WorkMode;

import app.reader.error.ReaderException;

import app.region.RegionCode;

import app.resources2.ScanViewModel;

import app.talvitra.TagHistogramAdapter;

import app.model2.InventoryProfile;

import app.menu.AppSettings;

import app.ui.binding.TagFindBinding;

import app.compliance.ReaderConfigurator;
import app.compliance.ReaderManager;

import tagfind.ui.EpcKeyIntervalRunnable;
import tagfind.ui.NonEpcKeyIntervalRunnable;
import tagfind.ui.Rp300KeyIntervalRunnable;
import tagfind.ui.TagFindBroadcastReceiver;
import tagfind.ui.TagFindClickListener;
import tagfind.ui.ViewHideAnimatorListener;

import epc.EpcTag;

import reader.core.BaseReader;

import barcode.BarcodeSymbology;

import rfid.config.TagExtParam;

import rfid.reader.log.StringUtils;

import constants.CommandType;
import constants.MessageType;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import broadcast.LocalBroadcaster;

import com.drametix.api.analytics.AnalyticsHelper;

import android.animation.ObjectAnimator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.R;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TagFindFragment extends ReaderActionFragment implements NavigationBarView.OnItemSelectedListener, ConfirmCallback, ReaderCallback {

    public TagFindBinding binding;
    /**
     * Default model until onCreateView or a reader state change reads the home device type from
     * AppSettings; region and engine model below also key the active TagFinder profile lookup.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode regionCode = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Filter text held in the view model before onCreateView may overwrite it; if the field then
     * shows different text, the stored histogram data is cleared.
     */
    public String savedEpc = "";
    /**
     * Reader keys whose work mode is RFIDInventory, filled only for RP300. Presses of these keys
     * are handled directly in onReaderKeyChanged, and DoActionThread skips its work while the last
     * key is one of them.
     */
    public final ArrayList<KeyType> keyTriggers = new ArrayList<>();
    public boolean keyTriggerEnabled = true;
    /**
     * True for EPC entry, false for SGTIN entry; picks which view-model text and maps back the
     * filter field and histogram.
     */
    public boolean epcMode = true;
    /**
     * Result of the last select-mask setup in isReading. While false, tag reads are dropped and
     * the ready state does not enable the run button or start the key runnables.
     */
    public boolean maskSet = false;
    /**
     * rssiMax and rssiMin bound the -60 to -30 dBm window that onReaderReadTag maps onto a 0 to 12
     * index.
     */
    public final int rssiMax = -30;
    public final int rssiMin = -60;
    public MainActivity mainActivity;
    public List profileList;
    public TagHistogramAdapter histogramAdapter;
    /**
     * Futures of tasks on the executor; a task is submitted again only when its future is null or
     * done, so at most one of each kind runs at a time.
     */
    public Future doActionFuture = null;
    public Future keyDownFuture = null;
    public Future keyUpFuture = null;
    public Future rp300IntervalFuture = null;
    public ExecutorService executor;
    /**
     * Registered in onCreateView for three local broadcast actions and unregistered in onDestroy.
     */
    public final TagFindBroadcastReceiver receiver = new TagFindBroadcastReceiver(this);
    public PreferenceStore profileHelper;
    /**
     * Reset here when a key-triggered inventory stops; stopPending then makes the next trigger-key
     * press send a stop instead of starting inventory.
     */
    public int abnormalCount = 0;
    public boolean stopPending = false;
    /**
     * Read by DoActionThread after each pass; when true the loop ends. Set by stopActions and by
     * the disabled-icon message, cleared in onResume and by the ready-icon message.
     */
    public boolean exitThread = false;
    /**
     * Boxed so it can serve as the lock for startDoAction and doInventory(). It stays null until
     * onResume sets it to false.
     */
    public Boolean doInventory;
    public boolean keyDown = false;
    public boolean inventoryRunning = false;
    /**
     * Last reader key reported by onReaderKeyChanged; DoActionThread checks it against keyTriggers
     * on every pass.
     */
    public KeyType lastKey = KeyType.Trigger;
    public int retryCount = 0;
    public boolean keyUpPending = false;
    public boolean keyDownPending = false;

    /**
     * Show sets the view visible and slides it up from its own height to 0 over 500 ms. Hide
     * slides it down by its height and attaches ViewHideAnimatorListener with the view. Before
     * layout getHeight() is 0, so the slide covers no distance.
     */
    public static void animateSlide(View view, boolean move) {
        if (move) { // show
            view.setVisibility(View.VISIBLE);
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
            slide.setDuration(500);
            slide.start();
        } else { // hide
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
            slide.setDuration(500);
            slide.addListener(new ViewHideAnimatorListener(view));
            slide.start();
        }
    }

    // update disable item, 0: tagFilter, 1: profile menu
    public static void updateUIEnable(int uiCmd, boolean enable) {
        // Routed under CommandType.Find; receiveHandler's enable branch turns id 0 into the filter
        // field and id 1 into the profile button.
        AppUtils.updateUIEnable(CommandType.Find, uiCmd, enable);
    }

    // stop = 0, run = 1, progress = 2
    public static void updateUIIcon(int code) {
        // Sent with id 1 so it reaches receiveHandler's action-button branch, whose num values 0,
        // 1 and 2 match these codes.
        AppUtils.updateUI(CommandType.Find, 1, MessageType.Icon, code);
    }

    /**
     * Unboxes the shared flag under its lock so DoActionThread reads the value most recently set
     * by startDoAction.
     */
    public boolean doInventory() {
        synchronized (doInventory) {
            return doInventory;
        }
    }

    public boolean isExitThread() {
        return exitThread;
    }

    @Override
    public void onConfirm(int context, String note) {
        Logger.debug("FindTag confirm: " + context + ", " + note);
        // Context 1 is the profile selection: the chosen name is shown, saved as the active
        // TagFinder profile, and the RFID module is set up again if the reader is busy.
        if (context == 1) {
            AppUtils.updateUIText(CommandType.Find, 1, note);
            AppUtils.saveActiveProfileName(profileHelper, deviceType, regionCode, engineModel, ProfileType.TagFinder, note);
            updateUIIcon(0); // update profile OK, stop state

            if (readerBusy) {
                ReaderManager reader = MainWorker.readerManager;
                if (reader != null)
                    reader.setRFIDModuleSchedule(callbackHandler, CommandType.Find);
            }
        }
    }

    @Override
    public void onConfirm(int context) {
        // Context 0 is the Retry answer to the failed-profile dialog opened from receiveHandler;
        // retry resets the buttons to stop state and schedules module setup again.
        if (context == 0) {
            updateUIState(1);

            if (readerBusy) {
                ReaderManager reader = MainWorker.readerManager;
                if (reader != null)
                    reader.setRFIDModuleSchedule(callbackHandler, CommandType.Find);
            }
        }
    }

    @Override
    public void onCancel(int context) {
        AnalyticsHelper.logDebug(context, "Inventory cancel: ");
        // Cancelling the profile choice while the reader is busy restores the run icon.
        if (context == 1) {
            if (readerBusy) updateUIIcon(1);
        }
    }

    /**
     * Background loop that turns the doInventory flag into reader commands. It wakes every 10 ms
     * and sends a command only when the reader's current action disagrees with the flag. It ends
     * when exitThread is set, the reader or UHF module is missing, the filter is empty at start,
     * or commands keep failing.
     */
    public class DoActionThread implements Runnable {
        public final TagFindFragment fragment;
        public DoActionThread(TagFindFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Counts consecutive failed inventory or stop commands; a successful command resets
            // it, and passes that send nothing leave it as is.
            int counter = 0;

            do {
                AppInfo.sleep(10);

                // Presses of RP300 keys in keyTriggers are driven from onReaderKeyChanged, so this
                // pass does nothing while lastKey is one of them.
                if (!keyTriggers.contains(lastKey)) {
                    boolean doInventory = fragment.doInventory();

                    ReaderManager reader = MainWorker.readerManager;
                    if (reader == null || reader.getReader() == null) {
                        Logger.error("Reader is not ready");
                        break; // quit thread
                    }

                    if (reader.getReader().getRfidUhf() == null) {
                        Logger.error("UHF is not ready");
                        break; // quit thread
                    }

                    if (reader.getReader().getState() == ConnectionState.Connected) {
                        ErrorCode error = ErrorCode.NoError;
                        TagOperation action;
                        if (doInventory) {
                            action = reader.getReader().getAction();
                            if (action == TagOperation.Stop) {
                                // Inventory needs a filter, since the select mask comes from it;
                                // with empty text the loop shows a toast and ends instead of
                                // scanning unfiltered.
                                if (StringUtils.isNullOrEmpty(fragment.binding.tagFilter.getText().toString())) {
                                    MainActivity.showToast(fragment.getString(R.string.epc_empty), Toast.LENGTH_LONG);
                                    break; // quit thread
                                } else {
                                    error = reader.getReader().getRfidUhf().inventory6c();
                                    Logger.debug("DoActionThread inventory: " + error.toString());
                                    if (error != ErrorCode.NoError) {
                                        counter += 1;
                                    } else {
                                        counter = 0;
                                    }
                                    // Pauses 100 ms after a command so the reader can update
                                    // getAction before the next pass compares it again.
                                    AppInfo.sleep(100);
                                }
                            }
                        } else {
                            action = reader.getReader().getAction();
                            // Stop is sent only while the reader reports a non-Stop action. After
                            // it the key state and retry count are reset, as in the other stop
                            // paths.
                            if (action != TagOperation.Stop) {
                                error = reader.getReader().getRfidUhf().stop();
                                Logger.debug("DoActionThread stop: " + error.toString());
                                if (error != ErrorCode.NoError) {
                                    counter += 1;
                                } else {
                                    counter = 0;
                                }
                                AppInfo.sleep(100);
                                inventoryRunning = false;
                                keyUpPending = false;
                                keyDownPending = false;
                                retryCount = 0;
                            }
                        }

                        // Four failures in a row, for example inventory6c failing on four passes,
                        // push the count from 3 to 4. The reader is then disconnected so it can
                        // reconnect, and the loop ends.
                        if (counter > 3) {
                            Logger.error("Reader abnormal, disconnect and try to reconnect...");
                            MainActivity.showToast(fragment.getString(R.string.device_abnormal), Toast.LENGTH_LONG);
                            reader.getReader().disconnect();
                            break; // quit thread
                        }
                    }
                }
            } while (!fragment.isExitThread());

            Logger.debug("DoActionThread finished");
        }
    }

    /**
     * Stopping runs in two steps. If the reader is mid-action, stop is requested through
     * DoActionThread and this call blocks, polling every 50 ms, until the reader reports Stop or
     * is no longer connected. Only then is exitThread set, so the polling thread keeps running
     * long enough to send the stop. All four futures are then cancelled with interruption.
     */
    @Override
    public final void stopActions() {
        ReaderManager reader = MainWorker.readerManager;
        if (reader != null && reader.getReader() != null) {
            TagOperation action = reader.getReader().getAction();
            if (action != TagOperation.Stop && reader.getReader().getRfidUhf() != null) {
                // 先停止輪詢
                startDoAction(false);

                inventoryRunning = false;
                keyUpPending = false;
                keyDownPending = false;
                retryCount = 0;

                // 等待 device stop action 完成
                while (reader.getReader().getAction() != TagOperation.Stop &&
                        reader.getReader().getState() == ConnectionState.Connected) {
                    AppInfo.sleep(50);
                }
            }
        }

        exitThread = true; // stop doActionThread

        if (doActionFuture != null && !doActionFuture.isDone()) {
            doActionFuture.cancel(true);
            Logger.debug("Cancel DoAction thread terminate");
        }

        if (keyDownFuture != null && !keyDownFuture.isDone()) {
            keyDownFuture.cancel(true);
            Logger.error("Cancel KeyDown thread terminate");
        }

        if (keyUpFuture != null && !keyUpFuture.isDone()) {
            keyUpFuture.cancel(true);
            Logger.error("Cancel KeyUp thread terminate");
        }

        if (rp300IntervalFuture != null && !rp300IntervalFuture.isDone()) {
            rp300IntervalFuture.cancel(true);
            Logger.debug("Cancel rp300 key interval thread  terminate");
        }
    }

    /**
     * Reading started puts the buttons in state 0 (controls enabled, icon code 1). Reading ended
     * returns to state 1 and asks AppUtils to show Find dialog 0.
     */
    @Override
    public final void setReading(boolean isReading) {
        if (isReading) {
            updateUIState(0);
        } else {
            updateUIState(1);
            AppUtils.showDialog(CommandType.Find, 0);
        }
    }

    /**
     * Writes the field's text back to the view model slot for the current mode, so the next
     * onCreateView can restore it and compare it with savedEpc.
     */
    @Override
    public final void releaseReader() {
        if (epcMode)
            readerSettings.filterText = binding.tagFilter.getText().toString();
        else
            readerSettings.cacheText = binding.tagFilter.getText().toString();
    }

    /**
     * Applies the active TagFinder profile to the RFID module, using the connected reader's model
     * or RP902 when no reader object exists. It then sets the select mask from the filter text.
     * The returned status comes only from the module setup; the mask result is kept in maskSet.
     */
    @Override
    public final boolean isReading() {
        InventoryProfile profileSettings = AppUtils.getActiveProfile(profileHelper, deviceType, regionCode, engineModel, ProfileType.TagFinder);

        boolean status;
        ReaderManager readerManager = MainWorker.readerManager;
        if (readerManager != null) {
            ReaderModel2 readerModel = ReaderModel2.RP902;
            if (readerManager.getReader() != null)
                readerModel = readerManager.getReader().getDeviceType();
            status = readerManager.setRFIDModule(readerModel, profileSettings, true);

            String tagEpc = binding.tagFilter.getText().toString();
            // In EPC mode the mask is built by ReaderConfigurator, with the bit offset from
            // scanMode only when the filter switch (isPaused) is on, otherwise offset 0. In SGTIN
            // mode no mask is sent and maskSet is just whether the text is non-empty.
            if (epcMode) {
                if (StringUtils.isNullOrEmpty(tagEpc)) {
                    MainActivity.showToast(getString(R.string.epc_empty), Toast.LENGTH_LONG);
                    maskSet = false;
                } else {
                    maskSet = ReaderConfigurator.setSelectMask(tagEpc, readerSettings.isPaused ? readerSettings.scanMode : 0);
                    if (!maskSet) {
                        MainActivity.showToast(getString(R.string.select_tag_error), Toast.LENGTH_LONG);
                    }
                }
            }
            else maskSet = !tagEpc.isEmpty();
        } else {
            status = false;
        }

        return status;
    }

    /**
     * Inflates the view, decides EPC or SGTIN mode from the arguments and seeds the filter text.
     * It reads RP300 key functions when the reader is connected, registers the broadcast receiver,
     * and wires the navigation, click listeners and histogram adapter for the current mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TagFindBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        mainActivity = MainActivity.getInstance();
        readerSettings = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);
        profileHelper = new PreferenceStore(mainActivity);
        profileList = AppUtils.getActiveProfileListV2(profileHelper);

        DisplayUtils.applyInsetsForBottomNavigation(binding.linearLayout, binding.bottomNavFind);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String entryName = arguments.getString("entryPage");
            // A missing or empty entryPage means EPC mode; any other value gives EPC mode only
            // when it is exactly "EPC Operation".
            if (entryName == null || entryName.isEmpty()) epcMode = true;
            else epcMode = entryName.equals("EPC Operation");
            String tagEpc = arguments.getString("tagEpc", "");
            if (epcMode) { //EPC 模式
                // The previous text is captured before tagEpc replaces it. With no arguments
                // savedEpc stays empty, so any stored filter text later counts as changed.
                savedEpc = readerSettings.filterText; // view create前緩存EPC
                if (!tagEpc.isEmpty()) {
                    readerSettings.setSelectEpc(tagEpc);
                    readerSettings.filterText = tagEpc;
                }
            } else { //SGTIN模式
                savedEpc = readerSettings.cacheText; // view create前緩存savedEpc

                if (!tagEpc.isEmpty()) {
                    // In SGTIN mode the reader selection uses the "data" argument while the
                    // visible text is tagEpc.
                    String epc = arguments.getString("data", "");
                    readerSettings.setSelectEpc(epc);
                    readerSettings.cacheText = tagEpc;
                }
            }
        }

        // Ten threads host DoActionThread and the three key-interval runnables, each at most once.
        executor = Executors.newFixedThreadPool(10);

        ReaderManager reader = MainWorker.readerManager;
        if (reader != null && reader.getReader() != null) {
            // Device type is refreshed whenever a reader object exists, but region, engine model
            // and RP300 key functions are read only when it is connected; a ReaderException there
            // only logs and leaves the defaults.
            deviceType = AppSettings.getHomeDeviceType();
            if (reader.getReader().getState() == ConnectionState.Connected) {
                try {
                    regionCode = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);
                    // Each RP300 key whose function is RFIDInventory is added to keyTriggers.
                    // onReaderStateChanged repeats this scan.
                    if (deviceType == ReaderModel2.RP300) {
                        WorkMode upperKey = reader.getReader().getKeyFunction(KeyType.UpperKey);
                        WorkMode lowerKey = reader.getReader().getKeyFunction(KeyType.LowerKey);
                        if (upperKey == WorkMode.RFIDInventory) {
                            keyTriggers.add(KeyType.UpperKey);
                            keyTriggerEnabled = true;
                        }
                        if (lowerKey == WorkMode.RFIDInventory) {
                            keyTriggers.add(KeyType.LowerKey);
                            keyTriggerEnabled = true;
                        }
                    }
                } catch (ReaderException e) {
                    Logger.error(e);
                }
            }
        }

        // Listens for import reply, reset reply and tag-mask update broadcasts, handled by
        // TagFindBroadcastReceiver with this fragment.
        IntentFilter intentFilter = AnalyticsHelper.createActionFilter("com.drametix.tagAccess.import_reply",
                "com.drametix.tagAccess.reset_reply",
                "com.drametix.tagAccess.update_tag_mask");
        LocalBroadcaster.getInstance(mainActivity).registerReceiver(receiver, intentFilter);

        // item icon color
        binding.bottomNavFind.setItemIconTintList(null);
        // The save item is hidden. The clear item is given the settings icon and title and opens
        // the settings panel, and in SGTIN mode it is hidden as well.
        binding.bottomNavFind.getMenu().findItem(R.id.item_save).setVisible(false);
        binding.bottomNavFind.getMenu().findItem(R.id.item_save).setEnabled(false);
        if (!epcMode) {
            binding.bottomNavFind.getMenu().findItem(R.id.item_clear).setVisible(false);
            binding.bottomNavFind.getMenu().findItem(R.id.item_clear).setEnabled(false);
        }
        binding.bottomNavFind.getMenu().findItem(R.id.item_clear).setIcon(R.drawable.ic_settings);
        binding.bottomNavFind.getMenu().findItem(R.id.item_clear).setTitle(getString(R.string.menu_settings));
        binding.bottomNavFind.setOnItemSelectedListener(this);

        // text cl_custom
        binding.textCustomTitle.setOnClickListener(new TagFindClickListener(this, 0));

        // layout
        binding.tagTitle.setText(epcMode ? R.string.text_dlg_enter_epc : R.string.text_dlg_enter_sgtin);
        // TagFindClickListener indexes 0 to 6 select which control each listener handles; the same
        // index is never shared by two controls.
        binding.tagFilter.setText(epcMode ? readerSettings.filterText : readerSettings.cacheText);
        binding.tagFilter.setOnClickListener(new TagFindClickListener(this, 1));
        binding.actionRun.setOnClickListener(new TagFindClickListener(this, 2));
        binding.tagProfile.setOnClickListener(new TagFindClickListener(this, 3));

        // cl_settings
        binding.imageSettingsClose.setOnClickListener(new TagFindClickListener(this, 4));
        binding.textReset.setOnClickListener(new TagFindClickListener(this, 5));
        // The filter switch and offset text reflect isPaused and scanMode, the two values
        // isReading passes to the select mask.
        binding.switchEnableFilter.setChecked(readerSettings.isPaused);
        binding.switchEnableFilter.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        binding.textOffset.setText(String.valueOf(readerSettings.scanMode));
        binding.textOffset.setOnClickListener(new TagFindClickListener(this, 6));

        // list tags
        if (epcMode) {
            histogramAdapter = new TagHistogramAdapter(deviceType, readerSettings.filterText, readerSettings.epcMap, readerSettings.gtinMap, epcMode);
        } else {
            histogramAdapter = new TagHistogramAdapter(deviceType, readerSettings.cacheText, readerSettings.tidMap, readerSettings.userMap, epcMode);
        }
        // Once the adapter holds the stored maps, the field text is compared with savedEpc; a
        // change clears the adapter and both maps of the current mode so stale readings from
        // another tag are not shown.
        binding.tagListView.setAdapter(histogramAdapter);

        // check tags
        if (!savedEpc.equals(binding.tagFilter.getText().toString()))
            clearTagData();

        refreshProfileName();
        return view;
    }

    /**
     * Empties the adapter and only the two view-model maps of the active mode; the other mode's
     * data is kept.
     */
    public final void clearTagData() {
        histogramAdapter.clear();
        if (epcMode) {
            readerSettings.epcMap.clear();
            readerSettings.gtinMap.clear();
        } else {
            readerSettings.tidMap.clear();
            readerSettings.userMap.clear();
        }
    }

    /**
     * Shows the active TagFinder profile name, adding the Gen2X icon at the end when that profile
     * enables Gen2X scanning; any exception during lookup is only logged.
     */
    public final void refreshProfileName() {
        try {
            InventoryProfile profileSetting = AppUtils.getActiveProfile(profileHelper, deviceType, regionCode, engineModel, ProfileType.TagFinder);
            binding.tagProfile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile, 0, profileSetting.enableGen2xScan ? R.drawable.ic_impinj_gen2x : 0, 0);
            binding.tagProfile.setText(profileSetting.name);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    // check menu items on tagfind action
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The settings item slides the settings panel in from the bottom.
        if (item.getItemId() == R.id.item_clear)
            animateSlide(binding.layoutSettings, true);

        // Returning false leaves the navigation item unselected, so the same item can be tapped
        // again.
        return false;
    }

    /**
     * Applies UI updates posted as bundles from this class and from other code. Keys are id,
     * number, text and enable, and dispatch uses the ordinal of the MessageType decoded from
     * "type".
     */
    @Override
    public void receiveHandler(Bundle message) {
        int id = message.getInt("id");
        int num = message.getInt("number");
        String text = message.getString("text");
        boolean enable = message.getBoolean("enable");

        // dispatch by the ordinal of the message type
        int messageType = MessageType.fromValue(message.getInt("type")).ordinal();
        switch (messageType) {
            case 1: // enable state of tagFilter / tagProfile
                if (id == 0)
                    binding.tagFilter.setEnabled(enable);
                else if (id == 1)
                    binding.tagProfile.setEnabled(enable);
                break;
            case 5: // action button icon
                // num 0 disables the run button and sets exitThread so DoActionThread ends. num 2
                // shows the stop button while scanning.
                if (id == 1) {
                    if (num == 0) { // disabled, play icon
                        exitThread = true; // stop doActionThread
                        binding.actionRun.setEnabled(false);
                        binding.actionRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_btn_gray));
                        binding.actionRun.setImageResource(R.drawable.ic_play);
                        inventoryRunning = false;
                        keyUpPending = false;
                        keyDownPending = false;
                        retryCount = 0;
                    } else if (num == 1) { // ready, play icon
                        // The ready state is refused while no select mask is set, so the run
                        // button stays disabled and no key runnables start until isReading
                        // succeeds.
                        if (!maskSet) {
                            Logger.error("set Mask Tag failed");
                            break;
                        }
                        // Clearing exitThread here lets DoActionThread and the key runnables loop
                        // again after an earlier disable.
                        exitThread = false;
                        binding.actionRun.setEnabled(true);
                        binding.actionRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_btn_green));
                        binding.actionRun.setImageResource(R.drawable.ic_play);
                        inventoryRunning = false;
                        keyUpPending = false;
                        keyDownPending = false;
                        retryCount = 0;

                        // start key threads
                        if (keyDownFuture == null || keyDownFuture.isDone())
                            keyDownFuture = executor.submit(new EpcKeyIntervalRunnable(this));

                        // Each key-interval runnable is submitted only when it has no live future,
                        // so repeated ready messages do not stack threads.
                        if (keyUpFuture == null || keyUpFuture.isDone())
                            keyUpFuture = executor.submit(new NonEpcKeyIntervalRunnable(this));

                        if (rp300IntervalFuture == null || rp300IntervalFuture.isDone())
                            rp300IntervalFuture = executor.submit(new Rp300KeyIntervalRunnable(this));
                    } else if (num == 2) { // running, stop icon
                        binding.actionRun.setEnabled(true);
                        binding.actionRun.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_btn_red));
                        binding.actionRun.setImageResource(R.drawable.ic_stop);
                    }
                }
                break;
            case 6: // tag RSSI
                float rssi = message.getFloat("number");
                String epcText = message.getString("text");
                // SGTIN reads without a GTIN arrive with empty text and are skipped. Otherwise the
                // adapter records the RSSI and both maps are copied into new HashMaps in the view
                // model, so the stored snapshot survives view recreation.
                if (!epcText.isEmpty()) {
                    histogramAdapter.addMap(epcText, rssi);
                    if (epcMode) {
                        readerSettings.epcMap = new HashMap<>(histogramAdapter.getTagRssiMap());
                        readerSettings.gtinMap = new HashMap<>(histogramAdapter.getTagHistogramDataMap());
                    } else {
                        readerSettings.tidMap = new HashMap<>(histogramAdapter.getTagRssiMap());
                        readerSettings.userMap = new HashMap<>(histogramAdapter.getTagHistogramDataMap());
                    }
                }
                break;
            case 7:
                if (id == 1) { //profile name
                    // The Gen2X icon is chosen by looking up the posted profile name in
                    // profileList, which onReaderStateChanged reloads.
                    binding.tagProfile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile, 0,
                            AppUtils.isEnableGen2xScan(text, profileList) ? R.drawable.ic_impinj_gen2x : 0, 0);
                    binding.tagProfile.setText(text);
                }
                break;
            case 8:
                if (id == 0) { // set profile failed
                    // A failed profile setup opens a Retry/Cancel dialog with context 0, naming
                    // the active profile; Retry ends up in onConfirm(0).
                    String title = mainActivity.getString(R.string.text_dlg_profile_fail);
                    String note = AppUtils.getActiveProfileName(profileHelper, deviceType, regionCode, engineModel, ProfileType.TagFinder);
                    String content = mainActivity.getString(R.string.text_set_profile_fail) + note;
                    DialogHelper.dialogConfirm(mainActivity, title, content, mainActivity.getString(R.string.dialog_retry),
                            mainActivity.getString(R.string.dialog_cancel), 0, this);
                }
                break;
            case 9:
                if (id == 0)
                    refreshProfileName();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the flag DoActionThread polls and starts that thread if none is alive; a thread already
     * running picks up the new value on its next 10 ms pass.
     */
    public final void startDoAction(boolean _inventory) {
        synchronized (doInventory) {
            doInventory = _inventory;
        }

        if (doActionFuture == null || doActionFuture.isDone()) {
            doActionFuture = executor.submit(new DoActionThread(this));
        }
    }

    /**
     * State 0 enables the controls with icon code 1. State 1 enables them with icon code 0. State
     * 2 clears the histogram data, disables the filter and profile controls and sets icon code 2.
     */
    public final void updateUIState(int state) {
        // buttons status; 0: stop, 1: run, 2: loading
        if (state == 0) {
            updateUIEnable(0, true); // enable tagFilter
            updateUIEnable(1, true); // enable tageProfile
            updateUIIcon(1); // set icon as play
        } else if (state == 1) {
            updateUIEnable(0, true); // enable tagFilter
            updateUIEnable(1, true); // enable tageProfile
            updateUIIcon(0); // set icon as play
        } else if (state == 2) {
            // Every new inventory begins with an empty histogram for the current mode.
            clearTagData();
            updateUIEnable(0, false); // disable tagFilter
            updateUIEnable(1, false); // disable tageProfile
            updateUIIcon(2); // set icon as stop
        }
    }

    /**
     * Makes this fragment the current one and resets every flag and future, so threads from an
     * earlier visit are not reused. It then schedules the RFID module setup for Find, whose
     * callbacks drive the button states.
     */
    @Override
    public void onResume() {
        super.onResume();

        MainActivity.currentFragment = this; // assign current fragment
        AppUtils.expandDeviceInfo(mainActivity, false);
        updateUIState(1); // set icon as stop
        // Also creates the Boxed lock used by startDoAction, so the flag methods must not run
        // before the first onResume.
        doInventory = false;
        exitThread = false;
        // Nulling the futures forces fresh submissions even if old tasks were cancelled but not
        // yet finished.
        doActionFuture = null;

        ReaderManager reader = MainWorker.readerManager;
        if (reader != null && reader.getReader() != null) {
            histogramAdapter.setHistogramValue(reader.getReader().getDeviceType());
        }

        keyDownFuture = null;
        keyUpFuture = null;
        keyUpPending = false;
        keyDownPending = false;
        retryCount = 0;
        rp300IntervalFuture = null;

        abnormalCount = 0;
        stopPending = false;

        reader = MainWorker.readerManager;
        if( reader != null) {
            reader.setRFIDModuleSchedule(callbackHandler, CommandType.Find);

            // RP902: set display tags (Off, On)
            if( reader.getReader() != null )
            {
                if (reader.getReader().getDeviceType() == ReaderModel2.RP902)
                {
                    // On RP902 the display-tags setting is sent as Off with switch On while
                    // finding.
                    DisplayTags displayTags = new DisplayTags(OnOffState.Off, OnOffSwitch.On);
                    reader.getReader().setDisplayTags(displayTags);
                }
            }
        }
    }

    /**
     * Dispatches on the ordinal of the connection state. Ordinal 3 reloads device data, RP300 key
     * triggers, histogram scale and profile list and schedules module setup again. Ordinal 0 marks
     * the module as needing setup and resets the buttons.
     */
    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object param) {
        Logger.info("onReaderStateChanged: " + state);
        switch (state.ordinal()) {
            case 3: // reload device settings and schedule RFID module setup
                ReaderManager manager = MainWorker.readerManager;
                if (manager != null && manager.getReader() != null) {
                    histogramAdapter.setHistogramValue(manager.getReader().getDeviceType());
                }

                ReaderManager readerManager = MainWorker.readerManager;
                if (readerManager != null && readerManager.getReader() != null) {
                    // Unlike onCreateView this reload does not check the connection state, and any
                    // exception while reading settings or key functions is ignored.
                    deviceType = AppSettings.getHomeDeviceType();
                    try {
                        regionCode = AppSettings.getHomeSkuMapId();
                        engineModel = AppSettings.getHomeEngineModel(deviceType);
                        if (deviceType == ReaderModel2.RP300) {
                            WorkMode upperKey = readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                            WorkMode lowerKey = readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                            if (upperKey == WorkMode.RFIDInventory) {
                                keyTriggers.add(KeyType.UpperKey);
                                keyTriggerEnabled = true;
                            }
                            if (lowerKey == WorkMode.RFIDInventory) {
                                keyTriggers.add(KeyType.LowerKey);
                                keyTriggerEnabled = true;
                            }
                        }
                    } catch (Exception e) {
                    }

                    readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Find);

                    // RP902: set display tags (Off, On)
                    if( readerManager.getReader() != null )
                    {
                        if (readerManager.getReader().getDeviceType() == ReaderModel2.RP902)
                        {
                            DisplayTags displayTags = new DisplayTags(OnOffState.Off, OnOffSwitch.On);
                            readerManager.getReader().setDisplayTags(displayTags);
                        }
                    }
                }

                Logger.debug("updateUIView: 0");
                // Posts a Custom update under CommandType.GtinInventory with id 2 and number 0.
                AppUtils.updateUI(CommandType.GtinInventory, 2, MessageType.Custom, 0);
                profileList = AppUtils.getActiveProfileListV2(profileHelper);
                break;
            case 0: // RFID module has to be set up again
                // Clearing tagReadPending makes the next key press in onReaderKeyChanged schedule
                // module setup instead of scanning.
                tagReadPending = false;
                updateUIState(1); // set icon as stop
                break;
        }
    }

    /**
     * A successful Inventory6c start moves the UI to state 2 and clears old data; a failed start
     * only shows and logs the error. Any Stop resets the UI to state 0.
     */
    @Override
    public void onReaderActionChanged(ErrorCode error, TagOperation action, Object param) {
        Logger.info("onReaderActionChanged: " + error.toString() + ", " + action.toString());
        if (action == TagOperation.Inventory6c) {
            if (error.equals(ErrorCode.NoError))
                updateUIState(2); // set icon progress
            else {
                MainActivity.showToast(error.toString(), Toast.LENGTH_LONG);
                Logger.error("onReaderActionChanged Inventory6c error: " + error.toString());
            }
        } else if (action == TagOperation.Stop) {
            // update icon as (normal) stop
            updateUIState(0); // set icon as stop

            // remember that a key-triggered inventory was stopped
            if (keyTriggers.contains(lastKey)) {
                // After a key-triggered inventory stops, stopPending makes the next press of such
                // a key send a stop instead of a new inventory.
                abnormalCount = 0;
                stopPending = true;
            }
        }
    }

    /**
     * Handles reader keys only after module setup has marked the reader busy. Trigger key presses
     * start inventory and releases stop it through DoActionThread. RP300 keys in keyTriggers set
     * the reader action directly. When the module is not yet set up, a key press schedules the
     * setup.
     */
    @Override
    public void onReaderKeyChanged(KeyType key, KeyAction action, Object param) {
        Logger.info("onReaderKeyChanged: " + key + ", " + action);
        if (!readerBusy) {
            Logger.debug("Wait setup RFID module finished");
            return;
        }

        // lastKey and keyDown are recorded before the exitThread check, so they stay current even
        // while threads are stopped.
        lastKey = key;
        keyDown = action.equals(KeyAction.KeyDown);

        if (isExitThread())
            return;

        // start doActionThread if any key trigged
        if (tagReadPending) {
            if (key.equals(KeyType.Trigger)) {
                boolean doInventory = false;
                if (action.equals(KeyAction.KeyDown))
                    doInventory = true;

                startDoAction(doInventory);
            } else if (keyTriggers.contains(key) && keyTriggerEnabled) {
                if (action == KeyAction.KeyDown) {
                    // Key down while stopPending sends a direct stop; otherwise it marks
                    // inventoryRunning, shows progress and sets the reader action to Inventory6c
                    // without going through DoActionThread.
                    if (stopPending) {
                        MainWorker.readerManager.getReader().getRfidUhf().stop();
                    } else {
                        inventoryRunning = true;
                        updateUIState(2); // set icon progress
                        MainWorker.readerManager.getReader().setAction(TagOperation.Inventory6c);
                    }
                } else {
                    // Release sets doInventory to false, but DoActionThread sends the stop only on
                    // passes where lastKey is not in keyTriggers.
                    inventoryRunning = false;
                    startDoAction(false);
                    updateUIState(0); // set icon stop
                }
            }
        } else if (action.equals(KeyAction.KeyDown)) {
            Logger.debug("RFID module does not ready for profile setting, going to setup!");

            ReaderManager reader = MainWorker.readerManager;
            if (reader != null)
                reader.setRFIDModuleSchedule(callbackHandler, CommandType.Find);
        }
    }

    @Override
    public void onReaderBatteryState(int percentage, Object param) { }

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology model, byte[] Bytes, Date date) { }

    @Override
    public void onReaderAccessResult(ErrorCode error, TagOperation action, String tagCode, String epc, Object param) {
    }

    /**
     * Drops reads without TagExtParam data and all reads while no mask is set. Each accepted read
     * is posted to the Find handler as an RSSI bundle and sets a beeper level from the RSSI index.
     */
    @Override
    public void onReaderReadTag(String epc, Object param) {
        if (param != null) {
            TagExtParam parcelableTag = (TagExtParam) param;
            if (!maskSet)
                return;

            float rssi = parcelableTag.getRssi();
            // index = (rssi + 60) / 30 * 12, truncated toward zero: -45 dBm gives 6, -58 dBm gives
            // 0, -20 dBm gives 16 and is capped to 12. Below -60 the index goes negative and is
            // not raised.
            int index = (int) ((rssi - rssiMin) / (rssiMax - rssiMin) * 12);
            if (index > 12) index = 12;
            Bundle bundle = new Bundle();
            bundle.putInt("type", MessageType.RSSI.value());
            bundle.putFloat("number", rssi);
            if (epcMode)
                bundle.putString("text", epc);
            else {
                // In SGTIN mode the bundle text is GTIN-14 plus serial decoded from the EPC, or
                // empty when no GTIN is found, which receiveHandler then ignores.
                EpcTag epcTag = new EpcTag(epc);
                if (!epcTag.getGTIN14().isEmpty()) {
                    bundle.putString("text", epcTag.getGTIN14() + epcTag.getSerial());
                } else {
                    bundle.putString("text", "");
                }
            }

            MainActivity.triggerHandler(CommandType.Find, bundle);

            // beeper level by RSSI index
            int beep = 2;
            // Levels by index: 2 or less (including negative) gives 1, 3 to 5 gives 2, 6 to 8
            // gives 3, 9 and 10 give 4, 11 and 12 give 5; for example -45 dBm, index 6, gives
            // level 3.
            if (index <= 2) {
                beep = 1;
            }
            if (index > 5) {
                beep += 1;
            }
            if (index > 8) {
                beep += 1;
            }
            if (index > 10) {
                beep += 1;
            }
            MainWorker.getInstance().doBeeper(beep);
        }
    }

    @Override
    public void onDestroy() {
        // shutdown accepts no new tasks but does not interrupt running ones; stopActions is what
        // ends DoActionThread and the key runnables.
        executor.shutdown();
        try {
            // Unregistering is wrapped so a failure is logged and super.onDestroy still runs.
            LocalBroadcaster.getInstance(mainActivity).unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }

        super.onDestroy();
    }

}
