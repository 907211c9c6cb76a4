package com.drametix.tagaccess2.ui.function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.talvitra.TagListAdapter;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inventory from the main menu on the simulated reader: the field listed with counts, saved to a CSV. */
@RunWith(RobolectricTestRunner.class)
public class InventoryFragmentTest {
    private static final Set<String> FIELD = new TreeSet<>(Set.of("300833B2DDD9014000000001", "300833B2DDD9014000000002", "E20034120000000000000003"));
    private final FunctionScreens screens = new FunctionScreens();

    @Before
    public void start() {
        screens.start();
    }

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void inventoryListsTheFieldWithCountsAndSavesItToCsv() {
        InventoryFragment inventory = screens.openFromMenu(0, StringIds.menu_inventory);
        screens.waitFor(() -> inventory.tagReadPending && inventory.viewBinding.inventoryActionImage.isEnabled());
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(() -> inventory.tagAdapter.getItemCount() == 3);
        inventory.viewBinding.inventoryActionImage.performClick();
        MenuItem save = inventory.viewBinding.bottomNavigation.getMenu().findItem(ViewIdentifiers.tab_save);
        screens.waitFor(save::isEnabled);
        Set<String> listed = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            TagListAdapter.TagListViewHolder row = FunctionScreens.row(inventory.viewBinding.tagList, i);
            listed.add(row.epcText.getText().toString());
            assertTrue(Integer.parseInt(row.countText.getText().toString()) > 0);
        }
        assertEquals(FIELD, listed);

        Uri document = Uri.parse("content://documents/inventory.csv");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        shadowOf(screens.app.getContentResolver()).registerOutputStream(document, file);
        inventory.viewBinding.bottomNavigation.setSelectedItemId(save.getItemId());
        ShadowActivity.IntentForResult picker = shadowOf(screens.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        shadowOf(screens.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        String csv = new String(file.toByteArray(), StandardCharsets.UTF_8);
        for (String epc : FIELD) assertTrue(csv, csv.contains(epc));

        // Read again while a search shows two of the tags: each tag's count still adds up to the total of reads.
        if (inventory.viewBinding.autoClearSwitch.isChecked()) inventory.viewBinding.autoClearSwitch.performClick();
        inventory.viewBinding.searchEdit.setText("3008");
        int before = Integer.parseInt(inventory.viewBinding.totalTagsText.getText().toString());
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(() -> Integer.parseInt(inventory.viewBinding.totalTagsText.getText().toString()) > before + 10);
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(save::isEnabled);
        inventory.viewBinding.searchEdit.setText("");
        int counted = 0;
        for (int i = 0; i < 3; i++) {
            counted += Integer.parseInt(FunctionScreens.<TagListAdapter.TagListViewHolder>row(inventory.viewBinding.tagList, i).countText.getText().toString());
        }
        assertEquals(inventory.viewBinding.totalTagsText.getText().toString(), String.valueOf(counted));

        // A cleared RSSI filter is not taken: the dialog's OK crashed the app on an empty field.
        String rssi = inventory.viewBinding.rssiStrengthText.getText().toString();
        screens.typeInDialog(inventory.viewBinding.rssiStrengthText, app.ui.binding.IdRes.edittext_string, "");
        assertEquals(rssi, inventory.viewBinding.rssiStrengthText.getText().toString());
    }
}
