package com.drametix.tagaccess2.ui.function.barcode;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import app.menu.OutputFormat;
import app.resources2.StringIds;
import barcode.BarcodeSymbology;
import com.drametix.tagaccess2.service.MainWorker;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;

/** Barcode history from the main menu: today's CSV listed and filtered by text. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeHistoryFragmentTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void todaysHistoryIsListedAndFilteredByTextAndHours() throws Exception {
        screens.start();
        // Not a Drametix handheld: there the history is read through a descriptor opened for append, which
        // Robolectric's ParcelFileDescriptor places at the file's end (Linux reads such a descriptor from the start).
        ShadowBuild.setManufacturer("unknown");
        MainWorker.historyDirectory = folder.getRoot().getPath() + "/";
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        try (FileWriter csv = new FileWriter(new File(folder.getRoot(), today + ".csv"), StandardCharsets.UTF_8)) {
            csv.write("\uFEFFBarcodeID,Data,Time\n" + row(BarcodeSymbology.Code128, "TAG-ACCESS-0001", "08:15:00") + row(BarcodeSymbology.EAN13, "4006381333931", "16:45:00"));
        }
        BarcodeHistoryFragment history = screens.openFromMenu(0, StringIds.dialog_msg_offline_data_scan_barcode_history);
        screens.waitFor(() -> history.historyAdapter.getItemCount() == 2);
        history.binding.editSearch.setText("4006381333931");
        assertEquals(1, history.historyAdapter.getItemCount());
        // With the hours 0 to 12 chosen, clearing the text shows only the morning read.
        history.onConfirm(1, 0, 12);
        history.binding.editSearch.setText("");
        assertEquals(1, history.historyAdapter.getItemCount());
    }

    /** One line of the daily history as the worker writes it, read today at the time given. */
    private static String row(BarcodeSymbology symbology, String data, String time) {
        OutputFormat read = new OutputFormat();
        read.symbology = symbology;
        read.data = data.getBytes(StandardCharsets.US_ASCII);
        read.prefix = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()) + " " + time;
        return read.toString("Barcode");
    }
}
