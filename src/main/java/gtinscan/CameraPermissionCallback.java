package gtinscan;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import app.resources2.StringIds;
import com.drametix.tagaccess2.DecoratedBarcodeActivity;
import com.drametix.tagaccess2.ui.function.barcode.GtinScanMatchFragment;

/**
 * Result of the CAMERA permission request of the GTIN scan match: granted opens the camera
 * scanner (DecoratedBarcodeActivity hands the barcode back through MatchTracker).
 */
public final class CameraPermissionCallback implements ActivityResultCallback<Boolean> {

    public final GtinScanMatchFragment fragment;

    public CameraPermissionCallback(GtinScanMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            fragment.startActivity(new Intent(fragment.activity, DecoratedBarcodeActivity.class));
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getString(StringIds.dialog_msg_unable_camera_access), Toast.LENGTH_LONG).show();
        }
    }
}
