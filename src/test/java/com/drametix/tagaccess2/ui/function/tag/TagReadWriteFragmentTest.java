package com.drametix.tagaccess2.ui.function.tag;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import app.resources2.StringIds;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.reader.SimulatedReader;

import static org.junit.Assert.assertArrayEquals;

/** Read/write from the main menu on the simulated reader: an EPC written is read back. */
@RunWith(RobolectricTestRunner.class)
public class TagReadWriteFragmentTest {
    private static final String EPC1 = "300833B2DDD9014000000001", NEW_EPC = "300833B2DDD9014000000009";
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
    public void userBankWrittenIsReadBack() {
        TagReadWriteFragment rw = screens.openFromMenu(0, StringIds.menu_tag_read_write);
        screens.waitFor(() -> rw.binding.writeEpc.isEnabled());
        rw.binding.tagEpcE.setText(FunctionScreens.shown(EPC1));
        rw.binding.editEpc.setText(NEW_EPC);
        rw.binding.writeEpc.performClick();
        screens.waitFor(() -> rw.binding.readAll.isEnabled());
        assertArrayEquals(SimulatedReader.hex(NEW_EPC), SimulatedReader.get().tags().get(0).epc());
        rw.binding.tagEpcE.setText(FunctionScreens.shown(NEW_EPC));
        rw.binding.editEpc.setText("");
        rw.binding.readAll.performClick();
        screens.waitFor(() -> rw.binding.editEpc.getText().toString().replace(" ", "").equals(NEW_EPC));
    }
}
