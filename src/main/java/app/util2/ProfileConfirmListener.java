/*
 * Applies a profile chosen in a confirm dialog. The read/write option screen's profile label gets
 * the name, a profile icon on the left and, when AppUtils reports Gen2X scan enabled for that name
 * among the given profiles, a Gen2X icon on the right. The name is also stored as the store's
 * active profile, and cancelling changes nothing.
 */
package app.util2;

import android.widget.TextView;

import app.ui.binding.DialogReadWriteOptionBinding;
import app.callback.ConfirmCallback;
import reader.config.ProfileStore;
import app.resources2.DrawableIds;

import java.util.List;

public final class ProfileConfirmListener implements ConfirmCallback {
    public final DialogReadWriteOptionBinding profileEditor;
    public final List profiles;
    public final ProfileStore store;

    public ProfileConfirmListener(DialogReadWriteOptionBinding profileEditor, List profiles, ProfileStore profileStore) {
        this.profileEditor = profileEditor;
        this.profiles = profiles;
        this.store = profileStore;
    }

    @Override
    public void onConfirm(int requestCode, String name) {
        TextView textView = profileEditor.txtReadWriteProfile;
        // A drawable id of zero means no icon, so the right slot is cleared when Gen2X is off.
        int drawable = AppUtils.isEnableGen2xScan(name, this.profiles) ? DrawableIds.ic_impinj_gen2x : 0;
        textView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_profile, 0, drawable, 0);
        profileEditor.txtReadWriteProfile.setText(name);
        // requestCode is ignored, so every confirm updates the same label and store.
        store.activeProfile = name;
    }

    @Override
    public void onCancel(int requestCode) {
    }
}
