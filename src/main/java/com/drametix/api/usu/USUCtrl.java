/*
 * Sends commands to a scan service as broadcasts and turns each one into a blocking call. Each
 * command method that passes its input checks submits a task to one single-thread executor, so
 * commands run one at a time in call order. The task builds a bundle with the passcode and package
 * name, sends it through AnalyticsHelper, and then IsReponseTimeOut polls until update() sees a
 * reply whose replyType is the sent action plus "_reply", or until 15 seconds pass. Nothing is
 * returned to the caller; the outcome is left in lastResultCode, lastResultMessage and replyQueue
 * to be read afterwards. Export and import also stage the USU file in the default folder around
 * the command.
 */
package com.drametix.api.usu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.api.file.FileCtrl;
import com.drametix.api.file.helper.FileHelper;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared instance, built by getInstance, both sends commands and, as an Observer, receives
 * replies through update(); the two sides meet in IsStartCheckTimeout, waitingReplyType and
 * replyQueue.
 */
public class USUCtrl implements Observer {
	/**
	 * These three are read when each task runs, not when the command method is called, so changes
	 * made by getInstance or changePasscode reach commands that are already queued.
	 */
	Context context;
	String passcode;
	String packageName;
	/**
	 * Set once by getInstance and reused by every later getInstance call.
	 */
	private static USUCtrl Instance;
	/**
	 * Set true while a command waits for its reply. update() clears it on that command's reply,
	 * and that ends the polling loop in IsReponseTimeOut.
	 */
	private boolean IsStartCheckTimeout;
	/**
	 * The reply action of the command now waiting: the action it sent plus "_reply".
	 */
	private volatile String waitingReplyType;
	/**
	 * update() sets it false on entry and back to true before it returns; the constructor starts
	 * it at true.
	 */
	private boolean IsWaitingForResponse;
	/**
	 * Limit in milliseconds, compared with the elapsed milliseconds in IsReponseTimeOut. Because
	 * the check runs only after each 100 ms sleep, the real wait can exceed 15 s by up to about
	 * one poll.
	 */
	final int TimeOutForReceiveBroadcastAfterSentCommand = 15000;//15 seconds
	/**
	 * Null until the first command records a result.
	 */
	private String lastResultMessage;
	/**
	 * One worker thread, so commands submitted from several threads run strictly one after another
	 * and the waiting state fields serve one command at a time.
	 */
	ExecutorService newSingleThreadExecutor;
	/**
	 * The last object passed to update(), including null.
	 */
	private Bundle responseBundle;
	
	///Bluetooth Callback Intent Name
	public final String API_GET_PAIRING_BARCODE_REPLY = "drametix.scanservice.bluetooth.get_pairing_barcode_reply";
	/**
	 * Each _REPLY constant equals its send action plus "_reply", which is the replyType
	 * IsReponseTimeOut waits for; for example API_GET_BATTERY plus "_reply" gives
	 * API_GET_BATTERY_REPLY.
	 */
	public final String API_GET_TARGET_SCANNER_STATUS_REPLY = "drametix.scanservice.bluetooth.get_target_scanner_reply";
    public final String API_TARGET_SCANNER = "drametix.scanservice.bluetooth.target_scanner_callback";
    public final String API_UNPAIR_REPLY = "drametix.scanservice.bluetooth.unpair_reply";
    public final String API_GET_SCANNER_SERIAL_NUMBER_REPLY = "drametix.scanservice.bluetooth.get_sn_reply";
    public final String API_GET_SCANNER_BLUETOOTH_NAME_REPLY = "drametix.scanservice.bluetooth.get_name_reply";
    public final String API_GET_SCANNER_BLUETOOTH_MAC_REPLY = "drametix.scanservice.bluetooth.get_address_reply";
    public final String API_GET_SCANNER_FIRMWARE_VERSION_REPLY = "drametix.scanservice.bluetooth.get_fw_reply";
    public final String API_GET_BATTERY_REPLY = "drametix.scanservice.bluetooth.get_battery_reply";
    public final String API_GET_TRIG_REPLY = "drametix.scanservice.bluetooth.get_trig_reply";
    public final String API_SET_TRIG_REPLY = "drametix.scanservice.bluetooth.set_trig_reply";
    public final String API_START_DECODE_REPLY = "drametix.scanservice.bluetooth.start_decode_reply";
    public final String API_STOP_DECODE_REPLY = "drametix.scanservice.bluetooth.stop_decode_reply";
    public final String API_GET_DATA_ACK_REPLY = "drametix.scanservice.bluetooth.get_ack_reply";
    public final String API_SET_DATA_ACK_REPLY = "drametix.scanservice.bluetooth.set_ack_reply";
    public final String API_GET_AUTO_CONNECTION_REPLY = "drametix.scanservice.bluetooth.get_auto_conn_reply";
    public final String API_SET_AUTO_CONNECTION_REPLY = "drametix.scanservice.bluetooth.set_auto_conn_reply";
    public final String API_GET_CONFIG_REPLY = "drametix.scanservice.bluetooth.get_config_reply";
    public final String API_SET_CONFIG_REPLY = "drametix.scanservice.bluetooth.set_config_reply";
    public final String API_GET_BLUETOOTH_SIGNAL_CHECKING_LEVEL_REPLY = "drametix.scanservice.bluetooth.get_bt_signal_checking_level_reply";
    public final String API_SET_BLUETOOTH_SIGNAL_CHECKING_LEVEL_REPLY = "drametix.scanservice.bluetooth.set_bt_signal_checking_level_reply";
    public final String API_GET_DATA_TERMINATOR_REPLY = "drametix.scanservice.bluetooth.get_data_terminator_reply";
    public final String API_SET_DATA_TERMINATOR_REPLY = "drametix.scanservice.bluetooth.set_data_terminator_reply";
    public final String API_CHANGE_TO_SSI_FORMAT_REPLY = "com.drametix.bluetooth.changeToSSI_reply";
    public final String API_CHANGE_TO_RAW_FORMAT_REPLY = "com.drametix.bluetooth.changeToRAW_reply";
    public final String API_GET_FORMAT_REPLY = "com.drametix.bluetooth.getFormat_reply";
    public final String API_DATA_CODETYPE = "com.drametix.bluetooth.dataCodeType";
    public final String API_DATA = "drametix.scanservice.data";
    public final String API_DATALENGTH = "drametix.scanservice.datalength";
    public final String API_DATABYTE = "drametix.scanservice.databyte";
    public final String API_DATABYTELENGTH = "drametix.scanservice.databytelength";
    public final String API_DATAALL = "drametix.scanservice.dataall";
    public final String API_SET_INDICATOR_REPLY = "drametix.scanservice.bluetooth.set_indicator_reply";
    public final String API_EXPORT_SETTINGS_REPLY = "drametix.scanservice.bluetooth.export_settings_reply";
    public final String API_IMPORT_SETTINGS_REPLY = "drametix.scanservice.bluetooth.import_settings_reply";
    public final String API_UPLOAD_ALL_SETTINGS_REPLY = "drametix.scanservice.bluetooth.upload_all_settings_reply";
    
	
	///Bluetooth Send Intent Name
    private final String API_GET_TARGET_SCANNER_STATUS = "drametix.scanservice.bluetooth.get_target_scanner";
    /**
     * Send actions: each command method passes one to sendBroadcastWithExtras and then the same
     * one to IsReponseTimeOut, which derives the reply name from it.
     */
    private final String API_GET_PAIRING_BARCODE = "drametix.scanservice.bluetooth.get_pairing_barcode";
    private final String API_GET_CONNECTED_SCANNERS = "drametix.scanservice.bluetooth.get_scanners";
    private final String API_SET_CONNECTED_SCANNER = "drametix.scanservice.bluetooth.set_scanner";
    private final String API_UNPAIR_CURRENT_SCANNER = "drametix.scanservice.bluetooth.unpair";
    
    private final String API_GET_SCANNER_SERIAL_NUMBER = "drametix.scanservice.bluetooth.get_sn";
    private final String API_GET_SCANNER_BLUETOOTH_NAME = "drametix.scanservice.bluetooth.get_name";
    private final String API_GET_SCANNER_BLUETOOTH_MAC = "drametix.scanservice.bluetooth.get_address";
    private final String API_GET_SCANNER_FIRMWARE_VERSION = "drametix.scanservice.bluetooth.get_fw";
    private final String API_GET_BATTERY = "drametix.scanservice.bluetooth.get_battery";
    private final String API_GET_TRIG = "drametix.scanservice.bluetooth.get_trig";
    private final String API_SET_TRIG = "drametix.scanservice.bluetooth.set_trig";
    private final String API_SCANNER_TRIGGER_START = "drametix.scanservice.bluetooth.start_decode";
    private final String API_SCANNER_TRIGGER_STOP = "drametix.scanservice.bluetooth.stop_decode";
    private final String API_SET_DATA_ACK = "drametix.scanservice.bluetooth.set_ack";
    private final String API_GET_DATA_ACK = "drametix.scanservice.bluetooth.get_ack";
    private final String API_SET_AUTO_CONNECTION = "drametix.scanservice.bluetooth.set_auto_conn";
    private final String API_GET_AUTO_CONNECTION = "drametix.scanservice.bluetooth.get_auto_conn";
    private final String API_GET_CONFIG = "drametix.scanservice.bluetooth.get_config";
    private final String API_SET_CONFIG = "drametix.scanservice.bluetooth.set_config";
    
    private final String API_SET_INDICATOR = "drametix.scanservice.bluetooth.set_indicator";
    private final String API_GET_BLUETOOTH_SIGNAL_CHECKING_LEVEL = "drametix.scanservice.bluetooth.get_bt_signal_checking_level";
    private final String API_SET_BLUETOOTH_SIGNAL_CHECKING_LEVEL = "drametix.scanservice.bluetooth.set_bt_signal_checking_level";
    private final String API_GET_DATA_TERMINATOR = "drametix.scanservice.bluetooth.get_data_terminator";
    private final String API_SET_DATA_TERMINATOR = "drametix.scanservice.bluetooth.set_data_terminator";
    private final String API_CHANGE_TO_SSI_FORMAT = "com.drametix.bluetooth.changeToSSI";
    private final String API_CHANGE_TO_RAW_FORMAT = "com.drametix.bluetooth.changeToRAW";
    private final String API_GET_FORMAT = "com.drametix.bluetooth.getFormat";
    private final String API_EXPORT_SETTINGS = "drametix.scanservice.bluetooth.export_settings";
    private final String API_IMPORT_SETTINGS = "drametix.scanservice.bluetooth.import_settings";
    /**
     * ResetSettings sends this and waits for drametix.scanservice.bluetooth.reset_settings_reply,
     * derived by the same suffix rule.
     */
    private final String API_RESET_SETTINGS = "drametix.scanservice.bluetooth.reset_settings";
    private final String API_UPLOAD_ALL_SETTINGS = "drametix.scanservice.bluetooth.upload_all_settings";

    /**
     * Starts at -1, so before any command getLastResultCode reports failure. IsReponseTimeOut sets
     * 0 on a matched reply and -1 on timeout; input checks and file steps also set -1.
     */
    private int lastResultCode = -1;
    
    /**
     * The file the service exports to and imports from. Its folder also holds previousUSU.conf
     * while an existing file there is set aside.
     */
    final String DEFAULT_FILE_PATH = "/sdcard/Drametix/USU/USU.conf";
    
    /**
     * update() clears it before each add, so it keeps the latest reply rather than a history;
     * getResponseBundle removes what it returns.
     */
    public ConcurrentLinkedQueue<Bundle> replyQueue = new ConcurrentLinkedQueue<Bundle>();
    
    /**
     * Private, so getInstance is the only way to build one. IsStartCheckTimeout starts false and
     * becomes true only while a command waits.
     */
    private USUCtrl(String appPackageName, String password, final Context context) {
    	packageName = appPackageName;
    	passcode = password;
    	this.context = context;
    	IsStartCheckTimeout = false;
    	IsWaitingForResponse = true;
        newSingleThreadExecutor = Executors.newSingleThreadExecutor();

		// Submitting a no-op task makes the executor create its worker thread now rather than at
		// the first command.
		newSingleThreadExecutor.submit(new Runnable() {
			@Override
			public void run() {
			
			}
		});
    }
    
    /**
     * Base of every command bundle: the passcode and package name as they stand when the task
     * runs. Commands add their own extras after this returns.
     */
    private Bundle createSendBundle(final String... values) {
        Bundle sendBundle = new Bundle();
        sendBundle.putString("passcode", passcode);
        sendBundle.putString("packageName", packageName);
        return sendBundle;
    }

	/**
	 * Double-checked creation under the class lock. The first call builds the instance and
	 * registers it with a new USUCtrlObervable over that context, which is what delivers replies
	 * to update(). Later calls only overwrite passcode, packageName and context on the existing
	 * instance and register no further observable.
	 */
	public static USUCtrl getInstance(String appPackageName, String password, Context context) {
		if (Instance == null) {
			synchronized (USUCtrl.class) {
				if (Instance == null) {
					Instance = new USUCtrl(appPackageName, password, context);
					new USUCtrlObervable(context).addObserver(Instance);
				}
			}
		} else{
			Instance.passcode = password;
			Instance.packageName = appPackageName;
			Instance.context = context;
		}
		return Instance;
	}


	/**
	 * Unpair current scanner
	 */

    public void AskScannerToUnpair() {
        // Pattern shared by the command methods below. The task runs on the executor, and
        // future.get() blocks the calling thread until a reply arrives or 15 s pass. The boolean
        // from IsReponseTimeOut is dropped, so the outcome must be read afterwards with
        // getLastResultCode and getResponseBundle.
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_UNPAIR_CURRENT_SCANNER, sendBundle);
                IsReponseTimeOut(API_UNPAIR_CURRENT_SCANNER);// start to calculate timeout
            }
        });
        try {
            // If the calling thread is interrupted, get() ends early and the stack trace is
            // printed, while the task can still be waiting on the executor.
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Change command mode from SSI to raw mode.
	 */

    public void EnterIntoRawMode() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The wait expects com.drametix.bluetooth.changeToRAW_reply, which is
                // API_CHANGE_TO_RAW_FORMAT_REPLY. This action family has a different prefix from
                // the scanservice actions, but the suffix rule is the same.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_CHANGE_TO_RAW_FORMAT, sendBundle);
                IsReponseTimeOut(API_CHANGE_TO_RAW_FORMAT);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Change command mode from raw to SSI mode.
	 */

    public void EnterIntoSsiMode() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The wait expects com.drametix.bluetooth.changeToSSI_reply, which is
                // API_CHANGE_TO_SSI_FORMAT_REPLY.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_CHANGE_TO_SSI_FORMAT, sendBundle);
                IsReponseTimeOut(API_CHANGE_TO_SSI_FORMAT);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Export the settings of scanner to a USU file defined by first parameter in the API.
	 */

    public void ExportSettings(final String filepath) {
        // There are two paths. If filepath is exactly DEFAULT_FILE_PATH, the service writes there
        // directly. Otherwise the service still writes to the default path and the result is
        // copied out. Example with /sdcard/out/a.conf: an existing USU.conf becomes
        // previousUSU.conf, an empty USU.conf is created, the service exports into it, it is
        // copied to /sdcard/out/a.conf and deleted, and previousUSU.conf is renamed back to
        // USU.conf.
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // examine the filepath
                FileCtrl fileCtrl = FileCtrl.getInstance(context);
                File filepathFile = new File(filepath);
                File defFile = new File(DEFAULT_FILE_PATH);
                // if original USU file exists, will rename it to previousUSU.conf
                File oriUsuPrevFile = new File(defFile.getParent(),"previousUSU.conf");
                // Plain string equality, so an equivalent path spelled differently takes the copy
                // path instead of the direct one.
                boolean isSaveUsuFile = filepath.equals(DEFAULT_FILE_PATH);

                // validate the filepath
                if (!FileHelper.isValidFilepath(fileCtrl, filepath, true)){
                    lastResultCode = -1;
                    lastResultMessage = "Invalid parameter";
                    return;
                }
                else if(isSaveUsuFile) {
                    sendBundle.putString("filepath", DEFAULT_FILE_PATH);
                }
                else {
                    int errCode;
                    // An errorCode of 0 from exists() is taken to mean the file is present; any
                    // other code skips the rename.
                    if ((errCode = fileCtrl.exists(defFile.getPath()).getInt("errorCode")) == 0){
                        // rename original USU file to previousUSU.conf
                        if ((errCode = fileCtrl.renameTo(defFile.getPath(), oriUsuPrevFile.getName()).getInt("errorCode")) != 0){
                            lastResultCode = -1;
                            lastResultMessage = "Cannot move file to target path.";
                            return;
                        }
                    }

                    // create the template file at the default path
                    fileCtrl.createFile(defFile.getPath());

                    sendBundle.putString("filepath", defFile.getPath());
                }

                AnalyticsHelper.sendBroadcastWithExtras(context, API_EXPORT_SETTINGS, sendBundle);
                // The file steps below run after the wait whether the reply arrived or the wait
                // timed out. A timeout leaves -1 and its message unless a later step replaces the
                // message.
                IsReponseTimeOut(API_EXPORT_SETTINGS);// start to calculate timeout

                if (!isSaveUsuFile){
                    // copy default file to target specified file
                    if (fileCtrl.copyFile(defFile.getPath(), filepathFile.getPath()).getInt("errorCode") != 0){
                        lastResultCode = -1;
                        lastResultMessage = "Cannot copy file to target path.";
                        return;
                    }

                    // delete default file
                    if (fileCtrl.deleteFile(defFile.getPath()).getInt("errorCode") != 0){
                        lastResultCode = -1;
                        lastResultMessage = "Cannot delete the template file.";
                    }

                    // rename previous file back
                    if (fileCtrl.exists(oriUsuPrevFile.getPath()).getInt("errorCode") == 0){
                        if (fileCtrl.renameTo(oriUsuPrevFile.getPath(), defFile.getName()).getInt("errorCode") != 0){
                            lastResultCode = -1;
                            lastResultMessage = "Cannot rename the previous file.";
                        }
                    }
                }
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the auto-reconnection settings in this scanner.
	 */

    public void GetAutoConnection() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_AUTO_CONNECTION, sendBundle);
                // The wait expects drametix.scanservice.bluetooth.get_auto_conn_reply; the setting
                // itself comes back in the reply bundle.
                IsReponseTimeOut(API_GET_AUTO_CONNECTION);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the data ACK setting of the scanner.
	 */

    public void GetDataACK() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_DATA_ACK, sendBundle);
                // The wait expects drametix.scanservice.bluetooth.get_ack_reply.
                IsReponseTimeOut(API_GET_DATA_ACK);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the barcode of the pairing
	 */

    public void GetPairingBarcode() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_PAIRING_BARCODE, sendBundle);
                // The wait expects drametix.scanservice.bluetooth.get_pairing_barcode_reply; the
                // barcode is read from the reply bundle through getResponseBundle.
                IsReponseTimeOut(API_GET_PAIRING_BARCODE);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get battery level of scanner.
	 */

    public void GetScannerBatteryLevel() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // Example: this sends drametix.scanservice.bluetooth.get_battery. update()
                // releases the wait only for a bundle whose replyType is
                // drametix.scanservice.bluetooth.get_battery_reply, and getResponseBundle then
                // returns that bundle.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_BATTERY, sendBundle);
                IsReponseTimeOut(API_GET_BATTERY);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the Bluetooth MAC address of scanner.
	 */

    public void GetScannerBluetoothMacAddress() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_SCANNER_BLUETOOTH_MAC, sendBundle);
                // The send action ends in get_address, so the awaited reply is get_address_reply,
                // the value of API_GET_SCANNER_BLUETOOTH_MAC_REPLY.
                IsReponseTimeOut(API_GET_SCANNER_BLUETOOTH_MAC);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the Bluetooth name of scanner.
	 */

    public void GetScannerBluetoothName() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_SCANNER_BLUETOOTH_NAME, sendBundle);
                // The awaited reply is drametix.scanservice.bluetooth.get_name_reply.
                IsReponseTimeOut(API_GET_SCANNER_BLUETOOTH_NAME);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the Bluetooth signal checking level of scanner.
	 */

    public void GetScannerBtSignalCheckingLevel() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_BLUETOOTH_SIGNAL_CHECKING_LEVEL, sendBundle);
                // The awaited reply is
                // drametix.scanservice.bluetooth.get_bt_signal_checking_level_reply.
                IsReponseTimeOut(API_GET_BLUETOOTH_SIGNAL_CHECKING_LEVEL);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get Bluetooth data terminator of scanner.
	 */

    public void GetScannerDataTerminator() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_DATA_TERMINATOR, sendBundle);
                // The awaited reply is drametix.scanservice.bluetooth.get_data_terminator_reply.
                IsReponseTimeOut(API_GET_DATA_TERMINATOR);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the Firmware version of scanner.
	 */

    public void GetScannerFirmwareVersion() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_SCANNER_FIRMWARE_VERSION, sendBundle);
                // The send action ends in get_fw, so the awaited reply is get_fw_reply.
                IsReponseTimeOut(API_GET_SCANNER_FIRMWARE_VERSION);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the serial number of scanner.
	 */

    public void GetScannerSerialNumber() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_SCANNER_SERIAL_NUMBER, sendBundle);
                // The send action ends in get_sn, so the awaited reply is get_sn_reply.
                IsReponseTimeOut(API_GET_SCANNER_SERIAL_NUMBER);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the symbology settings.
	 */

    public void GetScannerSymbologyConfiguration() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_CONFIG, sendBundle);
                // The awaited reply is drametix.scanservice.bluetooth.get_config_reply; the
                // symbology values come back in the reply bundle.
                IsReponseTimeOut(API_GET_CONFIG);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the trigger key setting of scanner.
	 */

    public void GetScannerTriggerKey() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_TRIG, sendBundle);
                // The awaited reply is drametix.scanservice.bluetooth.get_trig_reply.
                IsReponseTimeOut(API_GET_TRIG);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Get the target scanner.
	 */

    public void GetTargetScanner() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_TARGET_SCANNER_STATUS, sendBundle);
                // The awaited reply is drametix.scanservice.bluetooth.get_target_scanner_reply,
                // which equals API_GET_TARGET_SCANNER_STATUS_REPLY.
                IsReponseTimeOut(API_GET_TARGET_SCANNER_STATUS);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Import the settings of scanner from a USU file defined by first parameter in the API.
	 */

    public void ImportSettings(final String filepath) {
        // The service always reads from the USU folder. A source outside that folder is copied in
        // under its own file name, imported, and then removed. Example with /sdcard/in/cfg.conf:
        // an existing /sdcard/Drametix/USU/cfg.conf becomes previousUSU.conf, the source is copied
        // to /sdcard/Drametix/USU/cfg.conf, the service imports it, the copy is deleted, and
        // previousUSU.conf is renamed back to cfg.conf.
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // examine the filepath
                FileCtrl fileCtrl = FileCtrl.getInstance(context);
                File filepathFile = new File(filepath);
                // Keeps the source file name and moves it into the USU folder; this path is what
                // the service is given.
                File defFile = new File("/sdcard/Drametix/USU/" + filepathFile.getName());
                // if a file with the same name exists in the USU folder, will rename it to previousUSU.conf
                File oriUsuPrevFile = new File(defFile.getParent(),"previousUSU.conf");

                // True for DEFAULT_FILE_PATH and for any file already in the USU folder. For
                // /sdcard/Drametix/USU/USU.conf both sides match, so no file is copied.
                boolean isImportUsuFile = filepath.equals(DEFAULT_FILE_PATH) || filepathFile.getPath().equals(defFile.getPath());
                // An empty path returns before any file step or broadcast.
                if (TextUtils.isEmpty(filepath)){
                    lastResultCode = -1;
                    lastResultMessage = "Invalid parameter";
                    return;
                }
                else if(isImportUsuFile) {
                    sendBundle.putString("filepath", DEFAULT_FILE_PATH);
                    // The second put replaces the first under the same key, so the service
                    // receives defFile's path. For DEFAULT_FILE_PATH that is the same string.
                    sendBundle.putString("filepath", defFile.getPath());
                }
                else {
                    int errCode;
                    // rename existing file to previousUSU.conf
                    if (fileCtrl.exists(defFile.getPath()).getInt("errorCode") == 0){
                        if ((errCode = fileCtrl.renameTo(defFile.getPath(), oriUsuPrevFile.getName()).getInt("errorCode")) != 0){
                            lastResultCode = -1;
                            lastResultMessage = "Cannot rename the existed file.";
                            return;
                        }
                    }

                    // copy file to default path
                    if ((errCode = fileCtrl.copyFile(filepathFile.getPath(), defFile.getPath()).getInt("errorCode")) != 0) {
                        lastResultCode = -1;
                        lastResultMessage = "Cannot copy file to target path.";
                        return;
                    }

                    sendBundle.putString("filepath", defFile.getPath());
                }

                // Both paths reach this point with filepath set to a file inside the USU folder.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_IMPORT_SETTINGS, sendBundle);
                IsReponseTimeOut(API_IMPORT_SETTINGS);// start to calculate timeout

                // The file steps run after the wait whether the reply arrived or the wait timed
                // out.
                if (!isImportUsuFile){
                    // delete default file
                    if (fileCtrl.deleteFile(defFile.getPath()).getInt("errorCode") != 0){
                        lastResultCode = -1;
                        lastResultMessage = "Cannot delete the template file.";
                        return;
                    }

                    // rename previous file back
                    if (fileCtrl.exists(oriUsuPrevFile.getPath()).getInt("errorCode") == 0){
                        if (fileCtrl.renameTo(oriUsuPrevFile.getPath(), defFile.getName()).getInt("errorCode") != 0){
                            lastResultCode = -1;
                            lastResultMessage = "Cannot rename the previous file.";
                        }
                    }
                }

            }
        });

        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Waits for the scan service's reply to sentAction.
	 * The wait ends when update() receives that reply (action sentAction + "_reply");
	 * otherwise it times out after 15 seconds.
	 */

	public synchronized boolean IsReponseTimeOut(String sentAction) {
		// Set before the flag is raised, so update() compares incoming replies against this
		// command's reply name from the start of the wait.
		waitingReplyType = sentAction + "_reply";
		// The method is synchronized on the instance, but update() is not, so update() can still
		// clear this flag while the lock is held here.
		IsStartCheckTimeout = true;
		long startTime = System.nanoTime();
		while (IsStartCheckTimeout) {
			try {
				// Polls every 100 ms, so a reply is noticed up to about 100 ms after update()
				// clears the flag.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is printed and the loop keeps waiting; only the reply or the
				// timeout ends it.
				e.printStackTrace();
			}
			long estiamtedTime = System.nanoTime()-startTime;
			// Elapsed nanoseconds divided by 1E06 gives milliseconds as a double. For example,
			// 15,050,000,000 ns gives 15050, which exceeds 15000 and ends the wait.
			if(estiamtedTime / 1E06 > TimeOutForReceiveBroadcastAfterSentCommand)
			{
				IsStartCheckTimeout =false;
				lastResultCode = -1;
				lastResultMessage = "Response timeout error";
				// true means the wait timed out. Every command task ignores this value and relies
				// on the result fields instead.
				return true;
			}
		}
		// Reached only when update() cleared the flag. Success means this command's reply arrived,
		// whatever its contents.
		lastResultCode = 0;
		lastResultMessage = "Success";
		return false;
	}

	/**
	 * Request the current data format of the scanner.
	 */

	public void ReceiveCurrentDataMode() {
		Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
			@Override
			public void run() {
				Bundle sendBundle = createSendBundle();
				// The awaited reply is com.drametix.bluetooth.getFormat_reply, which is
				// API_GET_FORMAT_REPLY.
				AnalyticsHelper.sendBroadcastWithExtras(context, API_GET_FORMAT, sendBundle);
				IsReponseTimeOut(API_GET_FORMAT);// start to calculate timeout
			}
		});
		try {
			future.get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reset scanner settings to default.
	 */

	public void ResetSettings() {
		Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
			@Override
			public void run() {
				Bundle sendBundle = createSendBundle();
				// The wait expects drametix.scanservice.bluetooth.reset_settings_reply.
				AnalyticsHelper.sendBroadcastWithExtras(context, API_RESET_SETTINGS, sendBundle);
				IsReponseTimeOut(API_RESET_SETTINGS);// start to calculate timeout
			}
		});
		try {
			future.get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Set the indicator such ACK or NAK, beep, vibrator and its LED color.
	 * @param withACK Will send ACK if this parameter is true. Otherwise NAK
	 * @param beepTime It represents the length of default beep.
	 * @param vibrate true means to enable vibration.
	 * @param ledColor The LED color.
	 */
	public void SendACKIndicator(boolean withACK, int beepTime, boolean vibrate, String ledColor) {
		// The arguments are copied into final locals so the anonymous Runnable can capture them.
		final boolean finalWithACK = withACK;
		final int finalBeepTime = beepTime;
		final boolean finalVibrate = vibrate;
		final String finalLedColor = ledColor;
		Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
			@Override
			public void run() {
				Bundle sendBundle = createSendBundle();
				// The four values go into the bundle unchecked under the keys withACK, beepTime,
				// vibrate and ledColor. A null ledColor is stored as a null string extra.
				sendBundle.putBoolean("withACK",finalWithACK);
				sendBundle.putInt("beepTime", finalBeepTime);
				sendBundle.putBoolean("vibrate", finalVibrate);
				sendBundle.putString("ledColor", finalLedColor);
				AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_INDICATOR, sendBundle);
				IsReponseTimeOut(API_SET_INDICATOR);// start to calculate timeout
			}
		});
		try {
			future.get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the auto-reconnection settings of scanner.
	 * @param enable true to enable/ false to disable.
	 */

    public void SetAutoConnection(boolean enable) {
        final boolean finalEnable = enable;
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The flag travels under the key autoConn; the awaited reply is
                // set_auto_conn_reply.
                sendBundle.putBoolean("autoConn", finalEnable);
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_AUTO_CONNECTION, sendBundle);
                IsReponseTimeOut(API_SET_AUTO_CONNECTION);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Enable/Disable the scanner waits for the ACK after sending the barcode.
	 * @param enable true to enable/ false to disable.
	 */

    public void SetDataACK(boolean enable) {
        final boolean finalEnable = enable;
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The flag travels under the key ack; the awaited reply is set_ack_reply.
                sendBundle.putBoolean("ack", finalEnable);
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_DATA_ACK, sendBundle);
                IsReponseTimeOut(API_SET_DATA_ACK);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Set the Bluetooth signal checking level between scanner and device.
	 * @param btSignalCheckingLevel The signal checking level.
	 */

	public void SetScannerBtSignalCheckingLevel(int btSignalCheckingLevel) {
        final int finalBtSignalCheckingLevel = btSignalCheckingLevel;
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // There is no range check here; any int is sent under btSignalCheckingLevel.
                sendBundle.putInt("btSignalCheckingLevel", finalBtSignalCheckingLevel);
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_BLUETOOTH_SIGNAL_CHECKING_LEVEL, sendBundle);
                IsReponseTimeOut(API_SET_BLUETOOTH_SIGNAL_CHECKING_LEVEL);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Set Bluetooth data terminator of scanner.
	 * @param dataTerminator The terminator to be appended to the barcode data.
	 */

	public void SetScannerDataTerminator(int dataTerminator) {
        final int finalDataTerminator = dataTerminator;
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The int is sent unchecked under the key DataTerminator, whose capital D differs
                // from the lower-case keys used by the other commands.
                sendBundle.putInt("DataTerminator", finalDataTerminator);
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_DATA_TERMINATOR, sendBundle);
                IsReponseTimeOut(API_SET_DATA_TERMINATOR);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Enable/Disable the specified symbology.
	 * @param symbologyName The target symbology want to set.
	 * @param symbologyValue "1" means to enable the symbology; "0" -----> disable
	 */

	public void SetScannerSymbologyConfiguration(String symbologyName, int symbologyValue) {
        // An empty name returns without sending anything and without touching lastResultCode, so
        // getLastResultCode still reports the previous command.
        if(symbologyName.isEmpty() != true) {
        	// value should be 1(enable) or 0(disable) for MSI symbology
			if(symbologyName.equals("MSI") && symbologyValue != 1 && symbologyValue != 0) {
				lastResultCode = -1;
				lastResultMessage = "Input Value Invalid";
				return;
			}
            final String FinalSymbologyName = symbologyName;
            final int FinalSymbologyValue = symbologyValue;
            Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Bundle sendBundle = createSendBundle();
                    // The symbology name itself is the extra's key, so each call sets exactly one
                    // symbology.
                    sendBundle.putInt(FinalSymbologyName, FinalSymbologyValue);
                    AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_CONFIG, sendBundle);
                    IsReponseTimeOut(API_SET_CONFIG);// start to calculate timeout
                }
            });
            try {
                future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Enable or disable the trigger key.
	 * @param enable true to enable/ false to disable.
	 */

    public void SetScannerTriggerKey(boolean enable) {
        final boolean finalEnable = enable;
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The flag travels under the key trig; the awaited reply is set_trig_reply.
                sendBundle.putBoolean("trig", finalEnable);
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SET_TRIG, sendBundle);
                IsReponseTimeOut(API_SET_TRIG);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Start the reader's laser in decode mode.
	 */

    public void StartDecode() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The awaited reply is drametix.scanservice.bluetooth.start_decode_reply; the wait
                // ends on that reply and does not wait for any barcode data.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SCANNER_TRIGGER_START, sendBundle);
                IsReponseTimeOut(API_SCANNER_TRIGGER_START);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Stop the reader's laser in decode mode.
	 */

	public void StopDecode() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The awaited reply is drametix.scanservice.bluetooth.stop_decode_reply.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_SCANNER_TRIGGER_STOP, sendBundle);
                IsReponseTimeOut(API_SCANNER_TRIGGER_STOP);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Upload all settings of the scanner.
	 */

    public void UploadSettings() {
        Future<?> future = newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Bundle sendBundle = createSendBundle();
                // The awaited reply is drametix.scanservice.bluetooth.upload_all_settings_reply;
                // the settings come back in that reply bundle.
                AnalyticsHelper.sendBroadcastWithExtras(context, API_UPLOAD_ALL_SETTINGS, sendBundle);
                IsReponseTimeOut(API_UPLOAD_ALL_SETTINGS);// start to calculate timeout
            }
        });
        try {
            future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Change passcode
	 */

    public void changePasscode(String passcode){
    	// This affects bundles built from now on, including commands already queued but not yet
    	// started, because createSendBundle reads the field when a task runs.
    	this.passcode = passcode;
    }
    
    public int getLastResultCode() {
    	// The value is -1 before any command, 0 after a matched reply, and -1 after a timeout or a
    	// failed check. An export or import can end at -1 even after a reply, if a file step after
    	// the wait fails.
    	return lastResultCode;
    }
    
    public String getLastResultMessage() {
    	// The message matching lastResultCode: "Success", a timeout or check message, a file-step
    	// message, or a stack trace recorded by update().
    	return lastResultMessage;
    }
    
    public Bundle getResponseBundle() {
    	// When nothing is queued, a new empty Bundle is returned instead of null. The queue is not
    	// cleared when a command starts, so after a timeout it can still hold an earlier reply
    	// that was never read.
    	if(replyQueue.isEmpty())
    	{
    		return  new Bundle();
    	}
    	return replyQueue.poll();
    }

	@Override
	public void update(Observable observable, Object data) {
		// Called by the observable registered in getInstance for each reply it passes on. The
		// method is not synchronized, so it can run while IsReponseTimeOut holds the instance
		// lock.
		IsWaitingForResponse = false;
		// The cast accepts null; any data that is not a Bundle would throw ClassCastException
		// here, before the queue is touched.
		responseBundle = (Bundle)data;
		// A null reply is not queued and does not release the wait below.
		if(responseBundle != null) {
			try{
				// Every non-null reply is queued, matched or not, and replaces whatever was there.
				replyQueue.clear();
				replyQueue.add(responseBundle);
			}
			catch (Exception e) {
				// If queueing fails, the stack trace becomes lastResultMessage and is logged under
				// the tag USUCtrl. The flag check below still runs.
				lastResultMessage = Log.getStackTraceString(e);
				Log.e("USUCtrl", lastResultMessage);
			}
		}
		// Cleared only after the reply is queued, and only by the reply to the waiting command, so
		// a late reply to an earlier command neither ends this wait nor counts as its result. A
		// caller woken by this line can therefore already read its reply.
		if(responseBundle != null && TextUtils.equals(waitingReplyType, responseBundle.getString("replyType")))
			IsStartCheckTimeout = false;
		IsWaitingForResponse = true;
	}
}
