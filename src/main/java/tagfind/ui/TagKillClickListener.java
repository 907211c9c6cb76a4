/*
 * Handles a press in the kill confirmation dialog. In mode 0 it sets a select mask from the tagEpc
 * field, sends a kill with the entered password through the shared reader manager, calls
 * checkReaderIdle and updates the fragment's status; any other mode only resets the kill button.
 * Every path ends by returning the kill button to its confirm tag, colour and text.
 */
package tagfind.ui;

import app.device.api.ErrorCode;

import app.util2.AppUtils;

import app.resources2.ColorIds;
import app.resources2.StringIds;

import app.compliance.ReaderConfigurator;
import app.compliance.ReaderManager;

import rfid.reader.log.Logger;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.function.tag.TagKillFragment;

public final class TagKillClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final TagKillFragment fragment;

    public TagKillClickListener(TagKillFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The password field's text, falling back to "00000000" when the field is empty,
                // is the value passed to kill6c.
                String killPassword = AppUtils.getTextViewString(fragment.binding.accessPassword, "00000000");
                TagKillFragment.updateStatus(2);

                String maskDataStr = AppUtils.getTextViewString(fragment.binding.tagEpc, "");

                // If the select mask cannot be set, no kill is sent; the button is reset here
                // because break skips the shared reset below.
                if (!ReaderConfigurator.setSelectMask(maskDataStr)) {
                    Logger.error("Select tag error");
                    MainActivity.showToast(fragment.getString(StringIds.select_tag_error), Toast.LENGTH_LONG);
                    TagKillFragment.updateStatus(2);
                    fragment.binding.killButton.setTag("confirm");
                    fragment.binding.killButton.setBackgroundColor(MainActivity.getInstance().getColor(ColorIds.major));
                    fragment.binding.killButton.setText(StringIds.btn_kill_confirm);
                    break;
                }

                Logger.info("Tag kill start");
                ReaderManager readerManager = MainWorker.readerManager;
                // With no reader manager, the kill is skipped with only a log line, and control
                // falls through to the shared button reset.
                if (readerManager == null) {
                    Logger.info("Reader is not ready");
                } else {
                    ErrorCode err = readerManager.getReader().getRfidUhf().kill6c(killPassword);
                    // Only a NoError result goes on to the idle check; any other code sets status
                    // 0 at once.
                    if (err == ErrorCode.NoError) {
                        try {
                            // Any exception from the idle check is reported as a kill timeout;
                            // this branch resets the button itself because break skips the reset
                            // below.
                            TagKillFragment.checkReaderIdle();
                        } catch (Exception e) {
                            Logger.error("Kill tag timeout");
                            MainActivity.showToast(fragment.getString(StringIds.kill_tag_timeout), Toast.LENGTH_LONG);
                            TagKillFragment.updateStatus(0);
                            fragment.binding.killButton.setTag("confirm");
                            fragment.binding.killButton.setBackgroundColor(MainActivity.getInstance().getColor(ColorIds.major));
                            fragment.binding.killButton.setText(StringIds.btn_kill_confirm);
                            break;
                        }
                        TagKillFragment.updateStatus(2);
                    } else {
                        TagKillFragment.updateStatus(0);
                    }
                }
                // Restore the kill button to its confirm state
                fragment.binding.killButton.setTag("confirm");
                fragment.binding.killButton.setBackgroundColor(MainActivity.getInstance().getColor(ColorIds.major));
                fragment.binding.killButton.setText(StringIds.btn_kill_confirm);
                break;

            // Any mode other than 0 sends nothing to the reader.
            default:
                fragment.binding.killButton.setTag("confirm");
                fragment.binding.killButton.setBackgroundColor(MainActivity.getInstance().getColor(ColorIds.major));
                fragment.binding.killButton.setText(StringIds.btn_kill_confirm);
                break;
        }
    }
}
