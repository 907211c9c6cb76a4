package com.drametix.tagaccess2.ui.function;

import android.widget.TextView;
import app.resources2.StringIds;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Output test from the main menu on the simulated reader: the reads show in its list. */
@RunWith(RobolectricTestRunner.class)
public class DataWedgeFragmentTest {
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
    public void outputTestShowsTheReadsInItsList() {
        DataWedgeFragment output = screens.openFromMenu(0, StringIds.menu_output_test);
        screens.waitFor(() -> output.tagReadPending && output.binding.btnScan.isEnabled());
        output.binding.btnScan.performClick();
        screens.waitFor(() -> output.binding.layoutData.getChildCount() > 0);
        output.binding.btnScan.performClick();
        String shown = ((TextView) output.binding.layoutData.getChildAt(0)).getText().toString();
        assertTrue(shown, FIELD.stream().anyMatch(shown::contains));
    }
}
