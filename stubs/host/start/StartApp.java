package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.drametix.tagaccess2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.services.DeviceServices;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way Android does, inside Robolectric. It sets the handheld
 * (system properties start.manufacturer, start.model, start.product, start.device; default an HT730),
 * registers the stand-ins of the device services, lets WorkManager start as its startup provider
 * would, launches MainActivity with the launcher intent, idles until the main screen shows its
 * function grid (at most start.settleMillis), saves a screenshot to target/start-screen.png and
 * prints the texts on screen.
 * Not a test (its name does not end in Test): run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Plays the handheld as the start's settings name it; the tests that play the handheld call this too. */
    public static void playHandheld() {
        ShadowBuild.setManufacturer(System.getProperty("start.manufacturer", "Drametix_Electronics"));
        String model = System.getProperty("start.model", "HT730");
        ShadowBuild.setModel(model);
        ShadowBuild.setProduct(System.getProperty("start.product", "HT730"));
        ShadowBuild.setDevice(System.getProperty("start.device", model));
    }

    @Test
    public void start() throws Exception {
        playHandheld();
        Application app = RuntimeEnvironment.getApplication();
        DeviceServices.register(app);
        // WorkManager's instance is static: each run starts its own, as the startup provider would.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The main screen shows its function grid once the reader has connected.
        long settleEnd = System.currentTimeMillis() + Long.getLong("start.settleMillis", 60000L);
        while (!gridShown(activity) && System.currentTimeMillis() < settleEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static boolean gridShown(Activity activity) {
        View grid = activity.findViewById(com.drametix.tagaccess2.R.id.layout_function);
        return grid != null && grid.isShown();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
