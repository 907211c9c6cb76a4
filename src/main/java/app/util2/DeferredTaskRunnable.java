/*
 * Builds a file wedge record for a scanned barcode only when the runnable runs, so the manager's
 * enable flag and settings are read at that point, not at scan time. run() casts the Object fields
 * back to the types the single constructor stored. It then builds an OutputFormat from them, the
 * current time and one stored setting, and appends it to the manager's file wedge queue.
 */
package app.util2;

import app.config2.Profile;

import barcode.BarcodeSymbology;

import app.menu.OutputFormat;

import java.text.SimpleDateFormat;
import java.util.Locale;

import prefs.PreferenceKeys;


/**
 * Queues a scanned barcode for the file wedge (type 0; the generic fields hold its arguments).
 */
public final class DeferredTaskRunnable implements Runnable {
    // 0 queues a scanned barcode for the file wedge
    public final int type;
    public final Object owner;
    public final Object firstArg;
    public final String text;
    public final Object secondArg;
    public final Object thirdArg;

    public DeferredTaskRunnable(DataWedgeManager dataWedgeManager, BarcodeSymbology barcodeSymbology, byte[] data, String text, Profile profile) {
        this.type = 0;
        this.owner = dataWedgeManager;
        this.firstArg = barcodeSymbology;
        this.secondArg = data;
        this.text = text;
        this.thirdArg = profile;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DataWedgeManager dataWedgeManager = (DataWedgeManager) this.owner;
                BarcodeSymbology barcodeSymbology = (BarcodeSymbology) this.firstArg;
                byte[] data = (byte[]) this.secondArg;
                Profile profile = (Profile) this.thirdArg;
                // The queue object is also the lock, and the enable flag is checked inside it. A
                // barcode captured before the file wedge was turned off is therefore dropped if it
                // runs afterwards.
                synchronized (dataWedgeManager.fileWedgeQueue) {
                    if (dataWedgeManager.scanFileWedgeEnabled) {
                        OutputFormat outputFormat = new OutputFormat();
                        outputFormat.symbology = barcodeSymbology;
                        outputFormat.data = data;
                        outputFormat.description = this.text;
                        outputFormat.fileName = "Barcode";
                        // The prefix is the time the runnable executes, in year/month/day
                        // hour:minute:second form with the default locale, not the time of the
                        // scan.
                        outputFormat.prefix = OutputFormat.toTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()));
                        outputFormat.suffix = profile.name;
                        outputFormat.terminator = dataWedgeManager.settingsStore.getString(PreferenceKeys.KEYBOARD_TOP_APPLICATION);
                        dataWedgeManager.fileWedgeQueue.add(outputFormat);
                    }
                }
                return;
        }
    }
}
