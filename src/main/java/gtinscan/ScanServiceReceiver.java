package gtinscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import com.drametix.tagaccess2.ui.function.barcode.GtinScanMatchFragment;
import constants.CommandType;

/**
 * Barcode read by the device's scan service (drametix.scanservice.data) for the GTIN scan match:
 * handed to the screen as text id 1, the scanned barcode.
 */
public final class ScanServiceReceiver extends BroadcastReceiver {

    public final GtinScanMatchFragment fragment;

    public ScanServiceReceiver(GtinScanMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("drametix.scanservice.data".equals(intent.getAction())) {
            String data = intent.getStringExtra("text");
            AppUtils.updateUIText(CommandType.GtinScanMatch, 1, data == null ? "" : data);
        }
    }
}
