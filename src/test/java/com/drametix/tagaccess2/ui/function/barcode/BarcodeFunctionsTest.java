package com.drametix.tagaccess2.ui.function.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import app.menu.OutputFormat;
import app.resources2.StringIds;
import com.drametix.tagaccess2.DecoratedBarcodeActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.FunctionScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import barcode.BarcodeSymbology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** GTIN scan match (scan engine, camera) and barcode history, opened from the main menu on the simulated reader. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeFunctionsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void scannedGtinMatchesTheNextTagRead() {
        ShadowBuild.setManufacturer("Drametix_Electronics");
        screens.start();
        GtinScanMatchFragment match = screens.openFromMenu(1, StringIds.menu_gtin_scan_match);
        screens.waitFor(() -> match.tagReadPending && match.binding.gtinScanMatchAction.isEnabled());
        match.binding.gtinScanMatchAction.performClick();
        // The device's scan service answers the scan request with the barcode it read.
        screens.app.sendBroadcast(new Intent("drametix.scanservice.data").putExtra("text", "0867360217055"));
        screens.waitFor(() -> "00867360217055".equals(match.binding.gtinScanMatchBarcode.getText().toString()));
        match.binding.gtinScanMatchAction.performClick();
        screens.waitFor(() -> "1".equals(match.binding.gtinScanMatchOk.getText().toString()));
        assertEquals("00867360217055", match.binding.gtinScanMatchTag.getText().toString());
        assertEquals("0", match.binding.gtinScanMatchError.getText().toString());
    }

    @Test
    public void cameraScanAsksForTheCameraThenOpensTheScanner() {
        // Not a Drametix handheld: the scan match takes its barcode from the camera.
        screens.start();
        shadowOf(screens.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(screens.app).denyPermissions(Manifest.permission.CAMERA);
        GtinScanMatchFragment match = screens.openFromMenu(1, StringIds.menu_gtin_scan_match);
        match.binding.gtinScanMatchAction.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screens.activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA);
        // The system's answer, as ComponentActivity hands it to the screen's launcher.
        screens.activity.getActivityResultRegistry().dispatchResult(asked.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, asked.requestedPermissions)
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals(DecoratedBarcodeActivity.class.getName(), shadowOf(screens.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysHistoryIsListedAndFilteredByText() throws Exception {
        screens.start();
        MainWorker.historyDirectory = folder.getRoot().getPath() + "/";
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        try (FileWriter csv = new FileWriter(new File(folder.getRoot(), today + ".csv"), StandardCharsets.UTF_8)) {
            csv.write("\uFEFFBarcodeID,Data,Time\n" + row(BarcodeSymbology.Code128, "TAG-ACCESS-0001") + row(BarcodeSymbology.EAN13, "4006381333931"));
        }
        BarcodeHistoryFragment history = screens.openFromMenu(0, StringIds.dialog_msg_offline_data_scan_barcode_history);
        screens.waitFor(() -> history.historyAdapter.getItemCount() == 2);
        history.binding.editSearch.setText("4006381333931");
        assertEquals(1, history.historyAdapter.getItemCount());
    }

    /** One line of the daily history as the worker writes it. */
    private static String row(BarcodeSymbology symbology, String data) {
        OutputFormat read = new OutputFormat();
        read.symbology = symbology;
        read.data = data.getBytes(StandardCharsets.US_ASCII);
        read.prefix = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date());
        return read.toString("Barcode");
    }
}
