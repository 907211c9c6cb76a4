package com.drametix.tagaccess2.ui.function.tag;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.app.AlertDialog;
import android.widget.Switch;
import android.widget.TextView;
import app.resources2.StringIds;
import app.ui.binding.AppResources;
import app.ui.binding.IdRes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.reader.SimulatedReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Read/write from the main menu on the simulated reader: every bank of the EPC typed into its dialog is read, an EPC written is read back. */
@RunWith(RobolectricTestRunner.class)
public class TagReadWriteFragmentTest {
    private static final String EPC2 = "300833B2DDD9014000000002", NEW_EPC = "300833B2DDD9014000000009";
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
    public void everyBankOfTheTypedTagIsReadAndAWriteIsReadBack() {
        TagReadWriteFragment rw = screens.openFromMenu(0, StringIds.menu_tag_read_write);
        screens.waitFor(() -> rw.binding.readAll.isEnabled());
        AlertDialog options = screens.openDialog(rw.binding.actionOption);
        for (int id : new int[] {AppResources.IdRes.enable_tid, AppResources.IdRes.enable_user, AppResources.IdRes.enable_access, AppResources.IdRes.enable_kill})
            ((Switch) options.findViewById(id)).setChecked(true);
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.waitFor(() -> rw.binding.readAll.isEnabled());
        screens.typeInDialog(rw.binding.tagEpcE, IdRes.edittext_string, EPC2);
        screens.typeInDialog(rw.binding.accessPassword, IdRes.edittext_string, "12345678");
        rw.binding.readAll.performClick();
        screens.waitFor(() -> rw.binding.editKill.length() > 0);
        assertEquals(EPC2 + " E2801160200074CF 1122 12345678 8765ABCD", String.join(" ", hex(rw.binding.editEpc),
                hex(rw.binding.editTid), hex(rw.binding.editUser), hex(rw.binding.editAccess), hex(rw.binding.editKill)));

        screens.typeInDialog(rw.binding.editEpc, IdRes.edit_tag_data, NEW_EPC);
        rw.binding.writeEpc.performClick();
        screens.waitFor(() -> rw.binding.readAll.isEnabled());
        assertArrayEquals(SimulatedReader.hex(NEW_EPC), SimulatedReader.get().tags().get(1).epc());
        screens.typeInDialog(rw.binding.tagEpcE, IdRes.edittext_string, NEW_EPC);
        rw.binding.readAll.performClick();
        screens.waitFor(() -> rw.binding.editKill.length() > 0);
        assertEquals(NEW_EPC, hex(rw.binding.editEpc));
    }

    private static String hex(TextView field) {
        return field.getText().toString().replace(" ", "");
    }
}
