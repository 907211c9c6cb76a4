package gtinscan;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.resources2.ColorIds;
import com.drametix.tagaccess2.ui.function.barcode.GtinScanMatchFragment;

/**
 * Posted on the capture area of the GTIN scan match once it is measured: gives it a rounded
 * background of its measured size.
 */
public final class LayoutRefreshRunnable implements Runnable {

    public final GtinScanMatchFragment fragment;

    public LayoutRefreshRunnable(GtinScanMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View capture = fragment.binding.layoutCapture;
        capture.setBackground(GtinScanMatchFragment.createRoundedBackground(fragment, capture.getWidth(), capture.getHeight(),
                ContextCompat.getColor(fragment.activity, ColorIds.major)));
    }
}
