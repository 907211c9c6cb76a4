package com.drametix.tagaccess2.ui.function.barcode;

import android.app.AlertDialog;

import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.ui.function.FunctionScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** GTIN inventory opened from the main menu's SGTIN tab on the simulated reader (own JVM: the SDK's service singletons outlive a test). */
@RunWith(RobolectricTestRunner.class)
public class GtinInventoryFragmentTest {
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void gtinGroupingCountsOneGtinWithTwoSerials() {
        screens.start();
        GtinInventoryFragment gtin = screens.openFromMenu(1, StringIds.menu_gtin_inventroy);
        gtin.binding.bottomNav.setSelectedItemId(ViewIdentifiers.tab_mode);
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        modes.getListView().setItemChecked(2, true); // grouping
        modes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.waitFor(() -> gtin.tagReadPending && gtin.binding.inventoryAction.isEnabled());
        gtin.binding.inventoryAction.performClick();
        screens.waitFor(() -> "2".equals(gtin.binding.serialTotalCount.getText().toString()));
        gtin.binding.inventoryAction.performClick();
        assertEquals("1", gtin.binding.totalGtins.getText().toString());
    }
}
