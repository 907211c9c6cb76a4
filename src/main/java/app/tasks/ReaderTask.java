package app.tasks;

import types.ConnectType;
import types.ConnectionState;

import app.compliance.ReaderManager;
import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.UpdateStatus;
import app.device.rp300.Rp300Device;
import app.menu.OutputFormat;
import app.pogo.HT730pReader;
import app.pogo.PogoController;
import app.reader.error.ReaderException;
import app.reader.service.AppInfo;
import app.resources2.StringIds;
import app.rfid.RfidReader;
import app.rfid.ea530.Ea530Device;
import app.rfid.reader2.RfidReaderController;
import app.uhf.RfidModule;
import app.util2.AesCrypto;
import app.util2.AppUtils;
import app.util2.DataWedgeManager;
import app.util2.GsonWrapper;
import app.util2.JsonValidator;
import app.util2.ProfileConfigLoader;
import app.util2.V1ToV2ConfigMigrator;



import barcode.BarcodeSymbology;

import device.UsbHostDevice;
import device.rg768p.RG768PDevice;
import device2.Ht730pDevice;
import rfid.reader.log.Logger;
import reader.core.BaseReader;
import rfid.reader.log.ApiUtils;
import rfid.reader.log.Logger;
import rfid.reader.log.ResultMapper;
import ralsanor.Pa768eRalsaNor;



import prefs.PreferenceKeys;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.usb.UsbDevice;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.SpecialEffectsController;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.WorkerParameters;

import com.drametix.api.file.FileCtrl;
import com.drametix.rfidsdk.RfidUtils;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.receiver.ConfigReceiver;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.DataWedgeFragment;
import com.drametix.tagaccess2.ui.function.DeviceListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state beyond its four final fields, so each instance describes one job, and calling run
 * again repeats that job.
 */
public final class ReaderTask implements Runnable {

    /**
     * Selects the branch in run. The values 7 and 10, any value above 16 and any negative value
     * match no case, so they fall to the default branch, which imports a settings file through a
     * ConfigReceiver.
     */
    public final int kind;

    /**
     * Inputs of the job, whose runtime types depend on kind. For kind 0, for example, target is
     * the MainWorker, extra is the file path and payload is the request id.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Builds the kind 2 job, which adds usbDevice to the fragment's device list adapter together
     * with the connected property looked up by deviceName.
     */
    public ReaderTask(DeviceListFragment fragment, UsbDevice usbDevice, String deviceName) {
        kind = 2;

        target = fragment;
        payload = usbDevice;
        extra = deviceName;
    }

    /**
     * General constructor. The parameters come in the order target, extra, payload, kind, which
     * differs from the field order, so callers must pass extra before payload.
     */
    public ReaderTask(Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Pushes a firmware image to an Ht730pDevice: extra is the init string sent with the transfer
     * start and payload is the image bytes. Phase and progress go out through
     * processFirmwareUpdate, and firmwareUpdateAborted is polled between steps, so an abort stops
     * the upload after the current chunk.
     */
    private void updateFirmwarePortA() {
        String initStr = (String)extra;
        byte[] bytes = (byte[])payload;
        Ht730pDevice device = (Ht730pDevice) target;

        try {
            UpdateStatus status;

            // Marks the device busy before anything else. The finally block resets this on every
            // exit path, including the early returns.
            device.firmwareUpdating = true;

            device.abortFirmwareUpdate(false);

            device.processFirmwareUpdate(UpdateStatus.start, 100);

            status = UpdateStatus.aborted;

            // If the abort flag is already set here, nothing is sent to the reader. The return
            // still runs the finally block, so a stop report follows the aborted one.
            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(status, 100);
                Logger.d(device.tag, "Abort update firmware");
                device.firmwareUpdating = false;
                return;
            }

            // send start command
            status = UpdateStatus.erasingMemory;
            device.processFirmwareUpdate(status,0);

            // Tells the reader the init string and the full image length before any data is sent.
            // A failure here throws RfidUtilsException and skips straight to the catch.
            RfidUtils.rfidStartFwFileTransfer(device.rfidHandle, initStr, bytes.length);

            device.processFirmwareUpdate(status, 100);

            // Chunks are copied from this clone rather than from the payload array.
            byte[] image = bytes.clone();

            // send data
            status = UpdateStatus.uploading;
            device.processFirmwareUpdate(status, 0);

            int totalSize = bytes.length;
            int base = 0;
            int count = 1000;
            int progress = 0;
            byte[] data;
            // Sends the image in chunks of count bytes, with the last chunk holding the remainder.
            // For a 2000-byte image, chunk 1 sets base to 1000 and progress to 50, chunk 2 sets
            // base to 2000 and progress to 100, and then the loop ends.
            while ( totalSize > base) {
                Logger.d(device.tag, "Total firmware data size: %d, sending size: %d", totalSize, base);

                if ( totalSize - base > count ) {
                    data = new byte[count];
                    System.arraycopy(image, base, data, 0, count);
                } else {
                    data = new byte[totalSize - base];
                    System.arraycopy(image, base, data, 0, totalSize - base);
                }
                // Inside the loop totalSize - base is positive, so every chunk holds at least one
                // byte.
                if ( data.length > 0)
                    RfidUtils.rfidSendFwFileData(device.rfidHandle, data, data.length);

                base += count;
                // The multiply is done in double, so base * 100 cannot overflow int even for very
                // large images.
                progress = (int) (( base * 100.0) / totalSize);

                // update progress
                device.processFirmwareUpdate(status, progress );

                if (device.firmwareUpdateAborted) {
                    device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                    Logger.d(device.tag, "Aborted update firmware");
                    device.firmwareUpdating = false;
                    return;
                }

                // Each chunk is followed by a 10 ms pause, so a 100000-byte image (100 chunks)
                // spends at least one second in sleeps.
                AppInfo.sleep(10);
            }

            // Makes sure the upload phase ends with a 100 report when the loop left another value.
            // For example, an empty image never enters the loop and leaves progress at 0.
            if ( progress != 100)
                device.processFirmwareUpdate(status, 100 );

            // Checked once more after the loop, because an abort raised during the last chunk's
            // sleep is not seen by the in-loop check. Once rfidStartFwUpdate is sent below, the
            // flag is not checked again.
            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                Logger.d(device.tag, "Aborted update firmware");
                device.firmwareUpdating = false;
                return;
            }

            status = UpdateStatus.updating;
            device.processFirmwareUpdate(status, 0);

            // Reached only when every chunk was sent without an exception or an abort; it asks the
            // reader to apply the uploaded image.
            RfidUtils.rfidStartFwUpdate(device.rfidHandle, (short)1);

            device.processFirmwareUpdate(status, 100);

        } catch ( RfidUtils.RfidUtilsException error) {
            // Maps the SDK error into a ReaderException only to log its code. Nothing is rethrown,
            // so a caller learns of the failure only through the stop report and the log.
            ReaderException ex = new ReaderException(ResultMapper.valueOf(error));
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            Logger.e(device.tag, ex, "ERROR. firmwareUpdate() - Failed to update firmware [%s]", ex.getCode());
        } finally {
            // Runs on success, on failure and on every early return, so a failed update produces
            // two stop reports, one from the catch and one here.
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            device.firmwareUpdating = false;
        }
    }

    /**
     * Same start, erase, upload, update sequence as updateFirmwarePortA, for a Pa768eRalsaNor.
     * extra is the init string and payload is the image. The finally block always reports stop and
     * clears firmwareUpdating.
     */
    private void updateFirmwarePortB() {
        String initStr = (String)extra;
        byte[] bytes = (byte[])payload;
        Pa768eRalsaNor device = (Pa768eRalsaNor) target;

        try {
           UpdateStatus status;

            // Set before the first progress report, so code reading firmwareUpdating sees the
            // device as busy for the whole sequence.
            device.firmwareUpdating = true;

            device.abortFirmwareUpdate(false);

            device.processFirmwareUpdate(UpdateStatus.start, 100);

            status = UpdateStatus.aborted;

            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(status, 100);
                Logger.d(device.tag, "Abort update firmware");
                device.firmwareUpdating = false;
                return;
            }

            // send start command
            status = UpdateStatus.erasingMemory;
            device.processFirmwareUpdate(status,0);

            // Transfer calls go through device.rfidHandle, as in port A.
            RfidUtils.rfidStartFwFileTransfer(device.rfidHandle, initStr, bytes.length);

            device.processFirmwareUpdate(status, 100);

            byte[] image = bytes.clone();

            // send data
            status = UpdateStatus.uploading;
            device.processFirmwareUpdate(status, 0);

            int totalSize = bytes.length;
            int base = 0;
            int count = 1000;
            int progress = 0;
            byte[] data;
            // Same 1000-byte chunking: a 1500-byte image is sent as 1000 bytes and then 500 bytes,
            // with progress reports in between.
            while ( totalSize > base) {
                Logger.d(device.tag, "Total firmware data size: %d, sending size: %d", totalSize, base);

                if ( totalSize - base > count ) {
                    data = new byte[count];
                    System.arraycopy(image, base, data, 0, count);
                } else {
                    data = new byte[totalSize - base];
                    System.arraycopy(image, base, data, 0, totalSize - base);
                }
                if ( data.length > 0)
                    RfidUtils.rfidSendFwFileData(device.rfidHandle, data, data.length);

                base += count;
                progress = (int) (( base * 100.0) / totalSize);

                // update progress
                device.processFirmwareUpdate(status, progress );

                if (device.firmwareUpdateAborted) {
                    device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                    Logger.d(device.tag, "Aborted update firmware");
                    device.firmwareUpdating = false;
                    return;
                }

                AppInfo.sleep(10);
            }

            if ( progress != 100)
                device.processFirmwareUpdate(status, 100 );

            // After this check only the update command remains; an abort raised later is ignored.
            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                Logger.d(device.tag, "Aborted update firmware");
                device.firmwareUpdating = false;
                return;
            }

            status = UpdateStatus.updating;
            device.processFirmwareUpdate(status, 0);

            RfidUtils.rfidStartFwUpdate(device.rfidHandle, (short)1);

            device.processFirmwareUpdate(status, 100);

        } catch ( RfidUtils.RfidUtilsException error) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(error));
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            Logger.e(device.tag, ex, "ERROR. firmwareUpdate() - Failed to update firmware [%s]", ex.getCode());
        } finally {
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            device.firmwareUpdating = false;
        }
    }

    /**
     * Creates the reader that matches the model in extra, connects it, and on success stores it in
     * manager.reader with MainWorker registered as its listener. target is the ReaderManager, and
     * payload is the Context passed to the reader constructor.
     */
    private void setUartReader() {
        ReaderManager manager = (ReaderManager)target;
        ReaderModel2 model = (ReaderModel2)extra;
        Context context = (Context)payload;

        try {
            BaseReader reader;
            // Locks on the shared Boolean.TRUE instance, so this block runs one at a time with any
            // other code in the process that synchronizes on Boolean.TRUE.
            synchronized (Boolean.TRUE) {
                // reader implementation chosen by the model's ordinal
                switch (model.ordinal()) {
                    // Because the cases use ordinal(), reordering the constants of ReaderModel2
                    // changes which reader class each model gets.
                    case 2:
                        reader = new PogoController(context);
                        break;

                    case 3:
                    case 8:
                        reader = new RfidReaderController(context);
                        break;

                    case 4:
                        reader = new RfidReader(context);
                        break;

                    case 7:
                        reader = new RfidReader(context);
                        break;

                    case 9:
                        reader = new HT730pReader(context);
                        break;

                    default:
                        // Thrown inside the try, so it is caught below: the home device is cleared
                        // and the message is shown in a toast.
                        throw new Exception("Unsupported reader");
                }

                // connect is called before the reader is stored or given listeners, so a reader
                // that fails to connect never becomes manager.reader.
                if (!reader.connect()) {
                    Logger.error("UART reader can't connect, device unsupported");
                    reader.disconnect();

                    // Clears the home device first; the retry branch below sets it again.
                    manager.setHomeDevice("", "", ConnectType.Unknown);
                    // The retry applies only when the build's product string matches and the
                    // stored setting says the module is present.
                    if (Build.PRODUCT.equals("PA768e")
                            && manager.settings.getBoolean(PreferenceKeys.HAS_MODULE_PA768E)) {
                        if (model == ReaderModel2.RG768 || model == ReaderModel2.RG768P) {
                            Logger.debug("PA768e has rfid module, try to re-connect pa768e");
                            manager.setHomeDevice("PA768e", "", ConnectType.UART);
                            // Starts a new connection attempt with the fallback model and returns,
                            // so the failure status and toast below are skipped on this path.
                            manager.connectToUARTHomeDevice(ReaderModel2.PA768E);
                            return;
                        }
                        if (model == ReaderModel2.PA768E) {
                            Logger.error("PA768e連不上，可能無模組");
                        }
                    }
                    // Status code 10 is sent on a connect failure, both here and in the USB branch
                    // of run.
                    AppUtils.sendConnectStatusInfo(manager.context, 10);
                    MainWorker.getInstance().showToast(manager.context.getString(StringIds.device_unsupported), Toast.LENGTH_LONG);
                } else {
                    Logger.debug("Set UART reader and listener");
                    AppUtils.sendConnectStatusInfo(manager.context, ConnectionState.Disconnected.getCode());
                    // Stored before the listeners are added; the later calls reach the same object
                    // through the field.
                    manager.reader = reader;
                    reader.addListener(MainWorker.getInstance());
                    manager.reader.setRfidEventListener(MainWorker.getInstance());

                    // Only a reader reporting this device type also gets the barcode listener.
                    if (manager.reader.getDeviceType() == ReaderModel2.RP300) {
                        manager.reader.setBarcodeEventListener(MainWorker.getInstance());
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during creation or connect ends here, including the one for an
            // unsupported model, and leaves the home device cleared.
            manager.setHomeDevice("", "", ConnectType.Unknown);

            MainWorker.getInstance().showToast(ex.getMessage(), Toast.LENGTH_LONG);
            Logger.error("Set UART reader failed: \n" + ex.getMessage());
        }
    }

    /**
     * Same firmware sequence as updateFirmwarePortA, for an RG768PDevice, with the init string
     * taken from extra and the image from payload.
     */
    private void updateFirmwarePortC() {
        String initStr = (String)extra;
        byte[] bytes = (byte[])payload;
        RG768PDevice device = (RG768PDevice) target;

        try {
            UpdateStatus status;

            // Reset by the finally block, even when an abort check below returns early.
            device.firmwareUpdating = true;

            device.abortFirmwareUpdate(false);

            device.processFirmwareUpdate(UpdateStatus.start, 100);

            status = UpdateStatus.aborted;

            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(status, 100);
                Logger.d(device.tag, "Abort update firmware");
                device.firmwareUpdating = false;
                return;
            }

            // send start command
            status = UpdateStatus.erasingMemory;
            device.processFirmwareUpdate(status,0);

            // Uses device.rfidHandle, as ports A and B do.
            RfidUtils.rfidStartFwFileTransfer(device.rfidHandle, initStr, bytes.length);

            device.processFirmwareUpdate(status, 100);

            byte[] image = bytes.clone();

            // send data
            status = UpdateStatus.uploading;
            device.processFirmwareUpdate(status, 0);

            int totalSize = bytes.length;
            int base = 0;
            int count = 1000;
            int progress = 0;
            byte[] data;
            // Sends 1000-byte chunks with a 10 ms pause after each, checking the abort flag after
            // each progress report.
            while ( totalSize > base) {
                Logger.d(device.tag, "Total firmware data size: %d, sending size: %d", totalSize, base);

                if ( totalSize - base > count ) {
                    data = new byte[count];
                    System.arraycopy(image, base, data, 0, count);
                } else {
                    data = new byte[totalSize - base];
                    System.arraycopy(image, base, data, 0, totalSize - base);
                }
                if ( data.length > 0)
                    RfidUtils.rfidSendFwFileData(device.rfidHandle, data, data.length);

                base += count;
                progress = (int) (( base * 100.0) / totalSize);

                // update progress
                device.processFirmwareUpdate(status, progress );

                if (device.firmwareUpdateAborted) {
                    device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                    Logger.d(device.tag, "Aborted update firmware");
                    device.firmwareUpdating = false;
                    return;
                }

                AppInfo.sleep(10);
            }

            if ( progress != 100)
                device.processFirmwareUpdate(status, 100 );

            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                Logger.d(device.tag, "Aborted update firmware");
                device.firmwareUpdating = false;
                return;
            }

            status = UpdateStatus.updating;
            device.processFirmwareUpdate(status, 0);

            RfidUtils.rfidStartFwUpdate(device.rfidHandle, (short)1);

            device.processFirmwareUpdate(status, 100);

        } catch ( RfidUtils.RfidUtilsException error) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(error));
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            Logger.e(device.tag, ex, "ERROR. firmwareUpdate() - Failed to update firmware [%s]", ex.getCode());
        } finally {
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            device.firmwareUpdating = false;
        }
    }

    /**
     * Same firmware sequence for an Rp300Device. Unlike ports A to C, it reaches the reader
     * through device.handle.
     */
    private void updateFirmwarePortD() {
        String initStr = (String)extra;
        byte[] bytes = (byte[])payload;
        Rp300Device device = (Rp300Device) target;

        try {
            UpdateStatus status;

            device.firmwareUpdating = true;

            device.abortFirmwareUpdate(false);

            device.processFirmwareUpdate(UpdateStatus.start, 100);

            status = UpdateStatus.aborted;

            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(status, 100);
                Logger.d(device.tag, "Abort update firmware");
                device.firmwareUpdating = false;
                return;
            }

            // send start command
            status = UpdateStatus.erasingMemory;
            device.processFirmwareUpdate(status,0);

            // The length sent here is the full payload length, and it must match the total of the
            // chunks sent below.
            RfidUtils.rfidStartFwFileTransfer(device.handle, initStr, bytes.length);

            device.processFirmwareUpdate(status, 100);

            byte[] image = bytes.clone();

            // send data
            status = UpdateStatus.uploading;
            device.processFirmwareUpdate(status, 0);

            int totalSize = bytes.length;
            int base = 0;
            int count = 1000;
            int progress = 0;
            byte[] data;
            while ( totalSize > base) {
                Logger.d(device.tag, "Total firmware data size: %d, sending size: %d", totalSize, base);

                if ( totalSize - base > count ) {
                    data = new byte[count];
                    System.arraycopy(image, base, data, 0, count);
                } else {
                    data = new byte[totalSize - base];
                    System.arraycopy(image, base, data, 0, totalSize - base);
                }
                if ( data.length > 0)
                    RfidUtils.rfidSendFwFileData(device.handle, data, data.length);

                // Advances by the chunk size, so the loop ends once base reaches or passes the
                // image length.
                base += count;
                progress = (int) (( base * 100.0) / totalSize);

                // update progress
                device.processFirmwareUpdate(status, progress );

                if (device.firmwareUpdateAborted) {
                    device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                    Logger.d(device.tag, "Aborted update firmware");
                    device.firmwareUpdating = false;
                    return;
                }

                AppInfo.sleep(10);
            }

            if ( progress != 100)
                device.processFirmwareUpdate(status, 100 );

            if (device.firmwareUpdateAborted) {
                device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                Logger.d(device.tag, "Aborted update firmware");
                device.firmwareUpdating = false;
                return;
            }

            status = UpdateStatus.updating;
            device.processFirmwareUpdate(status, 0);

            RfidUtils.rfidStartFwUpdate(device.handle, (short)1);

            device.processFirmwareUpdate(status, 100);

        } catch ( RfidUtils.RfidUtilsException error) {
            ReaderException ex = new ReaderException(ResultMapper.valueOf(error));
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            Logger.e(device.tag, ex, "ERROR. firmwareUpdate() - Failed to update firmware [%s]", ex.getCode());
        } finally {
            device.processFirmwareUpdate(UpdateStatus.stop, 100);
            device.firmwareUpdating = false;
        }
    }

    @Override
    public final void run() {
        // Used only by kind 5.
        boolean rescheduleNeeded;
        switch (kind) {
        case 0:
            {
                MainWorker worker = (MainWorker)this.target;
                // Reads the whole file named by extra. The returned Bundle carries errorCode,
                // where 0 means success, and the file bytes under Data.
                Bundle readFile = FileCtrl.getInstance(worker.context).readFromFile((String)this.extra);
                int errorCode = readFile.getInt("errorCode");
                // The error message is read but not used; the replies below use fixed message
                // strings.
                readFile.getString("errorMsg");
                String requestId = (String)this.payload;
                if (errorCode == 0) {
                    byte[] array = readFile.getByteArray("Data");
                    // Decodes the bytes with the platform default charset.
                    String imported = new String(array);
                    // An empty file is answered with result code 1 and the empty-file message.
                    if (imported.isEmpty()) {
                        worker.replyResult("com.drametix.tagAccess.import_reply", 1, requestId, worker.context.getString(StringIds.msg_file_empty));
                        worker.showToast(worker.context.getString(StringIds.msg_file_empty), Toast.LENGTH_LONG);
                    } else {
                        // Accepts files stored either encrypted or as plain JSON. The decrypted
                        // text is used when it is valid JSON; otherwise the raw text is used if it
                        // is valid JSON.
                        String decrypted = AesCrypto.decrypt(imported);
                        try {
                            if (decrypted != null && JsonValidator.isJSONValid(decrypted)) {
                                imported = decrypted;
                            } else if (!JsonValidator.isJSONValid(imported)) {
                                worker.replyResult("com.drametix.tagAccess.import_reply", 1, requestId, worker.context.getString(StringIds.msg_file_not_match));
                                worker.showToast(worker.context.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                                // break leaves the switch and so ends run, since nothing follows
                                // the switch.
                                break;
                            }

                            imported = ProfileConfigLoader.checkConfigurationJson(imported);
                            JSONObject jsonObject = new JSONObject(imported);

                            String mConfigVersion = jsonObject.optString("configVersion", "");
                            String mAppName = jsonObject.optString("appName", "");

                            // A missing configVersion key yields the empty default and is
                            // rejected.
                            if (mConfigVersion.isEmpty() ) {
                                worker.replyResult("com.drametix.tagAccess.import_reply", 1, requestId, worker.context.getString(StringIds.msg_file_not_match));
                                worker.showToast(worker.context.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                                break;
                            }

                            // Keeps only digits and dots before parsing. "v2.1" becomes 2.1 and
                            // counts as version 2. "1.0.3" stays as it is, Double.parseDouble
                            // throws NumberFormatException, and the catch below rejects the file.
                            boolean isVer2 = (Double.parseDouble(mConfigVersion.replaceAll("[^0-9.]", "")) >= 2.0);
                            if (isVer2) {
                                // A version 2 file must also carry the expected app name in
                                // appName.
                                if (!mAppName.equals("TagAccess")) {
                                    worker.replyResult("com.drametix.tagAccess.import_reply", 1, requestId, worker.context.getString(StringIds.msg_file_not_match));
                                    worker.showToast(worker.context.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                                    break;
                                }
                                worker.importSettingV2(imported);
                            } else {
                                // A version 1 file is converted key by key into a new config
                                // object, and that object is then completed with the fixed
                                // defaults and stored as JSON.
                                TagAccessConfig v2Config = new TagAccessConfig();
                                Iterator<String> ite = jsonObject.keys();
                                while (ite.hasNext()) {
                                    String key = ite.next();
                                    V1ToV2ConfigMigrator.saveToV2config(worker.settingsStore, key, jsonObject.get(key), v2Config);
                                }
                                // 以下設定舊版未提供，從App程式寫死
                                V1ToV2ConfigMigrator.handleAutoConfig(v2Config);

                                worker.settingsStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(v2Config));
                            }
                            // The success reply uses code 0 and is sent before DataWedge and the
                            // keyboard service are told to refresh.
                            worker.replyResult("com.drametix.tagAccess.import_reply", 0, requestId, worker.context.getString(StringIds.msg_import_success));
                            worker.showToast(worker.context.getString(StringIds.msg_import_success), Toast.LENGTH_LONG);
                            // 更新DataWedge設定
                            DataWedgeManager dataWedgeManager = worker.dataWedgeHandler;
                            // The DataWedge handler may be absent, and then only this refresh is
                            // skipped.
                            if (dataWedgeManager != null) {
                                dataWedgeManager.updateConfig();
                            }
                            // Notifies the keyboard service with the app's own package name and an
                            // empty message.
                            worker.replyResult("drametix.service.keyboard.update", 0, worker.getApplicationContext().getPackageName(), "");
                        } catch (JSONException | NumberFormatException ex) {
                            // Parse and version errors log the message and reply with code 1 and
                            // the not-match text.
                            Logger.error(ex.getMessage());
                            worker.replyResult("com.drametix.tagAccess.import_reply", 1, requestId, worker.context.getString(StringIds.msg_file_not_match));
                            worker.showToast(worker.context.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                        }
                    }
                } else {
                    // A non-zero errorCode from the file read is reported as unreadable.
                    worker.replyResult("com.drametix.tagAccess.import_reply", 1, requestId, worker.context.getString(StringIds.msg_unreadable));
                    worker.showToast(worker.context.getString(StringIds.msg_unreadable), Toast.LENGTH_LONG);
                }
                return;
            }
        case 1:
            {
                DataWedgeFragment fragment = (DataWedgeFragment)this.target;
                String tagId = (String)this.extra;
                String tagData = (String)this.payload;

                // Locks the queue, so the enable check and the add happen as one step relative to
                // other code that locks fileWedgeQueue.
                synchronized (fragment.fileWedgeQueue) {
                    // When the active profile's RFID file wedge is off, the read is dropped.
                    if (fragment.activeProfile.rfidFileWedge.enable) {
                        // The output record carries the tag id converted to bytes as data, the tag
                        // data as description, a timestamp as prefix, the profile name as suffix
                        // and the app package as terminator.
                        OutputFormat output = new OutputFormat();
                        output.symbology = BarcodeSymbology.Unknown;
                        output.data = ApiUtils.toBytes(tagId, 16);
                        output.description = tagData;
                        output.fileName = "RFID";

                        // Uses the device's default locale; OutputFormat.toTimeString builds the
                        // prefix from this formatter.
                        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                        output.prefix = OutputFormat.toTimeString(timeFormat);

                        output.suffix = fragment.activeProfile.name;
                        output.terminator = fragment.activity.getPackageName();
                        fragment.fileWedgeQueue.add(output);
                    }
                }
                return;
            }
        case 2:
            {
                DeviceListFragment fragment2 = (DeviceListFragment)this.target;
                String deviceName = (String)this.extra;
                UsbDevice usbDevice = (UsbDevice)this.payload;
                // The connected property is looked up by the device name passed at construction.
                fragment2.adapter.add(usbDevice, fragment2.getConnectedProperty(deviceName));
                return;
            }
        case 3:
            {
                // Writes payload as UTF-8 to the path in extra through FileCtrl, using the
                // activity as context.
                BaseBundle writeResult = FileCtrl.getInstance((MainActivity)this.target).writeUTF8ToFile((String)this.extra, (String)this.payload);
                // The result fields are read but not acted on, so a failed write gives no feedback
                // here.
                writeResult.getInt("errorCode");
                writeResult.getString("errorMsg");
                return;
            }
        // Same firmware sequence as updateFirmwarePortA, for an Ea530Device, inlined here and
        // logging under its tag. The finally block always reports stop and clears firmwareUpdating.
        case 4:
            {
                // Reaches the reader through device.handle, as port D does.
                Ea530Device device = (Ea530Device) target;
                String initStr = (String) extra;
                byte[] bytes = (byte[])payload;

                try {
                    UpdateStatus status;

                    device.firmwareUpdating = true;

                    device.abortFirmwareUpdate(false);

                    device.processFirmwareUpdate(UpdateStatus.start, 100);

                    status = UpdateStatus.aborted;

                    if (device.firmwareUpdateAborted) {
                        device.processFirmwareUpdate(status, 100);
                        Logger.d(device.tag, "Abort update firmware");
                        device.firmwareUpdating = false;
                        // This return also runs the finally block before leaving run.
                        return;
                    }

                    // send start command
                    status = UpdateStatus.erasingMemory;
                    device.processFirmwareUpdate(status,0);

                    RfidUtils.rfidStartFwFileTransfer(device.handle, initStr, bytes.length);

                    device.processFirmwareUpdate(status, 100);

                    byte[] image = bytes.clone();

                    // send data
                    status = UpdateStatus.uploading;
                    device.processFirmwareUpdate(status, 0);

                    int totalSize = bytes.length;
                    int base = 0;
                    int count = 1000;
                    int progress = 0;
                    byte[] data;
                    while ( totalSize > base) {
                        Logger.d(device.tag, "Total firmware data size: %d, sending size: %d", totalSize, base);

                        if ( totalSize - base > count ) {
                            data = new byte[count];
                            System.arraycopy(image, base, data, 0, count);
                        } else {
                            data = new byte[totalSize - base];
                            System.arraycopy(image, base, data, 0, totalSize - base);
                        }
                        // Every chunk here holds at least one byte, because the loop runs only
                        // while bytes remain.
                        if ( data.length > 0)
                            RfidUtils.rfidSendFwFileData(device.handle, data, data.length);

                        base += count;
                        progress = (int) (( base * 100.0) / totalSize);

                        // update progress
                        device.processFirmwareUpdate(status, progress );

                        if (device.firmwareUpdateAborted) {
                            device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                            Logger.d(device.tag, "Aborted update firmware");
                            device.firmwareUpdating = false;
                            return;
                        }

                        AppInfo.sleep(10);
                    }

                    if ( progress != 100)
                        device.processFirmwareUpdate(status, 100 );

                    if (device.firmwareUpdateAborted) {
                        device.processFirmwareUpdate(UpdateStatus.aborted, 100);
                        Logger.d(device.tag, "Aborted update firmware");
                        device.firmwareUpdating = false;
                        return;
                    }

                    status = UpdateStatus.updating;
                    device.processFirmwareUpdate(status, 0);

                    RfidUtils.rfidStartFwUpdate(device.handle, (short)1);

                    device.processFirmwareUpdate(status, 100);

                } catch ( RfidUtils.RfidUtilsException error) {
                    ReaderException ex = new ReaderException(ResultMapper.valueOf(error));
                    device.processFirmwareUpdate(UpdateStatus.stop, 100);
                    Logger.e(device.tag, ex, "ERROR. firmwareUpdate() - Failed to update firmware [%s]", ex.getCode());
                } finally {
                    device.processFirmwareUpdate(UpdateStatus.stop, 100);
                    device.firmwareUpdating = false;
                }
                // Reached after the finally block, both on success and after a caught failure.
                return;
            }
        case 5:
            {
                // Completes a background work run: waits for its Future, then reports the outcome
                // to the Processor.
                Processor executor = (Processor)this.target;
                Future taskFuture = (Future) this.extra;
                WorkerWrapper workExecution = (WorkerWrapper)this.payload;

                // Defaults to true, so an interrupted wait or an ExecutionException from the work
                // is reported as needing a reschedule.
                boolean reschedule = true;
                try {
                    // get blocks this thread until the work finishes.
                    reschedule = (boolean) taskFuture.get();
                } catch (InterruptedException exception) {
                } catch (ExecutionException ignored) {
                }

                rescheduleNeeded = reschedule;
                // Processor.onExecuted clears the finished execution and tells the listeners under
                // its lock.
                executor.onExecuted(workExecution.getWorkGenerationalId(), rescheduleNeeded);
                return;
            }
        case 6:
            {
                Processor processor = (Processor) this.target;
                StartStopToken workRequest = (StartStopToken) this.extra;
                WorkerParameters.RuntimeExtras runtimeExtras = (WorkerParameters.RuntimeExtras) this.payload;

                // Starts the work described by the token with the given runtime extras.
                processor.startWork(workRequest, runtimeExtras);
                return;
            }
        case 8:
            {
                List awaitingContainerChanges = (List)this.target;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation)this.extra;
                // If the operation is no longer in the awaiting list, nothing is applied.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation);
                    SpecialEffectsController.Operation finalOperation = operation;
                    View view = finalOperation.getFragment().getView();
                    SpecialEffectsController.Operation.State finalState = finalOperation.getFinalState();
                    // Applies the operation's final state to the fragment's view.
                    finalState.applyState(view);
                }
                return;
            }
        // Sets the rect in payload to the on-screen bounds of the view in extra.
        case 9:
            {
                Rect lastInEpicenterRect = (Rect)this.payload;
                View view = (View)this.extra;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // For a view at screen position (10, 20) that is 100 by 50 pixels, the rect
                // becomes (10, 20, 110, 70).
                lastInEpicenterRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                return;
            }
        // Kinds 11, 12, 15 and 16 run the firmware helpers for four device types; kind 4 is the
        // fifth, written inline above.
        case 11: {
            this.updateFirmwarePortA();
            return;
        }
        case 12: {
            this.updateFirmwarePortB();
            return;
        }
        // Kind 13 creates and connects a UART reader.
        case 13: {
            this.setUartReader();
            return;
        }
        case 14: {
            // Creates and connects a USB reader for the device in extra. target is the
            // ReaderManager, and payload is the Context passed to the reader.
            ReaderManager manager = (ReaderManager)this.target;
            Context context = (Context)this.payload;
            Context appContext = manager.context;
            UsbDevice usbDevice = (UsbDevice)this.extra;
            ConnectType connectType = ConnectType.Unknown;
            try {
                // The model is derived from the USB device's product name.
                ReaderModel2 model = manager.parseType(usbDevice.getProductName());
                UsbHostDevice hostDevice = new UsbHostDevice(model, usbDevice);

                // only this model is set up as a USB host reader
                if (model.ordinal() == 6) {
                    manager.reader = new RfidModule(hostDevice, context);
                    Logger.debug("Set USB reader and listener");
                    // Listeners are attached before connect here, unlike on the UART path.
                    manager.reader.addListener(MainWorker.getInstance());
                    manager.reader.setRfidEventListener(MainWorker.getInstance());
                    manager.reader.setBarcodeEventListener(MainWorker.getInstance());
                    if (!manager.reader.connect()) {
                        Logger.error("USB reader can't connect, device unsupported");
                        manager.reader.disconnect();
                        // connectType is still Unknown at this point, so this clears the home
                        // device.
                        manager.setHomeDevice("", "", connectType);
                        AppUtils.sendConnectStatusInfo(appContext, 10);
                        MainWorker.getInstance().showToast(appContext.getString(StringIds.device_unsupported), Toast.LENGTH_LONG);
                    }
                }
            } catch (Exception ex) {
                // Any exception, including one from parseType or the reader constructor, clears
                // the home device and shows the message in a toast.
                manager.setHomeDevice("", "", connectType);
                MainWorker.getInstance().showToast(ex.getMessage(), Toast.LENGTH_LONG);
                Logger.error("Set USB reader failed: \n" + ex.getMessage());
            }
            return;
        }
        case 15: {
            this.updateFirmwarePortC();
            return;
        }

        case 16: {
            this.updateFirmwarePortD();
            return;
        }

        default:
            {
                // Handles kinds 7 and 10 and any other unlisted value. It performs the same import
                // as kind 0 but for a ConfigReceiver, replying through a broadcast and a
                // notification instead of a reply and a toast.
                ConfigReceiver receiver = (ConfigReceiver)this.target;
                Bundle readFile = FileCtrl.getInstance(receiver.context).readFromFile((String)this.extra);
                int errorCode = readFile.getInt("errorCode");
                readFile.getString("errorMsg");
                String requestId = (String)this.payload;
                if (errorCode == 0) {
                    byte[] array = readFile.getByteArray("Data");
                    String imported = new String(array);
                    if (imported.isEmpty()) {
                        // sendResultBroadcast takes the message before the request id, the reverse
                        // of replyResult in kind 0.
                        receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, receiver.context.getString(StringIds.msg_file_empty), requestId);
                        receiver.showNotification(receiver.context.getString(StringIds.msg_file_empty));
                    } else {
                        String decrypted = AesCrypto.decrypt(imported);
                        try {
                            if (decrypted != null && JsonValidator.isJSONValid(decrypted)) {
                                imported = decrypted;
                            } else if (!JsonValidator.isJSONValid(imported)) {
                                receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, receiver.context.getString(StringIds.msg_file_not_match), requestId);
                                receiver.showNotification(receiver.context.getString(StringIds.msg_file_not_match));
                                // break ends the switch, and this is the last branch, so run
                                // returns.
                                break;
                            }

                            imported = ProfileConfigLoader.checkConfigurationJson(imported);
                            JSONObject jsonObject = new JSONObject(imported);

                            String mConfigVersion = jsonObject.optString("configVersion", "");
                            String mAppName = jsonObject.optString("appName", "");

                            if (mConfigVersion.isEmpty() ) {
                                receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, receiver.context.getString(StringIds.msg_file_not_match), requestId);
                                receiver.showNotification(receiver.context.getString(StringIds.msg_file_not_match));
                                break;
                            }

                            // Same version parse as kind 0: "2.0" is version 2, and a value with
                            // two dots fails and is rejected.
                            boolean isVer2 = (Double.parseDouble(mConfigVersion.replaceAll("[^0-9.]", "")) >= 2.0);
                            if (isVer2) {
                                if (!mAppName.equals("TagAccess")) {
                                    receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, receiver.context.getString(StringIds.msg_file_not_match), requestId);
                                    receiver.showNotification(receiver.context.getString(StringIds.msg_file_not_match));
                                    break;
                                }
                                // Version 2 settings go through mergeAndSaveConfig into the
                                // receiver's preferences rather than through importSettingV2.
                                ConfigReceiver.mergeAndSaveConfig(receiver.preferences, imported);
                            } else {
                                TagAccessConfig v2Config = new TagAccessConfig();
                                Iterator<String> ite = jsonObject.keys();
                                while (ite.hasNext()) {
                                    String key = ite.next();
                                    V1ToV2ConfigMigrator.saveToV2config(receiver.preferences, key, jsonObject.get(key), v2Config);
                                }
                                // 以下設定舊版未提供，從App程式寫死
                                V1ToV2ConfigMigrator.handleAutoConfig(v2Config);

                                receiver.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(v2Config));
                            }
                            // Unlike kind 0, no DataWedge or keyboard refresh follows a successful
                            // import here.
                            receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 0, receiver.context.getString(StringIds.msg_import_success), requestId);
                            receiver.showNotification(receiver.context.getString(StringIds.msg_import_success));
                        } catch (JSONException | NumberFormatException ex) {
                            Logger.error(ex.getMessage());
                            receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, receiver.context.getString(StringIds.msg_file_not_match), requestId);
                            receiver.showNotification(receiver.context.getString(StringIds.msg_file_not_match));
                        }
                    }
                } else {
                    receiver.sendResultBroadcast("com.drametix.tagAccess.import_reply", 1, receiver.context.getString(StringIds.msg_unreadable), requestId);
                    receiver.showNotification(receiver.context.getString(StringIds.msg_unreadable));
                }
            }
        }
    }
}
