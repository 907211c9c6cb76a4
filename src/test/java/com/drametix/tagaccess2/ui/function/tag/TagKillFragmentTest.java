package com.drametix.tagaccess2.ui.function.tag;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.app.AlertDialog;
import app.resources2.StringIds;
import app.talvitra.TagListAdapter;
import app.ui.binding.IdRes;
import com.drametix.tagaccess2.ui.function.InventoryFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotEquals;

/** Kill from the main menu on the simulated reader, the EPC and kill password typed into their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TagKillFragmentTest {
    private static final String EPC3 = "E20034120000000000000003";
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
    public void killNeedsTwoPressesAndYesThenTheNextInventoryMissesTheTag() {
        TagKillFragment kill = screens.openFromMenu(0, StringIds.menu_tag_kill);
        screens.waitFor(() -> kill.binding.killButton.isEnabled());
        screens.typeInDialog(kill.binding.tagEpc, IdRes.edittext_string, EPC3);
        screens.typeInDialog(kill.binding.accessPassword, IdRes.edittext_string, "0BADCAFE");
        kill.binding.killButton.performClick();
        screens.openDialog(kill.binding.killButton).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.waitForToast(StringIds.kill_tag_success);

        screens.activity.getOnBackPressedDispatcher().onBackPressed();
        screens.idle();
        InventoryFragment inventory = screens.openFromMenu(0, StringIds.menu_inventory);
        screens.waitFor(() -> inventory.tagReadPending && inventory.viewBinding.inventoryActionImage.isEnabled());
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(() -> inventory.tagAdapter.getItemCount() == 2);
        inventory.viewBinding.inventoryActionImage.performClick();
        screens.waitFor(() -> inventory.viewBinding.inventoryActionImage.isEnabled());
        for (int i = 0; i < inventory.tagAdapter.getItemCount(); i++)
            assertNotEquals(EPC3, FunctionScreens.<TagListAdapter.TagListViewHolder>row(inventory.viewBinding.tagList, i).epcText.getText().toString());
    }
}
