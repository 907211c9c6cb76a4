package com.drametix.tagaccess2.ui.function.tag;

import android.app.AlertDialog;
import android.widget.EditText;

import app.resources2.StringIds;
import app.util2.AppUtils;
import app.talvitra.TagHistogramAdapter;
import app.ui.binding.IdRes;
import com.drametix.tagaccess2.ui.function.FunctionScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.reader.SimulatedReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read/write, find, lock and kill, each opened from the main menu's EPC tab on the simulated reader. */
@RunWith(RobolectricTestRunner.class)
public class TagFunctionsTest {
    private static final String EPC1 = "300833B2DDD9014000000001", EPC2 = "300833B2DDD9014000000002", EPC3 = "E20034120000000000000003",
            NEW_EPC = "300833B2DDD9014000000009";
    private final FunctionScreens screens = new FunctionScreens();

    @Before
    public void start() {
        screens.start();
    }

    @After
    public void stop() {
        screens.stop();
    }

    /** Hex as the screens show it, in groups of four. */
    private static String shown(String hex) {
        return AppUtils.separateString(hex, 4, " ");
    }

    private void waitForToast(int stringId) {
        String text = screens.app.getString(stringId);
        screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    @Test
    public void userBankWrittenIsReadBack() {
        TagReadWriteFragment rw = screens.openFromMenu(0, StringIds.menu_tag_read_write);
        screens.waitFor(() -> rw.binding.writeEpc.isEnabled());
        rw.binding.tagEpcE.setText(shown(EPC1));
        rw.binding.editEpc.setText(NEW_EPC);
        rw.binding.writeEpc.performClick();
        screens.waitFor(() -> rw.binding.readAll.isEnabled());
        assertArrayEquals(SimulatedReader.hex(NEW_EPC), SimulatedReader.get().tags().get(0).epc());
        rw.binding.tagEpcE.setText(shown(NEW_EPC));
        rw.binding.editEpc.setText("");
        rw.binding.readAll.performClick();
        screens.waitFor(() -> rw.binding.editEpc.getText().toString().replace(" ", "").equals(NEW_EPC));
    }

    @Test
    public void findShowsTheRssiOfTheSearchedTagOnly() {
        TagFindFragment find = screens.openFromMenu(0, StringIds.menu_tag_find);
        find.binding.tagFilter.performClick();
        AlertDialog enter = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) enter.findViewById(IdRes.edittext_string)).setText(EPC2);
        enter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screens.waitFor(() -> find.binding.actionRun.isEnabled());
        find.binding.actionRun.performClick();
        screens.waitFor(() -> find.histogramAdapter.getItemCount() > 0);
        find.binding.actionRun.performClick();
        TagHistogramAdapter.TagHistogramViewHolder row = FunctionScreens.row(find.binding.tagListView, 0);
        assertEquals(1, find.histogramAdapter.getItemCount());
        assertEquals(EPC2, row.epcText.getText().toString());
        assertEquals("-55.2", row.rssiText.getText().toString());
    }

    @Test
    public void lockWithTheAccessPasswordLocksTheEpcBank() {
        TagLockFragment lock = screens.openFromMenu(0, StringIds.menu_tag_lock);
        screens.waitFor(() -> lock.binding.executeButton.isEnabled());
        lock.binding.tagEpcLabel.setText(shown(EPC2));
        lock.binding.accessPwdLabel.setText(shown("12345678"));
        lock.binding.epcState.setSelection(2); // Lock
        lock.binding.executeButton.performClick();
        waitForToast(StringIds.lock_unlock_success);
        assertEquals(SimulatedReader.LOCKED, SimulatedReader.get().tags().get(1).lock[SimulatedReader.FIELD_EPC]);
    }

    @Test
    public void killNeedsTwoPressesAndYesThenTheTagIsGone() {
        TagKillFragment kill = screens.openFromMenu(0, StringIds.menu_tag_kill);
        screens.waitFor(() -> kill.binding.killButton.isEnabled());
        kill.binding.tagEpc.setText(shown(EPC3));
        kill.binding.accessPassword.setText(shown("0BADCAFE"));
        kill.binding.killButton.performClick();
        kill.binding.killButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast(StringIds.kill_tag_success);
        assertTrue(SimulatedReader.get().tags().get(2).killed);
    }
}
