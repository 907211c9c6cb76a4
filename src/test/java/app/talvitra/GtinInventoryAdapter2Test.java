package app.talvitra;

import app.resources2.StringIds;
import com.drametix.tagaccess2.ui.function.FunctionScreens;
import com.drametix.tagaccess2.ui.function.barcode.GtinInventoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The GTIN inventory's list rows as the simulated reader fills them (own JVM: the SDK's service singletons outlive a test). */
@RunWith(RobolectricTestRunner.class)
public class GtinInventoryAdapter2Test {
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void listRowsCountEachReadOnceAfterTheFilterIsChanged() {
        screens.start();
        GtinInventoryFragment gtin = screens.openFromMenu(1, StringIds.menu_gtin_inventroy);
        screens.waitFor(() -> gtin.tagReadPending && gtin.binding.inventoryAction.isEnabled());
        gtin.binding.inventoryAction.performClick();
        screens.waitFor(() -> gtin.tagListAdapter.getItemCount() == 2);
        gtin.binding.inventoryAction.performClick();
        // A filter typed and cleared again lists the same rows; the next reads add to them once.
        gtin.binding.filterEdit.setText("0");
        gtin.binding.filterEdit.setText("");
        int before = gtin.tagListAdapter.getTotalListTags();
        screens.waitFor(() -> gtin.binding.inventoryAction.isEnabled());
        gtin.binding.inventoryAction.performClick();
        screens.waitFor(() -> gtin.tagListAdapter.getTotalListTags() > before);
        gtin.binding.inventoryAction.performClick();
        screens.idle();
        int shown = 0;
        for (int i = 0; i < gtin.tagListAdapter.getItemCount(); i++) {
            shown += Integer.parseInt(FunctionScreens.<GtinInventoryAdapter2.GtinViewHolder>row(gtin.binding.gtinList, i).countView.getText().toString());
        }
        assertEquals(gtin.tagListAdapter.getTotalListTags(), shown);
    }
}
