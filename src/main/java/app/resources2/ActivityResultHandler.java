/*
 * Handles activity results and navigation-menu clicks for the main activity, with one instance per
 * mode. In mode 1 it reads a picked file, decrypts it with AesCrypto and checks that it is JSON.
 * It then either imports it as a version-2 config through MainWorker or migrates older keys into a
 * TagAccessConfig stored in preferences. Each outcome is shown as a toast and sent through
 * replyResult to the requester saved under the importSetting preference. Mode 2 and the default
 * mode react to returns from other screens, and onItemClick maps a menu entry to a fragment switch
 * or dialog, then closes the menu popup.
 */
package app.resources2;

import app.config.TagAccessConfig;
import app.talvitra.ItemClickListener;
import app.menu.IntPair;
import app.ui.binding.DialogEditTextBinding;
import app.util2.AesCrypto;
import app.util2.FileAccessHelper;
import app.util2.GsonWrapper;
import app.util2.JsonValidator;
import app.util2.V1ToV2ConfigMigrator;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import rfid.reader.log.Logger;
import prefs.PreferenceKeys;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The mode chosen at construction picks which branch of onActivityResult runs; the same instance
 * also serves as a menu click listener, where mode is not read.
 */
public final class ActivityResultHandler implements ItemClickListener, ActivityResultCallback {
    public final int mode;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Mode 1 is the file import, mode 2 returns to the input method picker, and every other
        // value is treated as the answer to a Bluetooth enable request.
        switch (mode) {
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                // A cancelled picker or one without data does nothing.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Uri uri = result.getData().getData();
                    if (uri != null) {
                        try {
                            StringBuilder sb = new StringBuilder();
                            // readLine drops line breaks, so the whole file is joined into one
                            // string without them before it is decrypted.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileAccessHelper(MainActivity.getInstance()).getInputStreamFromUri(uri)));
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                } else {
                                    sb.append(readLine);
                                }
                            }
                            // The requester to answer is the value stored under importSetting, or
                            // an empty string if none is stored. It is removed only after a
                            // successful import, so a failed import leaves it in place.
                            String replyTo = activity.preferences.getString("importSetting", "");
                            String decrypted = AesCrypto.decrypt(sb.toString());
                            // If decrypt returns null or text that is not valid JSON, this block
                            // is skipped and control falls through to the checks below it.
                            if (decrypted != null && JsonValidator.isJSONValid(decrypted)) {
                                JSONObject json = new JSONObject(decrypted);
                                String configVersion = json.optString("configVersion", "");
                                String appName = json.optString("appName", "");
                                if (configVersion.isEmpty()) {
                                    MainActivity.showToast(activity.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                                    MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 1, replyTo, activity.getString(StringIds.msg_file_not_match));
                                    return;
                                } else if (Double.parseDouble(configVersion.replaceAll("[^0-9.]", "")) >= 2.0d) {
                                    // A V2 file is accepted only when appName matches exactly; any
                                    // other name is reported as not matching.
                                    if (appName.equals("TagAccess")) {
                                        MainWorker.getInstance().importSettingV2(decrypted);
                                        MainActivity.showToast(activity.getString(StringIds.msg_import_success), Toast.LENGTH_LONG);
                                        MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 0, replyTo, activity.getString(StringIds.msg_import_success));
                                        activity.preferences.remove("importSetting");
                                        return;
                                    } else {
                                        MainActivity.showToast(activity.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                                        MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 1, replyTo, activity.getString(StringIds.msg_file_not_match));
                                        return;
                                    }
                                } else {
                                    // Older configs are migrated entry by entry into the V2 layout
                                    TagAccessConfig tagAccessConfig = new TagAccessConfig();
                                    Iterator<String> keys = json.keys();
                                    while (keys.hasNext()) {
                                        String next = keys.next();
                                        // Each top-level key is passed with its raw JSON value,
                                        // and the migrator is given both the preferences and the
                                        // config being built.
                                        V1ToV2ConfigMigrator.saveToV2config(activity.preferences, next, json.get(next), tagAccessConfig);
                                    }
                                    // The assembled config is stored as JSON under the V2 config
                                    // key only after every key has been processed and
                                    // handleAutoConfig has run on it.
                                    V1ToV2ConfigMigrator.handleAutoConfig(tagAccessConfig);
                                    activity.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(tagAccessConfig));
                                    activity.preferences.remove("importSetting");
                                }
                                // Only the migration path reaches this point, because the V2 path
                                // returns earlier; on this path the reply is sent before the
                                // toast.
                                MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 0, replyTo, activity.getString(StringIds.msg_import_success));
                                MainActivity.showToast(activity.getString(StringIds.msg_import_success), Toast.LENGTH_LONG);
                                return;
                            }
                            // Reached when decryption failed or gave non-JSON text; if the raw
                            // file text is itself valid JSON, the method returns with no toast and
                            // no reply.
                            if (JsonValidator.isJSONValid(sb.toString())) {
                                return;
                            }
                            MainActivity.showToast(activity.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                            MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 1, replyTo, activity.getString(StringIds.msg_file_not_match));
                            return;
                        } catch (NumberFormatException e) {
                            // A configVersion that is no number, such as "2.1.0", is a file for another app.
                            MainActivity.showToast(activity.getString(StringIds.msg_file_not_match), Toast.LENGTH_LONG);
                            MainWorker.getInstance().replyResult("com.drametix.tagAccess.import_reply", 1, activity.preferences.getString("importSetting", ""), activity.getString(StringIds.msg_file_not_match));
                            return;
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                // Whatever the result code, returning here reopens the input method picker.
                activity.promptInputMethodPicker();
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Logger.debug("Bluetooth enable");
                } else {
                    Logger.debug("Reject the bluetooth request, bluetooth is disable");
                }
                // The worker is started and the default input method checked whether or not
                // Bluetooth was enabled.
                activity.setWorkerRunning(true);
                activity.checkDefaultInputMethod();
                return;
            }
        }
    }

    @Override
    public void onItemClick(IntPair itemId, int position) {
        int end = itemId.end;
        if (end == StringIds.menu_epc_operation) {
            // The tab name is set before switching, so the EPC and SGTIN entries open the same
            // main fragment with a different selectedTab.
            activity.selectedTab = "EPC Operation";
            activity.changeFragment(ViewIdentifiers.mainFragment);
        } else if (end == StringIds.menu_sgtin_operation) {
            activity.selectedTab = "SGTIN Operation";
            activity.changeFragment(ViewIdentifiers.mainFragment);
        } else if (end == StringIds.menu_Devices) {
            activity.changeFragment(ViewIdentifiers.deviceListFragment);
        } else if (end == StringIds.menu_settings) {
            activity.changeFragment(ViewIdentifiers.settingFragment);
        } else if (end == StringIds.menu_device_config_manager) {
            activity.changeFragment(ViewIdentifiers.configureManagerFragment);
        } else if (end == StringIds.menu_import_export_reset) {
            // The password is read fresh from the stored V2 config on each click, so a change to
            // it applies from the next click.
            String password = new GsonWrapper().fromJson(activity.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class).appSetting.password;
            // A configured password has to be entered before the config operations are shown
            if (!password.isEmpty()) {
                View view = activity.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                // The dialog is not cancelable, so it closes only through its buttons; OK hands
                // the typed text to PasswordDialogClickListener mode 0, which opens the config
                // operation dialog on a match.
                new AlertDialog.Builder(activity).setTitle(StringIds.dialog_enter_password).setView(view).setCancelable(false).setPositiveButton(StringIds.dialog_ok, new PasswordDialogClickListener(activity, DialogEditTextBinding.bind(view), password, 0)).setNegativeButton(StringIds.dialog_cancel, null).show();
            } else {
                activity.showConfigOperationDialog();
            }
        } else if (end == StringIds.menu_about) {
            activity.changeFragment(ViewIdentifiers.aboutFragment);
        } else if (end == StringIds.menu_exit) {
            // No exit option is preselected (-1); tapping one goes to the default branch of
            // MainActivityDialogClickListener, which acts on indexes 0 and 1.
            new AlertDialog.Builder(activity).setTitle(activity.getString(StringIds.menu_exit) + " " + activity.getString(StringIds.app_name)).setSingleChoiceItems(activity.getResources().getStringArray(ScannerOptionIds.exit_option), -1, new MainActivityDialogClickListener(activity, 5)).create().show();
        }
        // The popup is dismissed after every click, including clicks that match no item.
        PopupWindow popupWindow = activity.menuPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
