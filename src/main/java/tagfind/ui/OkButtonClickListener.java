/*
 * Validates the number typed into the offset dialog, accepting only whole numbers from 0 to 99. It
 * writes the number to the target view and, for the offset view, to the reader settings. It then
 * broadcasts a tag-mask update and closes the dialog. Any rejected input returns early and leaves
 * the dialog open.
 */
package tagfind.ui;

import app.resources2.StringIds;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.function.tag.TagFindFragment;

public final class OkButtonClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final OffsetDialogShowListener holder;

    public OkButtonClickListener(OffsetDialogShowListener offsetDialogShowListener, DialogInterface dialogInterface) {
        this.holder = offsetDialogShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        // Empty or non-integer input is ignored and the dialog stays open.
        if (holder.binding.stringEdit.getText().toString().equals("")) {
            return;
        }
        int offset;
        try {
            offset = Integer.parseInt(holder.binding.stringEdit.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        TagFindFragment tagFindFragment = holder.fragment;
        // For example 42 passes, while 100 or -3 shows the range toast and the dialog stays open
        // for another try.
        if (offset < 0 || offset > 99) {
            MainActivity.showToast(tagFindFragment.mainActivity.getString(StringIds.value_between) + " 0 " + tagFindFragment.mainActivity.getString(StringIds.and) + " 99", Toast.LENGTH_LONG);
            return;
        }
        TextView textView = holder.valueView;
        textView.setText(String.valueOf(offset));
        // This is a reference comparison, so only the fragment's own offset view stores the value
        // as scanMode.
        if (textView == tagFindFragment.binding.textOffset) {
            tagFindFragment.readerSettings.scanMode = offset;
        }
        // The broadcast makes TagFindBroadcastReceiver rebuild the tag mask, and that rebuild uses
        // scanMode as the offset only while isPaused is set.
        Intent intent = new Intent("com.drametix.tagAccess.update_tag_mask");
        LocalBroadcastManager.getInstance(tagFindFragment.mainActivity).sendBroadcast(intent);
        this.dialog.dismiss();
    }
}
