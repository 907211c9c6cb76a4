package stubs.services;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the stand-ins for the handheld's device-management services with Robolectric, for the
 * intents that the SDK (com.drametix.api.*, pogo.control) binds with, and installs the service
 * packages whose presence and version the SDK checks. The start and the tests call
 * {@link #register(Application)} once the application exists.
 *
 * Binding calls onServiceConnected directly: the SDK binds from worker threads and waits for the
 * connection, so a callback posted to the main looper would not arrive while the main thread waits.
 */
public final class DeviceServices {

    static final String DMSERVICE = "com.drametix.dmservice";
    static final String APPCTRLSERVICE = "com.drametix.appctrlservice";
    static final String PROGRAMMABLEKEY = "com.drametix.programmablekey";
    static final String SETTINGS = "com.android.settings";

    public final FileManagerService fileManager;
    public final KeymapService keymap;
    public final AppManagementService appManagement;
    public final GeneralService general;
    public final BluetoothService bluetooth;
    public final PogoService pogo;

    private DeviceServices(Application app) {
        fileManager = new FileManagerService(app);
        keymap = new KeymapService();
        appManagement = new AppManagementService(app);
        general = new GeneralService(app);
        bluetooth = new BluetoothService(app);
        pogo = new PogoService();
    }

    public static DeviceServices register(Application app) {
        DeviceServices services = new DeviceServices(app);
        install(app, DMSERVICE, 1025901, "1.2.59.1");
        install(app, APPCTRLSERVICE, 1, "1.0");
        install(app, PROGRAMMABLEKEY, 1, "1.0");

        bind(app, DMSERVICE, "com.drametix.dmservice.action.filemanager", services.fileManager);
        bind(app, DMSERVICE, "com.drametix.dmservice.action.general", services.general);
        bind(app, DMSERVICE, "com.drametix.dmservice.action.bluetooth", services.bluetooth);
        bind(app, DMSERVICE, "com.drametix.dmservice.action.pogo", services.pogo);
        bind(app, DMSERVICE, "com.drametix.dmservice.action.keymap", services.keymap.keyremap);
        bind(app, APPCTRLSERVICE, "com.drametix.appctrlapi.aidl", services.appManagement);
        // The programmable-key service: on HT730 by action in the settings package, elsewhere by its
        // own component, on WD200 by the settings package's component.
        String keyAction = "com.drametix.programmablekey.action.bind";
        bind(app, SETTINGS, keyAction, services.keymap.programmableKey);
        ComponentName keyService = new ComponentName(PROGRAMMABLEKEY, PROGRAMMABLEKEY + ".ProgrammableKeyService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(keyAction).setComponent(keyService), keyService, services.keymap.programmableKey);
        ComponentName wd200 = new ComponentName(SETTINGS, "com.android.settings.hijack.service.IProgrammableKeyService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(wd200), wd200, services.keymap.programmableKey);

        // The DMI service's interface is loaded by name from its binder and is not in the tree, so
        // there is no stand-in for it: binding fails as it does on a handheld without the service,
        // and BluetoothEnabler goes on with BluetoothCtrl.
        shadowOf(app).declareActionUnbindable("com.drametix.dmservice.action.dmi");
        shadowOf(app).declareActionUnbindable("com.drametix.dmservice.action.Dcmo");
        shadowOf(app).declareActionUnbindable("com.drametix.dmiservice.action.bind");

        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        return services;
    }

    private static void bind(Application app, String pkg, String action, IBinder binder) {
        Intent intent = new Intent(action).setPackage(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(pkg, binder.getClass().getName()), binder);
    }

    private static void install(Application app, String pkg, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
