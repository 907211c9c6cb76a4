/*
 * Handles the system back gesture for the main activity. On the main fragment, two presses within
 * two seconds are needed to finish the activity, tracked by the activity's notifyShown flag, which
 * a delayed MainActivityTask mode 0 clears. On any of a fixed set of settings and detail fragments
 * it pops the navigation back stack, and on any other screen it switches to the main fragment.
 */
package app.resources2;

import androidx.activity.OnBackPressedCallback;

import com.drametix.tagaccess2.MainActivity;

import rfid.reader.log.Logger;
import android.widget.Toast;

public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        // Passing true registers the callback as enabled, so it intercepts back presses from the
        // start.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        Logger.info("MainActivity handleOnBackPressed");
        // On the main screen the first press arms a two-second window, the second one exits
        if (activity.getFragment(ViewIdentifiers.mainFragment) != null) {
            if (!activity.notifyShown) {
                activity.notifyShown = true;
                MainActivity.showToast(activity.getString(StringIds.double_click_exit), Toast.LENGTH_LONG);
                // MainActivityTask mode 0 resets notifyShown after 2000 ms, so a second press
                // after that arms the window again instead of exiting.
                MainActivity.handler.postDelayed(new MainActivityTask(activity, 0), 2000L);
                return;
            } else {
                activity.finish();
                return;
            }
        }
        // If getFragment finds any one of these fragments, the press goes to popBackStack. Screens
        // not listed here, such as the settings and device list fragments, fall to the else branch
        // and return to the main fragment.
        if (activity.getFragment(ViewIdentifiers.deviceSettingFragment) != null || activity.getFragment(ViewIdentifiers.scannerEngineSettingFragment) != null || activity.getFragment(ViewIdentifiers.inventorySettingFragment) != null || activity.getFragment(ViewIdentifiers.dataWedgeSettingFragment) != null || activity.getFragment(ViewIdentifiers.tagOperationsSettingFragment) != null || activity.getFragment(ViewIdentifiers.tagAccessOptionsFragment) != null || activity.getFragment(ViewIdentifiers.mainProfile) != null || activity.getFragment(ViewIdentifiers.rfidTuningFragment) != null || activity.getFragment(ViewIdentifiers.talviTraProfileSettingFragment) != null || activity.getFragment(ViewIdentifiers.associateAppsSettingFragment) != null || activity.getFragment(ViewIdentifiers.associateAppsFragment) != null || activity.getFragment(ViewIdentifiers.dataOutputOptionsFragment) != null || activity.getFragment(ViewIdentifiers.rfidTalviTraFragment) != null || activity.getFragment(ViewIdentifiers.scannerTalviTraFragment) != null || activity.getFragment(ViewIdentifiers.symbologyListFragment) != null || activity.getFragment(ViewIdentifiers.advanceProfileListFragment) != null || activity.getFragment(ViewIdentifiers.advanceProfileFragment) != null || activity.getFragment(ViewIdentifiers.dataWedgeOptionsFragment) != null || activity.getFragment(ViewIdentifiers.keyboardWedgeFragment) != null || activity.getFragment(ViewIdentifiers.networkWedgeFragment) != null || activity.getFragment(ViewIdentifiers.fileWedgeFragment) != null || activity.getFragment(ViewIdentifiers.intentWedgeFragment) != null || activity.getFragment(ViewIdentifiers.keyboardSettingsFragment) != null || activity.getFragment(ViewIdentifiers.keyboardKeysFragment) != null || activity.getFragment(ViewIdentifiers.inventoryEpcSettingFragment) != null || activity.getFragment(ViewIdentifiers.inventoryGtinSettingFragment) != null || activity.getFragment(ViewIdentifiers.gtinMatchSettingFragment) != null || activity.getFragment(ViewIdentifiers.offLineDataOutputSettingFragment) != null || activity.getFragment(ViewIdentifiers.showDifferentSettingFragment) != null || activity.getFragment(ViewIdentifiers.aboutInfoFragment) != null) {
            activity.navController.popBackStack();
        } else {
            activity.changeFragment(ViewIdentifiers.mainFragment);
        }
    }
}
