package com.drametix.tagaccess2.ui.function.tag;

import android.app.AlertDialog;
import android.widget.EditText;
import app.resources2.StringIds;
import app.talvitra.TagHistogramAdapter;
import app.ui.binding.IdRes;
import com.drametix.tagaccess2.ui.function.FunctionScreens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find from the main menu on the simulated reader: the searched tag's RSSI. */
@RunWith(RobolectricTestRunner.class)
public class TagFindFragmentTest {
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
    public void findShowsTheRssiOfTheSearchedTagOnly() {
        TagFindFragment find = screens.openFromMenu(0, StringIds.menu_tag_find);
        screens.waitFor(() -> find.tagReadPending);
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

        // A decimal offset is refused, not a crash: the dialog stays open and the offset is kept.
        String offset = find.binding.textOffset.getText().toString();
        screens.typeInDialog(find.binding.textOffset, IdRes.edittext_string, "1.5");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(offset, find.binding.textOffset.getText().toString());
    }
}
