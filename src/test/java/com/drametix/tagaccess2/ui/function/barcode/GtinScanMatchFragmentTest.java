package com.drametix.tagaccess2.ui.function.barcode;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.content.Intent;
import android.os.Bundle;
import app.resources2.StringIds;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** GTIN scan match from the main menu's SGTIN tab: a barcode from the scan engine matched with the tag the trigger reads next. */
@RunWith(RobolectricTestRunner.class)
public class GtinScanMatchFragmentTest {
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void scannedGtinMatchesTheNextTagRead() {
        screens.start();
        GtinScanMatchFragment match = screens.openFromMenu(1, StringIds.menu_gtin_scan_match);
        screens.waitFor(() -> match.tagReadPending && match.binding.gtinScanMatchAction.isEnabled());
        match.binding.gtinScanMatchAction.performClick();
        // The device's scan service answers the scan request with the barcode it read.
        screens.app.sendBroadcast(new Intent("drametix.scanservice.data").putExtra("text", "0867360217055"));
        screens.waitFor(() -> "00867360217055".equals(match.binding.gtinScanMatchBarcode.getText().toString()));
        // The trigger (key 298) sends what the app mapped it to in the handheld's key-remap service; it reads the tag.
        screens.waitFor(() -> "298".equals(screens.services.keymap.programmableKey.getKeymapping("TRIGGER_GUN").getString("KeyCode")));
        Bundle trigger = screens.services.keymap.programmableKey.getKeymapping("TRIGGER_GUN");
        screens.app.sendBroadcast(new Intent(trigger.getString("broadcastDownAction")));
        screens.waitFor(() -> "1".equals(match.binding.gtinScanMatchOk.getText().toString()));
        screens.app.sendBroadcast(new Intent(trigger.getString("broadcastUpAction")));
        assertEquals("00867360217055", match.binding.gtinScanMatchTag.getText().toString());
        assertEquals("0", match.binding.gtinScanMatchError.getText().toString());
    }
}
