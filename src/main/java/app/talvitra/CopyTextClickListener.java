/*
 * Copies the text shown in a tag detail dialog to the system clipboard and confirms this with a
 * short toast. The toast names the copied field using the label passed in.
 */
package app.talvitra;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.resources2.StringIds;
import app.ui.binding.DialogTagDetailBinding;
import com.drametix.tagaccess2.MainActivity;

public final class CopyTextClickListener implements View.OnClickListener {
    public final String text;
    public final int mode;
    public final DialogTagDetailBinding binding;

    public CopyTextClickListener(DialogTagDetailBinding binding, String text, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // The 0 case and the default case run the same steps, so mode does not change what is
        // copied or shown.
        switch (this.mode) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.binding.content.getText().toString());
                String s = sb.toString();
                ((ClipboardManager) MainActivity.getInstance().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Text", s));
                // The stored text is only the label inserted into the toast string; the clipboard
                // gets the dialog's content view text.
                MainActivity.showToast(String.format(MainActivity.getInstance().getString(StringIds.toast_has_been_copied), this.text), Toast.LENGTH_SHORT);
                return;
            default:
                sb = new StringBuilder();
                sb.append(this.binding.content.getText().toString());
                s = sb.toString();
                ((ClipboardManager) MainActivity.getInstance().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Text", s));
                MainActivity.showToast(String.format(MainActivity.getInstance().getString(StringIds.toast_has_been_copied), this.text), Toast.LENGTH_SHORT);
                return;
        }
    }
}
