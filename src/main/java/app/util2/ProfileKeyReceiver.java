/*
 * Tracks the hardware scan and RFID trigger keys from keyboard service broadcasts. Press sets the
 * manager's triggerDown flag and release clears it. Each event also refreshes rfidFileWedgeEnabled
 * from the active profile, which is fetched once per broadcast before the action is checked.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config2.Profile;

import rfid.reader.log.Logger;

public final class ProfileKeyReceiver extends BroadcastReceiver {
    public final DataWedgeManager manager;

    public ProfileKeyReceiver(DataWedgeManager dataWedgeManager) {
        this.manager = dataWedgeManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Profile readerProfile = this.manager.getActiveProfile();
        String action = intent.getAction();

        // readerProfile is dereferenced here, so getActiveProfile must not return null, even for
        // actions the switch ignores.
        Logger.debug("profileOption: "+ readerProfile.name);

        // A switch on a String throws NullPointerException if the intent carries no action. Scan
        // events read scannerFileWedge and RFID events read rfidFileWedge.
        switch (action) {
            case "drametix.service.keyboard.scan_release":
                this.manager.triggerDown = false;
                this.manager.rfidFileWedgeEnabled = readerProfile.scannerFileWedge.enable;
                return;
            case "drametix.service.keyboard.rfid_press":
                this.manager.triggerDown = true;
                this.manager.rfidFileWedgeEnabled = this.manager.getActiveProfile().rfidFileWedge.enable;
                return;
            case "drametix.service.keyboard.scan_press":
                this.manager.triggerDown = true;
                this.manager.rfidFileWedgeEnabled = readerProfile.scannerFileWedge.enable;
                return;
            case "drametix.service.keyboard.rfid_release":
                this.manager.triggerDown = false;
                this.manager.rfidFileWedgeEnabled = readerProfile.rfidFileWedge.enable;
                return;
            default:
                return;
        }
    }
}
