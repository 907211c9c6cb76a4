/*
 * Turns RFID tag reads and barcode scans into numbered rows on screen and passes each one on to
 * broadcast intents, list writers, HTTP posts and a daily CSV file, driven by the profile that is
 * active. Reader callbacks (key changes, tag reads, barcode events) record state or post text
 * bundles to the UI handler, and receiveHandler formats the rows, caps the table and starts the
 * worker threads. Trigger presses flip the shared inventoryActive flag through setInventory, and
 * DoActionThread polls that flag to send inventory or stop commands. The background loops share
 * the exitThread flag and three synchronized queues. receiveHandler message 5 with number 1 starts
 * the loops, and stopActions cancels them after the reader is idle.
 */
package com.drametix.tagaccess2.ui.function;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import broadcast.LocalBroadcaster;
import app.callback.ModeCallback;
import app.callback.ReaderCallback;
import constants.CommandType;
import constants.MessageType;
import prefs.PreferenceKeys;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;
import app.config.TagAccessConfig;
import app.config2.Profile;
import com.google.android.material.navigation.NavigationBarView;
import app.device.api.ErrorCode;
import app.device.api.OnOffState;
import app.device.api.OnOffSwitch;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;
import types.ConnectionState;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.WorkMode;
import app.inventory.listeners.DataWedgeConfigReceiver;
import app.inventory.listeners.DataWedgeKeyIntervalTask;
import app.inventory.listeners.DataWedgeListAdder;
import app.inventory.listeners.DataWedgeReleaseTask;
import app.inventory.listeners.DataWedgeScanTimeoutTask;
import app.inventory.listeners.DataWedgeSpinnerListener;
import rfid.reader.log.Logger;
import app.menu.AppSettings;
import app.menu.OutputFormat;
import app.model2.InventoryProfile;
import app.network.NetworkProfile;
import app.reader.service.AppInfo;
import app.region.AuthenticationType;
import app.region.HttpMethod;
import app.region.RegionCode;
import app.region.TagReadMode;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.ScanViewModel;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import device.DeviceSettings;
import app.tasks.BackgroundTask;
import app.tasks.ReaderTask;
import androidx.core.view.ViewCompat;
import app.ui.binding.DataWedgeBinding;
import app.util.RadioUtils;
import app.util2.AppUtils;
import app.util2.DeviceIntentSender;
import app.util2.DialogHelper;
import app.util2.GsonWrapper;
import app.util2.HistoryBuffer;
import app.util2.HttpSender;
import app.util2.PreferenceStore;
import app.util2.ReaderActionFragment;
import barcode.BarcodeSymbology;
import androidx.core.content.ContextCompat;
import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.lib.reader.params.DisplayTags;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import reader.core.BaseReader;
import rfid.config.TagExtParam;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DataWedgeFragment extends ReaderActionFragment implements View.OnClickListener, NavigationBarView.OnItemSelectedListener, ReaderCallback {
    /**
     * Per-tag state kept in tagMap under the EPC. rssi is refreshed on every read in
     * onReaderReadTag. time starts at 0 and is set to the wall-clock time whenever receiveHandler
     * shows the tag, which drives its 100 ms throttle.
     */
    public static class TagRecord {
        public float rssi;
        public long time;

        public TagRecord(float rssi, long time) {
            this.rssi = rssi;
            this.time = time;
        }

        public void setRssi(float rssi) {
            this.rssi = rssi;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Polling loop that connects the inventoryActive flag to the reader. It runs on ioExecutor
     * until exitThread is set, the reader or UHF module disappears, or commands keep failing.
     * setInventory submits a new one only when the previous run has finished.
     */
    public class DoActionThread implements Runnable {
        public final DataWedgeFragment owner;

        public DoActionThread(DataWedgeFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            Logger.debug("DoActionThread start");
            ErrorCode retVal;
            // Counts consecutive failed start or stop commands. A success resets it to 0.
            int fail_count = 0;
            do {
                AppInfo.sleep(10);
                // Side keys listed in inventoryKeys start the reader directly through setAction in
                // onReaderKeyChanged. This loop therefore leaves the reader alone while one of
                // them was the last key used.
                if (inventoryKeys.contains(lastKey)) {
                    continue;
                }

                // Read under the flag's lock through doInventory, before the readiness checks.
                boolean inventoryStart = owner.doInventory();
                // A missing manager or reader ends the whole thread, not just this pass. The next
                // setInventory call starts a fresh one, because this future is then done.
                if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
                    Logger.error("Reader is not ready");
                    break;
                }

                if (MainWorker.readerManager.getReader().getRfidUhf() == null) {
                    Logger.error("UHF is not ready");
                    break;
                }

                // While the reader is not connected the loop keeps polling without sending
                // commands and without counting failures.
                if(MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                    if (inventoryStart) {
                        // inventory6c is sent only while the reader reports Stop. Later passes
                        // with the flag still true therefore do not resend it while inventory is
                        // running.
                        if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                            // Reopens the read-once gate in onReaderReadTag so the first tag of
                            // this new run is accepted.
                            readOnceDone = false;
                            retVal = MainWorker.readerManager.getReader().getRfidUhf().inventory6c();
                            Logger.debug("DoActionThread inventory: " + retVal.toString());
                            if (retVal != ErrorCode.NoError){
                                fail_count++;
                            } else {
                                fail_count = 0;
                            }

                            // The pause gives the reader time to change its action before the next
                            // pass checks getAction again.
                            AppInfo.sleep(100);
                        }
                    } else {
                        // A false flag with the reader already at Stop is the idle steady state,
                        // so stop is sent only while the reader is busy.
                        if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                            retVal = MainWorker.readerManager.getReader().getRfidUhf().stop();
                            Logger.debug("DoActionThread stop: " + retVal.toString());
                            if (retVal != ErrorCode.NoError){
                                fail_count++;
                            } else {
                                fail_count = 0;
                            }
                            AppInfo.sleep(100);
                            // Clears the press and pending bookkeeping that the scan button and
                            // key tasks set, so the next press starts from a clean state.
                            keyDownHeld = false;
                            inventoryStartPending = false;
                            inventoryStopPending = false;
                            intervalCount = 0;
                        }
                    }

                    // Example: four failed commands in a row raise the count 1, 2, 3, 4. At 4 this
                    // check passes, a toast is shown, the reader is disconnected and the loop
                    // ends.
                    if (fail_count > 3) {
                        Logger.error("Reader abnormal, disconnect and try to reconnect...");
                        MainActivity.showToast(activity.getString(StringIds.device_abnormal), Toast.LENGTH_LONG);
                        MainWorker.readerManager.getReader().disconnect();
                        break;
                    }
                }
            } while (!owner.isExitThread());

            Logger.debug("DoActionThread finished");
        }
    }

    /**
     * Batches rfidPostQueue into one comma-joined HTTP send per interval, using the active
     * profile's RFID post settings.
     */
    public class DoHttpPostRFIDThread implements Runnable {
        public final DataWedgeFragment owner;

        public DoHttpPostRFIDThread(DataWedgeFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            long timeStart = System.currentTimeMillis();
            long timeCurrent;
            double interval;
            Logger.info("DoHttpPostRFIDThread +++");
            do {
                AppInfo.sleep(10);
                // With the profile's RFID network wedge off, queued data is thrown away. Turning
                // the wedge back on therefore does not flush stale reads.
                if (!activeProfile.rfidNetworkWedge.enable) {
                    synchronized (rfidPostQueue) {
                        if (!rfidPostQueue.isEmpty()) {
                            rfidPostQueue.clear();
                        }
                    }
                    continue;
                }

                // The wedge is on but the network profile is disabled. The queue is kept and
                // nothing is sent.
                if (!rfidNetworkProfile.enable) {
                    continue;
                }

                // The interval is stored as seconds in a string and converted here, for example
                // "2.5" becomes 2500.0 ms. It is parsed on every pass, so a profile swapped in by
                // loadProfiles takes effect. Text that Double.parseDouble rejects throws out of
                // run and ends the loop.
                interval = Double.parseDouble(rfidNetworkProfile.interval) * 1000.0;
                timeCurrent = System.currentTimeMillis();
                // The timer runs from thread start or from the last window. timeStart moves
                // forward even when the queue turns out empty, so every send waits a full
                // interval.
                if (timeCurrent - timeStart < interval) {
                    continue;
                }
                timeStart = timeCurrent;

                synchronized (rfidPostQueue) {
                    if(!rfidPostQueue.isEmpty()) {
                        // Collections.synchronizedList locks on the list itself, so this block
                        // excludes concurrent adds. Joining and clearing inside it loses no item.
                        // Example: queue ["A","B"] is sent as "A,B".
                        final String data = String.join(",", rfidPostQueue);
                        rfidPostQueue.clear();
                        // The send is made while the queue lock is held, so producers adding to
                        // the queue wait until HttpSender.send returns. ModeCallback(8) receives
                        // the outcome.
                        HttpSender.send(rfidNetworkProfile.url, data, rfidNetworkProfile.username,
                                rfidNetworkProfile.password,
                                rfidNetworkProfile.authenticationMethod == AuthenticationType.BasicAuthentication,
                                new ModeCallback(8));
                    }
                }
            } while (!owner.isExitThread());
            Logger.info("DoHttpPostRFIDThread ---");
        }
    }

    /**
     * Same batching loop as the RFID one, using scanPostQueue, the scanner network profile and
     * ModeCallback(9).
     */
    public class DoHttpPostSCANThread implements Runnable {
        public final DataWedgeFragment owner;

        public DoHttpPostSCANThread(final DataWedgeFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            long timeStart = System.currentTimeMillis();
            long timeCurrent;
            double interval;
            Logger.info("DoHttpPostSCANThread +++");
            do {
                AppInfo.sleep(10);
                // A disabled scanner wedge discards queued scans so they are not sent later.
                if (!activeProfile.scannerNetworkWedge.enable) {
                    synchronized (scanPostQueue) {
                        if (!scanPostQueue.isEmpty()) {
                            scanPostQueue.clear();
                        }
                    }
                    continue;
                }

                if (!scannerNetworkProfile.enable) {
                    continue;
                }

                // The interval is in seconds, for example "1" gives 1000.0 ms. It is re-read each
                // pass, and unparsable text ends the loop with an exception.
                interval = Double.parseDouble(scannerNetworkProfile.interval) * 1000.0;
                timeCurrent = System.currentTimeMillis();
                if (timeCurrent - timeStart < interval) {
                    continue;
                }
                timeStart = timeCurrent;

                synchronized (scanPostQueue) {
                    if(!scanPostQueue.isEmpty()) {
                        // Items are comma-joined and the queue is cleared under the list's own
                        // lock, so no concurrent add slips between the two steps.
                        final String data = String.join(",", scanPostQueue);
                        scanPostQueue.clear();
                        HttpSender.send(scannerNetworkProfile.url, data, scannerNetworkProfile.username,
                                scannerNetworkProfile.password,
                                scannerNetworkProfile.authenticationMethod == AuthenticationType.BasicAuthentication,
                                new ModeCallback(9));
                    }
                }
            } while (!owner.isExitThread());

            Logger.info("DoHttpPostSCANThread ---");
        }
    }

    /**
     * Appends queued OutputFormat records to one CSV file per day in the FileWedge directory.
     */
    public class DoFileWedgeThread implements Runnable {
        public final DataWedgeFragment owner;

        public DoFileWedgeThread(DataWedgeFragment owner) {
            this.owner = owner;
        }
        @SuppressLint("SdCardPath")
        @Override
        public void run() {
            String fileName;
            String insertText;

            Logger.info("DoFileWedgeThread +++");
            do {
                AppInfo.sleep(10);
                // Writing waits while the trigger or either side key is held, using the flags that
                // onReaderKeyChanged keeps. File work therefore happens between reads.
                if (upperKeyDown || lowerKeyDown || triggerPressed) {
                    continue;
                }

                synchronized (fileWedgeQueue) {
                    if(!fileWedgeQueue.isEmpty()) {
                        HistoryBuffer historyBuffer = new HistoryBuffer();
                        // The name is the current year, month and day as eight digits followed by
                        // ".csv", so all records of one day share a file.
                        fileName = OutputFormat.toTimeString(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()));
                        fileName = fileName + ".csv";
                        // A default directory under the app's external data folder is filled in
                        // only when MainWorker's value is empty. It is stored back on the shared
                        // MainWorker instance for later passes.
                        if (MainWorker.getInstance().fileWedgeDirectory.isEmpty()) {
                            MainWorker.getInstance().fileWedgeDirectory = "/storage/emulated/0/Android/data/" +
                                    activity.getPackageName() + "/FileWedge/";
                        }
                        fileName = MainWorker.getInstance().fileWedgeDirectory + fileName;
                        // After loadFile and again after writeHistory, the loop polls
                        // isLoadHistory every 10 ms. The next step starts only once that reports
                        // true.
                        historyBuffer.loadFile(fileName, 1);
                        while (!historyBuffer.isLoadHistory()) {
                            AppInfo.sleep(10);
                        }

                        historyBuffer.clear();
                        // The unchecked cast relies on the queue holding only OutputFormat
                        // records. Each one is rendered in the "FileWedge" form for the log, then
                        // added to the buffer.
                        for (OutputFormat oFormat : (List<OutputFormat>) fileWedgeQueue) {
                            insertText = oFormat.toString("FileWedge");
                            Logger.error("*** " + insertText);
                            historyBuffer.add(oFormat);
                        }

                        historyBuffer.writeHistory(fileName, true, 1);
                        while (!historyBuffer.isLoadHistory()) {
                            AppInfo.sleep(10);
                        }
                        // Clearing happens under the same lock as the write, so records arriving
                        // meanwhile wait and go into the next pass.
                        fileWedgeQueue.clear();
                    }
                }
            } while (!owner.isExitThread());

            Logger.info("DoFileWedgeThread ---");
        }
    }

    /**
     * Future of the DoActionThread run. setInventory checks it so that only one action loop is
     * started at a time.
     */
    public Future actionFuture = null;
    /**
     * Shared stop flag polled by the action, HTTP and file loops. stopActions and message 5 number
     * 0 set it. onResume and message 5 number 1 clear it.
     */
    public boolean exitThread = false;
    /**
     * Registered in onCreateView for the import and reset reply actions and unregistered in
     * onDestroy.
     */
    public final DataWedgeConfigReceiver resultReceiver;

    /**
     * Toggled by the scan button and set by side keys. Every stop path resets it together with the
     * pending flags and intervalCount.
     */
    public boolean keyDownHeld = false;
    /**
     * EPC to TagRecord map. It is cleared when the reader reports Stop, so each run treats tags as
     * new.
     */
    public final ConcurrentHashMap tagMap = new ConcurrentHashMap();
    public Future keyDownFuture = null;
    public Future keyUpFuture = null;
    public int intervalCount = 0;
    /**
     * onClick sets one of these two pending flags and clears the other. Both are reset on stop,
     * termination and resume.
     */
    public boolean inventoryStartPending = false;
    public boolean inventoryStopPending = false;
    /**
     * True while the most recent reader key event was a key-down. onClick ignores the screen
     * button while it is set.
     */
    public boolean keyPressed = false;
    public int stopCount = 0;
    /**
     * Set with stopCount at 0 when the reader stops after a side-key run. While it is true, a
     * side-key press sends stop instead of starting inventory.
     */
    public boolean stopPending = false;
    public Future rp300IntervalFuture = null;

    public DataWedgeBinding binding;
    public MainActivity activity;
    public Profile activeProfile;
    public PreferenceStore preferences;
    public DeviceIntentSender intentSender;
    public TagAccessConfig config;
    public GsonWrapper gson;
    public ExecutorService ioExecutor;
    public ExecutorService keyExecutor;
    /**
     * Written by setInventory and read by doInventory under its own lock. onResume sets it to
     * false, and both methods depend on that having happened.
     */
    public Boolean inventoryActive;

    /**
     * Defaults used until a connected reader supplies the home device type, region and scanner
     * engine. All three select the config in loadProfiles and the profile in isReading.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Gate for onReaderReadTag. Once true, further tags are ignored until a new inventory start
     * resets it.
     */
    public boolean readOnceDone;
    /**
     * Most recent key source. It decides whether a read-once stop goes through setInventory
     * (Trigger) or a direct UHF stop.
     */
    public KeyType lastKey = KeyType.Trigger;
    /**
     * Side keys whose work mode is RFIDInventory, filled on connect for the RP300 device type. add
     * does not check for duplicates, so reconnecting can list a key twice, and contains still
     * works with that.
     */
    public final ArrayList inventoryKeys = new ArrayList<>();
    public NetworkProfile rfidNetworkProfile;
    public NetworkProfile scannerNetworkProfile;
    /**
     * Side-key inventory in onReaderKeyChanged runs only while this is true.
     */
    public boolean keyEnabled = true;
    public Future rfidPostFuture = null;
    /**
     * Synchronized lists. The HTTP and file loops also lock on the list object around their
     * compound read-then-clear steps.
     */
    public final List rfidPostQueue = Collections.synchronizedList(new ArrayList());
    public Future scanPostFuture = null;
    public final List scanPostQueue = Collections.synchronizedList(new ArrayList());
    /**
     * These three mirror the physical key states from onReaderKeyChanged. DoFileWedgeThread holds
     * file writes while any of them is true.
     */
    public boolean triggerPressed = false;
    public boolean upperKeyDown = false;
    public boolean lowerKeyDown = false;
    public Future fileWedgeFuture = null;
    public final List fileWedgeQueue = Collections.synchronizedList(new ArrayList());

    /**
     * The receiver is created with this fragment before any view exists. It is registered later in
     * onCreateView.
     */
    public DataWedgeFragment() {
        super();
        resultReceiver = new DataWedgeConfigReceiver(this);
    }

    /**
     * Static, so the loops can call it too. Values used in this class: 0 for not ready or
     * disconnected, 1 for ready or stopped, 2 for inventory running.
     */
    public static void setStatusIcon(int state) {
        AppUtils.updateUI(CommandType.DataWedge, 0, MessageType.Icon, state);
    }

    /**
     * Reads the flag under its lock so the action loop sees setInventory's writes.
     */
    public boolean doInventory() {
        synchronized (inventoryActive) {
            return inventoryActive;
        }
    }

    public boolean isExitThread() {
        return exitThread;
    }

    @Override
    public final void stopActions() {
        if ((MainWorker.readerManager != null) && (MainWorker.readerManager.getReader() != null)) {
            if ((MainWorker.readerManager.getReader().getAction() != TagOperation.Stop)
                    && (MainWorker.readerManager.getReader().getRfidUhf() != null)) {
                setInventory(false);
                keyDownHeld = false;
                inventoryStartPending = false;
                inventoryStopPending = false;
                intervalCount = 0;
                // The connection check ends the wait when the reader disconnects before reaching
                // Stop.
                while ((MainWorker.readerManager.getReader().getAction() != TagOperation.Stop)
                        && (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected)) {
                    AppInfo.sleep(50);
                }
            }
        }

        exitThread = true;
        if ((actionFuture != null) && (!actionFuture.isDone())) {
            actionFuture.cancel(true);
            Logger.debug("Cancel DoAction thread terminate");
        }

        if ((rfidPostFuture != null) && (!rfidPostFuture.isDone())) {
            rfidPostFuture.cancel(true);
            Logger.debug("Cancel DoRfidHttpPost thread terminate");
        }

        if ((scanPostFuture != null) && (!scanPostFuture.isDone())) {
            scanPostFuture.cancel(true);
            Logger.debug("Cancel DoScanHttpPost thread terminate");
        }

        if ((fileWedgeFuture != null) && (!fileWedgeFuture.isDone())) {
            fileWedgeFuture.cancel(true);
            Logger.debug("Cancel DoFileWedge thread terminate");
        }

        if ((keyDownFuture != null) && (!keyDownFuture.isDone())) {
            keyDownFuture.cancel(true);
            Logger.error("Cancel KeyDown thread terminate");
        }

        if ((keyUpFuture != null) && (!keyUpFuture.isDone())) {
            keyUpFuture.cancel(true);
            Logger.error("Cancel KeyUp thread terminate");
        }

        if ((rp300IntervalFuture != null) && (!rp300IntervalFuture.isDone())) {
            rp300IntervalFuture.cancel(true);
            Logger.debug("Cancel rp300 key interval thread  terminate");
        }
    }

    @Override
    public final void setReading(boolean enabled) {
        if (enabled) {
            setStatusIcon(1);
        } else {
            setStatusIcon(0);
            AppUtils.showDialog(CommandType.DataWedge, 0);
        }
    }

    @Override
    public final void releaseReader() {
    }

    @Override
    public final boolean isReading() {
        boolean handled;

        InventoryProfile iProfile = AppUtils.getActiveProfile(preferences, deviceType, skuMapId, engineModel, ProfileType.DataWedge);
        if (MainWorker.readerManager != null) {
            ReaderModel2 reader;
            if (MainWorker.readerManager.getReader() != null) {
                reader = MainWorker.readerManager.getReader().getDeviceType();
            } else {
                reader = ReaderModel2.RP902;
            }

            handled = MainWorker.readerManager.setRFIDModule(reader, iProfile, true);
            return handled;
        }
        return false;
    }

    @Override
    public void onCancel(int requestCode) {
    }

    @Override
    public void onClick(View view) {
        // The screen button toggles keyDownHeld and marks a start or stop as pending. Example: the
        // first click sets keyDownHeld true with a start pending, and the second sets it false
        // with a stop pending. Nothing happens while a hardware key is down, while there is no
        // reader, or while tagReadPending is false.
        if (view.getId() == ViewIdentifiers.btn_scan) {
            if (keyPressed) {
                return;
            }

            lastKey = KeyType.Trigger;
            if ((MainWorker.readerManager != null) && MainWorker.readerManager.getReader() != null) {
                if (tagReadPending) {
                    keyDownHeld = !keyDownHeld;
                    if (keyDownHeld) {
                        inventoryStopPending = false;
                        inventoryStartPending = true;
                        intervalCount = 0;
                    } else {
                        inventoryStartPending = false;
                        inventoryStopPending = true;
                        intervalCount = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm(int requestCode) {
        if (requestCode == 0) {
            setStatusIcon(0);
            if (readerBusy && (MainWorker.readerManager != null)) {
                MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataWedgeBinding.inflate(inflater, container, false);

        activity = (MainActivity) requireActivity();
        preferences = new PreferenceStore(activity);
        intentSender= new DeviceIntentSender(activity);
        gson = new GsonWrapper();
        config = gson.fromJson(preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
        ViewModelProvider vmProvider = new ViewModelProvider(requireActivity());
        readerSettings = vmProvider.get(ScanViewModel.class);

        readOnceDone = false;

        binding.btnScan.setOnClickListener(this);
        binding.bottomNav.setOnItemSelectedListener(this);

        // ioExecutor runs the action, the two HTTP loops and the file loop. keyExecutor runs the
        // three key tasks. Each pool holds five threads.
        ioExecutor = Executors.newFixedThreadPool(5);
        keyExecutor = Executors.newFixedThreadPool(5);

        // Device type is read whenever a reader exists. Region, engine and side-key modes are read
        // only while it is connected, and failures there are ignored and leave the defaults.
        if ((MainWorker.readerManager != null) && (MainWorker.readerManager.getReader() != null)) {
            deviceType = AppSettings.getHomeDeviceType();
            ConnectionState state = MainWorker.readerManager.getReader().getState();
            if (state == ConnectionState.Connected) {
                try {
                    skuMapId = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);

                    // Only the RP300 device type is asked which side keys are set to RFIDInventory
                    // mode. Those keys go into inventoryKeys and enable side-key inventory.
                    if (deviceType == ReaderModel2.RP300) {
                        WorkMode upperKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                        WorkMode lowerKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);
                        if((upperKeyFunction == WorkMode.RFIDInventory) || (lowerKeyFunction == WorkMode.RFIDInventory)) {
                            if(upperKeyFunction == WorkMode.RFIDInventory) {
                                inventoryKeys.add(KeyType.UpperKey);
                                keyEnabled = true;
                            }
                            if(lowerKeyFunction == WorkMode.RFIDInventory) {
                                inventoryKeys.add(KeyType.LowerKey);
                                keyEnabled = true;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        loadProfiles();

        // load saved data
        for(String data: readerSettings.history) {
            // Each history entry is inserted at index 0, so the oldest is placed first and ends up
            // at the bottom. This matches the newest-on-top order that receiveHandler builds live.
            TextView txtData = new TextView(activity, null);
            txtData.setTextColor(activity.getColor(ColorIds.black));
            txtData.setTextSize(16f);
            txtData.setText(data);
            txtData.setBackgroundColor(Color.TRANSPARENT);
            txtData.requestFocus();

            binding.layoutData.addView(txtData, 0);
        }

        // The window-insets listener on the bottom bar is attached only on API 30 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNav, new ModeCallback(7));
        }

        // Register LocalBroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drametix.tagAccess.import_reply");
        filter.addAction("com.drametix.tagAccess.reset_reply");
        // Must be balanced by the unregister call in onDestroy.
        LocalBroadcaster.getInstance(activity).registerReceiver(resultReceiver, filter);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        ioExecutor.shutdown();
        keyExecutor.shutdown();
        try {
            LocalBroadcaster.getInstance(activity).unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            Logger.error("Unregister LocalReceiver failed");
            Logger.error(e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean result = false;

        // Handle item selection
        final int id = item.getItemId();
        if (id == ViewIdentifiers.item_clear ) {
            clearTable();
        } else if (id == ViewIdentifiers.item_save) {
            StringBuilder output = new StringBuilder();
            for (int i = 0; i < binding.layoutData.getChildCount(); i++) {
                TextView view = (TextView) binding.layoutData.getChildAt(i);
                output.append(view.getText().toString());
            }

            if (!output.toString().isEmpty()) {
                final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault());
                final String date = OutputFormat.toTimeString(timeFormat);
                preferences.putString("saveData", output.toString());
                AppUtils.saveFile(activity, RadioUtils.concat3("OutputTest_", date, ".txt"), AnalyticsHelper.toStatusCode(1));
            }
        }

        return result;
    }

    @Override
    public void onReaderAccessResult(ErrorCode errorCode, TagOperation tagOperation, String message, String tagId, Object extObj) {
    }

    @Override
    public void onReaderActionChanged(ErrorCode errorCode, TagOperation action, Object extObj) {
        Logger.info("onReaderActionChanged: " + errorCode.toString() + ", " + action.toString());
        if (action == TagOperation.Inventory6c) {
            if (errorCode.equals(ErrorCode.NoError)) {
                setStatusIcon(2);
                binding.bottomNav.getMenu().setGroupEnabled(0, false);
            } else {
                MainActivity.showToast(errorCode.toString(), Toast.LENGTH_LONG);
                Logger.error("onReaderActionChanged Inventory6c error: " + errorCode.toString());
            }
        } else if (action == TagOperation.Stop) {
            // On stop the menu group is re-enabled except item 1. tagMap is cleared so the next
            // run reports tags as new.
            setStatusIcon(1);
            binding.bottomNav.getMenu().setGroupEnabled(0, true);
            binding.bottomNav.getMenu().getItem(1).setEnabled(false);

            tagMap.clear();

            // A stop after a side-key run arms stopPending with stopCount at 0.
            if(inventoryKeys.contains(lastKey)) {
                stopCount = 0;
                stopPending = true;
            }
        }
    }

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology barcodeID, byte[] rawData, Date date) {
        Logger.info("onReaderBarcodeEvent barcodeID: " + barcodeID + ", rawData: " + ApiUtils.toRawString(rawData) + ", date: " + date);
        if ((rawData != null) && (rawData.length != 0)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", MessageType.Text.value());
            bundle.putInt("id", 2);
            bundle.putInt("BarcodeID", barcodeID.getCode());
            bundle.putByteArray("DataByte", rawData);
            bundle.putString("Date", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)).format(date));
            MainActivity.triggerHandler(CommandType.DataWedge, bundle);
        }
    }

    @Override
    public void onReaderBatteryState(int volt, Object extObj) {

    }

    @Override
    public void onReaderKeyChanged(KeyType keyType, KeyAction keyAction, Object extObj) {
        Logger.info("onReaderKeyChanged: " + keyType + ", " + keyAction);
        if (!readerBusy) {
            Logger.debug("Wait setup RFID module finished");
            return;
        }

        lastKey = keyType;
        keyPressed = keyAction.equals(KeyAction.KeyDown);
        if (tagReadPending) {
            if (keyType.equals(KeyType.Trigger)) {
                setInventory(keyAction.equals(KeyAction.KeyDown));
            } else if(inventoryKeys.contains(keyType) && keyEnabled) {
                keyDownHeld = keyAction == KeyAction.KeyDown;
                if(keyAction == KeyAction.KeyDown) {
                    // With a stop pending, the side-key press sends a stop and returns before the
                    // key-state flags below are updated.
                    if (stopPending) {
                        MainWorker.readerManager.getReader().getRfidUhf().stop();
                        return;
                    }

                    readOnceDone = false;
                    setStatusIcon(2);
                    binding.bottomNav.getMenu().setGroupEnabled(0, false);

                    // Inventory is started directly through setAction, which is why DoActionThread
                    // skips passes while one of these keys was the last used.
                    MainWorker.readerManager.getReader().setAction(TagOperation.Inventory6c);
                }
            }
        } else {
            Logger.debug("RFID module does not ready for profile setting, going to setup!");
            if (MainWorker.readerManager != null) {
                MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge);
            }
        }

        // Key states are tracked for every key type. DoFileWedgeThread reads them to hold writes.
        if (keyType == KeyType.Trigger) {
            triggerPressed = keyAction == KeyAction.KeyDown;
        } else if (keyType == KeyType.LowerKey) {
            lowerKeyDown = keyAction == KeyAction.KeyDown;
        } else if (keyType == KeyType.UpperKey) {
            upperKeyDown = keyAction == KeyAction.KeyDown;
        }
    }

    @Override
    public void onReaderReadTag(String tagId, Object extObj) {
        TagExtParam tagExtParam;
        String tid;
        float rssi = 0;

        Logger.debug("onReaderReadTag: " + tagId);
        if (StringUtils.isNullOrEmpty(tagId)) {
            return;
        }

        if (!readOnceDone)
        {
            // In read-once mode, the first tag closes the gate and stops a running inventory. A
            // trigger run stops through setInventory and a side-key run stops directly. This first
            // tag is still processed below.
            if (activeProfile.rfidDataWedgeOption.readOutput == TagReadMode.readOnce) {
                Logger.debug("read once");
                readOnceDone = true;

                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    if(MainWorker.readerManager.getReader().getAction().equals(TagOperation.Inventory6c)) {
                        if (lastKey == KeyType.Trigger) {
                            setInventory(false);
                        } else {
                            MainWorker.readerManager.getReader().getRfidUhf().stop();
                        }
                    }
                }
            }

            // Casting null is allowed, so RSSI stays 0 when no extra data arrives.
            tagExtParam = (TagExtParam) extObj;
            if (extObj != null) {
                rssi = tagExtParam.getRssi();
            }

            // A repeated tag only refreshes its RSSI in unique-tags mode. Other modes forward
            // every repeat, and receiveHandler throttles those.
            if (tagMap.containsKey(tagId)) {
                ((TagRecord) tagMap.get(tagId)).setRssi(rssi);
                if (activeProfile.rfidDataWedgeOption.readOutput == TagReadMode.uniqureTags) {
                    return;
                }
            } else {
                // New tags start with time 0, so the first display in receiveHandler is never
                // throttled.
                tagMap.put(tagId, new TagRecord(rssi, 0));
            }

            tid = tagId;
            // With no extra data, getTID throws on the null object. The exception is caught and
            // the text stays as the bare EPC.
            try {
                tid = tagExtParam.getTID();
                tid = tagId + "," + tid;
            } catch (Exception ignored) {
            }

            AppUtils.updateUIText(CommandType.DataWedge, 1, tid);
        }
    }

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState state, Object extObj) {
        Logger.info("onReaderStateChanged: " + state);
        switch (state.ordinal()) {
            case 0:
                tagReadPending = false;
                setStatusIcon(0);
                break;
            case 3:
                if (MainWorker.readerManager != null) {
                    if (MainWorker.readerManager.getReader() != null) {
                        deviceType = AppSettings.getHomeDeviceType();

                        try {
                            skuMapId = AppSettings.getHomeSkuMapId();
                            engineModel = AppSettings.getHomeEngineModel(deviceType);

                            if (deviceType == ReaderModel2.RP300) {
                                WorkMode upperKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                                WorkMode lowerKeyFunction = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);

                                if((upperKeyFunction == WorkMode.RFIDInventory) || (lowerKeyFunction == WorkMode.RFIDInventory)) {
                                    if(upperKeyFunction == WorkMode.RFIDInventory) {
                                        inventoryKeys.add(KeyType.UpperKey);
                                        keyEnabled = true;
                                    }
                                    if(lowerKeyFunction == WorkMode.RFIDInventory) {
                                        inventoryKeys.add(KeyType.LowerKey);
                                        keyEnabled = true;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge);
                }

                loadProfiles();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusIcon(0);
        MainActivity.currentFragment = this;
        inventoryActive = false;
        exitThread = false;
        actionFuture = null;

        AppUtils.expandDeviceInfo(activity, false);
        keyDownFuture = null;
        keyUpFuture = null;
        inventoryStartPending = false;
        inventoryStopPending = false;
        intervalCount = 0;
        rp300IntervalFuture = null;
        stopCount = 0;
        stopPending = false;
        if (MainWorker.readerManager != null) {
            MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge);
            if(MainWorker.readerManager.getReader() != null) {
                if (MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                    // For the RP902 device type, the reader's tag display is turned on only in
                    // read-once mode.
                    OnOffState onOffState = activeProfile.rfidDataWedgeOption.readOutput == TagReadMode.readOnce ? OnOffState.On : OnOffState.Off;
                    DisplayTags displayTags = new DisplayTags(onOffState, OnOffSwitch.On);
                    MainWorker.readerManager.getReader().setDisplayTags(displayTags);
                }
            }
        }
    }

    @Override
    public void receiveHandler(Bundle data) {
        byte[] arrRawData;
        BarcodeSymbology barcodeID;
        String rawData;

        int type = data.getInt("type");
        switch (MessageType.fromValue(type).ordinal()){
            case 8:
                int id = data.getInt("id");
                // id 0 opens a Retry/Cancel dialog naming the active profile. Its confirm comes
                // back to onConfirm with code 0.
                if (id == 0) {
                    String title = activity.getString(StringIds.text_dlg_profile_fail);
                    String profileName = AppUtils.getActiveProfileName(preferences, deviceType, skuMapId, engineModel, ProfileType.DataWedge);
                    String text = activity.getString(StringIds.text_set_profile_fail) + profileName;
                    String positive = activity.getString(StringIds.dialog_retry);
                    String negative = activity.getString(StringIds.dialog_cancel);
                    DialogHelper.dialogConfirm(activity, title, text, positive, negative, 0, this);
                }
                break;
            case 5:
                int aID = data.getInt("id");
                int number = data.getInt("number");

                if(aID == 0) {
                    // number 0 sets exitThread so every loop ends at its next check. The button is
                    // greyed out and disabled, and the press bookkeeping is reset.
                    if (number == 0) {
                        // term
                        exitThread = true;
                        binding.btnScan.setEnabled(false);
                        binding.btnScan.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.bg_round_btn_gray));
                        binding.btnScan.setImageResource(DrawableIds.ic_play);
                        binding.bottomNav.getMenu().setGroupEnabled(0, true);
                        binding.bottomNav.getMenu().getItem(1).setEnabled(false);

                        keyDownHeld = false;
                        inventoryStartPending = false;
                        inventoryStopPending = false;
                        intervalCount = 0;
                    } else if (number == 1) {
                        // start
                        exitThread = false;
                        binding.btnScan.setEnabled(true);
                        binding.btnScan.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.bg_round_btn_green));
                        binding.btnScan.setImageResource(DrawableIds.ic_play);
                        binding.bottomNav.getMenu().setGroupEnabled(0, true);
                        binding.bottomNav.getMenu().getItem(1).setEnabled(false);

                        keyDownHeld = false;
                        inventoryStartPending = false;
                        inventoryStopPending = false;
                        intervalCount = 0;
                        if ((keyDownFuture == null) || (keyDownFuture.isDone())) {
                            keyDownFuture = keyExecutor.submit(new DataWedgeScanTimeoutTask(this));
                        }

                        if ((keyUpFuture == null) || (keyUpFuture.isDone())) {
                            keyUpFuture = keyExecutor.submit(new DataWedgeReleaseTask(this));
                        }

                        if ((rfidPostFuture == null) || (rfidPostFuture.isDone())) {
                            DoHttpPostRFIDThread runner = new DoHttpPostRFIDThread(this);
                            rfidPostFuture = ioExecutor.submit(runner);
                        }

                        if ((scanPostFuture == null) || (scanPostFuture.isDone())) {
                            DoHttpPostSCANThread runner = new DoHttpPostSCANThread(this);
                            scanPostFuture = ioExecutor.submit(runner);
                        }

                        if ((fileWedgeFuture == null) || (fileWedgeFuture.isDone())) {
                            DoFileWedgeThread runner = new DoFileWedgeThread(this);
                            fileWedgeFuture = ioExecutor.submit(runner);
                        }

                        // for RP300
                        if ((rp300IntervalFuture == null) || (rp300IntervalFuture.isDone())) {
                            rp300IntervalFuture = keyExecutor.submit(new DataWedgeKeyIntervalTask(this));
                        }
                    } else if (number == 2) {
                        // rfid reading
                        binding.btnScan.setEnabled(true);
                        binding.btnScan.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.bg_round_btn_red));
                        binding.btnScan.setImageResource(DrawableIds.ic_stop);
                    }
                }
                break;
            case 7:
                String readData ;
                int readSource = data.getInt("id");
                if (readSource == 1) {
                    // RFID
                    String keyEpc;
                    String keyTid = "";
                    long rawTime = System.currentTimeMillis();
                    readData = data.getString("text");
                    String[] extData = readData.split(",");
                    // The text comes from onReaderReadTag as "EPC" or "EPC,TID". The TID part is
                    // taken only when the split yields exactly two parts.
                    keyEpc = extData[0];
                    if (extData.length == 2) {
                        keyTid = extData[1];
                    }

                    // Throttle: a tag shown less than 100 ms ago is dropped. Example: shown at
                    // 1000, read again at 1060 gives 60 and is dropped, while a read at 1120 is
                    // shown and its time becomes 1120.
                    if (tagMap.containsKey(keyEpc) && (rawTime - ((TagRecord)tagMap.get(keyEpc)).time) < 100) {
                        return;
                    }

                    // Tags no longer in tagMap are dropped, because it was cleared on Stop.
                    if (tagMap.get(keyEpc) == null) {
                        return;
                    }
                    ((TagRecord)tagMap.get(keyEpc)).setTime(rawTime);

                    String delimiter;
                    int rowNum = binding.layoutData.getChildCount() + 1;
                    // The table holds at most 100 rows. Example: with 100 rows present rowNum
                    // becomes 101, so the table and history are cleared and this row is numbered
                    // 1.
                    if (rowNum > 100) {
                        Logger.info("DataWedge data is more than 100, clear table");
                        clearTable();
                        rowNum = 1;
                    }

                    TagRecord tagRecord = (TagRecord) tagMap.get(keyEpc);
                    if (tagRecord != null) {
                        final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        final String time = timeFormat.format(tagRecord.time);
                        String outputText = AnalyticsHelper.buildStringBuilder(rowNum, "#", ": ")
                                .append(time)
                                .append("\n").toString();

                        // The formatted data goes to a ReaderTask thread, the on-screen row, the
                        // history list, DataWedgeListAdder and the broadcast intent.
                        rawData = AppUtils.getRfidLastData(activity, keyEpc, keyTid, tagRecord.time, tagRecord.rssi, activeProfile);

                        // run asynchronously
                        Thread workerThread = new Thread(new ReaderTask(this, keyEpc, rawData, 1));
                        workerThread.start();

                        outputText += String.format(Locale.getDefault(), "Data: %s\n", rawData) + "\n";
                        // Encoding ordinals 1, 2 and 3 label the row ASCII, SGTIN and TID. Any
                        // other ordinal labels it EPC.
                        int encoding = activeProfile.rfidDataWedgeOption.encoding.ordinal();
                        if (encoding == 1) {
                            delimiter = "Type: ASCII\n";
                            outputText = AnalyticsHelper.concat(outputText, delimiter);
                        } else if (encoding == 2) {
                            delimiter = "Type: SGTIN\n";
                            outputText = AnalyticsHelper.concat(outputText, delimiter);
                        } else if (encoding == 3) {
                            delimiter = "Type: TID\n";
                            outputText = AnalyticsHelper.concat(outputText, delimiter);
                        } else {
                            delimiter = "Type: EPC\n";
                            outputText = AnalyticsHelper.concat(outputText, delimiter);
                        }

                        outputText = AnalyticsHelper.concat(outputText, "========================\n");

                        final TextView txtData = new TextView(MainActivity.getInstance(), null);
                        txtData.setTextColor(MainActivity.getInstance().getColor(ColorIds.black));
                        txtData.setTextSize(16f);
                        txtData.setText(outputText);
                        txtData.setBackgroundColor(Color.TRANSPARENT);
                        txtData.requestFocus();
                        // Index 0 puts the newest row on top. The history entry lets onCreateView
                        // rebuild the table.
                        binding.layoutData.addView(txtData, 0);

                        readerSettings.history.add(outputText);

                        // id = 0, rfid, id = 1, scanner
                        Thread ftpThread = new Thread(new DataWedgeListAdder(this, rawData, 0));
                        ftpThread.start();

                        // Type 0 marks an RFID read with its display time and RSSI.
                        intentSender .sendIntent(rawData, tagRecord.time, tagRecord.rssi, activeProfile.dataIntentWedge, 0);
                    }

                    // Beep and vibrate follow each read that passed both tagMap checks above.
                    if (activeProfile.rfidDataWedgeOption.beepOnRead) {
                        MainWorker.getInstance().doBeeper(0);
                    }

                    if (activeProfile.rfidDataWedgeOption.vibrateOnRead) {
                        MainWorker.getInstance().doVibrator();
                    }
                } else if (readSource == 2) {
                    // SCAN
                    long rawTime = System.currentTimeMillis();
                    barcodeID = BarcodeSymbology.fromValue(data.getInt("BarcodeID"));
                    arrRawData = data.getByteArray("DataByte");

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    Date date;
                    // The date was formatted to the second in onReaderBarcodeEvent. If parsing
                    // fails, the current time is used.
                    try {
                        date = dateFormat.parse(data.getString("Date"));
                    } catch (ParseException ignored) {
                        date = new Date(rawTime);
                    }

                    int rowNum = binding.layoutData.getChildCount() + 1;
                    if (rowNum > 100) {
                        Logger.info("DataWedge data is more than 100, clear table");
                        clearTable();
                        rowNum = 1;
                    }

                    String outputText;
                    if ((arrRawData != null)) {
                        final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        final String time = timeFormat.format(date);
                        outputText = AnalyticsHelper.buildStringBuilder(rowNum, "#", ": ")
                                .append(time)
                                .append("\n").toString();

                        rawData = "";
                        try {
                            // Bytes are decoded with the profile's charset name. If that charset
                            // is unsupported, the result stays empty, so no row is shown.
                            rawData = new String(arrRawData, activeProfile.scannerTalviTra.encoding.toString());
                        } catch (UnsupportedEncodingException ignored) {
                        }

                        rawData = AppUtils.getRemoveNonChar(rawData, activeProfile.scannerTalviTra.removeNonPrintableChar);
                        // An empty result after removing non-printable characters adds no row and
                        // forwards nothing. Beep and vibrate below still run, and they also run
                        // when the byte array is null.
                        if (!StringUtils.isNullOrEmpty(rawData)) {
                            rawData = AppUtils.getScanLastData(activity, rawData, barcodeID, date.getTime(), activeProfile);

                            // run asynchronously
                            Thread t = new Thread(new BackgroundTask(this, barcodeID, arrRawData, rawData));
                            t.start();

                            outputText += String.format(Locale.getDefault(), "Data: %s\n", rawData) +  "\n";
                            outputText = RadioUtils.newBuilder(outputText, "Barcode ID: ")
                                    .append(barcodeID.toString()).append("\n").toString();
                            outputText = AnalyticsHelper.concat(outputText, "========================\n");
                            final TextView txtData = new TextView(MainActivity.getInstance(), null);
                            txtData.setTextColor(MainActivity.getInstance().getColor(ColorIds.black));
                            txtData.setTextSize(16f);
                            txtData.setText(outputText);
                            txtData.setBackgroundColor(Color.TRANSPARENT);
                            txtData.requestFocus();
                            binding.layoutData.addView(txtData, 0);

                            readerSettings.history.add(outputText);

                            Thread ftpThread = new Thread(new DataWedgeListAdder(this, rawData, 1));
                            ftpThread.start();

                            // Type 1 marks a scanner read. RSSI is 0 because barcodes have none.
                            intentSender .sendIntent(rawData, date.getTime(), 0.0F, activeProfile.dataIntentWedge, 1);
                        }
                    }

                    if (activeProfile.scannerDataWedgeOption.beepOnRead) {
                        MainWorker.getInstance().doBeeper(0);
                    }

                    if (activeProfile.scannerDataWedgeOption.vibrateOnRead) {
                        MainWorker.getInstance().doVibrator();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * history gets a new list instead of clearing the old one, and all row views are removed.
     */
    public final void clearTable() {
        readerSettings.history = new ArrayList<>();
        binding.layoutData.removeAllViews();
    }

    /**
     * The first profile in the config becomes the active one. An empty profile list makes get(0)
     * throw. The spinner gets the profile names, and its listener gets the list for later
     * selections.
     */
    public final void loadProfiles() {
        ArrayList dataWedgeProfiles = new ArrayList(config
                .getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile.profiles);
        activeProfile = (Profile)dataWedgeProfiles.get(0);
        final DeviceSettings deviceSettings = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).deviceSettings;
        final List<String> profileNames = new ArrayList<>();
        for (Object dataWedgeProfile : dataWedgeProfiles) {
            profileNames.add(((Profile) dataWedgeProfile).name);
        }

        final ArrayAdapter profileAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_expandable_list_item_1, profileNames.toArray(new String[0]));
        binding.spinnerProfileList.setAdapter(profileAdapter);
        binding.spinnerProfileList.setOnItemSelectedListener(new DataWedgeSpinnerListener(this, dataWedgeProfiles));

        // The HTTP post settings are cached for the two post loops, which read them on every pass.
        rfidNetworkProfile = activeProfile.rfidNetworkWedge.getNetworkProfile(HttpMethod.httpPost);
        scannerNetworkProfile = activeProfile.scannerNetworkWedge.getNetworkProfile(HttpMethod.httpPost);
    }

    /**
     * Sets the flag under its lock, then makes sure an action loop is running. That loop picks up
     * the new value within about 10 ms and sends the matching inventory or stop command.
     */
    public final void setInventory(boolean value) {
        synchronized (inventoryActive) {
            inventoryActive = value;
        }

        if ((actionFuture == null) || (actionFuture.isDone())) {
            DoActionThread runner = new DoActionThread(this);
            actionFuture = ioExecutor.submit(runner);
        }

    }

}
