package com.drametix.tagaccess2.ui.function.barcode;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import app.resources2.StringIds;
import com.drametix.tagaccess2.DecoratedBarcodeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** GTIN scan match on a handheld without scan engine: the camera permission is asked, then the camera scanner opens. */
@RunWith(RobolectricTestRunner.class)
public class GtinScanMatchCameraTest {
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void cameraScanAsksForTheCameraThenOpensTheScanner() {
        screens.start();
        // Not a Drametix handheld: the scan match takes its barcode from the camera.
        ShadowBuild.setManufacturer("unknown");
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
}
