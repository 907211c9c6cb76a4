package stubs.services;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Locale;

/**
 * Stand-in for the device-management service's general settings ("com.drametix.dmservice.action.general"),
 * which GeneralCtrl, DeviceInfoCtrl and AppManagementCtrl bind. It sets the default input method and the
 * language in the sandbox's settings. The device facts (serial and build number, IMEI, IMSI, network
 * information) and shell commands are not part of the stand-in: those calls throw
 * UnsupportedOperationException, which the SDK reports as a failed call.
 */
public class GeneralService extends dmservice.aidl.GeneralCtrlStub {

    private final Context context;

    public GeneralService(Context context) {
        this.context = context;
    }

    private static Bundle result(int code, String msg) {
        Bundle b = new Bundle();
        b.putInt("errorCode", code);
        b.putString("errorMsg", msg);
        return b;
    }

    @Override
    public Bundle getDeviceSerialNumber() {
        throw new UnsupportedOperationException("getDeviceSerialNumber");
    }

    @Override
    public Bundle getDeviceBuildNumber() {
        throw new UnsupportedOperationException("getDeviceBuildNumber");
    }

    /** "zh_TW", "en" and the like become the locale of the sandbox's configuration. */
    @Override
    public Bundle setLanguage(String language) {
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return result(0, "Success");
    }

    /** Makes the "package/class" input method the default one. */
    @Override
    public Bundle setImeCurrentKeyboard(String imeKeyboard) {
        if (imeKeyboard == null || !imeKeyboard.contains("/")) {
            return result(1, "invalid input method: " + imeKeyboard);
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, imeKeyboard);
        return result(0, "Success");
    }

    @Override
    public Bundle getIMEI(int simSlot) {
        throw new UnsupportedOperationException("getIMEI");
    }

    @Override
    public Bundle getIMSI(int simSlot) {
        throw new UnsupportedOperationException("getIMSI");
    }

    @Override
    public Bundle getNetworkInformation(String interfaceName) {
        throw new UnsupportedOperationException("getNetworkInformation");
    }

    @Override
    public String runSysCmd(String command) {
        throw new UnsupportedOperationException("runSysCmd");
    }
}
