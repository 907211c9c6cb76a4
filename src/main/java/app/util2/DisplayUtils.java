/*
 * Static helpers for screen units, display rotation, the settings page title and window insets.
 * dip2px and sp2Px scale a value by the current display metrics. getDisplayRotation turns a
 * Surface rotation constant into degrees. It reads the context's own display on API 30 and above
 * and the WindowManager default display below that.
 */
package app.util2;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ModeCallback;

import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.region.RegionCode;

public class DisplayUtils {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2Px(Context context, float spValue) {
        // The SP unit also applies the user's font scale, and the cast truncates rather than
        // rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int getDisplayRotation(Context ctx) {
        WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // display based on activity context
            int rotation = 0;
            Display display = ctx.getDisplay();
            // A null display leaves rotation at 0 degrees.
            if (display != null) {
                rotation = display.getRotation();
            }

            // ROTATION_90 gives 90 and ROTATION_180 gives 180. Any value not listed, including
            // ROTATION_0, gives 0.
            switch (rotation) {
                case Surface.ROTATION_90:  // 1
                    rotation = 90;
                    break;

                case Surface.ROTATION_180: // 2
                    rotation = 180;
                    break;

                case Surface.ROTATION_270: // 3
                    rotation = 270;
                    break;

                default:
                    rotation = 0;
                    break;
            }

            return rotation;
        }

        // if sdk level < 30
        int rotation = windowManager.getDefaultDisplay().getRotation();

        switch (rotation) {
            case Surface.ROTATION_90:  // 1
                rotation = 90;
                break;

            case Surface.ROTATION_180: // 2
                rotation = 180;
                break;

            case Surface.ROTATION_270: // 3
                rotation = 270;
                break;

            default:
                rotation = 0;
                break;
        }

        return rotation;
    }

    public static void setTitleBarOfSettingPage(ReaderModel2 readerModel, RegionCode region, ScannerModel scannerModel, TextView txtTitle, TextView txtTitleIcon, boolean isDebugAvailable ){

        StringBuilder title;
        // With a known scanner the title has three dash-joined parts, model-region-scanner, each
        // from its toString; with ScannerModel.Unknown it ends after the region.
        if(scannerModel != ScannerModel.Unknown){
            title = new StringBuilder()
                    .append(readerModel)
                    .append("-")
                    .append(region)
                    .append("-")
                    .append(scannerModel);
        }else{
            title = new StringBuilder()
                    .append(readerModel)
                    .append("-")
                    .append(region);
        }

        txtTitle.setText(title);
        // The icon is hidden when debugging is available. Clicking it opens the configuration
        // manager through NavigationClickListener type 0.
        txtTitleIcon.setVisibility( isDebugAvailable ? View.GONE : View.VISIBLE );
        txtTitleIcon.setOnClickListener(new NavigationClickListener(0));
    }

    public static void applyInsetsForBottomNavigation(LinearLayout rootLayout, BottomNavigationView navView){

        // Below API 30 no listeners are set, so both views keep their default inset handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new ModeCallback(13));
            ViewCompat.setOnApplyWindowInsetsListener(navView, new ModeCallback(14));
        }

    }
}
