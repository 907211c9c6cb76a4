package com.drametix.tagaccess2.ui.function.barcode;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.content.Intent;
import app.resources2.StringIds;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;

/** GTIN scan match from the main menu's SGTIN tab: a barcode from the scan engine matched with the next tag read. */
@RunWith(RobolectricTestRunner.class)
public class GtinScanMatchFragmentTest {
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void scannedGtinMatchesTheNextTagRead() {
        ShadowBuild.setManufacturer("Drametix_Electronics");
        screens.start();
        GtinScanMatchFragment match = screens.openFromMenu(1, StringIds.menu_gtin_scan_match);
        screens.waitFor(() -> match.tagReadPending && match.binding.gtinScanMatchAction.isEnabled());
        match.binding.gtinScanMatchAction.performClick();
        // The device's scan service answers the scan request with the barcode it read.
        screens.app.sendBroadcast(new Intent("drametix.scanservice.data").putExtra("text", "0867360217055"));
        screens.waitFor(() -> "00867360217055".equals(match.binding.gtinScanMatchBarcode.getText().toString()));
        match.binding.gtinScanMatchAction.performClick();
        screens.waitFor(() -> "1".equals(match.binding.gtinScanMatchOk.getText().toString()));
        assertEquals("00867360217055", match.binding.gtinScanMatchTag.getText().toString());
        assertEquals("0", match.binding.gtinScanMatchError.getText().toString());
    }
}
