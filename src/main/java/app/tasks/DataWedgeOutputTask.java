/*
 * Delivers one piece of read data to the foreground app as the named profile's settings direct.
 * run finds the profile for this device, region and engine, and gives beep or vibrate feedback. It
 * then takes the output method and per-character delay from the keyboard wedge that matches the
 * input type. When that wedge is enabled, it routes a Bundle holding the data, the method name and
 * the delay to exactly one sink: the copy/paste queue shared on MainWorker (pendingMap,
 * pendingList, pendingTask), a broadcast to an external service package, per-code-point broadcasts
 * through KeyboardInputConsumer, a broadcast limited to this package, or a LocalBroadcaster
 * broadcast. ServiceCommandReceiver creates one instance per incoming data intent and runs it on
 * MainWorker.workerExecutor.
 */
package app.tasks;

import broadcast.LocalBroadcaster;
import app.config.TagAccessConfig;
import app.config2.Profile;
import app.constants.OutputMethod;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import rfid.reader.log.Logger;
import app.region.RegionCode;
import app.region.TagReadMode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.HashMap;

public final class DataWedgeOutputTask implements Runnable {
    public final ServiceCommandReceiver receiver;
    public final ReaderModel2 deviceType;
    public final RegionCode skuMap;
    public final ScannerModel engineModel;
    public final String profileName;
    public final String inputType;
    public final String data;
    /**
     * isAscii holds the constructor's nullTerminated argument, which ServiceCommandReceiver reads
     * from the isASCIIString extra.
     */
    public final boolean isAscii;

    public DataWedgeOutputTask(ServiceCommandReceiver receiver, ReaderModel2 deviceType, RegionCode skuMap, ScannerModel engineModel, String profileName, String inputType, String data, boolean nullTerminated) {
        this.receiver = receiver;
        this.deviceType = deviceType;
        this.skuMap = skuMap;
        this.engineModel = engineModel;
        this.profileName = profileName;
        this.inputType = inputType;
        this.data = data;
        this.isAscii = nullTerminated;
    }

    @Override
    public final void run() {
        MainWorker w = receiver.worker;
        String tag = "putData:" + data;
        Logger.debug(tag);
        TagAccessConfig config = w.deviceConfig;
        Profile profile = config.getGeneralConfig(true, deviceType, skuMap, engineModel).commonSettings.dataWedgeProfile.getProfileByName(profileName);
        // Any inputType other than "rfid" uses the scanner options. This check runs before the try
        // block, so a null inputType throws out of run.
        if (inputType.equals("rfid")) {
            if (profile.rfidDataWedgeOption.beepOnRead) {
                w.doBeeper(0);
            }
            if (profile.rfidDataWedgeOption.vibrateOnRead) {
                w.doVibrator();
            }
        } else {
            if (profile.scannerDataWedgeOption.beepOnRead) {
                w.doBeeper(0);
            }
            if (profile.scannerDataWedgeOption.vibrateOnRead) {
                w.doVibrator();
            }
        }
        try {
            String pkg = w.context.getPackageName();
            // These are the defaults: copy/paste, delay "0", nothing sent. If the wedge for this
            // input type is disabled, send stays false and the read only produces beep or vibrate
            // feedback.
            int method = OutputMethod.CopyPaste.getCode();
            String duration = "0";
            boolean send = false;
            if (inputType.equals("rfid")) {
                if (profile.rfidKeyboardWedge.enable) {
                    // The IME read here is only logged; routing rereads it below.
                    String ime = Settings.Secure.getString(w.context.getContentResolver(), "default_input_method");
                    Logger.trace("ime={}", ime);
                    method = profile.rfidKeyboardWedge.outputMethod.getCode();
                    // For RFID, any read mode other than readOnce overrides the profile's method
                    // with code 1.
                    if (profile.rfidDataWedgeOption.readOutput != TagReadMode.readOnce) {
                        method = 1;
                    }
                    duration = profile.rfidKeyboardWedge.duration;
                    send = true;
                }
            } else {
                if (profile.scannerKeyboardWedge.enable) {
                    String ime = Settings.Secure.getString(w.context.getContentResolver(), "default_input_method");
                    Logger.trace("ime={}", ime);
                    method = profile.scannerKeyboardWedge.outputMethod.getCode();
                    duration = profile.scannerKeyboardWedge.duration;
                    send = true;
                }
            }
            // A null or empty duration becomes "0", so parseInt does not fail on it. Non-numeric
            // text still throws NumberFormatException, which the catch at the end logs, and
            // nothing is sent.
            if (duration == null || duration.isEmpty()) {
                duration = "0";
            }
            if (send) {
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                String paramValue = OutputMethod.valueOf(method).toString();
                bundle.putString("outputMethod", paramValue);
                bundle.putInt("number", Integer.parseInt(duration));
                String ime = Settings.Secure.getString(w.context.getContentResolver(), "default_input_method");
                android.content.pm.PackageInfo info = w.context.getPackageManager().getPackageInfo(pkg, 0);
                // The in-app path is taken when the package has no sharedUserId, or when the
                // default IME belongs to this app and a dataWedgeHandler exists. Otherwise the
                // bundle goes out through LocalBroadcaster.
                if (info.sharedUserId == null || (ime.contains("com.drametix.tagaccess2") && w.dataWedgeHandler != null)) {
                    // The direct path runs only when the manufacturer name contains the checked
                    // vendor string and the default IME is neither this app nor the enterprise
                    // keyboard. Every other case falls through to the package-limited broadcast
                    // below.
                    if (Build.MANUFACTURER.toLowerCase().contains("drametix")) {
                        String appPackage = w.getApplicationContext().getPackageName();
                        ime = Settings.Secure.getString(w.getApplicationContext().getContentResolver(), "default_input_method");
                        boolean condition = ime.contains(appPackage) || ime.contains("com.drametix.enterprisekeyboard");
                        if (!condition) {
                            if (OutputMethod.valueOf(method) == OutputMethod.CopyPaste) {
                                // Queue copy/paste output; start the worker task if none is running
                                if (w.pendingMap == null) {
                                    w.pendingMap = new HashMap<String, Long>();
                                    w.pendingMap.put(data, 0L);
                                    w.pendingList = new ArrayList<Bundle>();
                                    w.pendingList.add(bundle);
                                    if (MainWorker.pendingTask == null || MainWorker.pendingTask.isDone()) {
                                        MainWorker.pendingTask = MainWorker.workerExecutor.submit(new WorkerTask(w, 3));
                                    }
                                } else {
                                    // The map holds each data string only once, but the list
                                    // receives every bundle. The same data read twice is therefore
                                    // queued twice.
                                    if (!w.pendingMap.containsKey(data)) {
                                        w.pendingMap.put(data, 0L);
                                    }
                                    synchronized (w.pendingList) {
                                        w.pendingList.add(bundle);
                                    }
                                }
                            } else {
                                // Text flagged as ASCII goes as one broadcast carrying the whole
                                // bundle. Other text is sent one code point at a time with the
                                // delay after each.
                                if (isAscii) {
                                    w.context.sendBroadcast(
                                            new Intent("drametix.service.keyboard.input").putExtras(bundle).setPackage("com.drametix.dmservice")
                                    );
                                    return;
                                }
                                int i = Integer.parseInt(duration);
                                // For example, data "ab" with duration "50" gives two broadcasts,
                                // each followed by a 50 ms sleep. Iterating code points keeps a
                                // surrogate pair together as one character.
                                data.codePoints().forEach(new KeyboardInputConsumer(w, i));
                            }
                            return;
                        }
                    }
                    // This broadcast is limited to this app's own package.
                    w.context.sendBroadcast(
                            new Intent("drametix.service.keyboard.input").putExtras(bundle).setPackage(pkg)
                    );
                    return;
                } else {
                    LocalBroadcaster.getInstance(w.context).sendBroadcast(
                            new Intent("drametix.service.keyboard.input").putExtras(bundle)
                    );
                }
            }
        } catch (Exception e) {
            // Every failure in the routing is logged by message only: parse errors, package lookup
            // failures and a null IME string.
            String m = e.getMessage();
            Logger.error(m);
        }
    }
}
