package com.drametix.tagaccess2.ui.function.tag;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.app.AlertDialog;
import app.resources2.StringIds;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.reader.SimulatedReader;

import static org.junit.Assert.assertTrue;

/** Kill from the main menu on the simulated reader, with the kill password. */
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
    public void killNeedsTwoPressesAndYesThenTheTagIsGone() {
        TagKillFragment kill = screens.openFromMenu(0, StringIds.menu_tag_kill);
        screens.waitFor(() -> kill.binding.killButton.isEnabled());
        kill.binding.tagEpc.setText(FunctionScreens.shown(EPC3));
        kill.binding.accessPassword.setText(FunctionScreens.shown("0BADCAFE"));
        kill.binding.killButton.performClick();
        kill.binding.killButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.waitForToast(StringIds.kill_tag_success);
        assertTrue(SimulatedReader.get().tags().get(2).killed);
    }
}
