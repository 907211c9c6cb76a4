/*
 * Runs a two-step check that pairs a scanned barcode with an RFID tag: the user first captures a
 * barcode (camera, the scan service's broadcasts, or the reader's own decoder), then reads a tag,
 * and readerState.compare decides whether the tag matches. Each result updates the correct and
 * miss counters, colors both status panels, and is stored in saveData, which the Save menu item
 * writes out as CSV. A DoActionThread on a single-thread executor polls the inventoryRunning flag
 * and starts or stops inventory6c on the UHF module, while reader callbacks (key, state, action,
 * tag and barcode events) drive the step changes. Static helpers post UI messages tagged with
 * CommandType.GtinScanMatch, an element id and a MessageType, and receiveHandler switches on the
 * same kind of type and id to change the views. Working state lives in the activity-scoped
 * MatchTracker: releaseReader writes it and onResume reads it back, so the session survives view
 * recreation.
 */
package com.drametix.tagaccess2.ui.function.barcode;

import rfid.reader.log.Logger;

import gtinscan.CameraPermissionCallback;
import gtinscan.LayoutRefreshRunnable;
import tagfind.ui.LocalReceiver;
import gtinscan.ScanServiceReceiver;

import app.device.api.ErrorCode;
import app.device.api.OnOffState;
import app.device.api.OnOffSwitch;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;

import types.ConnectionState;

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

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationBarView;
import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.config.TagAccessConfig;
import app.ui.binding.FragmentGtinScanMatchBinding;
import app.reader.error.ReaderException;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.WorkMode;
import app.menu.AppSettings;
import app.menu.MatchTracker;
import app.menu.MatchTracker.DataComponent;
import app.menu.OutputFormat;
import app.model2.InventoryProfile;
import reader.core.BaseReader;
import app.region.RegionCode;
import barcode.BarcodeSymbology;
import reader.config.GtinInventorySettings;
import rfid.config.TagExtParam;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.StringUtils;
import weltelin.KeyTouchListener;
import constants.CommandType;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;
import app.compliance.ReaderManager;

/**
 * Acts as listener for the bottom navigation, the action button and profile label, the confirm
 * dialogs and the reader callbacks, so all of those events land in this one object and share its
 * fields.
 */
public class GtinScanMatchFragment extends ReaderActionFragment implements NavigationBarView.OnItemSelectedListener, View.OnClickListener, ConfirmCallback, ReaderCallback {
    public GsonWrapper gson;
    public List<InventoryProfile> profileList;
    public FragmentGtinScanMatchBinding binding;
    public MainActivity activity;
    public PreferenceStore preferences;
    public BeepPlayer beepManager;
    public ExecutorService executor;
    /**
     * Start or stop request read by DoActionThread through doInventory and written by
     * startDoAction. It stays null until onResume sets it to false, and synchronizing on null
     * throws NullPointerException, so onResume must run before either method.
     */
    public Boolean inventoryRunning;
    /**
     * Future of the current DoActionThread; startDoAction submits a new thread only while this is
     * null or done, and onResume sets it back to null.
     */
    public Future doActionFuture = null;
    /**
     * Stop flag that DoActionThread checks at the end of every loop. stopActions and the
     * disable-icon message set it; the enable-icon message and onResume clear it.
     */
    public boolean exitThread = false;
    /**
     * Cleared in onCreateView when the manufacturer string does not match; onResume then keeps
     * cameraMode forced on instead of restoring it from readerState.
     */
    public boolean isDrametixDevice = true;
    /**
     * When true, receiveHandler drops barcode text from the scan service unless it is tagged as
     * coming from the reader's decoder, and onClick goes through the camera permission request
     * instead of soft scanning.
     */
    public boolean cameraMode = true;
    /**
     * Tracks whether a soft scan is in progress in scanner mode, so onClick toggles between
     * starting and stopping and key-down events don't restart a scan that is already running.
     */
    public boolean triggerPressed = false;

    /**
     * Current step, compared against readerState.Scan_Step_Barcode and Scan_Step_Tag; it is -1
     * only until onCreateView or onResume sets it.
     */
    public int lastStep = -1;
    public int correctCount = 0;
    public int missCount = 0;

    public String lastBarcode = "";
    public String lastTag = "";
    public String lastEpc = "";
    public int lastMatch = -1;
    /**
     * Result rows keyed by readerState.getTotalCount() at the time of each tag result. onResume
     * replaces this map with the tracker's own map, so both refer to the same rows.
     */
    public ConcurrentHashMap<Integer, DataComponent> saveData = new ConcurrentHashMap<>();
    public int pendingMatch = -1;

    /**
     * Defaults used for the active-profile lookup until onCreateView or a reader state change
     * reads the home settings.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapRegion = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;

    /**
     * Key that began the current read. When it is one of triggerKeys, DoActionThread skips its
     * polling and onReaderReadTag stops the reader directly.
     */
    public KeyType lastKey;
    /**
     * Side keys that the reader reports as set to RFIDInventory. They are filled only for
     * ReaderModel2.RP300, in onCreateView and again when the reader comes up.
     */
    public final ArrayList<KeyType> triggerKeys;
    public boolean hasRfidKey;

    /**
     * Registered in the constructor because AndroidX needs registerForActivityResult to be called
     * before the fragment is created; CameraPermissionCallback receives the grant result.
     */
    public final ActivityResultLauncher<String> cameraPermissionLauncher;
    public final ScanServiceReceiver scanServiceReceiver;
    public final LocalReceiver localReceiver;

    @Override
    public void onConfirm(int action, String parameter) {
        Locale locale = Locale.US;
        Logger.debug(String.format(locale, "GTIN Scan Match confirm: %d, %s", action, parameter));
        if (action == 0) {
            AppUtils.saveActiveProfileName(this.preferences, deviceType, skuMapRegion, engineModel, ProfileType.ScanMatchGtin, parameter);
            setUiText(7, parameter);
            setActionIcon(0);
            if (readerBusy) {
                ReaderManager readerManager = MainWorker.readerManager;
                if (readerManager != null) {
                    readerManager.setRFIDModuleSchedule(this.callbackHandler, CommandType.GtinScanMatch);
                }
            }
        }
    }

    @Override
    public void onConfirm(int action) {
        AnalyticsHelper.logDebug(action, "GTIN Scan Match confirm: ");
        if (action == 1) {
            setActionIcon(0);
            if (this.readerBusy) {
                ReaderManager readerManager = MainWorker.readerManager;
                if (readerManager != null) {
                    readerManager.setRFIDModuleSchedule(this.callbackHandler, CommandType.GtinScanMatch);
                }
            }
        }
    }

    /**
     * Builds the permission launcher and both receivers in field initialization order, so they
     * exist before onCreateView registers them.
     */
    public GtinScanMatchFragment() {
        new GtinInventorySettings();
        lastKey = KeyType.Trigger;
        triggerKeys = new ArrayList<>();
        hasRfidKey = false;
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new CameraPermissionCallback(this));
        scanServiceReceiver = new ScanServiceReceiver(this);
        localReceiver = new LocalReceiver(this);
    }

    /**
     * Posts a Custom message for element 8 with value 0 on this command's channel; it is used
     * after reader state changes.
     */
    public static void refreshCustomView() {
        Logger.debug("updateUIView: 0");
        AppUtils.updateUI(CommandType.GtinScanMatch, 8, MessageType.Custom, 0);
    }

    /**
     * Corner radius is 5 dp converted to pixels, so at density 2.0 it is 10 px. The stroke width
     * is density times zero, which gives a 0 px border in the fill color.
     */
    public static GradientDrawable createRoundedBackground(GtinScanMatchFragment fragment, int width, int height, int color) {
        float density = fragment.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setSize(width, height);
        drawable.setCornerRadius(5.0F * density);
        drawable.setColor(color);
        drawable.setStroke((int)(density * 0.0F), color);
        return drawable;
    }

    /**
     * Element ids match the ones receiveHandler handles for text: 3 is the barcode line, 4 the tag
     * line and 7 the profile label.
     */
    public static void setUiText(int elementId, String text) {
        AppUtils.updateUIText(CommandType.GtinScanMatch, elementId, text);
    }

    /**
     * Sets the action button through element 2; per receiveHandler, value 0 disables it, 1 enables
     * it and 2 shows it as running.
     */
    public static void setActionIcon(int action) {
        AnalyticsHelper.logDebug(action, "updateUIAction: ");
        AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, action);
    }

    /**
     * Element 7 is the profile label; receiveHandler applies the flag with setEnabled.
     */
    public static void setProfileEnabled(boolean enabled) {
        Logger.debug("updateUIProfile: " + enabled);
        AppUtils.updateUI(CommandType.GtinScanMatch, 7, MessageType.Enable, enabled);
    }

    /**
     * Called by DoActionThread about every 10 ms and reads the same flag that startDoAction
     * writes.
     */
    public boolean doInventory() {
        synchronized (this.inventoryRunning) {
            return inventoryRunning;
        }
    }

    public boolean isExitThread() {
        return exitThread;
    }

    @Override
    public final void stopActions() {

        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                if (MainWorker.readerManager.getReader().getRfidUhf() != null) {
                    startDoAction(false);
                    while (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                        if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected)
                            AppInfo.sleep(50);
                        else
                            break;
                    }
                }
            }
        }
        exitThread = true;
        if (doActionFuture != null && !doActionFuture.isDone()) {
            doActionFuture.cancel(true);
            Logger.debug("Cancel DoAction thread terminate");
        }
    }

    @Override
    public final void setReading(boolean isRunning) {
        if (isRunning) {
            setActionIcon(1);
            setProfileEnabled(true);
        }
        else {
            setActionIcon(0);
            AppUtils.showDialog(CommandType.GtinScanMatch, 1);
        }
    }

    @Override
    public final void releaseReader() {
        readerState.setLastStep(lastStep);
        readerState.setLastMatch(lastMatch);
        readerState.setLastBarcode(lastBarcode);
        readerState.setLastTag(lastTag);
        readerState.setLastEpc(lastEpc);
        readerState.setCameraMode(cameraMode);
        readerState.setCorrectMatch(correctCount);
        readerState.setMissMatch(missCount);
        readerState.setSaveData(saveData);
    }

    @Override
    public final boolean isReading() {

        InventoryProfile activeProfile = AppUtils.getActiveProfile(this.preferences, deviceType, skuMapRegion, engineModel, ProfileType.ScanMatchGtin);
        if (MainWorker.readerManager != null) {
            ReaderModel2 deviceType = ReaderModel2.RP902;
            if (MainWorker.readerManager.getReader() != null)
                deviceType = MainWorker.readerManager.getReader().getDeviceType();
            return MainWorker.readerManager.setRFIDModule(deviceType, activeProfile, true);
        }
        return false;
    }

    @Override
    public void onCancel(int action) {
        AnalyticsHelper.logDebug(action, "GTIN Scan Match cancel: ");
        if (action == 0) {
            if (readerBusy)
                setActionIcon(1);
        }
    }

    /**
     * Worker loop that turns the inventoryRunning flag into reader calls. It sleeps 10 ms per pass
     * and ends when exitThread is set, when the reader or UHF module is missing, on an
     * InventoryException, or after repeated command failures.
     */
    public class DoActionThread implements Runnable {
        public final GtinScanMatchFragment fragment;

        public DoActionThread(GtinScanMatchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Counts consecutive failed start or stop commands; any NoError result resets it to
            // zero.
            int errorTime = 0;
            while (true) {
                AppInfo.sleep(10);
                // Side keys bound to RFID inventory are handled on tag read, not here
                if (!triggerKeys.contains(lastKey)) {
                    // The flag is read once per pass, so a change made by startDoAction is seen on
                    // the next pass.
                    boolean doAction = fragment.doInventory();
                    if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
                        Logger.error("Reader is not ready");
                        break;
                    } else if (MainWorker.readerManager.getReader().getRfidUhf() == null) {
                        Logger.error("UHF is not ready");
                        break;
                    }

                    if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                        ErrorCode result;
                        if (doAction) {
                            // Inventory starts only while the reader is idle, so during a read
                            // each pass is just the 10 ms sleep. One inventory6c call is made per
                            // start request.
                            if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                                ErrorCode lastError = MainWorker.readerManager.getReader().getLastError();
                                // An InventoryException left by an earlier run ends the thread at
                                // once with a toast; the return skips the final log line, and a
                                // later startDoAction submits a new worker.
                                if (lastError == ErrorCode.InventoryException) {
                                    Logger.error("DoActionThread LastError:" + lastError);
                                    MainActivity.showToast(lastError.toString(), Toast.LENGTH_LONG);
                                    return;
                                }
                                result = MainWorker.readerManager.getReader().getRfidUhf().inventory6c();
                                Logger.debug("DoActionThread inventory: " + result.toString());
                                errorTime = result != ErrorCode.NoError ? errorTime + 1 : 0;

                                // This 100 ms pause gives the reader time to change its action
                                // before the next pass checks it again.
                                AppInfo.sleep(100);
                            }
                        } else if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                            // Stopping also silences the beeper, since a read may have left beeps
                            // playing.
                            result = MainWorker.readerManager.getReader().getRfidUhf().stop();
                            Logger.debug("DoActionThread stop: " + result.toString());
                            GtinScanMatchFragment.this.beepManager.stopAllBeep();
                            errorTime = result != ErrorCode.NoError ? errorTime + 1 : 0;
                            AppInfo.sleep(100);
                        }

                        // Error retry
                        if (errorTime > 3) {
                            Logger.error("Reader abnormal, disconnect and try to reconnect...");
                            MainActivity.showToast(GtinScanMatchFragment.this.activity.getString(StringIds.device_abnormal), Toast.LENGTH_LONG);
                            MainWorker.readerManager.getReader().disconnect();
                            break;
                        }
                    }
                }

                if (fragment.isExitThread())
                    break;
            }

            Logger.debug("DoActionThread finished");
        }
    }

    public final void startDoAction(boolean doAction) {

        synchronized (this.inventoryRunning) {
            this.inventoryRunning = doAction;
        }

        if ((doActionFuture == null) || doActionFuture.isDone()) {
            // Start scan tag
            DoActionThread doActionThread = new DoActionThread(this);
            doActionFuture = executor.submit(doActionThread);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == ViewIdentifiers.gtin_scan_match_action) {
            if (lastStep == readerState.Scan_Step_Barcode) {
                setStatusColor(-1);
                setIndicatorVisible(false);
                setUiText(3, this.activity.getResources().getString(StringIds.text_gtin_scan_capture_barcode));
                setUiText(4, "");

                // Needs a device with a camera: without the camera feature a toast is shown and
                // the method returns before lastMatch is reset.
                if (cameraMode) {
                    if (!this.activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                        Toast.makeText(this.activity, "Not Support Camera", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // 使用新的 ActivityResultLauncher 來請求權限; once granted it answers at once.
                    cameraPermissionLauncher.launch("android.permission.CAMERA");
                } else {
                    // Each press flips the soft scan: the first press (triggerPressed false)
                    // starts decoding and the next press stops it. The previous barcode is dropped
                    // so the next scan replaces it.
                    setScanning(!triggerPressed);
                    triggerPressed = !triggerPressed;
                    lastBarcode = "";
                }
                lastMatch = readerState.Scan_Result_NotScan;
            } else if (lastStep == readerState.Scan_Step_Tag) {
                // Setting lastKey to Trigger makes DoActionThread act on the request. The read
                // starts when the reader is idle and stops when it is running.
                lastKey = KeyType.Trigger;
                startDoAction(MainWorker.readerManager.getReader().getAction() == TagOperation.Stop);
            }
        } else if (view.getId() == ViewIdentifiers.txt_gtin_scan_match_profile) {
            // The current label text is passed so the dialog can show the selected profile; the
            // answer comes back through onConfirm(0, name) or onCancel(0).
            String btnText = binding.txtGtinScanMatchProfile.getText().toString();
            setActionIcon(0);
            DialogHelper.dialogRfidProfileChoice(this.activity, this.activity.getString(StringIds.text_profile), profileList, btnText, 0, this);
        }
    }

    /**
     * Registering adds a filter for the scan service's data action and uses RECEIVER_EXPORTED so
     * broadcasts from another app reach the receiver. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and that exception is
     * swallowed, so repeated unregistering is ignored.
     */
    public final void registerScanReceiver(boolean isRegist) {
        try
        {
            if (isRegist) {
                Logger.info( "regist scanServiceReceiver");
                IntentFilter filter = new IntentFilter();
                filter.addAction("drametix.scanservice.data");
                // Exported, so the system scan service can deliver broadcasts to it.
                this.activity.registerReceiver(scanServiceReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                Logger.info( "unregist scanServiceReceiver");
                this.activity.unregisterReceiver(scanServiceReceiver);
            }
        }
        catch (IllegalArgumentException ignored)
        {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGtinScanMatchBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        this.preferences = new PreferenceStore(activity);
        this.gson = new GsonWrapper();

        TagAccessConfig config = this.gson.fromJson(this.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        this.profileList = AppUtils.getActiveProfileListV2(this.preferences);

        // Scoped to the activity rather than the fragment, so counts and the last result outlive
        // this fragment's view.
        this.readerState = new ViewModelProvider(this.requireActivity()).get(MatchTracker.class);
        this.beepManager = BeepPlayer.getInstance();

        ReaderManager readerMgr = MainWorker.readerManager;
        if ((readerMgr != null) && (readerMgr.getReader() != null)) {
            this.deviceType = AppSettings.getHomeDeviceType();
            // Region, engine model and key functions are read only while connected. Any exception
            // leaves the defaults in place and triggerKeys as it was.
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                try {
                    this.skuMapRegion = AppSettings.getHomeSkuMapId();
                    this.engineModel = AppSettings.getHomeEngineModel(this.deviceType);

                    if (this.deviceType == ReaderModel2.RP300) {
                        WorkMode upperKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                        WorkMode lowerKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);

                        if (upperKeyFunction == WorkMode.RFIDInventory) {
                            triggerKeys.add(KeyType.UpperKey);
                            hasRfidKey = true;
                        }

                        if (lowerKeyFunction == WorkMode.RFIDInventory) {
                            triggerKeys.add(KeyType.LowerKey);
                            hasRfidKey = true;
                        }
                    }
                } catch (Exception ignored) {
                    // Key functions stay unset when they cannot be read
                }
            }
        }

        updateProfileDisplay();
        executor = Executors.newSingleThreadExecutor();

        // bottom navigation
        this.binding.bottomNav.setOnItemSelectedListener(this);
        // click listener
        binding.gtinScanMatchAction.setOnClickListener(this);
        binding.txtGtinScanMatchProfile.setOnClickListener(this);

        // Check manufacturer
        if (!android.os.Build.MANUFACTURER.equals("Drametix_Electronics")) {
            Logger.info("Device's manufacturer is not Example_Vendor");
            isDrametixDevice = false;
            binding.layoutCapture.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.layoutProfile.getLayoutParams();
            layoutParams.topMargin = 7;
            binding.layoutProfile.setLayoutParams(layoutParams);

            cameraMode = true;
        }

        // A new view always starts in the barcode step; onResume then replaces this with the
        // tracker's saved step.
        lastStep = readerState.Scan_Step_Barcode;
        lastMatch = readerState.Scan_Result_NotScan;

        // Posted so LayoutRefreshRunnable runs after the capture layout has been measured.
        this.binding.layoutCapture.post(new LayoutRefreshRunnable(this));

        // Tells the scan service to turn scan2key off while this screen exists; onDestroy sends
        // true to turn it back on.
        Intent intent = new Intent();
        intent.setAction("drametix.scanservice.scan2key_setting");
        intent.putExtra("scan2key", false);
        this.activity.sendBroadcast(intent);

        registerScanReceiver(true);

        DisplayUtils.applyInsetsForBottomNavigation(binding.linearLayout, binding.bottomNav);

        // Listens for import and reset replies on the local broadcast bus; onDestroy unregisters
        // the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drametix.tagAccess.import_reply");
        filter.addAction("com.drametix.tagAccess.reset_reply");
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(localReceiver, filter);

        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
        beepManager.stopAllBeep();
        Intent intent = new Intent();
        intent.setAction("drametix.scanservice.scan2key_setting");
        intent.putExtra("scan2key", true);
        this.activity.sendBroadcast(intent);
        registerScanReceiver(false);
        try {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(localReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }
    }

    /**
     * set status background layout color
     *
     * @param color color
     */
    public final void setStatusColor(int color) {
        binding.layoutGtinScanMatchBarcode.setBackgroundColor(color);
        binding.layoutGtinScanMatchTag.setBackgroundColor(color);
    }

    /**
     * Model HT730 has its own indicator layout, so showing picks one of the two while hiding
     * always hides both.
     */
    public final void setIndicatorVisible(boolean isVisible) {
        if (isVisible) {
            if (deviceType == ReaderModel2.HT730)
                binding.layoutGtinScanMatchAgainHt730.setVisibility(View.VISIBLE);
            else
                binding.layoutGtinScanMatchAgain.setVisibility(View.VISIBLE);
        } else {
            binding.layoutGtinScanMatchAgainHt730.setVisibility(View.GONE);
            binding.layoutGtinScanMatchAgain.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemID = item.getItemId();

        if (itemID == ViewIdentifiers.item_clear) { // clear action

            // Clear resets the tracker, counters, saved rows and labels to a fresh barcode step.
            // The icon goes back to enabled or idle depending on the inherited tagReadPending
            // flag.
            lastStep = readerState.Scan_Step_Barcode;
            readerState.reset();
            binding.gtinScanMatchBarcode.setText(StringIds.text_gtin_scan_capture_barcode);
            binding.gtinScanMatchTag.setText("");
            binding.gtinScanMatchOk.setText("0");
            binding.gtinScanMatchError.setText("0");
            binding.gtinScanMatchHistory.setText("0");
            setStatusColor(-1);
            setIndicatorVisible(false);

            if (MainWorker.readerManager != null) {
                if (MainWorker.readerManager.getReader() != null) {
                    if (tagReadPending) {
                        AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 1);
                    }
                    else {
                        AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 0);
                    }
                }
            }

            saveData.clear();
            lastBarcode = "";
            lastTag = "";
            lastEpc = "";

            correctCount = 0;
            missCount = 0;

            lastMatch = readerState.Scan_Result_NotScan;
            lastStep = readerState.Scan_Step_Barcode;

            return false;

        } else if (itemID == ViewIdentifiers.item_save) { // Save action

            // Save does nothing when no match has been recorded yet.
            int count = correctCount + missCount;
            if (count == 0)
                return false;

            // Columns: No. is the map key, GTIN is the barcode, Tag is the row's epc field (filled
            // from lastTag), Result is True or False from the count field, and Time is the
            // timestamp kept in the tag field.
            StringBuilder csvData = new StringBuilder();
            csvData.append("No.,GTIN,Tag,Result,Time\n");

            for (Integer i : saveData.keySet()) {
                csvData.append(i).append(",");
                csvData.append(saveData.get(i).barcode).append(",");
                csvData.append(saveData.get(i).epc).append(",");

                if (saveData.get(i).count == readerState.Scan_Result_Correct)
                    csvData.append("True,");
                else if (saveData.get(i).count == readerState.Scan_Result_Missed)
                    csvData.append("False,");

                csvData.append(saveData.get(i).tag).append("\n");
            }

            // The yyyyMMddHHmmss pattern gives a 14-digit stamp, so each save gets its own file
            // name GTIN_Matching_<stamp>.csv.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String timeStamp = OutputFormat.toTimeString(formatter);

            // The CSV text is stored in preferences under saveData before saveFile is called with
            // the file name.
            preferences.putString("saveData", csvData.toString());
            AppUtils.saveFile(this.activity, "GTIN_Matching_" + timeStamp + ".csv", AnalyticsHelper.toStatusCode(1));
        }

        return false;
    }

    @Override
    public void onReaderKeyChanged(KeyType keyType, KeyAction action, Object param) {
        Logger.info("onReaderKeyChanged: " + keyType + ", " + action);
        if (lastStep == readerState.Scan_Step_Barcode) {
            ReaderModel2 deviceType = MainWorker.readerManager.getReader().getDeviceType();
            if (deviceType == ReaderModel2.RG768 || deviceType == ReaderModel2.HT730) {
                Logger.debug("onReaderKeyChanged: trigger SoftScan ");
                AppUtils.sendUssScan(action == KeyAction.KeyDown);
            } else {
                Logger.error("onReaderKeyChanged: Scan_Step_Barcode return");
            }
        } else {
            // accept key event should be reader busy
            if (!readerBusy) {
                Logger.debug("Wait setup RFID module finished");
                return;
            }

            // Recorded before any other check, so DoActionThread and onReaderReadTag know whether
            // the read belongs to the trigger or to a side key.
            lastKey = keyType;
            if (isExitThread())
                return;

            if (tagReadPending) {
                // do action key handle
                Logger.debug("onReaderKeyChanged ready to do action: " + keyType.toString() + ", " + action.toString());
                // The trigger holds a read: key-down starts it and any other action stops it. A
                // side key set to RFID inventory only switches the UI to running; no inventory
                // call is made here.
                if (keyType.equals(KeyType.Trigger))
                    startDoAction(action.equals(KeyAction.KeyDown));
                else if (triggerKeys.contains(keyType) && hasRfidKey) {
                    updateForAction(TagOperation.Inventory6c);
                }
            } else {
                // profile setting key handle
                if (keyType.equals(KeyType.Trigger) && action.equals(KeyAction.KeyDown)) {
                    Logger.debug("RFID module does not ready for profile setting, going to setup!");
                    if (MainWorker.readerManager != null) {
                        MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.GtinScanMatch);
                    }
                }
            }
        }
    }

    @Override
    public void onReaderStateChanged(BaseReader helper, ConnectionState newState, Object param) {
        Logger.info("onReaderStateChanged: " + newState);
        switch (newState.ordinal()) {
            case 3: // reader came up: reload key setup and RFID profile
                if (MainWorker.readerManager != null) {
                    if (MainWorker.readerManager.getReader() != null) {
                        this.deviceType = AppSettings.getHomeDeviceType();
                        try {
                            this.skuMapRegion = AppSettings.getHomeSkuMapId();
                            this.engineModel = AppSettings.getHomeEngineModel(this.deviceType);
                            if (this.deviceType == ReaderModel2.RP300) {
                                WorkMode upperKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                                WorkMode lowerKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);

                                if (upperKeyFunction == WorkMode.RFIDInventory) {
                                    triggerKeys.add(KeyType.UpperKey);
                                    hasRfidKey = true;
                                }

                                if (lowerKeyFunction == WorkMode.RFIDInventory) {
                                    triggerKeys.add(KeyType.LowerKey);
                                    hasRfidKey = true;
                                }
                            }
                        } catch (Exception ignored) {
                            // Key functions stay unset when they cannot be read
                        }
                    }

                    // Setup is scheduled even when there is no reader object. Tag display is
                    // switched on only for RP902 readers.
                    MainWorker.readerManager.setRFIDModuleSchedule(this.callbackHandler, CommandType.GtinScanMatch);
                    if (MainWorker.readerManager.getReader() != null) {
                        if (MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                            DisplayTags displayTags = new DisplayTags(OnOffState.On, OnOffSwitch.On);
                            MainWorker.readerManager.getReader().setDisplayTags(displayTags);
                        }
                    }
                }

                refreshCustomView();
                this.profileList = AppUtils.getActiveProfileListV2(preferences);
                break;
            case 0: // reader went down: reset action state
                tagReadPending = false;
                refreshCustomView();
                setActionIcon(0);
                setProfileEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReaderAccessResult(ErrorCode result, TagOperation opAction, String epcId, String param, Object caller) {
    }

    /**
     * During inventory the profile label and the whole bottom menu are disabled, so results can't
     * be cleared or saved mid-read. In any other state they are enabled again, except that the
     * second menu item stays disabled.
     */
    public final void updateForAction(TagOperation opAction) {
        if (opAction == TagOperation.Inventory6c) {
            setActionIcon(2);
            setProfileEnabled(false);
            binding.bottomNav.getMenu().setGroupEnabled(0, false);
        } else {
            setActionIcon(1);
            setProfileEnabled(true);
            binding.bottomNav.getMenu().setGroupEnabled(0, true);
            binding.bottomNav.getMenu().getItem(1).setEnabled(false);
        }
    }

    @Override
    public void onReaderActionChanged(ErrorCode result, TagOperation opAction, Object param) {
        Logger.info("onReaderActionChanged: " + result.toString() + ", " + opAction.toString());
        if (opAction == TagOperation.Inventory6c) {
            if (result.equals(ErrorCode.NoError))
                updateForAction(opAction);
            else {
                if (param != null) {
                    MainActivity.showToast(param.toString(), Toast.LENGTH_LONG);
                    Logger.error("onReaderActionChanged Inventory6c error: Params-" + param.toString());
                } else
                    Logger.error("onReaderActionChanged Inventory6c error: ResultCode-" + result.toString());
            }
        } else if (opAction == TagOperation.Stop) {
            updateForAction(opAction);
        }
    }

    @Override
    public void onReaderReadTag(String epc, Object info) {
        // Empty or null EPCs are ignored entirely, so they neither stop the read nor count as a
        // result.
        if (StringUtils.isNullOrEmpty(epc))
            return;

        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            // A match needs only one tag, so the running inventory is stopped after the first
            // read. A trigger read is stopped through the worker; a side-key read is stopped here
            // directly, because the worker skips those.
            if (MainWorker.readerManager.getReader().getAction().equals(TagOperation.Inventory6c)) {
                // Stop the inventory once a tag has been read
                if (!triggerKeys.contains(lastKey)) {
                    startDoAction(false);
                } else {
                    MainWorker.readerManager.getReader().getRfidUhf().stop();
                    beepManager.stopAllBeep();
                    updateForAction(TagOperation.Stop);
                }
            }
        }

        if (info != null) {
            TagExtParam ext = (TagExtParam) info;
            float rssi = ext.getRssi();
        }

        // Tags read outside the tag step only stop the reader. In the tag step the step returns to
        // barcode first, so one tag produces one result.
        if (lastStep == readerState.Scan_Step_Tag) {
            lastStep = readerState.Scan_Step_Barcode;

            // A match adds to correctCount and a mismatch to missCount, and each sets its own
            // panel color. The history figure comes from the tracker's total rather than from
            // these two counters.
            if (readerState.compare(epc)) {
                setStatusColor(-16711936);
                lastMatch = readerState.Scan_Result_Correct;
                correctCount++;
            } else {
                setStatusColor(-65536);
                lastMatch = readerState.Scan_Result_Missed;
                missCount++;
            }
            setIndicatorVisible(true);

            binding.gtinScanMatchOk.setText(String.valueOf(correctCount));
            binding.gtinScanMatchError.setText(String.valueOf(missCount));
            binding.gtinScanMatchHistory.setText(String.valueOf(readerState.getTotalCount()));

            lastEpc = epc;
            lastTag = readerState.getLastTag();
            binding.gtinScanMatchTag.setText(lastTag);

            // The row keeps the barcode, the tracker's last tag text in the epc field, the result
            // code in count and a yyyy/MM/dd HH:mm:ss timestamp in tag; the Save action reads the
            // fields in that same mapping.
            DataComponent data = readerState.newDataComponent();
            data.barcode = lastBarcode;
            data.epc = lastTag;
            data.count = lastMatch;

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            data.tag = OutputFormat.toTimeString(formatter);
            saveData.put(readerState.getTotalCount(), data);
        }
    }

    @Override
    public void onReaderBatteryState(int batteryState, Object info) {
    }

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology barcodeId, byte[] rawData, Date timestamp) {
        Logger.info("onReaderBarcodeEvent barcodeID: " + barcodeId + ", rawData: " + ApiUtils.toRawString(rawData) + ", date: " + timestamp);
        // send data to handler
        Bundle bundle = new Bundle();
        bundle.putInt("type", MessageType.Text.value());
        bundle.putString("text", ApiUtils.toString(rawData));
        bundle.putInt("id", 1);
        bundle.putString("scan", "barcodeFromRP300");
        MainActivity.triggerHandler(CommandType.GtinScanMatch, bundle);
        setScanning(false);
        triggerPressed = false;
        lastMatch = readerState.Scan_Result_NotScan;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Posted again so the capture layout is adjusted after rotation or another configuration
        // change.
        super.onConfigurationChanged(configuration);
        binding.layoutCapture.post(new LayoutRefreshRunnable(this));
    }

    /**
     * A true value shows the running icon and a false value the enabled icon. The indicator is
     * hidden either way. RP300 readers start or stop their built-in decoder, logging a
     * ReaderException on failure; other models use the scan service's soft scan.
     */
    public final void setScanning(boolean isRunning) {
        if (isRunning) {
            AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 2);
        } else {
            AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 1);
        }
        setIndicatorVisible(false);
        if (deviceType == ReaderModel2.RP300) {
            if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                try {
                    if (isRunning) {
                        MainWorker.readerManager.getReader().startDecode();
                    } else {
                        MainWorker.readerManager.getReader().stopDecode();
                    }
                } catch (ReaderException ex) {
                    AnalyticsHelper.logError("RP300 start decode failed: ", ex);
                }
            }
        } else {
            AppUtils.sendUssScan(isRunning);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionIcon(0);
        MainActivity.currentFragment = this;
        this.inventoryRunning = false;
        this.exitThread = false;
        this.doActionFuture = null;

        AppUtils.expandDeviceInfo(this.activity, false);
        if (MainWorker.readerManager != null) {
            MainWorker.readerManager.setRFIDModuleSchedule(this.callbackHandler, CommandType.GtinScanMatch);
            if (MainWorker.readerManager.getReader() != null) {
                if (MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                    DisplayTags displayTags = new DisplayTags(OnOffState.On, OnOffSwitch.On);
                    MainWorker.readerManager.getReader().setDisplayTags(displayTags);
                }
            }
        }

        // Non-Drametix devices keep camera mode forced on.
        if (isDrametixDevice)
            cameraMode = readerState.getCameraMode();

        binding.dualTextSwitch.setChecked(cameraMode);
        binding.dualTextSwitch.setOnTouchListener(new KeyTouchListener(this, 2));

        lastStep = readerState.getLastStep();
        lastMatch = readerState.getLastMatch();

        lastBarcode = readerState.getLastBarcode();
        lastTag = readerState.getLastTag();
        correctCount = readerState.getCorrectMatch();
        missCount = readerState.getMissMatch();

        // Shares the tracker's map rather than copying it, so new rows go straight into the
        // tracker.
        saveData = readerState.getSaveData();

        setIndicatorVisible(false);
        // The UI is rebuilt from the restored state. With no result, the prompt shows either the
        // capture-barcode text or the scanned barcode with the capture-tag prompt, depending on
        // the step. With a result, the barcode, the tag and the result color are shown.
        if (lastMatch == readerState.Scan_Result_NotScan) {
            setStatusColor(-1);
            if (lastStep == readerState.Scan_Step_Barcode) {
                binding.gtinScanMatchBarcode.setText(StringIds.text_gtin_scan_capture_barcode);
            } else {
                binding.gtinScanMatchBarcode.setText(lastBarcode);
                binding.gtinScanMatchTag.setText(StringIds.text_gtin_scan_capture_tag);
            }
        } else {
            setIndicatorVisible(true);
            binding.gtinScanMatchBarcode.setText(lastBarcode);
            binding.gtinScanMatchTag.setText(lastTag);

            if (lastMatch == readerState.Scan_Result_Correct) {
                setStatusColor(-16711936);
            } else if (lastMatch == readerState.Scan_Result_Missed) {
                setStatusColor(-65536);
            }
        }
        binding.gtinScanMatchOk.setText(String.valueOf(correctCount));
        binding.gtinScanMatchError.setText(String.valueOf(missCount));
        binding.gtinScanMatchHistory.setText(String.valueOf(readerState.getTotalCount()));
    }

    @Override
    public void receiveHandler(Bundle bundle) {
        MessageType msgType = MessageType.fromValue(bundle.getInt("type"));
        switch (msgType.ordinal()) {
            case 7: // text update
                String btnText = bundle.getString("text");
                int uiId = bundle.getInt("id");
                if (uiId == 1) {
                    // Bundles without a scan key count as scan-service barcodes. Text is taken
                    // only in the barcode step, and an empty string is rejected.
                    String triggerType = bundle.getString("scan", "barcodeFromUSS");
                    if (lastStep == readerState.Scan_Step_Barcode) {
                        if (btnText.isEmpty()) {
                            Logger.error("Scan Tag Data is null");
                            return;
                        }

                        // In camera mode only text tagged as coming from the reader's decoder is
                        // accepted; other scanner text is dropped.
                        if (!triggerType.equals("barcodeFromRP300") && cameraMode)
                            return;

                        // The barcode is stored in the tracker first and read back from it, so the
                        // fragment and the tracker agree; the step then moves to tag.
                        readerState.setLastBarcode(btnText);
                        lastBarcode = readerState.getLastBarcode();
                        binding.gtinScanMatchBarcode.setText(lastBarcode);
                        binding.gtinScanMatchTag.setText(this.activity.getResources().getString(StringIds.text_gtin_scan_capture_tag));
                        setStatusColor(-1);

                        lastStep = readerState.Scan_Step_Tag;
                    }
                } else if (uiId == 3) {
                    binding.gtinScanMatchBarcode.setText(btnText);
                } else if (uiId == 4) {
                    binding.gtinScanMatchTag.setText(btnText);
                } else if (uiId == 6) {
                    // Hardware scan keys from the scan service: a key-down starts a visual scan
                    // only in scanner mode and when none is in progress, and the matching key-up
                    // ends it. The right scan key is skipped on one device build.
                    String keyEvent = bundle.getString("message");
                    if (keyEvent.equals("keyDown")) {
                        if (MainWorker.readerManager.getReader() != null
                                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                            switch (btnText) {
                                case "KEYCODE_OEM_BARCODE_SCAN_1":
                                case "KEYCODE_OEM_BARCODE_SCAN_2":
                                case "KEYCODE_SCAN":
                                case "KEYCODE_SCAN_LEFT":
                                    if (lastStep == readerState.Scan_Step_Barcode) {
                                        if (!cameraMode && !triggerPressed) {
                                            setStatusColor(-1);
                                            setUiText(3, this.activity.getResources().getString(StringIds.text_gtin_scan_capture_barcode));
                                            setUiText(4, "");
                                            AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 2);
                                            this.setIndicatorVisible(false);

                                            triggerPressed = true;
                                            lastMatch = readerState.Scan_Result_NotScan;
                                            lastBarcode = "";
                                        }
                                    }
                                    break;
                                case "KEYCODE_SCAN_RIGHT":
                                    if (!Build.DEVICE.equals("EA630_Plus")) {
                                        if (lastStep == readerState.Scan_Step_Barcode) {
                                            if (!cameraMode && !triggerPressed) {
                                                setStatusColor(-1);
                                                setUiText(3, this.activity.getResources().getString(StringIds.text_gtin_scan_capture_barcode));
                                                setUiText(4, "");
                                                AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 2);
                                                this.setIndicatorVisible(false);

                                                triggerPressed = true;
                                                lastMatch = readerState.Scan_Result_NotScan;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    } else if (keyEvent.equals("keyUp")) {
                        if (MainWorker.readerManager.getReader() != null
                                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                            switch (btnText) {
                                case "KEYCODE_OEM_BARCODE_SCAN_1":
                                case "KEYCODE_OEM_BARCODE_SCAN_2":
                                case "KEYCODE_SCAN":
                                case "KEYCODE_SCAN_LEFT":
                                    if (lastStep == readerState.Scan_Step_Barcode) {
                                        if (!cameraMode) {
                                            triggerPressed = false;
                                            AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 1);
                                        }
                                    }
                                    break;
                                case "KEYCODE_SCAN_RIGHT":
                                    if (!Build.DEVICE.equals("EA630_Plus") && !cameraMode) {
                                        triggerPressed = false;
                                        AppUtils.updateUI(CommandType.GtinScanMatch, 2, MessageType.Icon, 1);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else if (uiId == 7) {
                    // The extra icon beside the profile label appears only when the named profile
                    // in profileList has Gen2x scan enabled.
                    boolean gen2xScan = AppUtils.isEnableGen2xScan(btnText, this.profileList);
                    this.binding.txtGtinScanMatchProfile.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_profile, 0, gen2xScan ? DrawableIds.ic_impinj_gen2x : 0, 0);
                    this.binding.txtGtinScanMatchProfile.setText(btnText);
                }
                break;
            case 1: // enable state
                boolean enable = bundle.getBoolean("enable");
                uiId = bundle.getInt("id");
                if (uiId == 7) {
                    binding.txtGtinScanMatchProfile.setEnabled(enable);
                }
                break;
            case 5: // action icon
                int action = bundle.getInt("id");
                // Only element 2 is handled. Disabling also sets exitThread, so a running worker
                // ends. Enabling clears it. In all three states the icon and caption follow the
                // current step.
                if (action == 2) {
                    int value = bundle.getInt("number");
                    if (value == 0) { // Disable
                        exitThread = true;
                        binding.gtinScanMatchAction.setEnabled(false);
                        if (lastStep == readerState.Scan_Step_Barcode) {
                            binding.gtinScanMatchAction.setImageResource(DrawableIds.barcode_scan_disable_s);
                            String lbStartBarcodeScan = this.activity.getResources().getString(StringIds.text_gtin_scan_mode_capture_barcode);
                            binding.gtinScanMatchActionText.setText(lbStartBarcodeScan);
                        } else if (lastStep == readerState.Scan_Step_Tag) {
                            binding.gtinScanMatchAction.setImageResource(DrawableIds.rfid_read_disable_s);
                            String lbStartScan = this.activity.getResources().getString(StringIds.text_gtin_scan_mode_scan_tag);
                            binding.gtinScanMatchActionText.setText(lbStartScan);
                        }
                        binding.bottomNav.getMenu().setGroupEnabled(0, true);
                        binding.bottomNav.getMenu().getItem(1).setEnabled(false);
                    } else if (value == 1) { // Enable
                        exitThread = false;
                        binding.gtinScanMatchAction.setEnabled(true);
                        if (lastStep == readerState.Scan_Step_Barcode) {
                            binding.gtinScanMatchAction.setImageResource(DrawableIds.barcode_scan_enable_s);
                            String lbStartBarcodeScan = this.activity.getResources().getString(StringIds.text_gtin_scan_mode_capture_barcode);
                            binding.gtinScanMatchActionText.setText(lbStartBarcodeScan);
                        } else if (lastStep == readerState.Scan_Step_Tag) {
                            binding.gtinScanMatchAction.setImageResource(DrawableIds.rfid_read_enable_s);
                            String lbStartScan = this.activity.getResources().getString(StringIds.text_gtin_scan_mode_scan_tag);
                            binding.gtinScanMatchActionText.setText(lbStartScan);
                        }
                        binding.bottomNav.getMenu().setGroupEnabled(0, true);
                        binding.bottomNav.getMenu().getItem(1).setEnabled(false);
                    } else if (value == 2) { // Running
                        binding.gtinScanMatchAction.setEnabled(true);
                        if (lastStep == readerState.Scan_Step_Barcode) {
                            binding.gtinScanMatchAction.setImageResource(DrawableIds.barcode_scan_running_s);
                            String lbStartBarcodeScan = this.activity.getResources().getString(StringIds.text_gtin_scan_mode_capture_barcode);
                            binding.gtinScanMatchActionText.setText(lbStartBarcodeScan);
                        } else if (lastStep == readerState.Scan_Step_Tag) {
                            binding.gtinScanMatchAction.setImageResource(DrawableIds.rfid_read_running_s);
                            String lbStartScan = this.activity.getResources().getString(StringIds.text_gtin_scan_mode_scan_tag);
                            binding.gtinScanMatchActionText.setText(lbStartScan);
                        }
                    }
                }
                break;
            case 8: // profile setup failure dialog
                // The failure dialog includes the profile name from the label. Retry comes back as
                // onConfirm(1) and Cancel as onCancel(1).
                if (bundle.getInt("id") == 1) {
                    String dlgTitle = this.activity.getString(StringIds.text_dlg_profile_fail);
                    String dlgMsg = this.activity.getString(StringIds.text_set_profile_fail) + binding.txtGtinScanMatchProfile.getText().toString();
                    String dlgButtonRetry = this.activity.getString(StringIds.dialog_retry);
                    String dlgButtonCancel = this.activity.getString(StringIds.dialog_cancel);
                    DialogHelper.dialogConfirm(this.activity, dlgTitle, dlgMsg, dlgButtonRetry, dlgButtonCancel, 1, this);
                }
                break;
            case 9: // profile refresh
                int customKey = bundle.getInt("id");
                if (customKey == 0) {
                    this.updateProfileDisplay();
                }
                break;
            default:
                break;
        }

        bundle.getInt("id");
    }

    public final void updateProfileDisplay() {
        // Any exception, whether from the lookup or from reading the profile's fields, is logged
        // and leaves the label unchanged.
        try {
            InventoryProfile profile = AppUtils.getActiveProfile(this.preferences, this.deviceType, this.skuMapRegion, this.engineModel, ProfileType.ScanMatchGtin);
            this.binding.txtGtinScanMatchProfile.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_profile, 0, profile.enableGen2xScan ? DrawableIds.ic_impinj_gen2x : 0, 0);
            this.binding.txtGtinScanMatchProfile.setText(profile.name);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }
}
