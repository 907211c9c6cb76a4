/*
 * Abstract base for fragments that receive reader events through the abstract callbacks. These
 * events include connection changes, tag reads, key presses, access results, barcodes and battery
 * levels. Subclasses share readerBusy and tagReadPending as flags, and onPause resets both and
 * shuts reader work down.
 */
package app.util2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import app.device.api.ErrorCode;
import app.device.api.TagOperation;
import app.device.types.KeyAction;
import app.device.types.KeyType;
import app.menu.MatchTracker;
import app.resources2.ScanViewModel;
import app.tasks.TaskRunnable;
import barcode.BarcodeSymbology;
import types.ConnectionState;
import reader.core.BaseReader;
import rfid.reader.log.Logger;

import java.util.Date;

public abstract class ReaderActionFragment extends Fragment {

    public MatchTracker readerState;
    public ScanViewModel readerSettings;

    public boolean readerBusy;
    public boolean tagReadPending;

    public final TaskRunnable callbackHandler = new TaskRunnable(13, this);

    public abstract void releaseReader();

    public abstract void onReaderStateChanged(BaseReader reader, ConnectionState state, Object message);

    public abstract void onReaderReadTag(String tagId, Object message);

    public abstract void onReaderKeyChanged(KeyType keyType, KeyAction trigger, Object message);

    public abstract void onReaderActionChanged(ErrorCode error, TagOperation type, Object message);

    public abstract void onReaderAccessResult(ErrorCode error, TagOperation type, String tagId, String data, Object message);

    public abstract void onReaderBarcodeEvent(BarcodeSymbology symbology, byte[] decodeData, Date timestamp);

    public abstract void onReaderBatteryState(int percent, Object message);

    public abstract void stopActions();

    public abstract boolean isReading();

    public abstract void setReading(boolean clear);

    public abstract void receiveHandler(Bundle data);

    @Override
    public void onPause() {
        // Android requires the super.onPause call. Afterwards currentFragment is cleared, so the
        // activity no longer points at this paused fragment.
        super.onPause();
        Logger.info("ReaderAction onPause");
        MainActivity.currentFragment = null;
        tagReadPending = false;
        readerBusy = false;
        // Subclasses stop running actions before the reader is released, so no operation is left
        // running against a released reader.
        stopActions();
        releaseReader();
    }
}
