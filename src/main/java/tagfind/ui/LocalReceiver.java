package tagfind.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.resources2.ViewIdentifiers;
import com.drametix.tagaccess2.MainActivity;

/**
 * Local receiver of the tag screens (read/write, lock, kill, GTIN scan match): after a config
 * import or reset reply the screen goes back to the main menu.
 */
public final class LocalReceiver extends BroadcastReceiver {

    public final Fragment fragment;

    public LocalReceiver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.drametix.tagAccess.import_reply".equals(action)
                || "com.drametix.tagAccess.reset_reply".equals(action)) {
            ((MainActivity) fragment.requireActivity()).changeFragment(ViewIdentifiers.mainFragment);
        }
    }
}
