/*
 * Runs an RFID tag inventory screen in two modes, selected by readerSettings.inventoryCount. Mode
 * 0 collects every EPC read into a list, and mode 1 checks reads against a loaded set of expected
 * tags and counts matched, missing and unknown ones. Reader callbacks for keys, action changes and
 * tag reads arrive here and start or stop inventory, either through DoActionThread polling
 * doInventoryFlag or directly for configured inventory keys, while UpdateReadInfoThread refreshes
 * the timer and read rate. View changes are posted as numbered messages through AppUtils.updateUI,
 * and receiveHandler updates views from bundles carrying the same type and id numbers. Tag data
 * and display texts are copied into the activity-scoped ScanViewModel so they survive mode
 * switches. onResume clears the run flags and futures, stopActions stops the reader before raising
 * exitFlag, and onPause saves the configuration as JSON and restores the shared scanner indicator.
 */
package com.drametix.tagaccess2.ui.function;

import app.inventory.listeners.DialogClickListener;
import app.inventory.listeners.DragTouchListener;
import app.inventory.listeners.HideOnAnimationEndListener;
import app.inventory.listeners.InventoryActionClickListener;
import app.inventory.listeners.InventoryBroadcastReceiver;
import app.inventory.listeners.InventoryCheckChangeListener;
import app.inventory.listeners.InventoryKeyIntervalTask;
import app.inventory.listeners.InventoryTagAddTask;
import app.inventory.listeners.KeyDownKeeper;
import app.inventory.listeners.KeyUpKeeper;
import app.inventory.listeners.OffsetLengthClickListener;
import app.inventory.listeners.PasswordDialogShowListener;
import app.inventory.listeners.RangeDialogShowListener;
import app.inventory.listeners.SearchTextWatcher;
import app.inventory.listeners.TagOperationMenuListener;

import app.device.api.LedColor;
import app.device.api.OnOffState;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.ErrorCode;
import app.device.api.OnOffSwitch;
import app.device.api.RepeatCount;
import app.device.api.TagOperation;

import com.google.android.material.navigation.NavigationBarView;

import reader.settings.MemoryBank;
import reader.settings.TagDataField;

import app.util2.DialogHelper;
import app.util2.GsonWrapper;
import app.util2.ReaderActionFragment;
import app.util2.PreferenceStore;
import app.util2.AppUtils;
import app.util2.BeepPlayer;
import app.util2.DisplayUtils;

import app.callback.ConfirmCallback;
import app.callback.ReaderCallback;

import app.resources2.ScannerOptionIds;
import app.resources2.ScanViewModel;
import app.resources2.ViewIdentifiers;
import app.resources2.StringIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

import app.talvitra.TagListAdapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.config.TagAccessConfig;

import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.InventoryBinding;
import app.ui.binding.TagActionDialogBinding;

import androidx.core.content.ContextCompat;

import constants.CommandType;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import reader.config.GtinInventorySettings;
import app.model2.InventoryProfile;

import types.ConnectionState;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;

import rfid.config.TagExtParam;
import rfid.reader.log.StringUtils;

import reader.core.BaseReader;

import app.engine.DeviceIndicator;

import scanner.ScannerIndicator;

import barcode.BarcodeSymbology;
import barcode.ScanFeedback;

import broadcast.LocalBroadcaster;

import app.util.RadioUtils;

import rfid.reader.log.Logger;

import app.callback.TaggedCallback;

import com.drametix.api.analytics.AnalyticsHelper;

/**
 * The fragment is its own click, long-click, bottom-navigation, dialog-confirm and reader
 * listener, so dialog results and reader events arrive as direct calls to the overrides below.
 */
public class InventoryFragment extends ReaderActionFragment implements View.OnClickListener, View.OnLongClickListener, NavigationBarView.OnItemSelectedListener, ConfirmCallback, ReaderCallback {
    /**
     * Holds only the first two entries of the mode list resource and is indexed by
     * readerSettings.inventoryCount, so that value must be 0 or 1 when the mode dialog opens.
     */
    public String[] modeLabels;
    /**
     * Indexed by readerSettings.gtinCount in refreshViews and in onConfirm, so the filter index
     * must stay inside this array.
     */
    public String[] filterLabels;
    /**
     * Stays null until saveTagList takes its auto-save branch and assigns a folder. The text id 13
     * branch of receiveHandler reads it, so that message must only follow such an assignment.
     */
    public String saveDirectory;
    public GsonWrapper jsonConverter;
    public TagAccessConfig tagAccessConfig;
    /**
     * Reloaded in onCreateView and after a reader state change; handed to the profile chooser and
     * to AppUtils.isEnableGen2xScan when the profile text is shown.
     */
    public List profileList;
    public InventoryBinding viewBinding;
    public MainActivity mainActivity;
    public TagListAdapter tagAdapter;
    public BeepPlayer beepController;
    /**
     * Volatile because the UI thread, DoActionThread and onReaderKeyChanged write it while
     * UpdateReadInfoThread reads it. A value of 0 makes updateReadStats skip all work.
     */
    public volatile long startTime;
    /**
     * Last duration computed by updateReadStats; in list mode it becomes
     * readerSettings.lastScanTime when the reader stops, so the next run continues the clock.
     */
    public volatile long elapsedTime;
    public PreferenceStore preferences;
    public ExecutorService updateExecutor;
    public ExecutorService actionExecutor;
    /**
     * Run request read by DoActionThread on each poll. It is set to FALSE in onResume and replaced
     * on every startDoAction call.
     */
    public Boolean doInventoryFlag;
    public boolean autoClear;
    public boolean epcFilterEnabled;
    /**
     * Five threads, although receiveHandler submits three long-running key tasks to it, each at
     * most once while its future is running.
     */
    public ExecutorService keyExecutor;
    /**
     * A null or finished future means a new task of that kind may be submitted; the checks before
     * each submit keep at most one running per kind.
     */
    public Future doActionFuture = null;
    public Future updateReadFuture = null;
    /**
     * Loop condition for DoActionThread and UpdateReadInfoThread. stopActions and the number 0
     * action message set it, and onResume and the number 1 action message clear it.
     */
    public boolean exitFlag = false;
    /**
     * Compared with TagExtParam.getRssi in onReaderReadTag. The default is replaced from
     * tagInventoryConfig.rssiVariable in onCreateView and setupRssiView.
     */
    public float rssiThreshold = -50.0f;
    /**
     * Mirrors whether a run was requested by the on-screen button or a key; several stop paths
     * reset it together with the key request flags and keyPressCount.
     */
    public boolean triggerPressed = false;
    public Future keyDownFuture = null;
    public Future keyUpFuture = null;
    public int keyPressCount = 0;
    public boolean keyDownRequested = false;
    public boolean keyUpRequested = false;
    public boolean lastKeyDown = false;
    /**
     * Both are reset in onResume; stopRequested is also set when the reader stops after a
     * configured inventory key. While it is set, a key-down of such a key only sends stop.
     */
    public int keyRetryCount = 0;
    public boolean stopRequested = false;
    public Future rp300KeyFuture = null;
    /**
     * Three MemoryBank names plus a separate "None" entry for choosing no extra bank.
     */
    public final String[] memoryBankLabels = new String[]{MemoryBank.TID.toString(), MemoryBank.User.toString(), MemoryBank.Reserved.toString(), "None"};
    /**
     * Defaults for the mix-read call in DoActionThread. setupMixRead overwrites them only for the
     * device types that show the mix-read panel; other types keep these values.
     */
    public MemoryBank mixReadBank = MemoryBank.TID;
    public String mixReadPassword = "00000000";
    public int mixReadOffset = 0;
    public int mixReadLength = 0;
    /**
     * Defaults until onCreateView or a reader state change reads the home settings. Together these
     * three values select the active profile and the general config.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode region = RegionCode.EU;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Replaced in onCreateView by the tagInventory section of the general config for the current
     * device, region and engine.
     */
    public GtinInventorySettings tagInventoryConfig = new GtinInventorySettings();
    /**
     * DoActionThread only acts while this key is not in triggerKeys, so a trigger press and a
     * configured inventory key never drive the reader through the same path.
     */
    public KeyType lastKey = KeyType.Trigger;
    /**
     * Filled with the RP300 upper and lower keys whose work mode is RFIDInventory. Presses of
     * these keys start inventory inline in onReaderKeyChanged instead of through DoActionThread.
     */
    public final ArrayList triggerKeys = new ArrayList<>();
    public boolean hasInventoryKey = false;
    /**
     * Empty until the first save. A new save whose generated file name equals it is dropped, so a
     * name is used for at most one file.
     */
    public String lastSavedFileName = "";
    /**
     * When set, the per-read beep in onReaderReadTag is skipped and feedback is given only when
     * the unique, matched or unknown counts change. The RP300 indicator is also built without the
     * beeper.
     */
    public boolean popcornMode = false;
    /**
     * Baselines for that count-change feedback; refreshViews, clearInventory and run starts reset
     * them so only later changes trigger a flash and beep.
     */
    public long lastListCount = 0;
    public long lastMatchCount = 0;
    public long lastUnknownCount = 0;

    /**
     * Created as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment reaches the started state.
     */
    public final ActivityResultLauncher filePickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new TaggedCallback(2, this)
            );
    /**
     * Registered with the local broadcaster in onCreateView and unregistered in onDestroy.
     */
    public final InventoryBroadcastReceiver offlineDataReceiver = new InventoryBroadcastReceiver(this);

    /**
     * Posts a text update under CommandType.Inventory. It is static and is reached from worker
     * threads (stats and clearInventory) as well as the UI thread. The ids used in this class
     * match the text branches of receiveHandler, e.g. 2 for elapsed time and 4 for read rate.
     */
    public static void updateUIText(int id, String value) {
        AppUtils.updateUIText(CommandType.Inventory, id, value);
    }
    /**
     * Posts an icon message with id 3. This class passes 0, 1 and 2, which are among the numbers
     * receiveHandler's id-3 branch checks to disable, enable or show the stop state of the action
     * button.
     */
    public static void updateUIAction(int action) {
        AnalyticsHelper.logDebug(action,"updateUIAction: ");
        AppUtils.updateUI(CommandType.Inventory, 3, MessageType.Icon, action);
    }

    /**
     * Posts an enable message with id 1; receiveHandler's id-1 enable branch toggles the profile,
     * filter and search views together.
     */
    public static void updateUIProfile(boolean enable) {
        Logger.debug("updateUIProfile: " + enable);
        AppUtils.updateUI(CommandType.Inventory, 1, MessageType.Enable, enable);
    }

    /**
     * Posts a custom message with id 14 carrying the given value; onReaderStateChanged sends 0 and
     * then 1 around reloading the profile list.
     */
    public static void updateUIView(int value) {
        AnalyticsHelper.logDebug(value,"updateUIView: ");
        AppUtils.updateUI(CommandType.Inventory, 14, MessageType.Custom, value);
    }
    /**
     * Derives the run clock and read rate from startTime. For example, 65,432 ms elapsed gives 1
     * minute, 5 seconds and tenths digit 4, shown as "1:05'4". With 1,000 tags listed the rate is
     * 1000 / 65.432, shown as "15.283".
     */
    public static void updateReadStats(InventoryFragment f) {
        if (f.startTime != 0) {
            long elapsedTime = System.currentTimeMillis() - f.startTime;

            // In list mode without auto clear the previous runs' time is added, so the clock
            // accumulates. A stored 10,000 ms plus 2,000 ms of the current run shows 12 seconds.
            if (f.readerSettings.inventoryCount == 0) {
                elapsedTime += !f.autoClear ? f.readerSettings.lastScanTime : 0;
            }

            double tmpTime = (double) elapsedTime / 1000;
            int totalSeconds = (int) elapsedTime / 1000;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            // Tenths of a second, e.g. 432 ms of the last second gives 4.
            int milliseconds = ((int) elapsedTime % 1000) / 100;

            f.elapsedTime = elapsedTime;

            if (f.readerSettings.inventoryCount == 0) {
                int totalCount;

                // Locked because tag reads modify the adapter on the UI thread while this runs on
                // the stats thread.
                synchronized (f.tagAdapter) {
                    totalCount = f.tagAdapter.getTotalListTags();
                }

                // An empty list resets the rate, unique and total texts to zero instead of
                // computing a rate.
                if (totalCount == 0) {
                    updateUIText(4, "0.0");
                    updateUIText(5, "0");
                    updateUIText(6, "0");
                } else {
                    // The rate text is refreshed only when the tenths digit is not zero, so at
                    // 65.05 seconds the previous rate stays on screen.
                    if (milliseconds != 0) {
                        String avgReadRate = String.format("%.3f", (double) totalCount / tmpTime);
                        updateUIText(4, avgReadRate);
                    }
                }
            }

            String strTime = String.format("%d:%02d'%d", minutes, seconds, milliseconds);
            // Time text is sent in both modes, while the rate above is only computed in list mode.
            updateUIText(2, strTime);
        }
    }
    /**
     * Slides a panel by its own height over 500 ms. Sliding in makes it visible first and moves it
     * up from below. Sliding out moves it down and lets HideOnAnimationEndListener hide it
     * afterwards. A view not yet laid out has height 0 and does not move.
     */
    public static void slideView(View v, boolean animIn) {
        if (animIn){
            v.setVisibility(View.VISIBLE);
            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationY", v.getHeight(), 0);
            mover.setDuration(500);
            mover.start();
        }
        else {
            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationY", 0, v.getHeight());
            mover.setDuration(500);
            mover.addListener(new HideOnAnimationEndListener(v));
            mover.start();
        }
    }
    /**
     * Sets each switch before attaching its listener, so the initial value is not reported through
     * the new listener. Codes 2 and 3 tell InventoryCheckChangeListener which mode's auto-save
     * flag a switch controls.
     */
    public final void setupSaveAfterScanSwitches(GtinInventorySettings tagInventoryConfig) {
        boolean isAutoSaveOnList = tagInventoryConfig.listModeSaveAfterScan;
        boolean isAutoSaveOnMatch = tagInventoryConfig.matchingModeSaveAfterScan;

        viewBinding.listSaveSwitch.setChecked(isAutoSaveOnList);
        viewBinding.listSaveSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(this, 2));

        viewBinding.matchingSaveSwitch.setChecked(isAutoSaveOnMatch);
        viewBinding.matchingSaveSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(this, 3));
    }

    /**
     * While Inventory6c runs, the action icon goes to state 2, profile views are disabled and
     * navigation group 0 is disabled. For any other operation the group is re-enabled except its
     * third item, and the icon state is chosen as below.
     */
    public final void updateMenuForAction(TagOperation tagOperation) {
        if (tagOperation == TagOperation.Inventory6c) {
            updateUIAction(2);
            updateUIProfile(false);
            viewBinding.bottomNavigation.getMenu().setGroupEnabled(0, false);
        } else {
            // In matching mode an empty expected-tag list gives state 0, because reads are ignored
            // until tags are loaded. Every other case gives state 1; setReading and onCancel apply
            // the same rule.
            if (readerSettings.inventoryCount == 1) {
                if (readerSettings.epcLog.isEmpty()) {
                    updateUIAction(0);
                } else {
                    updateUIAction(1);
                }
            } else {
                updateUIAction(1);
            }
            updateUIProfile(true);
            viewBinding.bottomNavigation.getMenu().setGroupEnabled(0, true);
            viewBinding.bottomNavigation.getMenu().getItem(2).setEnabled(false);
        }
    }

    /**
     * Edits an offset or length value in a dialog. The positive button has no listener here;
     * RangeDialogShowListener gets the dialog, binding, id, target view and bank when the dialog
     * is shown.
     */
    public final void showEditValueDialog(String dlgTitle, TextView editText, int id, app.region.MemoryBank bank) {

        View customLayout = mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding binding = DialogEditTextBinding.bind(customLayout);

        binding.stringEdit.setText(editText.getText());
        // Numeric keyboard that also allows a sign and a decimal point.
        binding.stringEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        AlertDialog dialog = builder
                .setTitle(dlgTitle)
                .setMessage(null)
                .setView(customLayout)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0))
                .create();
        dialog.setOnShowListener(new RangeDialogShowListener(this, dialog, binding, id, editText, bank));
        dialog.show();
    }

    /**
     * Publishes the run request, and submits a DoActionThread only when none is running. A running
     * thread picks up the new flag within about 10 ms, so repeated calls never stack threads on
     * the single-thread actionExecutor.
     */
    public final void startDoAction(boolean doIT) {
        synchronized (doInventoryFlag) {
            doInventoryFlag = doIT;
        }

        if (doActionFuture == null || doActionFuture.isDone()) {
            doActionFuture = actionExecutor.submit(new DoActionThread(this));
        }
    }

    /**
     * Read by DoActionThread on every poll to decide between starting and stopping the reader.
     */
    public boolean doInventory() {
        synchronized (doInventoryFlag) {
            return doInventoryFlag;
        }
    }
    public boolean isExitThread() {
        return exitFlag;
    }

    /**
     * Stops any running inventory and then ends all worker loops. The stop is requested through
     * startDoAction(false), and DoActionThread must still be looping to issue it, so exitFlag is
     * only raised after the reader reports Stop or loses the connection.
     */
    @Override
    public final void stopActions() {
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop
                    && MainWorker.readerManager.getReader().getRfidUhf() != null) {
                startDoAction(false);
                triggerPressed = false;
                keyDownRequested = false;
                keyUpRequested = false;
                keyPressCount = 0;
                // Polls every 50 ms. It ends once the action becomes Stop or the reader leaves the
                // Connected state.
                while (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop
                        && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    AppInfo.sleep(50);
                }
            }
        }
        // Raising the flag ends DoActionThread and UpdateReadInfoThread at their next loop check.
        exitFlag = true;
        if (updateReadFuture != null) {
            // Waits in 10 ms steps for the stats thread to finish its current pass, so no further
            // text updates follow.
            while (!updateReadFuture.isDone()) {
                Logger.error("Waiting update read info thread terminate");
                AppInfo.sleep(10);
            }
        }
        // The remaining tasks are cancelled with interruption, and onResume later clears their
        // futures so they can be started again.
        if (doActionFuture != null && !doActionFuture.isDone()) {
            doActionFuture.cancel(true);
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

    /**
     * A successful profile setup restores the action icon by the same mode rule as
     * updateMenuForAction and enables profile views. A failure shows dialog 1 for the inventory
     * command and leaves the button in state 0.
     */
    @Override
    public final void setReading(boolean success) {
        if (success) {
            if (readerSettings.inventoryCount == 1) {
                if (readerSettings.epcLog.isEmpty()) {
                    updateUIAction(0);
                } else {
                    updateUIAction(1);
                }
            } else {
                updateUIAction(1);
            }
            updateUIProfile(true);
        } else {
            updateUIAction(0);
            AppUtils.showDialog(CommandType.Inventory, 1);
        }
    }

    /**
     * Copies the adapter's list and matching collections into the view model so the next
     * refreshViews can reload them.
     */
    @Override
    public final void releaseReader() {
        readerSettings.epcFilters = new ConcurrentHashMap<>(tagAdapter.getAllListTags());
        readerSettings.epcLog = new LinkedHashMap<>(tagAdapter.getAllMatchFilterTags());
        readerSettings.gtinLog = new LinkedHashMap<>(tagAdapter.getAllMatchDataTags());
        readerSettings.tagLog = new LinkedHashMap<>(tagAdapter.getAllMatchResults());
    }

    /**
     * Applies the active inventory profile to the RFID module and returns its result. Without a
     * reader object it assumes ReaderModel2.RP902, and without a reader manager it returns false.
     */
    @Override
    public final boolean isReading() {
        InventoryProfile activeProfile = AppUtils.getActiveProfile(preferences, deviceType, region, engineModel, ProfileType.Inventory);
        if (MainWorker.readerManager != null) {
            ReaderModel2 model = MainWorker.readerManager.getReader() != null
                    ? MainWorker.readerManager.getReader().getDeviceType() : ReaderModel2.RP902;
            return MainWorker.readerManager.setRFIDModule(model, activeProfile, true);
        }
        return false;
    }

    /**
     * Handles dialog results by callback id: 0 is the profile chooser, 2 the mode chooser, 3 the
     * filter chooser and 4 a mix-read bank name.
     */
    @Override
    public void onConfirm(int which, String value) {
        Locale locale = Locale.US;
        Logger.debug("Inventory confirm: " + which + ", " + value);

        if (which == 0) {
            updateUIText(1, value);
            // Saves the chosen name as the active inventory profile and keeps the config object
            // that call returns.
            tagAccessConfig = AppUtils.saveActiveProfileName(preferences, deviceType, region, engineModel, ProfileType.Inventory, value);

            updateUIAction(0);
            // When readerBusy is set, the new profile is scheduled onto the RFID module right
            // away.
            if (readerBusy) {
                if (MainWorker.readerManager != null) {
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);
                }
            }
        } else if (which == 2) {
            // value must be a numeric mode index, either 0 or 1, since other values would index
            // past modeLabels later.
            readerSettings.inventoryCount = Integer.parseInt(value);
            tagAdapter.setMode(readerSettings.inventoryCount);


            // The adapter is switched first and its collections are then copied back, so
            // refreshViews reloads data that matches the new mode.
            readerSettings.epcFilters = new ConcurrentHashMap<>(tagAdapter.getAllListTags());
            readerSettings.epcLog = new LinkedHashMap<>(tagAdapter.getAllMatchFilterTags());
            readerSettings.gtinLog = new LinkedHashMap<>(tagAdapter.getAllMatchDataTags());
            readerSettings.tagLog = new LinkedHashMap<>(tagAdapter.getAllMatchResults());

            refreshViews();

            // Matching mode with no expected tags disables the action. List mode enables it only
            // while the reader is connected.
            if (readerSettings.inventoryCount == 1) {
                if (readerSettings.epcLog.isEmpty()) {
                    updateUIAction(0);
                }
            } else {
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        updateUIAction(1);
                    }
                }
            }
        } else if (which == 3) {
            // value must be an index inside filterLabels; the same index is stored as
            // readerSettings.gtinCount and passed to the adapter filter.
            int filter = Integer.parseInt(value);
            readerSettings.gtinCount = filter;
            updateUIText(11, filterLabels[filter]);
            tagAdapter.setFilter(readerSettings.gtinCount);
        }
        else if (which == 4) {
            updateUIText(12, value);
        }
    }

    /**
     * Cancelling the profile chooser (id 0) restores the action icon state that was changed to 0
     * when the chooser opened, but only when readerBusy is set.
     */
    @Override
    public void onCancel(int which) {
        AnalyticsHelper.logDebug(which,"Inventory cancel: ");

        if (which == 0) {
            if (readerBusy) {
                if (readerSettings.inventoryCount == 1) {
                    if (readerSettings.epcLog.isEmpty()) {
                        updateUIAction(0);
                    } else {
                        updateUIAction(1);
                    }
                } else {
                    updateUIAction(1);
                }
            }
        }
    }
    @Override
    public void onConfirm(int id) {
        AnalyticsHelper.logDebug(id,"Inventory confirm: ");

        if (id == 1) {
            updateUIAction(0);
            if (readerBusy) {
                if (MainWorker.readerManager != null) {
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);
                }
            }
        }
    }
    /**
     * The action button only flips request flags; it does not call the reader. A press while
     * tagReadPending is clear, or without a reader, changes nothing beyond lastKey.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIdentifiers.inventory_action) {
            lastKey = KeyType.Trigger;
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                if (tagReadPending) {
                    // Each press toggles: the first requests key-down and the second key-up, and
                    // keyPressCount restarts at 0 either way.
                    triggerPressed = !triggerPressed;

                    if (triggerPressed) {
                        keyUpRequested = false;
                        keyDownRequested = true;
                        keyPressCount = 0;
                    } else {
                        keyDownRequested = false;
                        keyUpRequested = true;
                        keyPressCount = 0;
                    }

                }
            }
        } else if (id == ViewIdentifiers.txt_inventory_profile) {
            String currName = viewBinding.inventoryProfileText.getText().toString();
            // The icon goes to state 0 while the chooser is open; onConfirm and onCancel restore
            // it.
            updateUIAction(0);
            DialogHelper.dialogRfidProfileChoice(mainActivity,
                    mainActivity.getString(StringIds.text_profile),
                    profileList, currName, 0, this);
        }
    }

    /**
     * Builds the view, loads the stored TagAccess config and activity-scoped view model, reads the
     * connected reader's identity and key setup, then derives settings, starts executors and fills
     * the views. The order matters, because the profile and general config lookups use deviceType,
     * region and engineModel.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewBinding = InventoryBinding.inflate(inflater, container, false);
        View v = viewBinding.getRoot();
        mainActivity = (MainActivity)this.requireActivity();

        preferences = new PreferenceStore(mainActivity);
        jsonConverter = new GsonWrapper();
        // The JSON under PreferenceKeys.TAGACCESS_V2_CONFIG is the same text saveConfig writes
        // back in onPause.
        tagAccessConfig = jsonConverter.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        // The resource array must hold at least two entries, or the copy throws.
        String[] temp = getResources().getStringArray(ScannerOptionIds.inventory_mode_list);
        modeLabels = new String[2];
        System.arraycopy(temp, 0, modeLabels, 0, 2);

        filterLabels = getResources().getStringArray(ScannerOptionIds.inventory_filter_list);
        // Scoped to the activity, so counts and tag data outlive this fragment's view.
        readerSettings = new ViewModelProvider(requireActivity()).get(ScanViewModel.class);

        tagAdapter = new TagListAdapter(this, readerSettings.inventoryCount, readerSettings.gtinCount, readerSettings.gtinInput);
        tagAdapter.setHasStableIds(true);

        viewBinding.tagList.setAdapter(tagAdapter);
        viewBinding.tagList.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator)Objects.requireNonNull(viewBinding.tagList.getItemAnimator())).setSupportsChangeAnimations(false);
        viewBinding.tagList.getItemAnimator().setChangeDuration(0);

        beepController= BeepPlayer.getInstance();
        popcornMode = preferences.getBoolean(PreferenceKeys.POPCORN_MODE);

        viewBinding.inventoryActionImage.setOnClickListener(this);
        viewBinding.inventoryProfileText.setOnClickListener(this);
        viewBinding.bottomNavigation.setOnItemSelectedListener(this);
        // This listener is replaced when refreshViews runs below and attaches
        // InventoryActionClickListener with code 3.
        viewBinding.filterText.setOnClickListener(this);

        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            deviceType = AppSettings.getHomeDeviceType();
            // Region, engine and key setup are only read while connected; a ReaderException is
            // logged and the defaults stay.
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                try {
                    region = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);
                    // On RP300 readers, each of the two side keys whose work mode is RFIDInventory
                    // becomes a trigger key and sets hasInventoryKey.
                    if (deviceType == ReaderModel2.RP300) {
                        WorkMode upperKey = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                        WorkMode lowerKey =MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                        if (upperKey == WorkMode.RFIDInventory) {
                            triggerKeys.add(KeyType.UpperKey);
                            hasInventoryKey = true;
                        }
                        if (lowerKey == WorkMode.RFIDInventory) {
                            triggerKeys.add(KeyType.LowerKey);
                            hasInventoryKey = true;
                        }
                    }
                } catch (ReaderException ex) {
                    Logger.error(ex);
                }
            }
        }
        // Runs after deviceType, region and engineModel are set, because the active profile is
        // looked up by them.
        loadActiveProfile();

        startTime = 0;
        elapsedTime = 0;

        profileList = AppUtils.getActiveProfileListV2(preferences);

        tagInventoryConfig = tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory;
        autoClear = tagInventoryConfig.autoClear;
        epcFilterEnabled = tagInventoryConfig.epcFilter;
        // rssiVariable must parse as a float, or onCreateView throws NumberFormatException.
        rssiThreshold = Float.parseFloat(tagInventoryConfig.rssiVariable);

        // Single-thread executors keep the stats and action tasks serial; the key pool runs three
        // long-lived tasks side by side.
        updateExecutor = Executors.newSingleThreadExecutor();
        actionExecutor = Executors.newSingleThreadExecutor();
        keyExecutor = Executors.newFixedThreadPool(5);

        // refreshViews needs tagInventoryConfig for the save icon, and setupSettingsListeners
        // needs it for the settings panel, so both run after it is loaded.
        refreshViews();
        setupSettingsListeners();

        DisplayUtils.applyInsetsForBottomNavigation(viewBinding.mainLinearLayout, viewBinding.bottomNavigation);

        // Tags left in GlobalSettings.tagMap for list mode are added to the adapter with their
        // last-seen time, and the map is cleared so they are imported only once.
        if (GlobalSettings.currentSource == ScanMode.EpcInventoryListing && !GlobalSettings.tagMap.isEmpty()) {
            for (Object key : GlobalSettings.tagMap.keySet()) {
                String tagKey = (String) key;
                tagAdapter.addList(GlobalSettings.tagMap.get(tagKey));
                readerSettings.tagsSeen.put(tagKey, GlobalSettings.tagMap.get(tagKey).lastSeen);
                updateUIText(5, String.valueOf(tagAdapter.getItemCount()));
                updateUIText(6, String.valueOf(tagAdapter.getTotalListTags()));
            }
            GlobalSettings.tagMap.clear();
        }

        // Registers the receiver for three local broadcast actions; onDestroy unregisters it.
        IntentFilter intentFilter = AnalyticsHelper.createActionFilter(
                "com.drametix.tagAccess.off_line_data_update",
                "com.drametix.tagAccess.import_reply",
                "com.drametix.tagAccess.reset_reply"
        );

        LocalBroadcaster.getInstance(mainActivity).registerReceiver(offlineDataReceiver, intentFilter);
        return v;
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        // shutdown stops new submissions but lets running tasks finish; stopActions is what ends
        // their loops.
        actionExecutor.shutdown();
        updateExecutor.shutdown();
        keyExecutor.shutdown();

        beepController.stopAllBeep();

        // Unregistering can throw if registration never happened; the error is only logged so
        // super.onDestroy still runs.
        try {
            LocalBroadcaster.getInstance(mainActivity).unregisterReceiver(offlineDataReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }

        super.onDestroy();
    }
    /**
     * Opens a tag action dialog for a long-pressed row. The row's holder comes from the view tag;
     * list mode reads the EPC from the row text and matching mode asks the adapter by position.
     * Any failure, including a wrong tag type, is logged and the press is still consumed.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onLongClick(View v) {
        Logger.info("=====onLongClick=====");
        boolean ok = false;

        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            try {
                TagListAdapter.TagListViewHolder holder = (TagListAdapter.TagListViewHolder) v.getTag();
                String epcTag;
                if (readerSettings.inventoryCount == 0) {
                    epcTag = holder.epcText.getText().toString();
                } else {
                    epcTag = tagAdapter.getMatchModeEpc(holder.getAdapterPosition());
                }

                // A null EPC leaves ok false, so the dialog shows the invalid-EPC text and all
                // actions stay disabled.
                if (epcTag!= null) {
                    ok = AppUtils.hexFormatCheck(epcTag);
                }

                View customLayout = mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_tag_action, null);
                TagActionDialogBinding binding = TagActionDialogBinding.bind(customLayout);

                if (ok) {
                    binding.actionTagEpc.setText(epcTag);
                } else {
                    binding.actionTagEpc.setText(StringIds.text_epc_tag_is_invalid);
                }

                // Every action listener receives this bundle, so the target screen gets the EPC
                // and the entry page name.
                Bundle bundle = new Bundle();
                bundle.putString("tagEpc", epcTag);
                bundle.putString("entryPage", "EPC Operation");

                AlertDialog dialog = new AlertDialog.Builder(mainActivity)
                        .setTitle(StringIds.text_tag_action)
                        .setView(customLayout)
                        .show();

                View toTagReadWrite = binding.toTagReadWrite;
                View toTagKill = binding.toTagKill;
                View toTagLock = binding.toTagLock;
                View toTagFind = binding.toTagFind;

                // Actions stay visible but disabled at half alpha when the EPC fails the hex
                // check. Codes 1, 2, 3 and 0 go to read/write, find, lock and kill.
                toTagReadWrite.setEnabled(ok);
                toTagReadWrite.setAlpha(ok ? 1.0F : 0.5F);
                toTagReadWrite.setOnClickListener(new TagOperationMenuListener(this, bundle, dialog, 1));

                toTagFind.setEnabled(ok);
                toTagFind.setAlpha(ok ? 1.0F : 0.5F);
                toTagFind.setOnClickListener(new TagOperationMenuListener(this, bundle, dialog, 2));

                toTagLock.setEnabled(ok);
                toTagLock.setAlpha(ok ? 1.0F : 0.5F);
                toTagLock.setOnClickListener(new TagOperationMenuListener(this, bundle, dialog, 3));

                toTagKill.setEnabled(ok);
                toTagKill.setAlpha(ok ? 1.0F : 0.5F);
                toTagKill.setOnClickListener(new TagOperationMenuListener(this, bundle, dialog, 0));

            } catch (Exception ex) {
                Logger.error(ex.getMessage());
            }
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Clear, save, mode and settings tabs act here; the mode dialog reports back through onConfirm
     * with id 2.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIdentifiers.tab_clear) {
            clearInventory();
        } else if (id == ViewIdentifiers.tab_save) {
            saveTagList(false);
        } else if (id == ViewIdentifiers.tab_mode) {
            DialogHelper.dialogSingleChoiceIndex(mainActivity, getString(StringIds.text_inventory_mode),
                    modeLabels, modeLabels[readerSettings.inventoryCount], 2, this);
        } else if (id == ViewIdentifiers.tab_settings) {
            slideView(viewBinding.settingsLayout, true);
        }

        // Returning false keeps the bottom navigation from marking the tapped tab as selected.
        return false;
    }

    /**
     * Persists the config before the reader indicator is restored, so edits made on this screen
     * survive leaving it.
     */
    @Override
    public void onPause() {
        Logger.debug("onPause()");
        super.onPause();

        saveConfig();

        // Restores MainWorker.sharedConfig as the scanner indicator, undoing the beeper setting
        // that onResume and reader state changes apply on RP300 readers.
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.sharedConfig != null) {
            try {
                Logger.debug("setScannerIndicator orgIndicator: " + MainWorker.sharedConfig.toString());
                MainWorker.readerManager.getReader().setScannerIndicator(MainWorker.sharedConfig);
            } catch (ReaderException ex) {
                RadioUtils.logError(ex, new StringBuilder("setScannerIndicator failed: "));
            }
        }
    }

    @Override
    public void onReaderAccessResult(ErrorCode code, TagOperation operation, String epc, String password, Object params) {}

    /**
     * Reacts when the reader starts or stops an operation. A successful Inventory6c start locks
     * the menu. A failed one shows the error params as a toast when present. A stop logs totals,
     * restores the menu, runs auto-save and records list-mode time.
     */
    @Override
    public void onReaderActionChanged(ErrorCode code, TagOperation operation, Object params)
    {
        Logger.info("onReaderActionChanged: " + code.toString() + ", " + operation.toString());

        if (operation == TagOperation.Inventory6c) {
            if (code == ErrorCode.NoError) {
                updateMenuForAction(operation);
            }
            else {
                // Failed starts only log or toast; the menu and action icon are left as they were.
                if (params != null) {
                    MainActivity.showToast(params.toString(), Toast.LENGTH_LONG);
                    Logger.error("onReaderActionChanged Inventory6c error: Params-" + params.toString());
                }
                else {
                    Logger.error("onReaderActionChanged Inventory6c error: ResultCode-" + code.toString());
                }
            }
        }
        else if (operation == TagOperation.Stop) {
            // Locked because the counts could be changing while the log line is built.
            synchronized (tagAdapter) {
                Locale locale = Locale.US;
                Logger.info("Inventory get " + tagAdapter.getTotalListTags() + " total tags, " +
                        tagAdapter.getItemCount() + " unique tags" + " in " + viewBinding.actionTimeText.getText().toString());
            }
            updateMenuForAction(operation);

            // Auto-save follows the switch of the current mode; list mode also stores elapsedTime
            // so the next run's clock continues from it unless auto clear resets it.
            if (readerSettings.inventoryCount == 0) {
                if (viewBinding.listSaveSwitch.isChecked()) {
                    saveTagList(true);
                }
                readerSettings.lastScanTime = elapsedTime;
            } else {
                if (viewBinding.matchingSaveSwitch.isChecked()) {
                    saveTagList(true);
                }
            }

            // After a stop started from a configured inventory key, stopRequested makes that key's
            // next key-down send stop instead of starting again.
            if (triggerKeys.contains(lastKey)) {
                keyRetryCount = 0;
                stopRequested = true;
            }
        }
    }

    /**
     * Reacts to connection changes by state ordinal. The ordinal 3 branch re-reads the reader's
     * identity and key setup, schedules profile setup and stops any running inventory. The ordinal
     * 0 branch clears run flags and resets the controls.
     */
    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object params) {
        Logger.info("onReaderStateChanged: " + state);

        // Branches on the ordinal of the connection state
        switch (state.ordinal()) {
            case 3:
                if (MainWorker.readerManager != null) {
                    if (MainWorker.readerManager.getReader() != null) {
                        deviceType = AppSettings.getHomeDeviceType();
                        try {
                            region = AppSettings.getHomeSkuMapId();
                            engineModel = AppSettings.getHomeEngineModel(deviceType);
                            // Same RP300 key detection as onCreateView. The indicator then keeps
                            // the shared settings but swaps the beeper for no feedback when
                            // popcorn mode is on.
                            if (deviceType == ReaderModel2.RP300) {
                                WorkMode upperKey = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                                WorkMode lowerKey =MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                                if (upperKey == WorkMode.RFIDInventory) {
                                    triggerKeys.add(KeyType.UpperKey);
                                    hasInventoryKey = true;
                                }
                                if (lowerKey == WorkMode.RFIDInventory) {
                                    triggerKeys.add(KeyType.LowerKey);
                                    hasInventoryKey = true;
                                }

                                if (MainWorker.readerManager != null && MainWorker.sharedConfig != null) {
                                    ScannerIndicator indicator = new ScannerIndicator(
                                            popcornMode ? ScanFeedback.none : ScanFeedback.beeper,
                                            MainWorker.sharedConfig.getConnection(),
                                            MainWorker.sharedConfig.getSetting(),
                                            MainWorker.sharedConfig.getError(),
                                            MainWorker.sharedConfig.getPowerOn(),
                                            MainWorker.sharedConfig.getPowerOff());

                                    MainWorker.readerManager.getReader().setScannerIndicator(indicator);
                                }
                            }

                        } catch (Exception ex) {
                            // Errors while reading the reader setup are ignored
                        }
                    }

                    // Profile setup is scheduled even when the reader object was missing above.
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);

                    if (MainWorker.readerManager.getReader() != null) {
                        // ReaderModel2.RP902 readers get the DisplayTags setting before the 200 ms
                        // pause and stop call.
                        if (MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                            DisplayTags displayTags = new DisplayTags(OnOffState.Off, OnOffSwitch.On);
                            MainWorker.readerManager.getReader().setDisplayTags(displayTags);
                        }
                        AppInfo.sleep(200);
                        MainWorker.readerManager.getReader().getRfidUhf().stop();
                    }
                }

                // Closes the settings panel and reloads tagInventoryConfig for the newly read
                // device, region and engine.
                slideView(viewBinding.settingsLayout, false);

                tagInventoryConfig = tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory;

                // The custom view message is sent with 0 before the profile list is reloaded and
                // with 1 after it.
                updateUIView(0);

                profileList = AppUtils.getActiveProfileListV2(preferences);
                updateUIView(1);
                break;

            case 0:
                // tagReadPending is cleared, so onReaderReadTag and the on-screen button ignore
                // input until it is set again.
                tagReadPending = false;
                triggerPressed = false;
                keyDownRequested = false;
                keyUpRequested = false;

                updateUIView(0);
                updateUIAction(0);
                updateUIProfile(true);
                break;
        }
    }

    /**
     * Resets the run state that stopActions left behind: exitFlag cleared, futures nulled so new
     * tasks can be submitted, and all key request and retry flags cleared. It then makes this
     * fragment the activity's current one and schedules the inventory profile onto the reader.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUIAction(0);
        MainActivity.currentFragment = this;
        // Every run flag and future is reset, because stopActions left exitFlag set and
        // cancelled the threads when the screen was left.
        doInventoryFlag = Boolean.FALSE;
        exitFlag = false;
        doActionFuture = null;
        updateReadFuture = null;
        AppUtils.expandDeviceInfo(mainActivity, false);
        keyDownFuture = null;
        keyUpFuture = null;
        keyDownRequested = false;
        keyUpRequested = false;
        keyPressCount = 0;
        rp300KeyFuture = null;
        keyRetryCount = 0;
        stopRequested = false;

        if (MainWorker.readerManager != null) {
            MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);
            // ReaderModel2.RP902 readers get the DisplayTags setting here as well.
            if (MainWorker.readerManager.getReader() != null
                    && MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                DisplayTags displayTags = new DisplayTags(OnOffState.Off, OnOffSwitch.On);
                MainWorker.readerManager.getReader().setDisplayTags(displayTags);
            }
            // RP300 readers get the shared indicator with the beeper turned off in popcorn mode;
            // onPause restores the shared one.
            if (deviceType == ReaderModel2.RP300) {
                try {
                    if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null && MainWorker.sharedConfig != null) {
                        ScannerIndicator indicator = new ScannerIndicator(
                                popcornMode ? ScanFeedback.none : ScanFeedback.beeper,
                                MainWorker.sharedConfig.getConnection(),
                                MainWorker.sharedConfig.getSetting(),
                                MainWorker.sharedConfig.getError(),
                                MainWorker.sharedConfig.getPowerOn(),
                                MainWorker.sharedConfig.getPowerOff());

                        MainWorker.readerManager.getReader().setScannerIndicator(indicator);
                    }
                } catch (ReaderException ex) {
                    Logger.error(ex);
                }
            }
        }
    }

    /**
     * Updates views from a message bundle. The switch is on the message type's ordinal, and inside
     * each type the bundle's id selects the view. Messages produced by updateUIText,
     * updateUIAction, updateUIProfile and clearInventory carry ids matching the branches here.
     */
    @Override
    public void receiveHandler(Bundle bundle) {
        int msgId = bundle.getInt("type");

        // Branches on the ordinal of the message type
        switch (MessageType.fromValue(msgId).ordinal()) {
            case 1:
                // Id 1 enables or disables the profile, filter and search views together.
                boolean enable = bundle.getBoolean("enable");
                int enableId = bundle.getInt("id");
                if (enableId == 1) {
                    viewBinding.inventoryProfileText.setEnabled(enable);
                    viewBinding.filterText.setEnabled(enable);
                    viewBinding.searchEdit.setEnabled(enable);
                }
                break;
            case 5:
                // Id 3 carries an action number: 0 disables the button and sets exitFlag, 1
                // enables it and starts the key tasks, 2 shows the stop icon, and 3 resets the
                // matching counters.
                int actionId = bundle.getInt("id");
                if (actionId == 3) {
                    int number = bundle.getInt("number");
                    if (number == 0) {
                        // Raising exitFlag ends the worker loops; the button turns gray, the
                        // navigation group is enabled with its third item kept off, and the key
                        // request flags are cleared.
                        exitFlag = true;
                        viewBinding.inventoryActionImage.setEnabled(false);
                        viewBinding.inventoryActionLayout.setBackground(ContextCompat.getDrawable(
                                getContext(), DrawableIds.bg_round_btn_gray));
                        viewBinding.inventoryActionImage.setImageResource(DrawableIds.ic_play);
                        viewBinding.bottomNavigation.getMenu().setGroupEnabled(0, true);
                        viewBinding.bottomNavigation.getMenu().getItem(2).setEnabled(false);
                        triggerPressed = false;
                        keyDownRequested = false;
                        keyUpRequested = false;
                        keyPressCount = 0;
                    } else if (number == 1) {
                        exitFlag = false;
                        viewBinding.inventoryActionImage.setEnabled(true);
                        viewBinding.inventoryActionLayout.setBackground(ContextCompat.getDrawable(
                                getContext(), DrawableIds.bg_round_btn_green));
                        viewBinding.inventoryActionImage.setImageResource(DrawableIds.ic_play);
                        viewBinding.bottomNavigation.getMenu().setGroupEnabled(0, true);
                        viewBinding.bottomNavigation.getMenu().getItem(2).setEnabled(false);
                        triggerPressed = false;
                        keyDownRequested = false;
                        keyUpRequested = false;
                        keyPressCount = 0;

                        // The three key tasks are submitted only if not already running, so
                        // repeated enable messages do not multiply them on keyExecutor.
                        if (keyDownFuture == null || keyDownFuture.isDone()) {
                            keyDownFuture = keyExecutor.submit(new KeyDownKeeper(this));
                        }
                        if (keyUpFuture == null || keyUpFuture.isDone()) {
                            keyUpFuture = keyExecutor.submit(new KeyUpKeeper(this));
                        }

                        if (rp300KeyFuture == null || rp300KeyFuture.isDone()) {
                            rp300KeyFuture = keyExecutor.submit(new InventoryKeyIntervalTask(this));
                        }


                    } else if (number == 2) {
                        // Only the icon and color change here; the menu is locked separately by
                        // updateMenuForAction.
                        viewBinding.inventoryActionImage.setEnabled(true);
                        viewBinding.inventoryActionLayout.setBackground(ContextCompat.getDrawable(
                                getContext(), DrawableIds.bg_round_btn_red));
                        viewBinding.inventoryActionImage.setImageResource(DrawableIds.ic_stop);
                    } else if (number == 3) {
                        // After a new expected list is loaded, every tag counts as missing and
                        // matched and unknown start at zero. E.g. 40 loaded tags show total 40,
                        // missing 40, matched 0.
                        viewBinding.totalTagsText.setText(String.valueOf(readerSettings.epcLog.size()));
                        viewBinding.matchedTagText.setText("0");
                        viewBinding.missingTagText.setText(String.valueOf(readerSettings.epcLog.size()));
                        viewBinding.unknownTagText.setText("0");
                        tagAdapter.loadMatchFilter(readerSettings.epcLog);
                    }
                }
                break;
            case 7:
                int textId = bundle.getInt("id");
                String text = bundle.getString("text");
                if (textId == 1) {
                    // Id 1 sets the profile name and adds the extra icon when
                    // AppUtils.isEnableGen2xScan reports it for that profile.
                    viewBinding.inventoryProfileText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_profile, 0, AppUtils.isEnableGen2xScan(text, profileList) ? DrawableIds.ic_impinj_gen2x : 0, 0);
                    viewBinding.inventoryProfileText.setText(text);
                } else if (textId == 2) {
                    viewBinding.actionTimeText.setText(text);

                    // The time text is stored per mode so refreshViews can restore each mode's own
                    // clock after a switch.
                    if (readerSettings.inventoryCount == 0) {
                        readerSettings.elapsedText = text;
                    } else {
                        readerSettings.readTimeText = text;
                    }
                } else if (textId == 4) {
                    viewBinding.avgReadRateText.setText(text);
                    readerSettings.totalText = text;
                } else if (textId == 5) {
                    viewBinding.uniqueTagsText.setText(text);

                    // In popcorn mode the LED flashes green once on RP300 readers, and beeps if
                    // beepOnRead is set, only when the unique count changes. A count going 5 to 6
                    // flashes; a repeat read keeping 6 does not.
                    if (popcornMode) {
                        if (lastListCount != tagAdapter.getItemCount()) {
                            lastListCount = tagAdapter.getItemCount();

                            if (deviceType == ReaderModel2.RP300 && lastListCount != 0) {
                                DeviceIndicator indicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                                try {
                                    MainWorker.readerManager.getReader().setDeviceIndicator(indicator);
                                    if (tagInventoryConfig.beepOnRead) {
                                        beepController.setCanBeep(true);
                                        beepController.beep();
                                    }
                                } catch (ReaderException ex) {
                                    RadioUtils.logError(ex, new StringBuilder("setDeviceIndicator failed: "));
                                }
                            }
                        }
                    }
                } else if (textId == 6) {
                    viewBinding.totalTagsText.setText(text);
                } else if (textId == 8) {
                    viewBinding.matchedTagText.setText(text);

                    // Matched count comes from result index 0 of the adapter, and feedback follows
                    // the same change rule as the unique count.
                    int matchCount = tagAdapter.getMatchResultCount(0);

                    if (matchCount > 0 && lastMatchCount != matchCount && popcornMode) {
                        lastMatchCount = matchCount;

                        if (deviceType == ReaderModel2.RP300 && lastMatchCount != 0) {
                            DeviceIndicator indicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                            try {
                                MainWorker.readerManager.getReader().setDeviceIndicator(indicator);
                                if (tagInventoryConfig.beepOnRead) {
                                    beepController.setCanBeep(true);
                                    beepController.beep();
                                }
                            } catch (ReaderException ex) {
                                RadioUtils.logError(ex, new StringBuilder("setDeviceIndicator failed: "));
                            }
                        }
                    }
                } else if (textId == 9) {
                    viewBinding.missingTagText.setText(text);
                } else if (textId == 10) {
                    viewBinding.unknownTagText.setText(text);

                    // Unknown count uses result index 2; index 1 is used for missing tags in
                    // refreshViews.
                    int matchCount = tagAdapter.getMatchResultCount(2);

                    if (matchCount > 0 && lastUnknownCount != matchCount && popcornMode) {
                        lastUnknownCount = matchCount;

                        if (deviceType == ReaderModel2.RP300 && lastUnknownCount != 0) {
                            DeviceIndicator indicator = new DeviceIndicator(LedColor.green, false, RepeatCount.once);
                            try {
                                MainWorker.readerManager.getReader().setDeviceIndicator(indicator);
                                if (tagInventoryConfig.beepOnRead) {
                                    beepController.setCanBeep(true);
                                    beepController.beep();
                                }
                            } catch (ReaderException ex) {
                                RadioUtils.logError(ex, new StringBuilder("setDeviceIndicator failed: "));
                            }
                        }
                    }
                } else if (textId == 11) {
                    viewBinding.filterText.setText(text);
                } else if (textId == 12) {
                    viewBinding.mixReadText.setText(text);
                    // The chosen bank is written both to the local settings object and to the
                    // stored config's tagInventory, and setupMixRead then reloads the panel from
                    // the stored config.
                    tagInventoryConfig.mixRead = app.region.MemoryBank.fromName(text);
                    tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory.mixRead = app.region.MemoryBank.fromName(text);
                    setupMixRead(tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory);
                } else if (textId == 13) {
                    // Id 13 writes the text kept in the saveData preference by saveTagList to
                    // saveDirectory plus the given file name, then removes it. A folder ending in
                    // '/' goes through AnalyticsHelper.appendBoth; otherwise a '/' is inserted, so
                    // "dir" and "a.csv" give "dir/a.csv".
                    String savedData = preferences.getString("saveData", "");
                    String filePath;

                    if (saveDirectory.lastIndexOf('/') == saveDirectory.length() - 1) {
                        filePath = AnalyticsHelper.appendBoth(new StringBuilder(), saveDirectory, text);
                    } else {
                        filePath = saveDirectory + "/" + text;
                    }

                    AppUtils.autoSaveFile(mainActivity, filePath, savedData);
                    preferences.remove("saveData");
                }
                break;
            case 8:
                int taskId = bundle.getInt("id");
                if (taskId == 1) {
                    // Id 1 offers a retry dialog for a failed profile setup; its confirm arrives
                    // as onConfirm with id 1.
                    String title = mainActivity.getString(StringIds.text_dlg_profile_fail);
                    String msg = mainActivity.getString(StringIds.text_set_profile_fail) + viewBinding.inventoryProfileText.getText().toString();
                    String positive = mainActivity.getString(StringIds.dialog_retry);
                    String negative = mainActivity.getString(StringIds.dialog_cancel);
                    DialogHelper.dialogConfirm(mainActivity, title, msg, positive, negative, 1, this);
                }
                break;
            case 0:
                int resetId = bundle.getInt("id");
                // Id 7 is the reset sent by clearInventory. The adapter and the current mode's
                // stored collections are cleared under the adapter lock, so stats and log code
                // that locks it never sees a half-cleared state.
                if (resetId == 7) {
                    synchronized (tagAdapter) {
                        tagAdapter.clear();
                        if (readerSettings.inventoryCount == 0) {
                            readerSettings.epcFilters.clear();
                            readerSettings.tagsSeen.clear();
                        } else {
                            readerSettings.epcLog.clear();
                            readerSettings.gtinLog.clear();
                            readerSettings.tagLog.clear();
                            readerSettings.tagTotals.clear();
                        }
                    }
                }
                break;
            case 9:
                int customId = bundle.getInt("id");
                // Id 0 reloads the profile label, and id 1 rebuilds the settings panel listeners.
                if (customId == 0) {
                    loadActiveProfile();
                } else if (customId == 1) {
                    setupSettingsListeners();
                }
                break;
        }
    }

    @Override
    public void onReaderBatteryState(final int batResult, Object params) {}

    /**
     * Handles hardware key events. The trigger key drives DoActionThread through startDoAction.
     * RP300 keys configured for inventory start the run inline: clear if needed, start the clock
     * and stats thread, then set the reader action. Before tagReadPending is set, a key-down only
     * schedules profile setup.
     */
    @Override
    public void onReaderKeyChanged(KeyType keyId, KeyAction keyEvt, Object params) {
        Logger.info("onReaderKeyChanged: " + keyId + ", " + keyEvt);
        // Keys are ignored in matching mode with no expected tags and while readerBusy is clear.
        if (readerSettings.inventoryCount == 1 && readerSettings.epcLog.isEmpty()) {
            return;
        }
        if (!readerBusy) {
            Logger.debug("Wait setup RFID module finished");
            return;
        }

        lastKey = keyId;
        // lastKey is recorded before any branch, so DoActionThread stops acting as soon as a
        // configured inventory key is pressed.
        lastKeyDown = keyEvt.equals(KeyAction.KeyDown);

        if (!isExitThread()) {
            if (tagReadPending) {
                Logger.debug("onReaderKeyChanged ready to do action: " + keyId.toString() + ", " + keyEvt.toString());
                if (keyId.equals(KeyType.Trigger)) {
                    if (keyEvt.equals(KeyAction.KeyDown)) {
                        triggerPressed = true;
                        startDoAction(true);
                    } else {
                        triggerPressed = false;
                        startDoAction(false);
                    }
                } else {
                    if (triggerKeys.contains(keyId) && hasInventoryKey) {
                        if (keyEvt.equals(KeyAction.KeyDown)) {
                            // After a key-driven stop, this key-down only repeats the stop and
                            // does not start a new run.
                            if (stopRequested) {
                                MainWorker.readerManager.getReader().getRfidUhf().stop();
                                return;
                            }

                            // A new run starts only from the Stop state, so a second key-down
                            // during a run does nothing.
                            if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                                if (readerSettings.inventoryCount == 0) {
                                    if (autoClear) {
                                        clearInventory();
                                    }
                                }

                                startTime = System.currentTimeMillis();
                                triggerPressed = true;

                                updateMenuForAction(TagOperation.Inventory6c);
                                // The count at start becomes the popcorn baseline, so tags already
                                // listed do not trigger feedback.
                                lastListCount = tagAdapter.getItemCount();

                                // The stats thread is submitted before the action is set on the
                                // reader.
                                if (updateReadFuture == null || updateReadFuture.isDone()) {
                                    updateReadFuture = updateExecutor.submit(new UpdateReadInfoThread(this));
                                }
                                MainWorker.readerManager.getReader().setAction(TagOperation.Inventory6c);
                            }
                        } else {
                            // Key-up silences the beeper and clears the run request.
                            beepController.stopAllBeep();
                            triggerPressed = false;
                            startDoAction(false);
                        }
                    }
                }
            } else {
                if (keyEvt.equals(KeyAction.KeyDown)) {
                    Logger.debug("RFID module does not ready for profile setting, going to setup!");
                    if (MainWorker.readerManager != null) {
                        MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.Inventory);
                    }
                }
            }
        }
    }

    /**
     * Adds one read tag to the list. Reads are dropped when the EPC is empty, when matching mode
     * has no expected tags, when tagReadPending is clear, or when the reader is not running
     * Inventory6c.
     */
    @Override
    public void onReaderReadTag(String epcTag, Object params) {
        if (StringUtils.isNullOrEmpty(epcTag)) {
            return;
        }
        if (readerSettings.inventoryCount == 1 && readerSettings.epcLog.isEmpty()) {
            return;
        }
        if (!tagReadPending) {
            return;
        }
        if (MainWorker.readerManager.getReader().getAction() != TagOperation.Inventory6c) {
            return;
        }

        String tid = "";
        String userData = "";
        float rssi = 0.0F;

        // Without extra params RSSI stays 0.0, TID and user data stay empty, and user data is only
        // read when the reader reports that field.
        if (params != null) {
            TagExtParam tagExtParam = (TagExtParam) params;
            rssi = tagExtParam.getRssi();
            tid = tagExtParam.getTID();
            tagExtParam.isContains(TagDataField.Timestamp);
            if (tagExtParam.isContains(TagDataField.UserData)) {
                userData = tagExtParam.getUserData();
            }
        }

        if (epcFilterEnabled) {
            // Reads at or below the threshold are dropped. With -50.0, a read at -62.5 and one at
            // exactly -50.0 are dropped and -48.0 is kept.
            if (rssi <= rssiThreshold) {
                return;
            }
        }

        // The adapter change is posted to the UI thread, since this callback is not guaranteed to
        // run there.
        mainActivity.runOnUiThread(new InventoryTagAddTask(this, userData, epcTag, tid, rssi));

        // In popcorn mode this per-read beep is skipped; feedback comes from count changes in
        // receiveHandler.
        if (tagInventoryConfig.beepOnRead && popcornMode == false) {
            beepController.setCanBeep(true);
            beepController.beep();
        }
    }

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology symbology, byte[] data, Date time) {}

    /**
     * Shows the active profile's name and its extra icon; any lookup failure is only logged and
     * the label keeps its previous text.
     */
    public final void loadActiveProfile() {
        try {
            InventoryProfile profile = AppUtils.getActiveProfile(preferences, deviceType, region, engineModel, ProfileType.Inventory);
            viewBinding.inventoryProfileText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_profile, 0, profile.enableGen2xScan ? DrawableIds.ic_impinj_gen2x : 0, 0);
            viewBinding.inventoryProfileText.setText(profile.name);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Clears the tag data through reset message 7 and zeroes the counters of the current mode.
     * List mode also clears startTime and lastScanTime so the clock restarts from zero. Matching
     * mode resets the popcorn baselines and the action icon.
     */
    public final void clearInventory() {
        AppUtils.updateUI(CommandType.Inventory, 7, MessageType.Reset, null);

        if (readerSettings.inventoryCount == 0) {
            startTime = 0;
            readerSettings.lastScanTime = 0;
            updateUIText(4, "0.0");
            updateUIText(5, "0");
            updateUIText(6, "0");
        } else {
            updateUIText(6, "0");
            updateUIText(8, "0");
            lastMatchCount = 0;
            updateUIText(9, "0");
            updateUIText(10, "0");
            lastUnknownCount = 0;

            updateUIAction(0);
        }

        // "0:00'0" matches the format updateReadStats produces for zero elapsed time.
        updateUIText(2, "0:00'0");
    }

    /**
     * Applies the current mode to the screen: list-only and matching-only views are shown or
     * hidden, the adapter is reloaded from the view model, and the stored texts and counts are
     * restored. The popcorn baselines are reset to the restored counts so feedback only fires on
     * later changes.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshViews() {
        viewBinding.avgReadRateText.setVisibility(readerSettings.inventoryCount == 0 ? View.VISIBLE : View.GONE);
        viewBinding.uniqueTagsText.setVisibility(readerSettings.inventoryCount == 0 ? View.VISIBLE : View.GONE);
        viewBinding.matchedTagText.setVisibility(readerSettings.inventoryCount == 0 ? View.INVISIBLE : View.VISIBLE);
        viewBinding.missingTagText.setVisibility(readerSettings.inventoryCount == 0 ? View.GONE : View.VISIBLE);
        viewBinding.unknownTagText.setVisibility(readerSettings.inventoryCount == 0 ? View.GONE : View.VISIBLE);
        viewBinding.filterText.setVisibility(readerSettings.inventoryCount == 0 ? View.GONE : View.VISIBLE);
        viewBinding.searchEdit.setVisibility(readerSettings.inventoryCount == 0 ? View.VISIBLE : View.GONE);
        viewBinding.inventoryModeText.setText(readerSettings.inventoryCount == 0 ? StringIds.text_epc_list : StringIds.text_ecp_tag_matching);
        viewBinding.headerCountText.setVisibility(readerSettings.inventoryCount == 0 ? View.VISIBLE : View.GONE);
        viewBinding.attachButton.setVisibility(readerSettings.inventoryCount == 0 ? View.GONE : View.VISIBLE);

        // Both collections are reloaded whatever the mode, so the adapter holds data for either
        // mode.
        tagAdapter.addListTags(readerSettings.epcFilters);
        tagAdapter.addMatchTags(readerSettings.epcLog, readerSettings.gtinLog, readerSettings.tagLog);

        viewBinding.bottomNavigation.setItemIconTintList(null);

        if(readerSettings.inventoryCount == 0) {
            viewBinding.actionTimeText.setText(readerSettings.elapsedText);
            viewBinding.avgReadRateText.setText(readerSettings.totalText);
            viewBinding.totalTagsText.setText(String.valueOf(tagAdapter.getTotalListTags()));

            viewBinding.uniqueTagsText.setText(String.valueOf(tagAdapter.getItemCount()));
            lastListCount = tagAdapter.getItemCount();

            // The save tab icon shows whether auto-save after a scan is on for the active mode.
            setSaveTabIcon(ViewIdentifiers.tab_save, tagInventoryConfig.listModeSaveAfterScan ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
        } else {
            viewBinding.actionTimeText.setText(readerSettings.readTimeText);
            viewBinding.totalTagsText.setText(String.valueOf(tagAdapter.getTotalMatchTags()));
            viewBinding.matchedTagText.setText(String.valueOf(tagAdapter.getMatchResultCount(0)));
            lastMatchCount = tagAdapter.getMatchResultCount(0);
            viewBinding.missingTagText.setText(String.valueOf(tagAdapter.getMatchResultCount(1)));
            viewBinding.unknownTagText.setText(String.valueOf(tagAdapter.getMatchResultCount(2)));
            lastUnknownCount = tagAdapter.getMatchResultCount(2);

            setSaveTabIcon(ViewIdentifiers.tab_save, tagInventoryConfig.matchingModeSaveAfterScan ? DrawableIds.ic_save_auto : DrawableIds.ic_save_not_auto);
        }

        // gtinCount must index filterLabels here, or the refresh throws.
        viewBinding.filterText.setText(filterLabels[readerSettings.gtinCount]);
        viewBinding.filterText.setOnClickListener(new InventoryActionClickListener(this, 3));

        viewBinding.searchEdit.setText(readerSettings.gtinInput);
        viewBinding.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        viewBinding.attachButton.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * Edits the mix-read access password in a dialog prefilled from the view.
     * AppUtils.getTextViewString is given "00000000" as its fallback. The positive button has no
     * listener here; PasswordDialogShowListener gets the dialog, binding and target view when it
     * is shown.
     */
    public void showEditPasswordDialog(String dlgTitle, TextView editText) {

        View customLayout = mainActivity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
        DialogEditTextBinding binding = DialogEditTextBinding.bind(customLayout);

        String password = AppUtils.getTextViewString(editText, "00000000");
        binding.stringEdit.setText(password);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        AlertDialog dialog = builder
                .setTitle(dlgTitle)
                .setMessage(null)
                .setView(customLayout)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(0))
                .create();
        dialog.setOnShowListener(new PasswordDialogShowListener(this, dialog, binding, editText));
        dialog.show();
    }
    /**
     * Closes the settings panel and rebuilds its controls from tagInventoryConfig. autoClear,
     * epcFilterEnabled, rssiThreshold and the mix-read fields are reloaded as a side effect. Each
     * control's state is set before its listener is attached.
     */
    public final void setupSettingsListeners() {
        slideView(viewBinding.settingsLayout, false);

        viewBinding.settingsCloseImage.setOnClickListener(new InventoryActionClickListener(this, 4));
        viewBinding.resetText.setOnClickListener(new InventoryActionClickListener(this, 5));

        viewBinding.popcornSwitch.setChecked(popcornMode);
        viewBinding.popcornSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(this, 4));

        autoClear = tagInventoryConfig.autoClear;
        viewBinding.autoClearSwitch.setChecked(autoClear);
        viewBinding.autoClearSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(this, 0));

        epcFilterEnabled = tagInventoryConfig.epcFilter;
        viewBinding.filterSwitch.setChecked(epcFilterEnabled);
        viewBinding.filterSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(this, 5));

        setupRssiView(tagInventoryConfig);
        setupMixRead(tagInventoryConfig);

        // The friendly-name choice is pushed to the adapter as well as to the switch.
        boolean isShowFriendly = tagInventoryConfig.matchingModeFriendlyName;
        tagAdapter.setShowMatchFriendly(isShowFriendly);
        viewBinding.friendlyNameSwitch.setChecked(isShowFriendly);
        viewBinding.friendlyNameSwitch.setOnCheckedChangeListener(new InventoryCheckChangeListener(this, 1));

        setupSaveAfterScanSwitches(tagInventoryConfig);
    }
    /**
     * Stores the whole config as JSON under the same key onCreateView reads it from.
     */
    public final void saveConfig() {
        String json = jsonConverter.toJson(tagAccessConfig);
        preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, json);
    }
    /**
     * Builds a CSV for the current mode and hands it to a save path. List mode uses the
     * search-filtered list with tagsSeen, and matching mode uses the filtered match data with
     * tagTotals. Manual saves and auto-saves on non-matching devices call AppUtils.saveFile, and
     * the other auto-saves go through text message 13.
     */
    public final void saveTagList(boolean useAutoSave) {

        StringBuilder fileContent = new StringBuilder();
        // The file starts with a byte order mark, so readers can tell the text is Unicode.
        fileContent.append('\ufeff');
        if (readerSettings.inventoryCount == 0) {
            ConcurrentHashMap<String, DeviceProfile> tagData = tagAdapter.getAllSearchListTags();

            String format = tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory.listModeOutputFormat;
            String timestamp = tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory.listModeTimestampFormat;

            OutputStringParser parser = new OutputStringParser(format, timestamp);
            String outputData = parser.parserAll(tagData, readerSettings.tagsSeen);

            // An empty result writes nothing and leaves lastSavedFileName unchanged.
            if (outputData.isEmpty()) {
                return;
            }
            fileContent.append(outputData);
            String origin = OutputFormat.toTimeString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()));
            // The content is parked in preferences before the name check; the id 13 branch of
            // receiveHandler reads it back from there.
            preferences.putString("saveData", fileContent.toString());
            String fileName = "List_Inventory_" + origin + ".csv";

            // A name equal to the last saved one stops the save, so two saves yielding the same
            // timestamp produce only one file.
            if (!lastSavedFileName.isEmpty()) {
                if (fileName.equals(lastSavedFileName)) {
                    return;
                }
            }
            lastSavedFileName = fileName;
            if (!useAutoSave) {
                AppUtils.saveFile(mainActivity, fileName, AnalyticsHelper.toStatusCode(1));
            } else {
                // On devices whose manufacturer contains "drametix", auto-save writes straight to a
                // fixed folder through message 13. Other devices use the file picker instead.
                if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    saveDirectory = "/storage/emulated/0/Unitech/TagAccess/Inventory/List/";
                    updateUIText(13, fileName);
                } else {
                    AppUtils.saveFile(mainActivity, fileName, AnalyticsHelper.toStatusCode(1));
                }
            }
        } else {
            // Matching mode follows the same steps with its own output format, timestamp format,
            // file name prefix and folder.
            LinkedHashMap<String, DeviceProfile> tagData = tagAdapter.getAllMatchDataFilterTags();

            String format = tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory.matchingModeOutputFormat;
            String timestamp = tagAccessConfig.getGeneralConfig(true, deviceType, region, engineModel).commonSettings.tagInventory.matchingModeTimestampFormat;

            OutputStringParser parser = new OutputStringParser(format, timestamp);
            String outputData = parser.parserAll(tagData, readerSettings.tagTotals);

            if (outputData.isEmpty()) {
                return;
            }
            fileContent.append(outputData);
            String origin = OutputFormat.toTimeString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()));
            preferences.putString("saveData", fileContent.toString());
            String fileName = "Tag_Matching_" + origin + ".csv";

            if (!lastSavedFileName.isEmpty()) {
                if (fileName.equals(lastSavedFileName)) {
                    return;
                }
            }
            lastSavedFileName = fileName;
            if (!useAutoSave) {
                AppUtils.saveFile(mainActivity, fileName, AnalyticsHelper.toStatusCode(1));
            } else {
                if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    saveDirectory = "/storage/emulated/0/Unitech/TagAccess/Inventory/Match/";
                    updateUIText(13, fileName);
                } else {
                    AppUtils.saveFile(mainActivity, fileName, AnalyticsHelper.toStatusCode(1));
                }
            }
        }
    }

    /**
     * tabId must exist in the bottom navigation menu, or findItem returns null and setIcon throws.
     */
    public final void setSaveTabIcon(int tabId, int iconRes) {
        MenuItem saveTab = viewBinding.bottomNavigation.getMenu().findItem(tabId);
        saveTab.setIcon(iconRes);
    }

    /**
     * Configures the mix-read panel from the given settings. Only the PA768E, RP300 and EA530
     * device types show it; for other types it is hidden and the mix-read fields keep their
     * previous values. Offset and length come from the chosen bank and are parsed into the fields
     * DoActionThread passes to userInventory6c.
     */
    public final void setupMixRead(GtinInventorySettings tagInventoryConfig) {
        if (deviceType == ReaderModel2.PA768E || deviceType == ReaderModel2.RP300 || deviceType == ReaderModel2.EA530) {
            viewBinding.mixReadLayout.setVisibility(View.VISIBLE);
        }
        else {
            viewBinding.mixReadLayout.setVisibility(View.GONE);
            return;
        }

        app.region.MemoryBank mixBank = tagInventoryConfig.mixRead;
        String mixReadPwd = tagInventoryConfig.mixReadPassword;

        viewBinding.mixReadText.setText(mixBank.toString());
        viewBinding.mixReadText.setOnClickListener(new InventoryActionClickListener(this, 1));
        AppUtils.setTextViewString(viewBinding.passwordText, mixReadPwd);
        viewBinding.passwordText.setOnClickListener(new InventoryActionClickListener(this, 2));

        // Any other bank ordinal, such as None, shows "0" for offset and length.
        String offset = "0";
        String length = "0";

        // Ordinals 1..3 select the TID, user and reserved bank settings
        switch (mixBank.ordinal()) {
            case 1:
                offset = tagInventoryConfig.tidOffset;
                length = tagInventoryConfig.tidLength;
                break;
            case 2:
                offset = tagInventoryConfig.userOffset;
                length = tagInventoryConfig.userLength;
                break;
            case 3:
                offset = tagInventoryConfig.reservedOffset;
                length = tagInventoryConfig.reservedLength;
                break;
        }

        viewBinding.offsetText.setText(offset);
        viewBinding.offsetText.setOnClickListener(new OffsetLengthClickListener(this, mixBank, 0));
        viewBinding.lengthText.setText(length);
        viewBinding.lengthText.setOnClickListener(new OffsetLengthClickListener(this, mixBank, 1));

        // The stored offset and length texts must be integers, or parsing throws.
        mixReadOffset = Integer.parseInt(viewBinding.offsetText.getText().toString());
        mixReadLength = Integer.parseInt(viewBinding.lengthText.getText().toString());
        // The offset and length row is hidden when no bank is chosen.
        viewBinding.bankSettingLayout.setVisibility(mixBank != app.region.MemoryBank.None ? View.VISIBLE : View.GONE);

        // Converts between the settings bank type and the reader's MemoryBank by name.
        mixReadBank = MemoryBank.valueOfName(mixBank.toString());
        mixReadPassword = mixReadPwd;
    }
    /**
     * rssiVariable must parse as a float; the threshold is shown with Float.toString formatting.
     */
    public final void setupRssiView(GtinInventorySettings tagInventoryConfig) {
        rssiThreshold = Float.parseFloat(tagInventoryConfig.rssiVariable);
        viewBinding.rssiStrengthText.setText(String.valueOf(rssiThreshold));
        viewBinding.rssiStrengthText.setOnClickListener(new InventoryActionClickListener(this, 0));
    }
    /**
     * Polls every 10 ms until exitFlag is set and drives the reader from doInventoryFlag. A
     * request to run starts inventory if the reader is stopped, and a request to stop sends stop
     * if it is running. More than three failed calls in a row make it disconnect the reader and
     * end.
     */
    public class DoActionThread implements Runnable {
        public final InventoryFragment fragment;
        public DoActionThread(InventoryFragment f) {
            fragment = f;
        }
        @Override
        public void run() {
            int tryCount = 0;
            do {
                AppInfo.sleep(10);

                // The loop only acts while the last key is not one of the configured inventory keys
                if (!triggerKeys.contains(lastKey)) {
                    ErrorCode resultCode;

                    // The flag is read once per pass, so a change made mid-pass takes effect on
                    // the next one.
                    boolean doInventory = fragment.doInventory();
                    // A missing reader or UHF module ends the thread; the next startDoAction
                    // submits a new one.
                    if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
                        Logger.error("Reader is not ready");
                        break;
                    }
                    if (MainWorker.readerManager.getReader().getRfidUhf() == null) {
                        Logger.error("UHF is not ready");
                        break;
                    }
                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        resultCode = ErrorCode.NoError;

                        if (doInventory) {
                            if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                                resultCode = MainWorker.readerManager.getReader().getLastError();
                                // An inventory exception left by the reader is shown, the key
                                // flags are cleared, and the thread returns, leaving the button
                                // enabled.
                                if (resultCode == ErrorCode.InventoryException) {
                                    Logger.error("DoActionThread LastError:" + resultCode);
                                    MainActivity.showToast(resultCode.toString(), Toast.LENGTH_LONG);
                                    triggerPressed = false;
                                    keyDownRequested = false;
                                    keyUpRequested = false;
                                    keyPressCount = 0;
                                    updateUIAction(1);
                                    return;
                                }
                                if (readerSettings.inventoryCount == 0) {
                                    if (autoClear) {
                                        clearInventory();
                                    }
                                }
                                // The popcorn baseline is taken after any auto clear, so only
                                // newly read tags change the count.
                                lastListCount = tagAdapter.getItemCount();

                                // These device types run userInventory6c with the mix-read bank,
                                // offset, length and password unless the bank is None; all others
                                // run plain inventory6c.
                                if (deviceType == ReaderModel2.PA768E || deviceType == ReaderModel2.RP300 || deviceType == ReaderModel2.EA530) {
                                    if (tagInventoryConfig.mixRead != app.region.MemoryBank.None) {
                                        resultCode = MainWorker.readerManager.getReader().getRfidUhf().userInventory6c(
                                                mixReadBank, mixReadOffset, mixReadLength, mixReadPassword);
                                    } else {
                                        resultCode = MainWorker.readerManager.getReader().getRfidUhf().inventory6c();
                                    }
                                } else {
                                    resultCode = MainWorker.readerManager.getReader().getRfidUhf().inventory6c();
                                }
                                Logger.debug("DoActionThread inventory: " + resultCode.toString());
                                // Only consecutive failures count: each success resets tryCount
                                // and restarts the clock and stats thread.
                                if (resultCode != ErrorCode.NoError) {
                                    tryCount++;
                                } else {
                                    startTime = System.currentTimeMillis();
                                    if (updateReadFuture == null || updateReadFuture.isDone()) {
                                        updateReadFuture = updateExecutor.submit(new UpdateReadInfoThread(fragment));
                                    }
                                    tryCount = 0;
                                }
                                // Waits 100 ms after each start attempt before polling again.
                                AppInfo.sleep(100);
                            }
                        } else {
                            // A stop request only acts while the reader is running; it silences
                            // the beeper and clears all key request flags.
                            if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                                resultCode = MainWorker.readerManager.getReader().getRfidUhf().stop();
                                Logger.debug("DoActionThread stop: " + resultCode.toString());
                                beepController.stopAllBeep();
                                if (resultCode != ErrorCode.NoError) {
                                    tryCount++;
                                } else {
                                    tryCount = 0;
                                }
                                AppInfo.sleep(100);
                                triggerPressed = false;
                                keyDownRequested = false;
                                keyUpRequested = false;
                                keyPressCount = 0;
                                updateUIAction(1);
                            }
                        }

                        // The fourth consecutive failure, when tryCount reaches 4, disconnects the
                        // reader and ends the loop.
                        if (tryCount > 3) {
                            Logger.error("Reader abnormal, disconnect and try to reconnect...");
                            MainActivity.showToast(mainActivity.getString(StringIds.device_abnormal), Toast.LENGTH_LONG);
                            MainWorker.readerManager.getReader().disconnect();
                            break;
                        }
                    }
                }
            } while (!fragment.isExitThread());
            Logger.debug("DoActionThread finished");
        }
    }
    /**
     * Refreshes the clock and read rate about every 100 ms while the reader action stays
     * Inventory6c and exitFlag is clear, and logs the totals about every 5 seconds. Any exception
     * ends the task and is logged.
     */
    public class UpdateReadInfoThread implements Runnable {
        public final InventoryFragment fragment;

        public UpdateReadInfoThread(InventoryFragment f) {
            fragment = f;
        }
        @Override
        public void run() {
            try {
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        int statIdx = 0;
                        while (MainWorker.readerManager.getReader().getAction() == TagOperation.Inventory6c) {
                            if (fragment.isExitThread()) {
                                break;
                            }
                            updateReadStats(fragment);
                            AppInfo.sleep(100);
                            // statIdx grows by 100 per pass, so it roughly counts milliseconds of
                            // the run; a log line is written at 0, 5000, 10000 and so on, with
                            // 5000 printed as 5 sec.
                            if (statIdx % 5000 == 0){
                                synchronized (tagAdapter) {
                                    Locale locale = Locale.US;
                                    Logger.debug("Inventory " + statIdx / 1000 + " sec, get " + tagAdapter.getTotalListTags() + " total tags, " +
                                            tagAdapter.getItemCount() + " unique tags");
                                }
                            }
                            statIdx += 100;
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.error(ex.getMessage());
            }
        }
    }
}
