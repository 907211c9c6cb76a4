package app.util2;

import androidx.lifecycle.MutableLiveData;

import app.config2.Profile;

import barcode.BarcodeSymbology;

import app.menu.OutputFormat;

import i5.a_2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import prefs.PreferenceKeys;

import V0.H_2;
import V0.J_2;
import V0.K_2;
import V0.W_2;
import V0.d_2;

import v.j_2;

/**
 * Runnable with two uses that share the generic fields; the constructor sets type, and that
 * decides how run() casts them back.
 */
public final class DeferredTaskRunnable implements Runnable {
    // 0 queues a scanned barcode for the file wedge, 1 runs a traced operation
    public final int type;
    public final Object owner;
    public final Object firstArg;
    public final String text;
    public final Object secondArg;
    public final Object thirdArg;

    public DeferredTaskRunnable(DataWedgeManager dataWedgeManager, BarcodeSymbology barcodeSymbology, byte[] data, String str, Profile profile) {
        this.type = 0;
        this.owner = dataWedgeManager;
        this.firstArg = barcodeSymbology;
        this.secondArg = data;
        this.text = str;
        this.thirdArg = profile;
    }

    public DeferredTaskRunnable(W_2 tracer, String label, a_2 block, MutableLiveData liveData, j_2 result) {
        this.type = 1;
        this.owner = tracer;
        this.text = label;
        this.firstArg = block;
        this.secondArg = liveData;
        this.thirdArg = result;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DataWedgeManager dataWedgeManager = (DataWedgeManager) this.owner;
                BarcodeSymbology barcodeSymbology = (BarcodeSymbology) this.firstArg;
                byte[] snake = (byte[]) this.secondArg;
                String str = this.text;
                Profile profile = (Profile) this.thirdArg;
                // The enabled check and the add happen under the queue lock, so a barcode is never
                // queued after the file wedge has been disabled.
                synchronized (dataWedgeManager.fileWedgeQueue) {
                    if (dataWedgeManager.scanFileWedgeEnabled) {
                        OutputFormat outputFormat = new OutputFormat();
                        outputFormat.symbology = barcodeSymbology;
                        outputFormat.data = snake;
                        outputFormat.description = str;
                        outputFormat.fileName = "Barcode";
                        // The prefix is the current time formatted in the device locale.
                        outputFormat.prefix = OutputFormat.toTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()));
                        outputFormat.suffix = profile.name;
                        // The terminator comes from the setting stored under
                        // KEYBOARD_TOP_APPLICATION.
                        outputFormat.terminator = dataWedgeManager.settingsStore.getString(PreferenceKeys.KEYBOARD_TOP_APPLICATION);
                        dataWedgeManager.fileWedgeQueue.add(outputFormat);
                    }
                }
                return;
            default:
                String label = this.text;
                a_2 block = (a_2) this.firstArg;
                MutableLiveData liveData = (MutableLiveData) this.secondArg;
                j_2 result = (j_2) this.thirdArg;
                d_2 tracer = (d_2) ((W_2) this.owner);
                // The enabled state is read once, so endSection runs only when beginSection ran,
                // even if tracing is toggled in between.
                boolean isEnabled = tracer.isEnabled();
                try {
                    if (isEnabled) {
                        tracer.beginSection(label);
                    }
                    try {
                        block.invoke();
                        J_2 success = K_2.a;
                        liveData.postValue(success);
                        result.set(success);
                    } catch (Throwable th) {
                        liveData.postValue(new H_2(th));
                        result.setException(th);
                    }
                } finally {
                    if (isEnabled) {
                        tracer.endSection();
                    }
                }
                return;
        }
    }
}
