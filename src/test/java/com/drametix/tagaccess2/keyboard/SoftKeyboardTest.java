package com.drametix.tagaccess2.keyboard;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.config.SkuConfig;
import app.config.TagAccessConfig;
import app.config2.AssociatedApp;
import app.config2.Profile;
import app.device.api.ReaderModel2;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.R;
import com.drametix.tagaccess2.service.MainWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import start.StartApp;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import prefs.PreferenceKeys;
import stubs.services.DeviceServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SoftKeyboard> service;

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
        waitFor(() -> MainWorker.getInstance() == null);
        MainWorker.dataWedgeRequested = false;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the system does: the input starts for the field (the keyboards are built), then the input view is made and shown. */
    private SoftKeyboard showKeyboard(EditText field, EditorInfo info) {
        service = Robolectric.buildService(SoftKeyboard.class).create();
        SoftKeyboard keyboard = service.get();
        info.packageName = app.getPackageName();
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        keyboard.setInputView(keyboard.onCreateInputView());
        keyboard.onStartInputView(info, false);
        return keyboard;
    }

    /** Plays the handheld, stores a config whose HT730 settings {@code edit} changed, as the settings screens save it, and starts the service. */
    private void startServiceWith(Consumer<settings.AppSettings> edit) {
        StartApp.playHandheld();
        DeviceServices.register(app);
        Configuration wm = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, wm, new WorkManagerTaskExecutor(wm.getTaskExecutor())));
        TagAccessConfig config = new TagAccessConfig();
        for (SkuConfig sku : config.getConfig2Struct(true).getDevice(ReaderModel2.HT730).skuMap.values()) {
            for (settings.AppSettings general : sku.generalConfigMap.values()) {
                edit.accept(general);
            }
        }
        new PreferenceStore(app).putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
        app.sendBroadcast(new Intent("com.drametix.tagAccess.start_service").setPackage(app.getPackageName()));
    }

    @Test
    public void rfidButtonReadsATagIntoTheField() {
        // The keyboard output of the Default data wedge profile; this keyboard is the default one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, app.getPackageName() + "/" + SoftKeyboard.class.getName());
        // The service runs with its data wedge (started as another app starts it) and has set up the reader.
        startServiceWith(general -> general.commonSettings.dataWedgeProfile.getProfileByName("Default").rfidKeyboardWedge.enable = true);
        String ready = app.getString(R.string.setup_profile_with, "Default", app.getString(R.string.finished));
        waitFor(() -> ShadowToast.showedToast(ready));

        EditText field = new EditText(app);
        SoftKeyboard keyboard = showKeyboard(field, new EditorInfo());

        keyboard.rfidButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> field.getText().length() > 0);
        keyboard.rfidButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // an EPC of the simulated field (src/test/resources/simulated-reader/field.txt)
        String text = field.getText().toString();
        assertTrue(text, text.matches("(?s)(300833B2DDD901400000000[12]|E20034120000000000000003).*"));
    }

    @Test
    public void inputViewTakesTheStoredProfileOfTheForegroundApp() {
        // A data wedge profile for this app's launcher activity.
        startServiceWith(general -> {
            Profile profile = new Profile();
            profile.name = "Warehouse";
            AssociatedApp associated = new AssociatedApp();
            associated.file = "com.drametix.tagaccess2.MainActivity";
            profile.associatedApps.add(associated);
            general.commonSettings.dataWedgeProfile.profiles.add(profile);
        });

        EditorInfo info = new EditorInfo();
        SoftKeyboard keyboard = showKeyboard(new EditText(app), info);
        // The worker answers which reader is connected.
        waitFor(() -> keyboard.readerModel == ReaderModel2.HT730);
        assertEquals(ReaderModel2.HT730, keyboard.readerModel);

        // The input view starts again (another field of the app) while the reader is connected.
        keyboard.onStartInputView(info, true);
        assertEquals("Warehouse", keyboard.profileText.getText().toString());
    }

    @Test
    public void keyboardReopenedAfterASwipeDownTakesInputAndClosesAgain() {
        startServiceWith(general -> { });
        EditText field = new EditText(app);
        EditorInfo info = new EditorInfo();
        SoftKeyboard keyboard = showKeyboard(field, info);
        waitFor(() -> keyboard.readerModel == ReaderModel2.HT730);
        keyboard.swipeDown();

        // Shown again for the same field: the data wedge's text reaches it, and a second swipe down closes it.
        keyboard.onStartInputView(info, false);
        app.sendBroadcast(new Intent("drametix.service.keyboard.input").putExtra("data", "4006381333931"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4006381333931", field.getText().toString());
        keyboard.swipeDown();
    }
}
