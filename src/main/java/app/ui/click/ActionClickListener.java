/*
 * Dispatches a click to one of many screen actions picked by an integer code fixed at
 * construction, and casts the stored target to the type that code expects. The codes cover
 * clearing a frequency list, opening pickers and add dialogs, dismissing dialogs, inserting
 * timestamp tokens into an input, toggling a checkbox, connecting to a listed reader, copying text
 * to the clipboard and showing tag details. Any code outside 0 to 14 treats the target as a list
 * row holder. Whoever creates a listener must pair the code with a target of the matching type,
 * because a mismatch fails only at click time with a ClassCastException.
 */
package app.ui.click;

import app.device.api.ReaderModel2;
import app.devicesetting.DialogShowListener;
import app.devicesetting.GenericDialogClickListener;
import app.menu.TimestampUnit;
import app.menu.ScannerDevice;
import app.talvitra.AppFilterAdapter;
import app.talvitra.CopyTextClickListener;
import app.talvitra.DeviceListAdapter;
import app.talvitra.GtinInventoryAdapter;
import app.talvitra.TagListAdapter;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogTagDetailBinding;
import app.ui.binding.DialogTimestampBinding;
import app.ui.binding.SymbologyAddRuleDialogBinding;
import app.util2.DialogHelper;
import app.compliance.ReaderManager;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import barcode.BarcodeSymbology;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.component.FixedFreqDialog;
import com.drametix.tagaccess2.ui.component.KeyEditText;
import com.drametix.tagaccess2.ui.function.barcode.BarcodeHistoryFragment;
import com.drametix.tagaccess2.ui.setting.GtinMatchSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.associateapps.AssociateAppsSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileListFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.SymbologyListFragment;

import rfid.reader.log.Logger;
import types.ConnectType;
import app.datawedge.advance.SymbologySelectionListener;
import editing.ProfileItem;
import app.itemclick.ClickCallback;
import app.itemclick.ClickHolder;
import app.itemclick.ClickItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The type of this object depends on action and it is cast inside onClick, so a null or
     * wrong-typed target surfaces only when the view is clicked.
     */
    public final Object target;
    /**
     * Selects the switch branch in onClick; negative codes and codes above 14 fall through to the
     * default row-click branch.
     */
    public final int action;
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Default Click method
     * @param view Click View
     */
    @Override
    public void onClick(View view) {

        // Each branch reads only the target, plus the clicked view's tag for code 7, and nothing
        // is kept between clicks.
        switch (action) {
            case 0:
                // Code 0 empties the adapter held by the frequency dialog, so that adapter must
                // already be set.
                FixedFreqDialog fixedFreqDialog = (FixedFreqDialog)  target;
                fixedFreqDialog.adapter.clear();
                break;

            case 1: //BarcodeHistoryFragment
                BarcodeHistoryFragment barcodeHistoryFragment = (BarcodeHistoryFragment) target;
                // The text currently shown as the range is handed to the picker together with the
                // fragment's activity and the fragment itself.
                String currentRange = barcodeHistoryFragment.binding.textTimeRange.getText().toString();

                DialogHelper.timeRangePickerDialog(barcodeHistoryFragment.activity, "Time Range", currentRange, 1, barcodeHistoryFragment);
                break;

            // Code 2 casts the target straight to a dialog interface and dismisses it.
            case 2:
                ((DialogInterface) target).dismiss();
                break;

            case 3://GtinMatchSettingFragment choice
                GtinMatchSettingFragment gtinMatchSettingFragment = (GtinMatchSettingFragment) target;
                // The active profile subtitle text is passed as the current choice, with the
                // fragment's profile list as the options.
                DialogHelper.dialogRfidProfileChoice(gtinMatchSettingFragment.activity, gtinMatchSettingFragment.activity.getString(StringIds.text_profile),
                        gtinMatchSettingFragment.rfidProfiles, gtinMatchSettingFragment.binding.txtActiveProfileSubtitle.getText().toString(), 0 , gtinMatchSettingFragment);
                break;

            case 4:
                AssociateAppsSettingFragment associateAppsSettingFragment = (AssociateAppsSettingFragment) target;
                // The selected index travels in a bundle under the key "index", so the
                // associate-apps screen that replaces this one can read it.
                Bundle bundle = new Bundle();
                bundle.putInt("index", associateAppsSettingFragment.selectedIndex);
                associateAppsSettingFragment.mainActivity.changeFragment(ViewIdentifiers.associateAppsFragment, bundle);
                break;

            case 5:
                AdvanceProfileListFragment advanceProfileListFragment = (AdvanceProfileListFragment) target;
                // The layout is inflated with a null parent, so the dialog supplies its layout
                // params when the view is set.
                View layout = advanceProfileListFragment.getLayoutInflater().inflate(LayoutIds.dialog_edittext, null);
                DialogEditTextBinding binding = DialogEditTextBinding.bind(layout);
                // Both buttons are created with null handlers and the dialog cannot be cancelled.
                // What the buttons do after the dialog shows is left to the DialogShowListener set
                // below, which receives the fragment, the dialog, the binding and code 4.
                AlertDialog.Builder builder = new AlertDialog.Builder(advanceProfileListFragment.activity).
                        setTitle(StringIds.dialog_add_profile).setMessage(StringIds.dialog_msg_add_profile).
                        setView(layout).setCancelable(false).setPositiveButton(StringIds.dialog_ok, null).setNegativeButton(StringIds.text_cancel, null);

                AlertDialog dialog = builder.create();
                // The show listener is attached before show(), so it is in place when the dialog
                // appears.
                dialog.setOnShowListener(new DialogShowListener(advanceProfileListFragment, dialog, binding, 4));
                dialog.show();
                break;

            case 6: //SymbologyListFragment

                SymbologyListFragment symbologyListFragment = (SymbologyListFragment) target;
                layout = symbologyListFragment.activity.getLayoutInflater().inflate(LayoutIds.dialog_symbology_add_rule, null);
                SymbologyAddRuleDialogBinding dialogBinding =SymbologyAddRuleDialogBinding.bind(layout);

                // This is a copy of the adapter's advanced list, so the loop below iterates a
                // snapshot rather than the adapter's own list.
                List<ProfileItem> profileList = new ArrayList<>(symbologyListFragment.adapter.getProfileAdvancedList());
                //移除已啟用的Profile
                ArrayList<String> profileListAvailable = new ArrayList<>();
                // Builds the spinner choices from every symbology except Unknown whose name is not
                // already used as an entry name. Example: if the list holds Default and one rule
                // named after a symbology, only that symbology is left out and all the others
                // stay.
                for (BarcodeSymbology symbology : BarcodeSymbology.values()) {
                    if (symbology == BarcodeSymbology.Unknown) {
                        continue;
                    }

                   String symbologyString = symbology.toString() ;

                    boolean exist = false;
                    //列表中是否已存在
                    for(ProfileItem profileItem : profileList){
                        // Entries named Default are skipped, so they never hide a symbology; only
                        // an exact, case-sensitive name match marks a symbology as taken.
                        if (profileItem.name.equals("Default"))
                            continue;
                        if (profileItem.name.equals(symbologyString)) {
                            exist = true;
                            break;
                        }
                    }

                    if (!exist)
                        profileListAvailable.add(symbologyString);
                }

                    //Spinner init
                ArrayAdapter<String> adapterGroup = new ArrayAdapter<>(MainActivity.getInstance(),
                        LayoutIds.view_spinner_title_symbology, profileListAvailable);
                // The spinner adapter uses the main activity instance as its context and the
                // filtered list as its data; if every symbology is taken, the spinner is empty.
                adapterGroup.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dialogBinding.spinnerFilter.setAdapter(adapterGroup);

                // The selection listener receives the same list instance the spinner shows, so the
                // positions it gets index into that list.
                SymbologySelectionListener spinnerListener = new SymbologySelectionListener(symbologyListFragment, profileListAvailable);
                dialogBinding.spinnerFilter.setOnItemSelectedListener(spinnerListener);

                // Only OK has a handler, a GenericDialogClickListener with code 3 for this
                // fragment; Cancel just closes the dialog.
                builder = new AlertDialog.Builder(symbologyListFragment.activity).
                        setTitle(symbologyListFragment.activity.getString(StringIds.text_symbology_choose)).
                        setView(layout).setPositiveButton(StringIds.dialog_ok, new GenericDialogClickListener(3, symbologyListFragment)).
                        setNegativeButton(StringIds.text_cancel, null);

                dialog = builder.create();
                dialog.show();
                break;

            case 7:
                DialogTimestampBinding timestampBinding = (DialogTimestampBinding) target;
                // Code 7 reads the cursor position before choosing the token. The clicked view's
                // tag must be a TimestampUnit that names the spinner supplying the token, and a
                // null tag throws in the switch.
                int position = timestampBinding.edtInput.getSelectionStart();
                String type = "";
                switch ((TimestampUnit) view.getTag()) {
                    case YEAR:
                        type = timestampBinding.spinnerYear.getSelectedItem().toString();
                        break;
                    case MONTH:
                        type = timestampBinding.spinnerMonth.getSelectedItem().toString();
                        break;
                    case DAY:
                        type = timestampBinding.spinnerDay.getSelectedItem().toString();
                        break;
                    case HOUR:
                        type = timestampBinding.spinnerHour.getSelectedItem().toString();
                        break;
                    case MINUTE:
                        type = timestampBinding.spinnerMinute.getSelectedItem().toString();
                        break;
                    case SECOND:
                        type = timestampBinding.spinnerSecond.getSelectedItem().toString();
                        break;
                    case OTHER:
                        type = timestampBinding.spinnerOther.getSelectedItem().toString();
                        break;
                    default:
                        break;
                }

                KeyEditText keyEditText = timestampBinding.edtInput;
                // A start position of 0 without focus counts as no cursor placed, so the token
                // goes to the end; otherwise it is inserted at the cursor. Example: text "AB"
                // unfocused at 0 plus token "C" gives "ABC", while the same text focused at 0
                // gives "CAB".
                if (position == 0 && !keyEditText.hasFocus()) {
                    keyEditText.append(type);
                } else {
                    keyEditText.getText().insert(position, type);
                }
                break;

            case 8:
                // Code 8 accepts a null target and then does nothing.
                DialogInterface dismissibleDialog = (DialogInterface) target;
                if (dismissibleDialog != null)
                    dismissibleDialog.dismiss();
                break;

            case 9:
                AppFilterAdapter.AppFilterViewHolder appFilterViewHolder = (AppFilterAdapter.AppFilterViewHolder) target;
                // Inverts the row's checkbox, so a click anywhere on the row toggles it.
                boolean isChecked = !appFilterViewHolder.checkBox.isChecked();
                appFilterViewHolder.checkBox.setChecked(isChecked);
                break;

            case 10:

                // The reader manager is read once here; if it is null the click is only logged and
                // the list is left untouched.
                ReaderManager readerManager = MainWorker.readerManager;
                DeviceListAdapter.DeviceViewHolder deviceViewHolder = (DeviceListAdapter.DeviceViewHolder) target;
                if (readerManager == null) {
                    Logger.debug("actionBtn not click, because readerManager is null");
                } else {
                    // The device is chosen by the holder's own position field, and a null item at
                    // that position does nothing.
                    position = deviceViewHolder.position;
                    DeviceListAdapter adapter = (DeviceListAdapter) deviceViewHolder.getBindingAdapter();
                    ScannerDevice scannerDevice = adapter.getItem(position);
                    if (scannerDevice != null) {
                        ConnectType currentConnType;
                        // Each listed model first records the device as the home device, then
                        // connects, then removes the entry from the list. Bluetooth entries are
                        // removed by address, USB and UART entries by name. Models not listed
                        // reach the default branch and nothing happens.
                        switch (scannerDevice.getType()) {
                            // This model connects over Bluetooth whatever the device's own
                            // connection type.
                            case RP902-> {
                                Logger.debug("RP902 connection");
                                currentConnType = ConnectType.Bluetooth;
                                MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), currentConnType);
                                MainWorker.readerManager.connectToBtHomeDevice(false, ReaderModel2.RP902);
                                adapter.delete(scannerDevice.getAddress());
                            }
                            case RP300 -> {
                                // This model follows the device's own connection type, and a type
                                // other than USB or Bluetooth does nothing.
                                currentConnType = scannerDevice.getConnType();
                                if (currentConnType == ConnectType.USB) {
                                    Logger.debug("RP300 USB connection");
                                    MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), ConnectType.USB);
                                    MainWorker.readerManager.connectToUsbHomeDevice(scannerDevice.getUsbDevice());
                                    adapter.delete(scannerDevice.getName());
                                } else if (scannerDevice.getConnType() == ConnectType.Bluetooth) {
                                    Logger.debug("RP300 connection");
                                    MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), ConnectType.Bluetooth);
                                    MainWorker.readerManager.connectToBtHomeDevice(false, ReaderModel2.RP300);
                                    adapter.delete(scannerDevice.getAddress());
                                }
                            }
                            // This and the following models connect over UART. The address is
                            // still stored with the home device, but the connect call takes only
                            // the model.
                            case EA530 -> {
                                Logger.debug("EA530 connection");
                                currentConnType = ConnectType.UART;
                                MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), currentConnType);
                                MainWorker.readerManager.connectToUARTHomeDevice(ReaderModel2.EA530);
                                adapter.delete(scannerDevice.getName());
                            }
                            case HT730 -> {
                                Logger.debug("HT730 connection");
                                currentConnType = ConnectType.UART;
                                MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), currentConnType);
                                MainWorker.readerManager.connectToUARTHomeDevice(ReaderModel2.HT730);
                                adapter.delete(scannerDevice.getName());
                            }
                            case HT730P -> {
                                Logger.debug("HT730P connection");
                                currentConnType = ConnectType.UART;
                                MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), currentConnType);
                                MainWorker.readerManager.connectToUARTHomeDevice(ReaderModel2.HT730P);
                                adapter.delete(scannerDevice.getName());
                            }
                            case PA768E -> {
                                Logger.debug("PA768e connection");
                                currentConnType = ConnectType.UART;
                                MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), currentConnType);
                                MainWorker.readerManager.connectToUARTHomeDevice(ReaderModel2.PA768E);
                                adapter.delete(scannerDevice.getName());
                            }
                            case RG768 -> {
                                Logger.debug("RG768 connection");
                                currentConnType = ConnectType.UART;
                                MainWorker.readerManager.setHomeDevice(scannerDevice.getName(), scannerDevice.getAddress(), currentConnType);
                                MainWorker.readerManager.connectToUARTHomeDevice(ReaderModel2.RG768);
                                adapter.delete(scannerDevice.getName());
                            }
                            default -> {}
                        }
                    }
                }
                break;

            case 11:
                GtinInventoryAdapter.GroupViewHolder groupViewHolder = (GtinInventoryAdapter.GroupViewHolder) target;
                // Code 11 copies the group's company-name text. Prepending an empty string only
                // makes the value a String, and the toast formats the copied-message string with
                // GTIN as its argument.
                String data = "" + groupViewHolder.companyName.getText().toString();

                // The clipboard is reached through the main activity instance's system services,
                // so that instance must exist.
                ClipboardManager clipboard = (ClipboardManager) MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Text", data);
                clipboard.setPrimaryClip(clip);

                MainActivity.showToast(String.format(MainActivity.getInstance().getString(StringIds.toast_has_been_copied), "GTIN"), Toast.LENGTH_SHORT);
                break;

            case 12:
                DialogTagDetailBinding dialogTagDetailBinding = (DialogTagDetailBinding) target;
                // Code 12 does the same with the tag-detail dialog's content and puts SGTN in the
                // toast.
                data = "" + dialogTagDetailBinding.content.getText().toString();

                clipboard = (ClipboardManager) MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                clip = ClipData.newPlainText("Text", data);
                clipboard.setPrimaryClip(clip);

                MainActivity.showToast(String.format(MainActivity.getInstance().getString(StringIds.toast_has_been_copied), "SGTN"), Toast.LENGTH_SHORT);
                break;

            case 13:
                TagListAdapter.TagListViewHolder readerResultViewHolder = (TagListAdapter.TagListViewHolder) target;

                // Code 13 starts the dialog text with the EPC line and adds the TID and mixed
                // lines, each on its own line, only when that view is visible. Example: EPC and
                // TID visible with the mixed view gone gives two lines.
                StringBuilder sb = new StringBuilder();
                sb.append(readerResultViewHolder.epcText.getText().toString());

                if (readerResultViewHolder.tidText.getVisibility() == View.VISIBLE) {
                    sb.append("\n" + readerResultViewHolder.tidText.getText().toString());
                }

                if (readerResultViewHolder.mixText.getVisibility() == View.VISIBLE) {
                    sb.append("\n" + readerResultViewHolder.mixText.getText().toString());
                }

                String text = sb.toString();
                String title = readerResultViewHolder.itemView.getContext().getString(StringIds.text_dlg_tag_info);
                layout = MainActivity.getInstance().getLayoutInflater().inflate(LayoutIds.dialog_tag_detail, null);

                DialogTagDetailBinding tagDetailBinding = DialogTagDetailBinding.bind(layout);
                tagDetailBinding.title.setText(title);

                TextView contentText = tagDetailBinding.content;
                contentText.setText(text);
                // The scrolling movement method lets long content scroll inside the TextView
                // itself.
                contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
                contentText.setOnClickListener(new CopyTextClickListener(tagDetailBinding, title, 1));

                // The title is shown inside the layout rather than the dialog header, and OK is a
                // negative button with no handler, so it only closes the dialog.
                builder = new AlertDialog.Builder(MainActivity.getInstance()).setTitle(null)
                        .setMessage(null).setView(layout).setCancelable(true).setNegativeButton(StringIds.dialog_ok, null);

                dialog = builder.create();
                dialog.show();
                break;
            case 14:
                // Code 14 reports "-1" to the holder's callback, which must implement
                // ClickCallback.
                ClickHolder clickHolder = (ClickHolder) target;
                ((ClickCallback) clickHolder.callback).onClick("-1");
                break;

            default:
                // Any other code treats the target as a row holder and passes its adapter position
                // to the owner's itemOnClick; getAdapterPosition returns -1 (NO_POSITION) when the
                // row is not bound.
                ClickItemViewHolder linkLossItemViewHolder = (ClickItemViewHolder) target;
                ((ClickCallback) linkLossItemViewHolder.binding.owner).itemOnClick(linkLossItemViewHolder.getAdapterPosition());

                break;
        }
    }
}
