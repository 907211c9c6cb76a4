package com.drametix.tagaccess2.ui.function.tag;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import app.resources2.StringIds;
import app.ui.binding.IdRes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.reader.SimulatedReader;

import static org.junit.Assert.assertEquals;

/** Lock from the main menu on the simulated reader, the EPC and access password typed into their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TagLockFragmentTest {
    private static final String EPC2 = "300833B2DDD9014000000002";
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
    public void lockWithTheRightAccessPasswordLocksTheEpcBankAndAWrongOneIsRefused() {
        TagLockFragment lock = screens.openFromMenu(0, StringIds.menu_tag_lock);
        screens.waitFor(() -> lock.binding.executeButton.isEnabled());
        screens.typeInDialog(lock.binding.tagEpcLabel, IdRes.edittext_string, EPC2);
        screens.typeInDialog(lock.binding.accessPwdLabel, IdRes.edittext_string, "87654321");
        lock.binding.epcState.setSelection(2); // Lock
        lock.binding.executeButton.performClick();
        screens.waitForToast(StringIds.lock_unlock_fail);
        assertEquals("Lock unlock fail: Invalid password", ShadowToast.getTextOfLatestToast());
        assertEquals(SimulatedReader.UNLOCKED, SimulatedReader.get().tags().get(1).lock[SimulatedReader.FIELD_EPC]);

        screens.typeInDialog(lock.binding.accessPwdLabel, IdRes.edittext_string, "12345678");
        lock.binding.executeButton.performClick();
        screens.waitForToast(StringIds.lock_unlock_success);
        assertEquals(SimulatedReader.LOCKED, SimulatedReader.get().tags().get(1).lock[SimulatedReader.FIELD_EPC]);
    }
}
