package app.ui.click;

import android.content.Intent;
import android.view.View;

import app.device.api.UpdateStatus;
import app.resources2.StringIds;
import broadcast.LocalBroadcaster;
import com.drametix.tagaccess2.ui.component.FirmwareUpdateDialog;
import com.drametix.tagaccess2.ui.function.FunctionScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateReceiverTest {
    private final FunctionScreens screens = new FunctionScreens();

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void anAbortedUpdateIsReportedAsFailed() {
        screens.start();
        FirmwareUpdateDialog dialog = new FirmwareUpdateDialog(screens.activity);
        dialog.show(screens.activity.getSupportFragmentManager(), "firmwareDialog");
        screens.idle();
        // As the upload button leaves the dialog while the reader updates.
        dialog.cancelled = false;
        dialog.showStage(2);

        // The reader aborts the update: it reports aborted, then stop, as its update task does.
        for (UpdateStatus status : new UpdateStatus[] {UpdateStatus.aborted, UpdateStatus.stop}) {
            LocalBroadcaster.getInstance(screens.activity).sendBroadcast(new Intent("com.drametix.tagAccess.firmware_update")
                    .putExtra("status", status.getCode()).putExtra("data", 100));
        }
        screens.waitForToast(StringIds.firmware_upload_failed);
        assertEquals(View.VISIBLE, dialog.binding.uploadOrBackLayout.getVisibility());
        assertEquals(View.GONE, dialog.binding.finalLayout.getVisibility());
    }
}
