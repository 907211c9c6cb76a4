package com.drametix.tagaccess2.ui.function.barcode;

import com.drametix.tagaccess2.ui.function.FunctionScreens;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import app.resources2.StringIds;
import com.drametix.tagaccess2.DecoratedBarcodeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        long tasks = ((ThreadPoolExecutor) screens.activity.executor).getTaskCount();
        // Denied first, then granted.
        answer(match, false);
        assertEquals(screens.app.getString(StringIds.dialog_msg_unable_camera_access), ShadowToast.getTextOfLatestToast());
        answer(match, true);
        assertEquals(DecoratedBarcodeActivity.class.getName(), shadowOf(screens.activity).getNextStartedActivity().getComponent().getClassName());
        // The answers are the screen's: the start's all-files dialog and Bluetooth start do not follow them.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(tasks, ((ThreadPoolExecutor) screens.activity.executor).getTaskCount());
    }

    private void answer(GtinScanMatchFragment match, boolean granted) {
        match.binding.gtinScanMatchAction.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screens.activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        if (granted) {
            shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA);
        }
        // The permission controller's answer to the activity it was started for.
        shadowOf(screens.activity).receiveResult(shadowOf(screens.activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        screens.idle();
    }
}
