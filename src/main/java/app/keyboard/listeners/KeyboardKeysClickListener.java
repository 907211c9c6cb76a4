package app.keyboard.listeners;

import app.menu.Placeholder;

import app.resources2.LayoutIds;
import app.resources2.StringIds;

import app.ui.binding.ShortcutKeyDialogBinding;

import app.ui.listener.DialogClickListener;

import rfid.reader.log.Logger;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.keyboardKeysFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code OnClickListener} for handling actions within the keyboard key mapping screen.
 * <p>
 * This listener manages the user interactions for:
 * <ul>
 *     <li>0: displaying a help or example dialog for keyboard key configuration</li>
 *     <li>any other value: adding a new keyboard key to the mapping list (if not at the limit)</li>
 * </ul>
 */
public final class KeyboardKeysClickListener implements View.OnClickListener {

    public final keyboardKeysFragment fragment;
    public final int clickType;

    /**
     * Constructs a new {@code KeyboardKeysClickListener}.
     *
     * @param fragment  The {@link keyboardKeysFragment} instance to operate on.
     * @param clickType The type of click action to be performed.
     */
    public KeyboardKeysClickListener(keyboardKeysFragment fragment, int clickType) {
        this.fragment = fragment;
        this.clickType = clickType;
    }

    /**
     * Handles the click event and performs the appropriate action based on the click type.
     *
     * <ul>
     *     <li>0: Displays the help example dialog.</li>
     *     <li>Any other value: Opens the dialog to add a new keyboard key
     *         if the maximum limit has not been reached.</li>
     * </ul>
     *
     * @param view The clicked view.
     */
    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                View dialogView = fragment.activity
                        .getLayoutInflater()
                        .inflate(LayoutIds.dialog_keyboard_keys_help, null);

                AlertDialog alertDialog = new AlertDialog.Builder(fragment.activity)
                        .setTitle(StringIds.text_example)
                        .setView(dialogView)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.dialog_ok, null)
                        .create();
                alertDialog.show();
                break;

            default:
                keyboardKeysFragment fragment = this.fragment;
                // Twenty keys is the limit; the check uses ==, so it relies on the list never
                // being allowed past 20.
                if (fragment.adapter.getKeyList().size() == 20) {
                    String errorMessage = String.format(
                            fragment.activity.getString(StringIds.warning_max_custom_key),
                            20);
                    MainActivity.showToast(errorMessage, Toast.LENGTH_LONG);
                    Logger.error("MAX keys 20");
                } else {
                    // Function key choices, in the spinner order the dialog offers them.
                    List<String> mPlaceHolderList = new ArrayList<>();
                    mPlaceHolderList.add(Placeholder.NONE.toString());
                    mPlaceHolderList.add(Placeholder.ENTER.toString());
                    mPlaceHolderList.add(Placeholder.DEL.toString());
                    mPlaceHolderList.add(Placeholder.SPACE.toString());

                    View convertView = fragment.activity
                            .getLayoutInflater()
                            .inflate(LayoutIds.dialog_shortcut_key, null);
                    ShortcutKeyDialogBinding binding =
                            ShortcutKeyDialogBinding.bind(convertView);

                    CompoundButton radButton1 = binding.radioCustom;
                    CompoundButton radButton2 = binding.radioFunction;
                    // A new key starts in custom mode with the function option off.
                    radButton1.setChecked(true);
                    radButton2.setChecked(false);

                    ArrayAdapter<String> placeHolderAdapter = new ArrayAdapter<>(
                            fragment.activity,
                            LayoutIds.view_spinner_item_left,
                            mPlaceHolderList
                    );
                    placeHolderAdapter.setDropDownViewResource(LayoutIds.view_spinner_item_left);

                    binding.spinnerFunction.setAdapter(placeHolderAdapter);
                    // Listeners are attached after the initial checks so setting the defaults does
                    // not fire them.
                    radButton1.setOnCheckedChangeListener(
                            new ShortcutCheckedListener(binding, 0)
                    );
                    radButton2.setOnCheckedChangeListener(
                            new ShortcutCheckedListener(binding, 1)
                    );

                    // Not cancelable, so the dialog closes only through OK or Cancel; OK hands the
                    // binding to a DialogClickListener with action 6 to read the entry.
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity)
                            .setTitle(StringIds.text_add_key_value)
                            .setMessage(null)
                            .setView(convertView)
                            .setCancelable(false)
                            .setPositiveButton(StringIds.dialog_ok,
                                    new DialogClickListener(
                                            6,
                                            fragment,
                                            binding))
                            .setNegativeButton(StringIds.text_cancel, null);

                    builder.show();
                }
                break;
        }
    }
}
