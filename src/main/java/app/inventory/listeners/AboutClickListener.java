/*
 * Handles taps on the about screen's entries. Indices 0 to 2 open the about-info screen with a
 * "type" argument naming the document to show. Any other index counts taps in the fragment's
 * selectedIndex to switch the logger level. The counter lives on the fragment, so every listener
 * built for that fragment shares it.
 */
package app.inventory.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.resources2.ViewIdentifiers;
import app.tasks.TaskRunnable;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.function.AboutFragment;
import rfid.reader.log.Logger;

public final class AboutClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; every value above 2 takes the tap-counting branch.
     */
    public final int index;
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment aboutFragment, int index) {
        this.index = index;
        this.fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                Bundle licenseBundle = new Bundle();
                licenseBundle.putString("type", "licenseAgreement");
                fragment.mainActivity.changeFragment(ViewIdentifiers.aboutInfoFragment, licenseBundle);
                return;
            case 1:
                Bundle privacyBundle = new Bundle();
                privacyBundle.putString("type", "privacyPolicy");
                fragment.mainActivity.changeFragment(ViewIdentifiers.aboutInfoFragment, privacyBundle);
                return;
            case 2:
                Bundle openLicenseBundle = new Bundle();
                openLicenseBundle.putString("type", "openLicense");
                fragment.mainActivity.changeFragment(ViewIdentifiers.aboutInfoFragment, openLicenseBundle);
                return;
            default:
                // Only the first tap of a series schedules TaskRunnable(3, fragment) to run three
                // seconds later.
                if (fragment.selectedIndex == 0) {
                    new Handler().postDelayed(new TaskRunnable(3, fragment), 3000L);
                }
                // The post-increment compares the old value, so five taps leave the count at 5,
                // and the sixth consecutive tap (old value 5) toggles the level and resets the
                // count to 0.
                if (fragment.selectedIndex++ >= 5){
                    // The message is built before the level changes. From any level other than 6
                    // it shows INFO and sets 6; from 6 it shows DUMP and sets 9.
                    MainActivity.showToast((new StringBuilder("change log to ")).append(Logger.getLogLevel() != 6 ? "INFO" : "DUMP").toString(), Toast.LENGTH_SHORT);
                    Logger.setLogLevel(Logger.getLogLevel() != 6 ? 6 : 9);
                    fragment.selectedIndex = 0;
                }
                return;
        }
    }
}
