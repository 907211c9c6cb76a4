/*
 * Turns reader events (RFID tag reads, barcode scans and hardware key presses) into output: data
 * intents, broadcasts to a keyboard service, batched HTTP posts and CSV file writes. The
 * constructor parses the stored JSON config, derives the profile manager and device settings,
 * schedules RFID module setup, starts three endless worker loops on the fixed pool and registers a
 * key broadcast receiver. Each tag or scan callback looks up the active profile and copies its
 * network and file flags into fields that the worker loops poll every 10 ms. triggerAction sets a
 * shared request flag that ActionThread turns into inventory start and stop commands. Every loop
 * ends once exitRequested becomes true, which onDestroy, a failed setReading or a disconnect
 * causes.
 */
package app.util2;

import static app.reader.service.AppInfo.sleep;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import app.config.TagAccessConfig;
import app.config2.Profile;
import app.config2.ProfileConfig;
import app.callback.ModeCallback;
import constants.CommandType;
import app.constants.OutputMethod;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;
import prefs.PreferenceKeys;
import app.device.api.ErrorCode;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.api.TagOperation;
import types.ConnectionState;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.device.types.WorkMode;
import rfid.reader.log.Logger;
import app.menu.AppSettings;
import app.menu.OutputFormat;
import app.model2.InventoryProfile;
import app.network.NetworkProfile;
import app.region.AuthenticationType;
import app.region.HttpMethod;
import app.region.RegionCode;
import app.region.TagReadMode;
import app.region.TriggerKeyType;
import app.resources2.StringIds;
import device.DeviceSettings;
import app.tasks.BackgroundTask;
import app.util.RadioUtils;
import barcode.BarcodeSymbology;
import reader.core.BaseReader;
import rfid.config.TagExtParam;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.StringUtils;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.io.UnsupportedEncodingException;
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

public class DataWedgeManager extends ReaderActionFragment {

    /**
     * Future of the ActionThread; triggerAction submits a new one only when this is null or done,
     * so that path never runs two at once.
     */
    public Future actionFuture = null;
    /**
     * Future of the NotificationThread on the single-thread pool; a new one is submitted only when
     * this is null or done.
     */
    public Future notificationFuture = null;
    /**
     * Defaults hold until the constructor or a Connected event reads the real values from
     * AppSettings; the three values select the general config and are sent as codes in keyboard
     * broadcasts.
     */
    public ReaderModel2 deviceType = ReaderModel2.RP902;
    public RegionCode skuMapId = RegionCode.US;
    public ScannerModel engineModel = ScannerModel.Unknown;
    /**
     * Last key passed to onReaderKeyChanged; ActionThread does nothing while it is an inventory
     * key, and onReaderReadTag uses it to decide whether to stop the UHF module directly.
     */
    public KeyType currentKey = KeyType.Trigger;
    /**
     * Filled only for an RP300, by reading each side key's work mode: inventory keys are left to
     * the reader, and disabled keys may be remapped in onReaderKeyChanged.
     */
    public final ArrayList<KeyType> inventoryKeys = new ArrayList<KeyType>();
    public final ArrayList<KeyType> otherKeys = new ArrayList<KeyType>();
    public final ArrayList<KeyType> disabledKeys = new ArrayList<KeyType>();

    public TagAccessConfig config;
    public ProfileConfig profileManager;
    public DeviceSettings deviceSettings;
    /**
     * Holds the config JSON, the active profile name and the keyboard top application that this
     * class reads.
     */
    public final PreferenceStore settingsStore;
    public final DeviceIntentSender intentSender;

    public NetworkProfile rfidNetworkProfile = null;
    public Future rfidPostFuture = null;
    public boolean rfidNetworkEnabled = false;
    public boolean rfidNetworkProfileEnabled = false;
    /**
     * RFID output strings waiting to be posted; HttpPostRfidThread joins them with commas and
     * clears the list while holding the list's lock, and discards them while the RFID network
     * wedge is off.
     */
    public final List<String> rfidPostQueue = Collections.synchronizedList(new ArrayList<String>());

    public NetworkProfile scanNetworkProfile = null;
    public Future scanPostFuture = null;
    public boolean scanNetworkEnabled = false;
    public boolean scanNetworkProfileEnabled = false;
    /**
     * Scan counterpart of rfidPostQueue, drained by HttpPostScanThread in the same way.
     */
    public final List<String> scanPostQueue = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Tag id mapped to the millisecond time of its last output; used for the 100 ms duplicate
     * window and the unique-tags mode, and emptied when the reader reports Stop.
     */
    public final ConcurrentHashMap<String, Long> readTagCache = new ConcurrentHashMap<>();

    public Future fileWedgeFuture = null;
    public boolean rfidFileWedgeEnabled = false;
    public boolean scanFileWedgeEnabled = false;
    /**
     * Key-held flags set in onReaderKeyChanged; FileWedgeThread writes nothing while any of them
     * is true.
     */
    public boolean triggerDown = false;
    public boolean upperKeyDown = false;
    public boolean lowerKeyDown = false;
    /**
     * Output records waiting to be appended to the daily CSV file by FileWedgeThread.
     */
    public final List<OutputFormat> fileWedgeQueue = Collections.synchronizedList(new ArrayList<OutputFormat>());

    /**
     * Inventory request set by triggerAction and read by ActionThread through doInventory.
     */
    public Boolean inventoryRequested;
    /**
     * Set when a keyboard prompt should be shown; NotificationThread reads it through doToast and
     * shows the message.
     */
    public Boolean toastRequested;
    /**
     * Shared stop flag tested at the end of every worker loop.
     */
    public boolean exitRequested;
    /**
     * Five threads: the RFID post, scan post and file wedge loops hold three for their whole life
     * and ActionThread takes a fourth.
     */
    public final ExecutorService threadPool;
    /**
     * Runs only NotificationThread.
     */
    public final ExecutorService singleThreadPool;

    /**
     * Makes checkDmService do its package lookup once; onReaderActionChanged clears it on every
     * Stop.
     */
    public boolean dmServiceChecked = false;
    /**
     * Becomes true after the first tag output in read-once mode and then blocks all further tag
     * output until a side key goes down or ActionThread starts a new inventory.
     */
    public boolean readOnceDone;

    public final MainWorker worker;
    /**
     * Registered at the end of the constructor and unregistered in onDestroy through
     * setKeyReceiverRegistered.
     */
    public final ProfileKeyReceiver publicReceiver;

    /**
     * Must run with a MainWorker whose application context is ready, because the stores, the
     * receiver registration and the worker threads all use it here.
     */
    public DataWedgeManager(MainWorker worker) {
        super();
        publicReceiver = new ProfileKeyReceiver(this);

        Logger.info("DataWedge onCreate");

        this.worker  = worker;
        settingsStore = new PreferenceStore(worker.getApplicationContext());
        intentSender = new DeviceIntentSender(worker.getApplicationContext());

        readOnceDone = false;
        tagReadPending = false;

        // Publishes this instance through a static field of MainActivity.
        MainActivity.currentFragment = this;

        inventoryRequested = false;
        toastRequested = false;
        exitRequested = false;
        // Creates a thread pool that reuses a fixed number of threads, this case 5 threads
        threadPool = Executors.newFixedThreadPool(5);
        singleThreadPool = Executors.newSingleThreadExecutor();

        // Config
        GsonWrapper wrapper = new GsonWrapper();
        // The whole config is parsed from the JSON string kept under the TagAccess v2 key;
        // updateConfig repeats this parse later.
        String s = settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        config = wrapper.fromJson(s, TagAccessConfig.class);

        dmServiceChecked = false;

        // Key classification only happens when a reader is present and already connected;
        // otherwise the default device type, region and engine stay in place and the key lists
        // stay empty.
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
            deviceType = AppSettings.getHomeDeviceType();
            if (MainWorker.readerManager.getReader().getState() == ConnectionState.Connected) {
                try {
                    skuMapId = AppSettings.getHomeSkuMapId();
                    engineModel = AppSettings.getHomeEngineModel(deviceType);
                    // Get key function of RP300
                    if (deviceType == ReaderModel2.RP300) {
                        WorkMode modeUpper = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                        WorkMode modeLower = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);

                        if (modeUpper == WorkMode.RFIDInventory)
                            inventoryKeys.add(KeyType.UpperKey);
                        else if (modeUpper == WorkMode.Disabled)
                            disabledKeys.add(KeyType.UpperKey);
                        else otherKeys.add(KeyType.UpperKey);

                        if (modeLower == WorkMode.RFIDInventory)
                            inventoryKeys.add(KeyType.LowerKey);
                        else if (modeLower == WorkMode.Disabled)
                            disabledKeys.add(KeyType.LowerKey);
                        else otherKeys.add(KeyType.UpperKey);
                    }
                }
                catch (Exception e) {}
            }
        }

        // The general config is resolved with the current device type, region and engine, so it
        // has to come after the block above that may change them.
        profileManager = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile;
        deviceSettings = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).deviceSettings;
        // Asks the reader manager to set up the RFID module for the DataWedge command, reporting
        // back through callbackHandler.
        if (MainWorker.readerManager != null)
            MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge );

        // Create http post and file wedge threads
        rfidPostFuture = null;
        scanPostFuture = null;
        fileWedgeFuture = null;

        // The three loops start at once; their enable flags stay false until the first tag or scan
        // event copies them from the active profile.
        rfidPostFuture = threadPool.submit(new HttpPostRfidThread(this));
        scanPostFuture = threadPool.submit(new HttpPostScanThread(this));
        fileWedgeFuture = threadPool.submit(new FileWedgeThread(this));

        // The receiver is registered last, after everything the receiver could use has been set
        // up.
        setKeyReceiverRegistered(true);
    }

    @Override
    public void receiveHandler(Bundle msg) {
    }

    /**
     * Returns a snapshot of the request flag for ActionThread's 10 ms polling loop.
     */
    public boolean doInventory(){
        synchronized (inventoryRequested) {
            return inventoryRequested;
        }
    }

    public boolean doToast() {
        synchronized (toastRequested) {
            return toastRequested;
        }
    }

    /**
     * Loop condition shared by all worker runnables.
     */
    public boolean isExitThread() {
        return exitRequested;
    }

    @Override
    public final void stopActions(){

    }

    /**
     * Reports the outcome of profile setup: failure sets exitRequested, which ends every worker
     * loop, while success clears it; in both cases a long toast names the active DataWedge
     * profile.
     */
    @Override
    public final void setReading(boolean success) {
        String activeProfileName = AppUtils.getActiveProfileName(settingsStore,
                deviceType,
                skuMapId,
                engineModel, ProfileType.DataWedge);

        exitRequested = !success;
        worker.showToast(String.format(worker.getApplicationContext().getString(StringIds.setup_profile_with), activeProfileName,
                success ? worker.getApplicationContext().getString(StringIds.finished) : worker.getApplicationContext().getString(StringIds.failed)), Toast.LENGTH_LONG);
    }

    @Override
    public final void releaseReader(){
    }

    /**
     * Applies the active DataWedge inventory profile to the RFID module and returns the result of
     * setRFIDModule, using the connected reader's own device type when there is one (RP902
     * otherwise); returns false when there is no reader manager.
     */
    @Override
    public final boolean isReading() {
        InventoryProfile profile = AppUtils.getActiveProfile(settingsStore,
                deviceType,
                skuMapId,
                engineModel, ProfileType.DataWedge);

        ReaderModel2 deviceType = ReaderModel2.RP902;
        if (MainWorker.readerManager != null) {
            if (MainWorker.readerManager.getReader() != null) {
                deviceType = MainWorker.readerManager.getReader().getDeviceType();
            }
            return MainWorker.readerManager.setRFIDModule(deviceType, profile, true);
        }
        return false;
    }

    /**
     * Order matters here: inventory is stopped while ActionThread can still run, then the exit
     * flag ends the loops, the futures are cancelled, the pools shut down and the receiver is
     * unregistered.
     */
    @Override
    public void onDestroy() {
        Logger.info("DataWedge onDestroy");
        if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null)
            if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop && MainWorker.readerManager.getReader().getRfidUhf() != null) {
                // Stop the running inventory
                triggerAction(false);

                // Polls every 50 ms with no time limit, ending only when the reader reaches Stop
                // or leaves the Connected state.
                while (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected)
                    sleep(50);
            }

        // release thread
        exitRequested = true;
        if(actionFuture != null && !actionFuture.isDone()){
            actionFuture.cancel(true);
            Logger.error("Waiting DoAction thread terminate");
            sleep(10);
        }

        if(rfidPostFuture != null && !rfidPostFuture.isDone()){
            rfidPostFuture.cancel(true);
            Logger.error("Waiting DoRfidHttpPost thread terminate");
            sleep(10);
        }

        if(scanPostFuture != null && !scanPostFuture.isDone()){
            scanPostFuture.cancel(true);
            Logger.error("Waiting DoRfidHttpPost thread terminate");
            sleep(10);
        }

        if(fileWedgeFuture != null && !fileWedgeFuture.isDone()){
            fileWedgeFuture.cancel(true);
            Logger.error("Waiting DoFileWedge thread terminate");
            sleep(10);
        }

        // shutdown only stops new tasks from being accepted; it does not wait for running ones.
        threadPool.shutdown();
        singleThreadPool.shutdown();
        setKeyReceiverRegistered(false);

        super.onDestroy();
    }

    @Override
    public void onReaderAccessResult(ErrorCode error, TagOperation action, String epc, String accessPassword, Object sender) {

    }

    /**
     * Inventory errors are shown as a long toast; a Stop resets the tag cache, so the next
     * inventory treats every tag as new, and forces checkDmService to run its lookup again.
     */
    @Override
    public void onReaderActionChanged(ErrorCode errorCode, TagOperation tagAction, Object sender) {

        Logger.info("onReaderActionChanged: "  + errorCode.toString() + ", " + tagAction.toString());


        if (tagAction == TagOperation.Inventory6c) {
            if (!errorCode.equals(ErrorCode.NoError)) {
                String error = errorCode.toString();
                worker.showToast(error, Toast.LENGTH_LONG);
                Logger.error("onReaderActionChanged Inventory6c error: " + errorCode.toString());
            }
        }
        else if (tagAction == TagOperation.Stop) {
            readTagCache.clear();
            dmServiceChecked = false;
        }
    }

    @Override
    public void onReaderBarcodeEvent(BarcodeSymbology symbology, byte[] rawData, Date timestamp) {
        Logger.info("onReaderBarcodeEvent barcodeID: " + symbology + ", rawData: " + ApiUtils.toRawString(rawData) + ", date: " + timestamp);
        // The active profile is looked up again for every scan, so profile changes take effect at
        // once.
        final Profile scanProfile = getActiveProfile();

        // The flags are copied before the enable check, so even a disabled profile updates what
        // the post and file loops see.
        scanNetworkProfile = scanProfile.scannerNetworkWedge.getNetworkProfile(HttpMethod.httpPost);
        scanNetworkEnabled = scanProfile.scannerNetworkWedge.enable;
        scanNetworkProfileEnabled = scanNetworkProfile.enable;
        scanFileWedgeEnabled = scanProfile.scannerFileWedge.enable;

        // if the profile does not enable
        if (!scanProfile.enable)
            return;

        String scanRawData = "";
        try {
            // Decodes with the profile's encoding; if that encoding is unsupported the string
            // stays empty, and the empty check below ends the call.
            scanRawData = new String(rawData, scanProfile.scannerTalviTra.encoding.toString());
        }
        catch (UnsupportedEncodingException ignored) {}

        // True when each byte became one character, for example 5 bytes giving "ABC12"; 6 bytes of
        // UTF-8 holding 3 two-byte characters give length 3, so false. It is measured before
        // non-printable characters are removed.
        boolean ASCII = scanRawData.length() == rawData.length;
        // Remove none printable chars
        scanRawData = AppUtils.getRemoveNonChar(scanRawData, scanProfile.scannerTalviTra.removeNonPrintableChar);

        // if got null, do nothing
        if (StringUtils.isNullOrEmpty(scanRawData))
            return;

        String scanLastData = AppUtils.getScanLastData(worker.getApplicationContext(), scanRawData, symbology, timestamp.getTime(), scanProfile);

        // The data intent goes out before the keyboard checks, so it is sent even when the
        // keyboard branch below returns early.
        intentSender.sendIntent(scanLastData, timestamp.getTime(), 0, scanProfile.dataIntentWedge, 1);

       // Each scan starts two new threads, one passing the formatted data with 0 and one taking
       // the raw bytes and the profile.
       new Thread(new ListAddRunnable(this,scanLastData,0)).start();
       new Thread(new DeferredTaskRunnable(this,symbology, rawData, scanLastData,scanProfile)).start();

        if (scanProfile.scannerKeyboardWedge.enable) {
            // Prompt for default keyboard
            if (!isDefaultKeyboard()) {
                if (!Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                    synchronized (toastRequested) {
                        toastRequested = true;
                    }

                    // Only one notification thread runs at a time; a running one picks up the new
                    // request through the flag.
                    if (notificationFuture == null || notificationFuture.isDone()) {
                        NotificationThread thread = new NotificationThread(this);
                        notificationFuture = singleThreadPool.submit(thread);
                    }

                    Logger.info("Not use tagaccess or enterprise keyboard");
                    return;
                }
                else {
                    boolean success = false;

                    try {
                        // checkDmService marks itself checked before its lookup, so only the first
                        // call after a Stop can throw; later calls return normally and this branch
                        // falls through to the broadcast.
                        checkDmService();
                        success = true;

                    } catch (Exception e) {}

                    if (!success) {
                        synchronized (toastRequested) {
                            toastRequested = true;
                        }

                        if (notificationFuture == null || notificationFuture.isDone()) {
                            NotificationThread thread = new NotificationThread(this);
                            thread.setMessageId(StringIds.msg_select_su_keyboard2);
                            notificationFuture = singleThreadPool.submit(thread);
                        }

                        Logger.info("Need update DMService Version");
                        return;
                    }
                }
            }
            else
                synchronized (toastRequested) {
                    toastRequested = false;
                }

            // broadcast the data to the keyboard service
            Bundle bundle = new Bundle();
            bundle.putString("text", scanLastData);
            bundle.putString("name", scanProfile.name);
            bundle.putInt("deviceType",deviceType.getCode());
            bundle.putInt("skuMapID",skuMapId.getCode());
            bundle.putInt("engineModel",engineModel.getCode());
            bundle.putBoolean("isASCIIString", ASCII);
            bundle.putString("profileType", "scan");

            Intent intent = new Intent("drametix.service.data").putExtras(bundle);
            intent.putExtra("packageName", worker.getApplicationContext().getPackageName());

            worker.getApplicationContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onReaderBatteryState(int percent, Object sender) {
    }

    @Override
    public void onReaderKeyChanged(KeyType keyId, KeyAction keyAction, Object sender) {

        Logger.info("onReaderKeyChanged: " + keyId + ", " + keyAction);
        // Wait read profile setting thread end and detected current key

        if (!readerBusy) {
            Logger.debug("Wait setup RFID module finished");
            return;
        }
        // Recorded before the branches below so that ActionThread and onReaderReadTag see which
        // key is active.
        currentKey = keyId;

        // With tagReadPending true the trigger drives inventory and side keys may remap; with it
        // false a key-down asks again for module setup.
        if (this.tagReadPending) {

            if (keyId.equals(KeyType.Trigger)) {
                triggerAction(keyAction.equals(KeyAction.KeyDown));
            }
            else {
                // Pressing any non-trigger key allows one more read in read-once mode.
                if (keyAction == KeyAction.KeyDown) {
                    readOnceDone = false;
                }

                // Key remap work mode
                if (this.disabledKeys.contains(keyId)) {
                    OutputMethod outputMethod = OutputMethod.KeyReMap;
                    TriggerKeyType key_re_map = TriggerKeyType.KeyReMap;
                    int number = -255;

                    if (keyId == KeyType.LowerKey && deviceSettings.lowerTriggerKey == key_re_map) {
                        if (keyAction == KeyAction.KeyDown) {
                            // broadcast the remapped key to the keyboard service
                            if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                                // The broadcast goes to this app's own package when its keyboard
                                // is the default, otherwise to the dmservice package.
                                String pkg_name = worker.getApplicationContext().getPackageName();
                                if (!isDefaultKeyboard())
                                    pkg_name = "com.drametix.dmservice";

                                Bundle bundle = new Bundle();
                                // Find the key code mapped to the remap key name
                                for (int keyCode : MainWorker.getInstance().pendingRequests.keySet()) {
                                    if (MainWorker.getInstance().pendingRequests.get(keyCode).equals(deviceSettings.lowerKeyReMap.keyName)) {
                                        if (keyCode != -1) {
                                            bundle.putString("data", String.valueOf(keyCode));
                                            break;
                                        }
                                    }
                                }
                                bundle.putString("outputMethod", outputMethod.toString());
                                bundle.putInt("number", number);
                                Intent intent = new Intent("drametix.service.keyboard.input").putExtras(bundle).setPackage(pkg_name);
                                worker.getApplicationContext().sendBroadcast(intent);
                            }
                        }
                    }
                    else if (keyId == KeyType.UpperKey && deviceSettings.upperTriggerKey == key_re_map) {
                        if (keyAction == KeyAction.KeyDown) {
                            // broadcast the remapped key to the keyboard service
                            if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                                String pkg_name = worker.getApplicationContext().getPackageName();
                                if (!isDefaultKeyboard())
                                    pkg_name = "com.drametix.dmservice";

                                // Same broadcast as for the lower key, using the upper key's remap
                                // name.
                                Bundle bundle = new Bundle();
                                // Find the key code mapped to the remap key name
                                for (int keyCode : MainWorker.getInstance().pendingRequests.keySet()) {
                                    if (MainWorker.getInstance().pendingRequests.get(keyCode).equals(deviceSettings.upperKeyReMap.keyName)) {
                                        if (keyCode != -1) {
                                            bundle.putString("data", String.valueOf(keyCode));
                                            break;
                                        }
                                    }
                                }
                                bundle.putString("outputMethod", outputMethod.toString());
                                bundle.putInt("number", number);
                                Intent intent = new Intent("drametix.service.keyboard.input").putExtras(bundle).setPackage(pkg_name);
                                worker.getApplicationContext().sendBroadcast(intent);
                            }
                        }
                    }
                }
            }
        }
        else {
            if (keyAction.equals(KeyAction.KeyDown)) {
                Logger.debug("RFID module does not ready for profile setting, going to setup!");
                if (MainWorker.readerManager != null)
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge);
            }
        }


        // Tracks which keys are held so that FileWedgeThread can hold off writing while a key is
        // down.
        if (keyId == KeyType.Trigger)
            triggerDown = keyAction == KeyAction.KeyDown;
        else if (keyId == KeyType.LowerKey)
            lowerKeyDown = keyAction == KeyAction.KeyDown;
        else if (keyId == KeyType.UpperKey)
            upperKeyDown = keyAction == KeyAction.KeyDown;

    }

    @Override
    public void onReaderReadTag(String tagId, Object data) {
        Logger.debug("onReaderReadTag: " + tagId);
        // As with scans, the profile and its output flags are refreshed for every tag, before the
        // empty-id check.
        final Profile rfidProfile = getActiveProfile();

        rfidNetworkProfile = rfidProfile.rfidNetworkWedge.getNetworkProfile(HttpMethod.httpPost);
        rfidNetworkEnabled = rfidProfile.rfidNetworkWedge.enable;
        rfidNetworkProfileEnabled = rfidNetworkProfile.enable;
        rfidFileWedgeEnabled = rfidProfile.rfidFileWedge.enable;

        if (StringUtils.isNullOrEmpty(tagId))
            return;

        // if the profile does not enable
        if (!rfidProfile.enable) {
            // A disabled profile in read-once mode still stops inventory at the first tag; in
            // other modes tags are simply ignored.
            if (rfidProfile.rfidDataWedgeOption.readOutput == TagReadMode.readOnce)
                triggerAction(false);
            return;
        }

        // Without extended data the RSSI stays 0 and the TID passed on is null.
        float rssi = 0;
        TagExtParam extend = null;
        if (data != null) {
            extend = (TagExtParam)data;
            if (extend != null) {
                rssi = extend.getRssi();
            }
        }

        // This one timestamp is used for the output string, the duplicate window and the cache
        // entry.
        long tagReadingTime = System.currentTimeMillis();
        String rfidLastData = AppUtils.getRfidLastData(worker.getApplicationContext(), tagId, extend != null ? extend.getTID() : null, tagReadingTime, rssi, rfidProfile);

        // In read-once mode the first tag sets readOnceDone and stops reading: through
        // triggerAction(false) when an Inventory6c is running, or with a direct UHF stop when the
        // active key is not the trigger. That first tag is still output below.
        if (!readOnceDone) {
            if (rfidProfile.rfidDataWedgeOption.readOutput == TagReadMode.readOnce) {
                readOnceDone = true;
                if (MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null) {
                    if (MainWorker.readerManager.getReader().getAction().equals(TagOperation.Inventory6c))
                        triggerAction(false);
                    else {
                        if (currentKey != KeyType.Trigger)
                            MainWorker.readerManager.getReader().getRfidUhf().stop();
                    }
                }
            }

            // A tag seen less than 100 ms ago is skipped without refreshing its time: cached at
            // 1000 and read at 1060 gives 60, a duplicate; read at 1150 gives 150, so it is output
            // and its cache time becomes 1150.
            boolean duplicate = readTagCache.containsKey(tagId) && ((tagReadingTime - readTagCache.get(tagId)) < 100);
            if (!duplicate) {
                // In unique-tags mode any tag already in the cache is dropped until a Stop clears
                // the cache.
                if (rfidProfile.rfidDataWedgeOption.readOutput == TagReadMode.uniqureTags && readTagCache.containsKey(tagId))
                    return;
                intentSender.sendIntent(rfidLastData, tagReadingTime, rssi, rfidProfile.dataIntentWedge, 0);
                new Thread(new ListAddRunnable(this, rfidLastData,1)).start();
                // Each tag output starts a list-add thread marked 1 and a BackgroundTask marked 3,
                // each as a new thread.
                new Thread(new BackgroundTask(this, tagId, rfidLastData, rfidProfile, 3)).start();

                // The keyboard handling matches the scan path, except that the type is "rfid" and
                // no ASCII flag is sent.
                if (rfidProfile.rfidKeyboardWedge.enable) {
                    // Prompt for default keyboard
                    if (!isDefaultKeyboard()) {
                        if (!Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                            synchronized (toastRequested) {
                                toastRequested =true;
                            }

                            if (notificationFuture == null || notificationFuture.isDone()) {
                                NotificationThread thread = new NotificationThread(this);
                                notificationFuture = singleThreadPool.submit(thread);
                            }

                            Logger.info("Not use tagaccess or enterprise keyboard");
                            return;
                        }
                        else {
                            boolean success = false;

                            try {
                                checkDmService();
                                success = true;

                            } catch (Exception e) {}

                            if (!success) {
                                synchronized (toastRequested) {
                                    toastRequested = true;
                                }

                                if (notificationFuture == null || notificationFuture.isDone()) {
                                    NotificationThread thread = new NotificationThread(this);
                                    thread.setMessageId(StringIds.msg_select_su_keyboard2);
                                    notificationFuture = singleThreadPool.submit(thread);
                                }

                                Logger.info("Need update DMService Version");
                                return;
                            }
                        }
                    }
                    else
                        synchronized (toastRequested) {
                            toastRequested = false;
                        }

                    // broadcast the data to the keyboard service
                    Bundle bundle = new Bundle();
                    bundle.putString("text", rfidLastData);
                    bundle.putString("name", rfidProfile.name);
                    bundle.putInt("deviceType", deviceType.getCode());
                    bundle.putInt("skuMapID",skuMapId.getCode());
                    bundle.putInt("engineModel",engineModel.getCode());
                    bundle.putString("profileType", "rfid");

                    Intent intent = new Intent("drametix.service.data").putExtras(bundle);
                    intent.putExtra("packageName", worker.getApplicationContext().getPackageName());

                    worker.getApplicationContext().sendBroadcast(intent);
                }
                // Reached only when the keyboard branch does not return early; tags held back by a
                // keyboard prompt are not cached.
                readTagCache.put(tagId, tagReadingTime);
            }

        }

    }

    @Override
    public void onReaderStateChanged(BaseReader reader, ConnectionState connectionState, Object sender) {
        // Open device by wedge app after power on device

        Logger.info("onReaderStateChanged: " + connectionState);
        // Connected schedules module setup again and classifies the side keys once more, adding to
        // the existing lists; Disconnected clears tagReadPending and sets exitRequested, which
        // ends every worker loop.
        switch (connectionState) {

            case Connected:
                if (MainWorker.readerManager != null) {
                    MainWorker.readerManager.setRFIDModuleSchedule(callbackHandler, CommandType.DataWedge);
                    if (MainWorker.readerManager.getReader() != null) {
                        WorkMode modeUpper;
                        WorkMode modeLower;
                        deviceType = AppSettings.getHomeDeviceType();

                        try {
                            skuMapId = AppSettings.getHomeSkuMapId();
                            engineModel = AppSettings.getHomeEngineModel(deviceType);
                            // Get key function of RP300
                            if (deviceType == ReaderModel2.RP300) {
                                modeUpper = MainWorker.readerManager.getReader().getKeyFunction(KeyType.UpperKey);
                                modeLower = MainWorker.readerManager.getReader().getKeyFunction(KeyType.LowerKey);

                                if (modeUpper == WorkMode.RFIDInventory)
                                    inventoryKeys.add(KeyType.UpperKey);
                                else if (modeUpper == WorkMode.Disabled)
                                    disabledKeys.add(KeyType.UpperKey);
                                else otherKeys.add(KeyType.UpperKey);

                                if (modeLower == WorkMode.RFIDInventory)
                                    inventoryKeys.add(KeyType.LowerKey);
                                else if (modeLower == WorkMode.Disabled)
                                    disabledKeys.add(KeyType.LowerKey);
                                else otherKeys.add(KeyType.UpperKey);
                            }
                        }
                        catch (Exception ignored) {}
                    }
                }
                break;
            case Disconnected:
                tagReadPending = false;
                exitRequested = true;
                break;
            default:
                break;
        }
    }

    /**
     * Compares the system default input method string with this app's package and with the
     * enterprise keyboard package by substring, so any method id containing either counts.
     */
    public final boolean isDefaultKeyboard() {
        boolean result = false;
        String pkg = worker.getApplicationContext().getPackageName();
        String current = Settings.Secure.getString(worker.getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        if ( current.contains(pkg) || current.contains("com.drametix.enterprisekeyboard") )
            result = true;

        return result;
    }

    /**
     * Throws when the dmservice package is not installed or its versionCode is below the
     * threshold; the message names the required version and, when too old, the installed
     * versionName.
     */
    public final void checkDmService() throws Exception{

        if (dmServiceChecked)
            return;

        dmServiceChecked = true;
        final String DMSERVICE_PACKAGE_NAME = "com.drametix.dmservice";
        final String DMSERVICE_PACKAGE_VERSION = "1.2.56.4";
        boolean dmServiceEnabled = false;
        String packageVersion = "";
        String packageName = "";
        int packageVersionCode = 0;

        // Get package list
        PackageManager pm = worker.getApplicationContext().getPackageManager();
        // Walks the installed applications until the dmservice package is found; a getPackageInfo
        // failure is passed to the caller.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for(ApplicationInfo appInfo: packages) {
            if(appInfo.packageName.equals(DMSERVICE_PACKAGE_NAME)) {
                PackageInfo info = pm.getPackageInfo(appInfo.packageName, 0);
                packageVersion = info.versionName;
                packageVersionCode = info.versionCode;
                packageName  = info.packageName;
                dmServiceEnabled = true;
                break;
            }
        }

        if (!dmServiceEnabled)
            throw new Exception("Please install DMService V" + DMSERVICE_PACKAGE_VERSION + " or newer version");

       Logger.info("Get Package : " + packageName + ", Version Code : " + packageVersionCode);

        if (packageVersionCode < 1025604)
            throw new Exception(RadioUtils.concat2("Need DMService V" + DMSERVICE_PACKAGE_VERSION + " or newer version, not ", packageVersion));
    }

    /**
     * Registers the receiver for the four rfid and scan press and release actions;
     * RECEIVER_EXPORTED lets other apps deliver them. Unregister failures, for example when the
     * receiver was never registered, are only logged.
     */
    public final void setKeyReceiverRegistered(boolean enable) {
        if (enable) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("drametix.service.keyboard.rfid_press");
            intentFilter.addAction("drametix.service.keyboard.rfid_release");
            intentFilter.addAction("drametix.service.keyboard.scan_press");
            intentFilter.addAction("drametix.service.keyboard.scan_release");
            worker.getApplicationContext().registerReceiver(publicReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
        else {
            try {
                worker.getApplicationContext().unregisterReceiver(publicReceiver);
            } catch (Exception e) {
                Logger.error("Unregister PublicReceiver failed");
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * When this app's keyboard is not the default, the profile named by activeNonTgsKbProfile is
     * used; otherwise the profile matching the stored top application, or "Default" when none is
     * stored.
     */
    public final Profile getActiveProfile() {

        if (!isDefaultKeyboard()) {
            return profileManager.getProfileByName(profileManager.activeNonTgsKbProfile);
        }

        // Check the application in the top current application list
        String currentApp = settingsStore.getString(PreferenceKeys.KEYBOARD_TOP_APPLICATION);
        Profile scanProfile;
        if (currentApp.isEmpty()) {
            scanProfile = profileManager.getProfileByName("Default");
        } else {
            scanProfile = profileManager.getProfileByApplication(currentApp);
        }
        return scanProfile;
    }

    /**
     * Only records the request and makes sure an ActionThread is running; the reader reacts on the
     * thread's next 10 ms cycle, after this call has returned.
     */
    public void triggerAction(boolean on) {
        synchronized (inventoryRequested) {
            inventoryRequested = on;
        }

        if (actionFuture == null || actionFuture.isDone()) {
            Logger.debug("triggerAction - create new thread");
            ActionThread thread = new ActionThread(this);
            actionFuture = threadPool.submit(thread);
        }
    }

    /**
     * Polls every 10 ms; after showing a prompt it sleeps 5 s, so another request made in that
     * time is shown only when the sleep ends.
     */
    public class NotificationThread implements Runnable {
        public final DataWedgeManager owner;
        public int messageId;
        public NotificationThread(DataWedgeManager owner) {
            this.messageId = StringIds.msg_select_su_keyboard;
            this.owner = owner;
        }

        public void setMessageId(int value) {
            messageId = value;
        }

        @Override
        public void run() {

            do {
                sleep(10);

                // Update flag to sub thread
                toastRequested = owner.doToast();

                if (toastRequested) {
                    worker.showToast(worker.getApplicationContext().getString(messageId), Toast.LENGTH_SHORT);
                    toastRequested = false;
                    sleep(5000);
                }
            }
            while (!owner.isExitThread());
            Logger.debug("notificationThread finished");
        }
    }

    /**
     * Polls the request flag every 10 ms and sends inventory or stop only when the reader's action
     * differs from the request. It leaves the loop when the reader or UHF module is missing, or
     * after four commands in a row fail: failed counts 1, 2, 3, 4, so 4 > 3 shows a toast and
     * disconnects the reader; any success resets the count to 0.
     */
    public class ActionThread implements Runnable {
        public final DataWedgeManager owner;
        public ActionThread(DataWedgeManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            Logger.debug("DoActionThread +++");
            int failed = 0;
            do {
                sleep(10);

                ErrorCode error = ErrorCode.NoError;
                boolean doInventory = owner.doInventory();

                // Keys set to RFID inventory on the reader are handled by the reader itself
                if (!inventoryKeys.contains(currentKey)) {

                    if (MainWorker.readerManager == null || MainWorker.readerManager.getReader() == null) {
                        Logger.error("Reader is not ready");
                        break;
                    }
                    else if (MainWorker.readerManager.getReader().getRfidUhf() == null) {
                        Logger.error("UHF is not ready");
                        break;
                    }
                    else if (MainWorker.readerManager.getReader().getState() != ConnectionState.Connected)
                        continue;

                    if (doInventory) {

                        if (MainWorker.readerManager.getReader().getAction() == TagOperation.Stop) {
                            // A fresh inventory start clears readOnceDone, so read-once mode
                            // outputs one more tag.
                            readOnceDone = false;
                            error = MainWorker.readerManager.getReader().getRfidUhf().inventory6c();
                            Logger.debug("DoActionThread inventory: " + error.toString());
                            if (error != ErrorCode.NoError)
                                failed++;
                            else
                                failed = 0;
                            // Waits 100 ms after each command before polling again.
                            sleep(100);
                        }
                    }
                    else {
                        if (MainWorker.readerManager.getReader().getAction() != TagOperation.Stop) {
                            error = MainWorker.readerManager.getReader().getRfidUhf().stop();
                            Logger.debug("DoActionThread stop: " + error.toString());

                            if (error != ErrorCode.NoError)
                                failed++;
                            else
                                failed = 0;

                            sleep(100);
                        }
                    }

                    if (failed > 3) {
                        Logger.error("Reader abnormal, disconnect and try to reconnect...");
                        worker.showToast(worker.getApplicationContext().getString(StringIds.device_abnormal), Toast.LENGTH_LONG);
                        MainWorker.readerManager.getReader().disconnect();
                        break;
                    }
                }
            }
            while (!owner.isExitThread());
            Logger.debug("DoActionThread ---");
        }
    }

    /**
     * Rebuilds the config from the stored JSON and derives both profileManager and deviceSettings
     * with the current device type, region and engine, so they always match each other.
     */
    public void updateConfig() {
        Logger.debug("DataWedge updateConfig");
        GsonWrapper wrapper = new GsonWrapper();
        String s = settingsStore.getString(PreferenceKeys.TAGACCESS_V2_CONFIG);
        config = wrapper.fromJson(s, TagAccessConfig.class);
        profileManager = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).commonSettings.dataWedgeProfile;
        deviceSettings = config.getGeneralConfig(true, deviceType, skuMapId, engineModel).deviceSettings;
    }

    /**
     * Posts the queued RFID data over HTTP at the configured interval.
     */
    public class HttpPostRfidThread implements Runnable {
        public final DataWedgeManager owner;
        public HttpPostRfidThread(DataWedgeManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The interval is parsed as seconds on every cycle, for example "2.5" gives 2500 ms.
            // The timer restarts each time the interval passes, even when the queue is empty, and
            // Basic authentication sets exeMode. Posting happens while holding the queue's lock,
            // so producers wait for it to finish.
            long period = System.currentTimeMillis();
            Logger.info("DoHttpPostRFIDThread +++");
            do{
                sleep(10);

                if (rfidNetworkEnabled) {
                    if (rfidNetworkProfileEnabled) {
                        double duration = Double.parseDouble(rfidNetworkProfile.interval) * 1000;

                        // Check post period
                        if (System.currentTimeMillis() - period < duration)
                            continue;

                        // Update timer
                        period = System.currentTimeMillis();

                        // Update rfid network post lock
                        synchronized (rfidPostQueue) {
                            if (!rfidPostQueue.isEmpty()) {
                                String data = String.join(",", rfidPostQueue);
                                rfidPostQueue.clear();
                                boolean exeMode = false;
                                if (rfidNetworkProfile.authenticationMethod == AuthenticationType.BasicAuthentication)
                                    exeMode = true;

                                HttpSender.send(rfidNetworkProfile.url, data, rfidNetworkProfile.username, rfidNetworkProfile.password, exeMode, new ModeCallback(11));
                            }
                        }
                    }
                }
                else {
                    synchronized (rfidPostQueue) {
                        // Clear rfid post queue
                        if (!rfidPostQueue.isEmpty())
                            rfidPostQueue.clear();
                    }
                }
            }
            while(!owner.isExitThread());
            Logger.info("DoHttpPostRFIDThread ---");
        }
    }

    /**
     * Same batching as HttpPostRfidThread, but for the scan queue, the scan network flags and
     * ModeCallback(12).
     */
    public class HttpPostScanThread implements Runnable {
        public final DataWedgeManager owner;
        public HttpPostScanThread(DataWedgeManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            long period = System.currentTimeMillis();
            Logger.info("DoHttpPostSCANThread +++");
            do{
                sleep(10);
                if (scanNetworkEnabled) {
                    if (scanNetworkProfileEnabled) {
                        // Interval in seconds parsed each cycle, for example "1" gives 1000 ms
                        // between batches.
                        double duration = Double.parseDouble(scanNetworkProfile.interval) * 1000;
                        // Check post period
                        if (System.currentTimeMillis() - period < duration)
                            continue;

                        // Update timer
                        period = System.currentTimeMillis();

                        // Update scan network post lock
                        synchronized (scanPostQueue) {
                            if (!scanPostQueue.isEmpty()) {
                                String data = String.join(",", scanPostQueue);
                                scanPostQueue.clear();
                                boolean exeMode = false;
                                if (scanNetworkProfile.authenticationMethod == AuthenticationType.BasicAuthentication)
                                    exeMode = true;

                                HttpSender.send(scanNetworkProfile.url, data, scanNetworkProfile.username, scanNetworkProfile.password, exeMode, new ModeCallback(12));
                            }
                        }
                    }
                }
                else {
                    synchronized (scanPostQueue) {
                        // Clear scan post queue
                        if (!scanPostQueue.isEmpty())
                            scanPostQueue.clear();
                    }
                }
            }
            while(!owner.isExitThread());

            Logger.info("DoHttpPostSCANThread ---");
        }
    }

    /**
     * Writes the queued records to a per-day CSV file once no key is held, holding the queue's
     * lock for the whole load, fill and write so that no record is added or lost in between.
     */
    public class FileWedgeThread implements Runnable {
        public final DataWedgeManager owner;
        public FileWedgeThread(DataWedgeManager owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            Logger.info("DoFileWedgeThread +++");

            do{
                sleep(10);

                // Bypass file wedge function while a key is held down
                if (!upperKeyDown && !lowerKeyDown && !triggerDown) {

                    // File wedge queue lock
                    synchronized (fileWedgeQueue) {
                        if (!fileWedgeQueue.isEmpty()) {
                            HistoryBuffer history = new HistoryBuffer();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            // The file name is an eight-digit year-month-day string plus ".csv",
                            // so records from one day go to one file.
                            String fileName = OutputFormat.toTimeString(sdf) + ".csv";

                            // Default folder
                            if (MainWorker.getInstance().fileWedgeDirectory.isEmpty()) {
                                // When no directory is set, it defaults to this app's external
                                // data folder under FileWedge and is saved in the MainWorker
                                // instance.
                                MainWorker.getInstance().fileWedgeDirectory = "/storage/emulated/0/Android/data/" + worker.getApplicationContext().getPackageName() + "/FileWedge/";
                            }

                            String filePath = MainWorker.getInstance().fileWedgeDirectory + fileName;

                            // Read history file for appending
                            history.loadFile(filePath, 1);
                            // Loading is asynchronous; it is polled every 10 ms with no time limit
                            // before the buffer is cleared, so the buffer then holds only the
                            // queued records.
                            while (!history.isLoadHistory())
                                sleep(10);

                            history.clear();

                            // Add the queued data to the history
                            for (OutputFormat data : fileWedgeQueue) {
                                Logger.error("*** " + data.toString("FileWedge"));
                                history.add(data);
                            }

                            // The write is awaited the same way before the queue is cleared, so
                            // records are removed only after the write has been started and has
                            // finished.
                            history.writeHistory(filePath, true, 1);
                            while (!history.isLoadHistory())
                                sleep(10);

                            // Clear file wedge queue
                            fileWedgeQueue.clear();
                        }
                    }
                }
            }
            while(!owner.isExitThread());

            Logger.info("DoFileWedgeThread ---");
        }
    }
}
