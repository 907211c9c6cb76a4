package app.util;

import android.content.Context;
import android.os.Bundle;

import com.drametix.api.app.AppManagementCtrl;
import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;

/**
 * The device-management steps around the old TagAccess (V1) app, whose settings can be taken
 * over: 2 tells MainActivity whether V1 is installed (AppUtils.checkV1Installed on Drametix
 * devices, where it may be disabled and so not found among the launchers), 3 activates V1 so it
 * answers the export request, 4 deactivates it again once its settings arrived.
 */
public final class V1Task implements Runnable {
    public static final String V1_PACKAGE = "com.drametix.tagaccess";

    public final Context context;
    public final int mode;

    public V1Task(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        AppManagementCtrl appCtrl = new AppManagementCtrl(context);
        switch (mode) {
            case 2: {
                Bundle result = appCtrl.getInstallPkgNameList();
                ArrayList<String> packages = result.getStringArrayList(AppManagementCtrl.BUNDLE_RESULT_PKG_NAME_LIST);
                MainActivity activity = MainActivity.getInstance();
                if (activity != null) {
                    activity.runOnUiThread(() -> activity.answerV1Check(packages != null && packages.contains(V1_PACKAGE)));
                }
                return;
            }
            case 3:
                appCtrl.activateApp(V1_PACKAGE);
                return;
            default:
                appCtrl.deactivateApp(V1_PACKAGE);
        }
    }
}
