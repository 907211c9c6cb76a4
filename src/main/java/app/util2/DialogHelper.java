/*
 * Builds and shows AlertDialogs for MainActivity screens from static methods. Each inflates a
 * layout, binds it, fills the views from the arguments or from a ProfileStore, attaches listener
 * objects, and shows the dialog. Results go back either to a TextView passed in or to a callback
 * together with a requestCode. Several dialogs give the OK button a null listener and attach an
 * OnShowListener that receives the dialog once its buttons exist. Two helpers, inputFoolproof and
 * insertExpansion, check the read/write option fields and insert text at the cursor.
 */
package app.util2;

import app.devicesetting.DeferredActionRunnable;
import app.devicesetting.SettingsDialogListener;
import app.devicesetting.ToggleTextClickListener;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import codes.CodeTable;
import rfid.reader.log.Logger;
import com.applandeo.materialcalendarview.EventDay;
import app.region.DataFormat;
import app.region.TriggerKeyType;
import app.model2.InventoryProfile;
import reader.config.ProfileStore;
import app.menu.TimestampFormatter;
import app.menu.TimestampUnit;
import app.ui.click.ActionClickListener;
import app.callback.ReaderCallback;
import app.callback.ActionConfirmCallback;
import app.callback.ConfirmCallback;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.ui.binding.TalviTraRuleActionBinding;
import app.ui.binding.DialogCalendarBinding;
import app.ui.binding.DialogConfirmBinding;
import app.ui.binding.DialogEditTextBinding;
import app.ui.binding.DialogReadWriteOptionBinding;
import app.ui.binding.DialogRfidSelectBinding;
import app.ui.binding.DialogTimeRangePickerBinding;
import app.ui.binding.DialogTimestampBinding;
import app.ui.binding.HundredNumberDialogBinding;
import app.ui.binding.ViewTalviTraExpansionBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and no state is kept between calls. Anything that must outlive the build,
 * such as the chosen calendar day, lives in objects handed to the listeners.
 */
public class DialogHelper {
    /**
     * Opens an editor for the EPC text, prefilled from tvEpc or empty. The OK button is given no
     * listener at build time; EpcDialogShowListener receives the dialog through the show listener, when the
     * buttons exist.
     */
    public static void dialogEditEpc(MainActivity context, TextView tvEpc) {
        LayoutInflater li = context.getLayoutInflater();
        View promptsView = li.inflate(
                LayoutIds.dialog_edittext, null);

        String title = context.getString(StringIds.text_dlg_enter_epc);

        DialogEditTextBinding b = DialogEditTextBinding.bind(promptsView);

        // The empty string is the fallback argument given to AppUtils.getTextViewString for the
        // current EPC text.
        b.stringEdit.setText(AppUtils.getTextViewString(tvEpc, ""));

        // Cancel uses app.inventory.listeners.DialogClickListener with code 0. That is a different
        // class from the unqualified DialogClickListener used by the callback dialogs below.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(null)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new app.inventory.listeners.DialogClickListener(0))
                .create();
        // The show listener is attached before show() so that it fires for this first showing.
        dialog.setOnShowListener(new EpcDialogShowListener(dialog, tvEpc, context, b));
        dialog.show();
    }
    /**
     * Preselects the entry equal to the TextView's text; indexOf gives -1 on no match, and
     * AlertDialog then shows nothing checked. The choice list has no click listener, so tapping an
     * item only moves the check; the OK listener, built with code 9, the TextView and the items,
     * is what acts on the selection.
     */
    public static void dialogSingleChoice(final MainActivity ctx, String title, String[] items, final TextView textView) {
        final List<String> list = Arrays.asList(items);
        int selectedIndex = list.indexOf(textView.getText().toString());

        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, null)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new app.ui.listener.DialogClickListener(9, textView, items))
                .setNegativeButton(StringIds.dialog_cancel, new app.inventory.listeners.DialogClickListener(0))
                .show();
    }

    /**
     * Cancel, the back key and an outside tap all report through the callback with the same
     * requestCode. They use DialogClickListener and DialogCancelListener with the same code
     * 0.
     */
    public static void dialogSingleChoice(final MainActivity ctx, String title, String[] items, String selectedValue, int requestCode, ConfirmCallback callback) {
        // Matched with equals, so a null or unknown selectedValue gives -1 and nothing is
        // preselected.
        final List<String> list = Arrays.asList(items);
        int selectedIndex = list.indexOf(selectedValue);

        // SettingsDialogListener on OK gets the items and the title as well as the callback,
        // context and requestCode.
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, null)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new SettingsDialogListener(callback, items, title, ctx, requestCode))
                .setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(callback, requestCode, 0))
                .setOnCancelListener(new DialogCancelListener(callback, requestCode, 0))
                .show();
    }
    /**
     * Same editor as above, but EpcDialogShowListener also receives the length and address views along with the
     * limitMaxValues flag.
     */
    public static void dialogEditEpc(MainActivity context, TextView tvEpc, TextView tvLength, TextView tvAddress, boolean limitMaxValues) {
        LayoutInflater li = context.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_edittext, null);

        String title = context.getString(StringIds.text_dlg_enter_epc);
        DialogEditTextBinding b = DialogEditTextBinding.bind(promptsView);
        b.stringEdit.setText(AppUtils.getTextViewString(tvEpc, ""));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(null)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new app.inventory.listeners.DialogClickListener(0))
                .create();
        // Uses the six-argument EpcDialogShowListener constructor, which takes the binding before
        // the context, followed by the EPC, length and address views.
        dialog.setOnShowListener(new EpcDialogShowListener(dialog, b, context, tvEpc, tvLength, tvAddress));
        dialog.show();
    }

    /**
     * Builds the editor for one data-editing rule action, and mode decides which input groups are
     * shown. A value of -1 for index or length, or a switchCaseValue other than 0 or 1, leaves
     * that field untouched. content, regexpVal and regexpSub may be null. Both custom strings must
     * be non-null because equals is called on them. mode, position, isEdit, callback and
     * requestCode are only forwarded to RuleDialogShowListener.
     */
    public static void actionDialog(final MainActivity context, boolean isEdit, String mode, int index, int length, int switchCaseValue, String content, String regexpVal, String regexpSub, boolean failStop, int failReturn, String failCustomString, boolean successStop, int successReturn, String successCustomString, int position, TriggerKeyType triggerKeyType, ActionConfirmCallback callback, int requestCode) {
        LayoutInflater li = context.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_data_editing_rule_action, null);

        TalviTraRuleActionBinding b = TalviTraRuleActionBinding.bind(promptsView);

        // Despite its name, this adapter feeds the case-switch spinner from the word_case array.
        final ArrayAdapter<CharSequence> adapterTimestampYear = ArrayAdapter.createFromResource(context,
                ScannerOptionIds.word_case,
                android.R.layout.simple_spinner_item);
        adapterTimestampYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.switchCaseSpinner.setAdapter(adapterTimestampYear);

        // DefaultKeywordKeyListener receives the whole binding, so it can reach any field of the
        // dialog, not only keyContentEdit.
        DefaultKeywordKeyListener listener = new DefaultKeywordKeyListener(b);
        b.keyContentEdit.setOnKeyListener(listener);

        ViewTalviTraExpansionBinding expansionBinding = b.expansionFunction;
        // The timestamp tag button is visible for every trigger type; the other four depend on the
        // trigger type below.
        expansionBinding.btnAddTimestampTag.setVisibility(View.VISIBLE);

        // RFID triggers get the serial, GTIN and RSSI tag buttons and lose symbology. Any other
        // trigger type, null included, gets the reverse, because null never equals RFID.
        if (triggerKeyType == TriggerKeyType.RFID) {
            expansionBinding.btnAddSymbologyTag.setVisibility(View.GONE);
            expansionBinding.btnAddSerialTag.setVisibility(View.VISIBLE);
            expansionBinding.btnAddGtinTag.setVisibility(View.VISIBLE);
            expansionBinding.btnAddRssiTag.setVisibility(View.VISIBLE);
        } else {
            expansionBinding.btnAddSymbologyTag.setVisibility(View.VISIBLE);
            expansionBinding.btnAddSerialTag.setVisibility(View.GONE);
            expansionBinding.btnAddGtinTag.setVisibility(View.GONE);
            expansionBinding.btnAddRssiTag.setVisibility(View.GONE);
        }

        // Codes 0 to 4 tell each InsertExpansionClickListener which button it serves: timestamp 0,
        // RSSI 1, GTIN 2, serial 3, symbology 4. Buttons set to GONE keep their listener but
        // cannot be tapped.
        expansionBinding.btnAddTimestampTag.setOnClickListener(new InsertExpansionClickListener(b, 0));
        expansionBinding.btnAddRssiTag.setOnClickListener(new InsertExpansionClickListener(b, 1));
        expansionBinding.btnAddGtinTag.setOnClickListener(new InsertExpansionClickListener(b, 2));
        expansionBinding.btnAddSerialTag.setOnClickListener(new InsertExpansionClickListener(b, 3));
        expansionBinding.btnAddSymbologyTag.setOnClickListener(new InsertExpansionClickListener(b, 4));

        // Matching uses the upper-cased mode, so "replace" and "Replace" both select REPLACE. A
        // mode that matches no case leaves every layout as inflated, with no title or hint set. A
        // null mode throws before the dialog is built.
        switch (mode.toUpperCase()) {
            // CASE edits a span given by index and length and takes the case choice from the
            // spinner; it has no content field and no expansion tags.
            case "CASE":
                b.indexLayout.setVisibility(View.VISIBLE);
                b.contentLayout.setVisibility(View.GONE);
                expansionBinding.getRoot().setVisibility(View.GONE);
                b.lengthLayout.setVisibility(View.VISIBLE);
                b.switchCaseLayout.setVisibility(View.VISIBLE);
                b.regexpLayout.setVisibility(View.GONE);
                b.regexpSubLayout.setVisibility(View.GONE);
                b.regexpValLayout.setVisibility(View.GONE);
                b.titleText.setText(StringIds.dialog_msg_switch_title);
                b.indexEdit.setHint(StringIds.dialog_msg_switch);
                break;
            // REPLACE shows index, length, content and the tag buttons, and reuses the CASE hint
            // for the index field.
            case "REPLACE":
                b.indexLayout.setVisibility(View.VISIBLE);
                b.contentLayout.setVisibility(View.VISIBLE);
                expansionBinding.getRoot().setVisibility(View.VISIBLE);
                b.lengthLayout.setVisibility(View.VISIBLE);
                b.switchCaseLayout.setVisibility(View.GONE);
                b.regexpLayout.setVisibility(View.GONE);
                b.regexpSubLayout.setVisibility(View.GONE);
                b.regexpValLayout.setVisibility(View.GONE);
                b.titleText.setText(StringIds.dialog_msg_replace_title);
                b.indexEdit.setHint(StringIds.dialog_msg_switch);
                break;
            // INSERT needs only a position and content, so the length field and case spinner are
            // hidden.
            case "INSERT":
                b.indexLayout.setVisibility(View.VISIBLE);
                b.contentLayout.setVisibility(View.VISIBLE);
                expansionBinding.getRoot().setVisibility(View.VISIBLE);
                b.lengthLayout.setVisibility(View.GONE);
                b.switchCaseLayout.setVisibility(View.GONE);
                b.regexpLayout.setVisibility(View.GONE);
                b.regexpSubLayout.setVisibility(View.GONE);
                b.regexpValLayout.setVisibility(View.GONE);
                b.titleText.setText(StringIds.dialog_msg_input_title);
                b.indexEdit.setHint(StringIds.dialog_msg_input);
                break;

            // Both regex modes hide index, length and content. REGEXP_SUB adds the substitution
            // field and leaves the radio groups alone here.
            case "REGEXP_SUB":
                b.indexLayout.setVisibility(View.GONE);
                b.contentLayout.setVisibility(View.GONE);
                expansionBinding.getRoot().setVisibility(View.GONE);
                b.lengthLayout.setVisibility(View.GONE);
                b.switchCaseLayout.setVisibility(View.GONE);
                b.regexpLayout.setVisibility(View.VISIBLE);
                b.regexpSubLayout.setVisibility(View.VISIBLE);
                b.regexpValLayout.setVisibility(View.GONE);
                b.titleText.setText(StringIds.dialog_regexp_sub_title);
                break;
            // REGEXP_VAL shows the validation field with its result options. The radio checks made
            // here are followed by unconditional checks after the switch, and those later checks
            // decide what the dialog opens with.
            case "REGEXP_VAL":
                b.indexLayout.setVisibility(View.GONE);
                b.contentLayout.setVisibility(View.GONE);
                expansionBinding.getRoot().setVisibility(View.GONE);
                b.lengthLayout.setVisibility(View.GONE);
                b.switchCaseLayout.setVisibility(View.GONE);
                b.regexpLayout.setVisibility(View.VISIBLE);
                b.regexpSubLayout.setVisibility(View.GONE);
                b.regexpValLayout.setVisibility(View.VISIBLE);
                b.titleText.setText(StringIds.dialog_regexp_val_title);
                b.failGroup.check(b.failStopApplyButton.getId());
                b.failReturnGroup.check(b.failProcessDataButton.getId());
                b.successGroup.check(b.successProcessDataButton.getId());
                b.successReturnGroup.check(b.successProcessDataButton.getId());
                break;
        }

        // With -1 the field stays empty and shows its hint; for example, index 3 puts "3" into the
        // field.
        if (index != -1) {
            b.indexEdit.setText(String.valueOf(index));
        }

        if (length != -1) {
            b.lengthEdit.setText(String.valueOf(length));
        }

        // Only 0 and 1 are applied. Any other value leaves the spinner at its first entry, where a
        // new adapter starts.
        if (switchCaseValue == 0 || switchCaseValue == 1) {
            b.switchCaseSpinner.setSelection(switchCaseValue);
        }

        // A null content, regex or substitution leaves that field empty; an empty string sets
        // empty text.
        if (content != null) {
            b.keyContentEdit.setText(content);
        }

        if (regexpVal != null) {
            b.regexpEdit.setText(regexpVal);
        }

        if (regexpSub != null) {
            b.regexpSubEdit.setText(regexpSub);
        }

        b.failGroup.check(failStop ? b.failStopApplyButton.getId() : b.failKeepApplyButton.getId());

        // failReturn is mapped through AnalyticsHelper.toEnumValue and CodeTable.ordinal. Ordinal
        // 0 selects process data and any other ordinal selects custom string, so the fail side
        // offers only two return choices.
        if (CodeTable.ordinal(AnalyticsHelper.toEnumValue(failReturn)) != 0) {
            b.failReturnGroup.check(b.failCustomStringButton.getId());
        } else {
            b.failReturnGroup.check(b.failProcessDataButton.getId());
        }
        // An empty failCustomString leaves the edit blank; a null one throws here.
        if (!failCustomString.equals("")) {
            b.failCustomStringEdit.setText(failCustomString);
        }

        b.successGroup.check(successStop ? b.successStopApplyButton.getId() : b.successKeepApplyButton.getId());
        // The success side has three return choices: ordinal 1 selects extract, 2 selects custom
        // string, and 0 or any other value selects process data.
        switch(CodeTable.ordinal(AnalyticsHelper.toEnumValue(successReturn)) ) {
            case 1:
                b.successReturnGroup.check(b.successExtractDataButton.getId());
                break;
            case 2:
                b.successReturnGroup.check(b.successCustomStringButton.getId());
                break;
            default:
                b.successReturnGroup.check(b.successProcessDataButton.getId());
                break;
        }
        if (!successCustomString.equals("")) {
            b.successCustomStringEdit.setText(successCustomString);
        }

        // The dialog is not cancelable, so the back key and outside taps do nothing. A null button
        // listener just dismisses; RuleDialogShowListener is handed the dialog and binding once
        // the buttons exist. Cancel uses text_cancel rather than dialog_cancel.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(promptsView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.text_cancel, null)
                .create();
        dialog.setOnShowListener(new RuleDialogShowListener(dialog, b, mode, context, position, isEdit, callback, requestCode));
        dialog.show();
    }

    /**
     * Opens a calendar at date and marks each entry of listData with a note icon. On OK it passes
     * index and the chosen date string to the callback's listener. Every date string uses the
     * yyyy/MM/dd pattern in the default locale.
     */
    public static void calendarDialog(MainActivity ctx, String date, ArrayList<String> listData, int index, ActionConfirmCallback callback) {
        LayoutInflater li = ctx.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_calendar, null);

        DialogCalendarBinding b = DialogCalendarBinding.bind(promptsView);

        ArrayList<EventDay> eventList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // This one-element array is handed to both the day-click listener and the OK listener, so
        // a value one writes to slot 0 is what the other reads. It is set to date before parsing,
        // so it holds the given date even if parsing fails.
        String[] chooseDate = {""};
        // One try covers the start date and all events. A ParseException stops the loop at the bad
        // entry and keeps the events parsed before it. A bad start date skips every event and
        // leaves the calendar on its default date.
        try {
            chooseDate[0] = date;
            Date startDate = format.parse(date);
            b.calendar.setDate(startDate);

            for (String data : listData) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(data));
                EventDay calendarEvent = new EventDay(calendar, DrawableIds.ic_note);
                eventList.add(calendarEvent);
            }
        } catch (ParseException e) {
            Logger.error("ParseException:" + e);
        }

        // Events are set even after a parse failure, so a partial list still shows.
        b.calendar.setEvents(eventList);
        // The maximum is the current moment, so later days fall outside the selectable range.
        Calendar max = Calendar.getInstance();
        b.calendar.setMaximumDate(max);

        b.calendar.setOnDayClickListener(new CalendarDayClickListener(chooseDate));

        // Cancel, the back key and outside taps only dismiss; the callback is reached solely
        // through the OK listener.
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(StringIds.dialog_calendar_title)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new DialogConfirmClickListener(callback, index, chooseDate))
                .setNegativeButton(StringIds.text_cancel, null)
                .create();

        dialog.show();
    }

    public static void dialogConfirm(final MainActivity ctx, String title, String msg, String positive, String negative, int requestCode, ReaderCallback callback) {
        LayoutInflater li = ctx.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_confirm, null);

        DialogConfirmBinding b = DialogConfirmBinding.bind(promptsView);
        b.confirmMsg.setText(msg);

        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(positive, null)
                .setNegativeButton(negative, null)
                .create();
        // DialogShowListener is built from the callback and requestCode alone. It gets the dialog
        // as the onShow argument, and the button labels are plain strings from the caller.
        dialog.setOnShowListener(new DialogShowListener(callback, requestCode));
        dialog.show();
    }

    /**
     * Uses the same edit-text layout as the EPC editor, but with a different show listener.
     */
    public static void dialogEditPassword(MainActivity context, String title, TextView tvPassword) {
        LayoutInflater li = context.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_edittext, null);

        DialogEditTextBinding b = DialogEditTextBinding.bind(promptsView);
        // The eight zeros are the fallback argument given to AppUtils.getTextViewString when the
        // password view supplies no text.
        b.stringEdit.setText(AppUtils.getTextViewString(tvPassword, "00000000"));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(null)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new app.inventory.listeners.DialogClickListener(0))
                .create();
        // ConfirmDialogShowListener receives the password view, the context and the binding along
        // with the dialog.
        dialog.setOnShowListener(new ConfirmDialogShowListener(dialog, tvPassword, context, b));
        dialog.show();
    }

    /**
     * Prefills from tvView's text with no fallback. minNum and maxNum are not applied to the edit
     * here; they only reach RangeDialogShowListener along with tvView.
     */
    public static void dialogHundredNumber(MainActivity context, String title, TextView tvView, int minNum, int maxNum) {
        LayoutInflater li = context.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_hundred_number, null);

        HundredNumberDialogBinding b = HundredNumberDialogBinding.bind(promptsView);
        b.editTextNumber.setText(tvView.getText().toString());

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(null)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, new app.inventory.listeners.DialogClickListener(0))
                .create();
        dialog.setOnShowListener(new RangeDialogShowListener(dialog, b, minNum, maxNum, context, tvView));
        dialog.show();
    }

    /**
     * Fills the read/write options form from profileStore: enable switches, encoding labels,
     * offsets and lengths per memory bank, and, unless hideTagType is set, the active profile row.
     * Nothing is written back in this method. ProfileDialogShowListener gets the binding, the
     * store, the ASCII label and the callback when the dialog shows.
     */
    public static void dialogReadWriteOption(MainActivity ctx, ProfileStore profileStore, List<InventoryProfile> profileList, ConfirmCallback callback, boolean hideTagType) {
        LayoutInflater li = ctx.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_read_write_option, null);

        DialogReadWriteOptionBinding b = DialogReadWriteOptionBinding.bind(promptsView);

        // Labels are read once, so every encoding label and the shared toggle use the same
        // localized strings.
        final String HEX = ctx.getString(StringIds.text_hex);
        final String ASCII = ctx.getString(StringIds.text_ascii);

        // One ToggleTextClickListener instance serves all five encoding buttons; TID gets none, so
        // its label stays fixed.
        ToggleTextClickListener listener = new ToggleTextClickListener(1, HEX, ASCII);

        // Codes pair up per bank, offset first and then length: TID 0 and 1, EPC 2 and 3, user 4
        // and 5, extra 6 and 7.
        b.setTidOffset.setOnClickListener(new NumberDialogClickListener(ctx, b, 0));
        b.setTidLength.setOnClickListener(new NumberDialogClickListener(ctx, b, 1));
        b.setEpcOffset.setOnClickListener(new NumberDialogClickListener(ctx, b, 2));
        b.setEpcLength.setOnClickListener(new NumberDialogClickListener(ctx, b, 3));
        b.setUserOffset.setOnClickListener(new NumberDialogClickListener(ctx, b, 4));
        b.setUserLength.setOnClickListener(new NumberDialogClickListener(ctx, b, 5));
        b.setExtraOffset.setOnClickListener(new NumberDialogClickListener(ctx, b, 6));
        b.setExtraLength.setOnClickListener(new NumberDialogClickListener(ctx, b, 7));

        boolean enableEpcRead = profileStore.epcEnableRead;
        b.enableEpcSwitch.setChecked(enableEpcRead);
        b.enableTidSwitch.setChecked(profileStore.tidEnableRead);
        b.enableUserSwitch.setChecked(profileStore.userEnableRead);
        b.enableAccessSwitch.setChecked(profileStore.accessEnableRead);
        b.enableKillSwitch.setChecked(profileStore.killEnableRead);
        // The on-screen "extra" bank corresponds to the reserve fields of profileStore.
        b.enableExtraSwitch.setChecked(profileStore.reserveEnableRead);

        DataFormat epcEncode;
        DataFormat userEncode;
        DataFormat accessEncode;
        DataFormat killEncode;
        DataFormat extraEncode;

        // Any encoding other than ASCII, null included, shows as HEX. For example, ASCII gives the
        // ASCII label, while HEX or any other value gives the HEX label. The same rule repeats for
        // user, access, kill and extra.
        if (profileStore.epcEncoding == DataFormat.ASCII) {
            epcEncode = DataFormat.ASCII;
        } else {
            epcEncode = DataFormat.HEX;
        }
        b.setEpcEc.setText(epcEncode == DataFormat.HEX ? HEX : ASCII);
        // TID is always shown as hex
        b.setTidEc.setText(HEX);

        if (profileStore.userEncoding == DataFormat.ASCII) {
            userEncode = DataFormat.ASCII;
        } else {
            userEncode = DataFormat.HEX;
        }
        b.setUserEc.setText(userEncode == DataFormat.HEX ? HEX : ASCII);

        if (profileStore.accessEncoding == DataFormat.ASCII) {
            accessEncode = DataFormat.ASCII;
        } else {
            accessEncode = DataFormat.HEX;
        }
        b.setAccessEc.setText(accessEncode == DataFormat.HEX ? HEX : ASCII);

        if (profileStore.killEncoding == DataFormat.ASCII) {
            killEncode = DataFormat.ASCII;
        } else {
            killEncode = DataFormat.HEX;
        }
        b.setKillEc.setText(killEncode == DataFormat.HEX ? HEX : ASCII);

        if (profileStore.reserveEncoding == DataFormat.ASCII) {
            extraEncode = DataFormat.ASCII;
        } else {
            extraEncode = DataFormat.HEX;
        }
        b.setExtraEc.setText(extraEncode == DataFormat.HEX ? HEX : ASCII);

        // Access and kill have enable switches and encodings but no offset or length fields.
        b.setEpcOffset.setText(profileStore.epcOffset);
        b.setEpcLength.setText(profileStore.epcLength);
        b.setTidOffset.setText(profileStore.tidOffset);
        b.setTidLength.setText(profileStore.tidLength);
        b.setUserOffset.setText(profileStore.userOffset);
        b.setUserLength.setText(profileStore.userLength);
        b.setExtraOffset.setText(profileStore.reserveOffset);
        b.setExtraLength.setText(profileStore.reserveLength);

        b.setEpcEc.setOnClickListener(listener);
        b.setUserEc.setOnClickListener(listener);
        b.setAccessEc.setOnClickListener(listener);
        b.setKillEc.setOnClickListener(listener);
        b.setExtraEc.setOnClickListener(listener);

        if (hideTagType) {
            b.linearProfile.setVisibility(View.GONE);
        } else {
            b.linearProfile.setVisibility(View.VISIBLE);
            // The start icon is always the profile icon. The end icon is the Gen2x one only when
            // AppUtils.isEnableGen2xScan reports it for the active profile; 0 means no drawable.
            int startIcon = DrawableIds.ic_profile;
            boolean enableGen2x = AppUtils.isEnableGen2xScan(profileStore.activeProfile, profileList);
            int endIcon = enableGen2x ? DrawableIds.ic_impinj_gen2x : 0;

            b.txtReadWriteProfile.setCompoundDrawablesWithIntrinsicBounds(startIcon, 0, endIcon, 0);
            b.txtReadWriteProfile.setText(profileStore.activeProfile);
            // Tapping the profile name uses app.devicesetting.DialogClickListener with code 4,
            // which is given the profile list, the store and this binding.
            b.txtReadWriteProfile.setOnClickListener(new app.devicesetting.DialogClickListener(ctx, profileList, profileStore, b, 4));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(StringIds.text_read_write_options))
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, null)
                .setNegativeButton(StringIds.dialog_cancel, null);

        // The dialog is created separately from showing it, so the show listener can be attached
        // first.
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ProfileDialogShowListener(ctx, b, profileStore, ASCII, callback));
        dialog.show();
    }


    /**
     * Builds one radio button per profile at run time and checks the one named readWriteProfile.
     * On OK it hands the binding, the list, the callback and requestCode to
     * ProfileChoiceClickListener.
     */
    public static void dialogRfidProfileChoice(final MainActivity ctx, String title, List<InventoryProfile> list, String readWriteProfile, int requestCode, ConfirmCallback callback) {
        LayoutInflater li = ctx.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_rfid_select, null);

        DialogRfidSelectBinding b = DialogRfidSelectBinding.bind(promptsView);

        // Clears any children that came with the layout, so the group holds exactly one button per
        // profile, in list order.
        b.radioItemGroup.removeAllViews();
        for (InventoryProfile profile : list) {
            RadioButton radioButton = new RadioButton(ctx);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            );
            radioButton.setLayoutParams(layoutParams);
            // Generated ids keep the buttons distinct, which RadioGroup needs to track the checked
            // one.
            radioButton.setId(View.generateViewId());
            radioButton.setText(profile.name);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setMaxLines(1);
            // setTextSize uses sp here, while setPadding takes raw pixels.
            radioButton.setTextSize(18);
            radioButton.setPadding(40, 25, 10, 25);
            boolean enableGen2x = profile.enableGen2xScan;
            if (enableGen2x) {
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_impinj_gen2x, 0);
                radioButton.setCompoundDrawablePadding(DisplayUtils.sp2Px(ctx, 10));
            }

            // Matched by exact name. If several profiles share it, RadioGroup keeps the last one
            // added checked; if none match, nothing is checked.
            if (profile.name.equals(readWriteProfile)) {
                radioButton.setChecked(true);
            }
            b.radioItemGroup.addView(radioButton);
        }
        // With nothing checked, the id is -1, findViewById returns null and indexOfChild gives -1.
        // For example, profiles A, B, C with readWriteProfile B give index 1.
        int selectedIndex = b.radioItemGroup.indexOfChild(b.radioItemGroup.findViewById(b.radioItemGroup.getCheckedRadioButtonId()));
        // Posting to the root defers the work until the view is attached and the current UI
        // message has finished.
        b.getRoot().post(new DeferredActionRunnable(b, selectedIndex, 1));


        // Cancel, the back key and outside taps share code 1 here, as the callback overload of
        // dialogSingleChoice shares code 0.
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok,  new ProfileChoiceClickListener(b, callback, list, requestCode))
                .setNegativeButton(StringIds.dialog_cancel, new DialogClickListener(callback, requestCode, 1))
                .setOnCancelListener(new DialogCancelListener(callback, requestCode, 1))
                .show();
    }

    /**
     * Works like the callback version of dialogSingleChoice, but the codes differ. OK sends code 2
     * and Cancel sends code 3 through DialogClickListener, while back or an outside tap goes
     * through DialogCancelListener with code 2.
     */
    public static void dialogSingleChoiceIndex(final MainActivity ctx, String title, String[] items, String selectedValue, int requestCode, ConfirmCallback callback) {
        final List<String> list = Arrays.asList(items);
        int selectedIndex = list.indexOf(selectedValue);

        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, null)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new DialogClickListener(callback, requestCode, 2))
                .setNegativeButton(StringIds.text_cancel, new DialogClickListener(callback, requestCode, 3))
                .setOnCancelListener(new DialogCancelListener(callback, requestCode, 2))
                .show();
    }
    /**
     * Returns true only when all eight offset and length fields hold integers, none of them equals
     * -1, and every length is at least 1; each checked failure shows a long toast first. Offsets
     * other than -1 are not range-checked, so 0 passes. Text such as "12a" makes parseInt throw,
     * which gives false with no toast.
     */
    public static boolean inputFoolproof(MainActivity ctx, DialogReadWriteOptionBinding b) {
        String epcOffset = b.setEpcOffset.getText().toString();
        String epcLength = b.setEpcLength.getText().toString();
        String userOffset = b.setUserOffset.getText().toString();
        String userLength = b.setUserLength.getText().toString();
        String tidOffset = b.setTidOffset.getText().toString();
        String tidLength = b.setTidLength.getText().toString();
        String extraOffset = b.setExtraOffset.getText().toString();
        String extraLength = b.setExtraLength.getText().toString();

        boolean bg = false;
        try {
            // The empty check comes first, so parseInt never sees an empty field from this form.
            if (epcOffset.equals("") || epcLength.equals("") || userOffset.equals("") || userLength.equals("") || tidOffset.equals("") || tidLength.equals("") || extraOffset.equals("") || extraLength.equals("")) {
                MainActivity.showToast(ctx.getString(StringIds.offset_is_empty), Toast.LENGTH_LONG);
                return false;
            }

            int iEpcOffset = Integer.parseInt(epcOffset);
            int iEpcLength = Integer.parseInt(epcLength);
            int iUserOffset = Integer.parseInt(userOffset);
            int iUserLength = Integer.parseInt(userLength);
            int iTidOffset = Integer.parseInt(tidOffset);
            int iTidLength = Integer.parseInt(tidLength);
            int iExtraOffset = Integer.parseInt(extraOffset);
            int iExtraLength = Integer.parseInt(extraLength);

            // -1 is rejected with the must-be-a-number message, even though it parses as an
            // integer.
            if (iEpcOffset == -1 || iEpcLength == -1 || iUserOffset == -1 || iUserLength == -1 || iTidOffset == -1 || iTidLength == -1 || iExtraOffset == -1 || iExtraLength == -1) {
                MainActivity.showToast(ctx.getString(StringIds.offset_be_number), Toast.LENGTH_LONG);
                return false;
            }

            // For example, an EPC length of 0 fails here with the length message, and a length of
            // 1 passes.
            if (iEpcLength <= 0 || iUserLength <= 0 || iTidLength <= 0 || iExtraLength <= 0) {
                MainActivity.showToast(ctx.getString(StringIds.length_be_better_0), Toast.LENGTH_LONG);
                return false;
            }
            bg = true;
        } catch (Exception ex) {
            bg = false;
        }
        return bg;
    }
    /**
     * Puts value at the cursor in editText; it does not replace a selection.
     */
    public static void insertExpansion  (EditText editText, String value) {
        int startSelection = editText.getSelectionStart();

        // A cursor at 0 in an unfocused field appends to the end instead. For example, "AB"
        // unfocused with cursor 0 and value "X" gives "ABX", while focused with the cursor at 1 it
        // gives "AXB".
        if (startSelection == 0 && !editText.hasFocus()) {
            editText.append(value);
        } else {
            editText.getText().insert(startSelection, value);
        }
    }

    /**
     * Reads the start hour from characters 0-1 and the end hour from characters 8-9 of timeRange.
     * timeRange therefore needs at least 10 characters; shorter input throws
     * StringIndexOutOfBoundsException before any dialog exists.
     */
    public static void timeRangePickerDialog(MainActivity ctx, String title, String timeRange, int index, ActionConfirmCallback callback) {
        LayoutInflater li = ctx.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_time_range_picker, null);

        DialogTimeRangePickerBinding b = DialogTimeRangePickerBinding.bind(promptsView);

        // There are 25 labels, 00 to 24, so both pickers span indexes 0 to 24 and the end may be
        // 24.
        String[] hourArray = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
        List<String> hourList = new ArrayList<>(Arrays.asList(hourArray));

        // For example, characters "07" at 0-1 and "18" at 8-9 give picker values 7 and 18. A part
        // that is not in the list gives index -1.
        String startTime = timeRange.substring(0, 2);
        String endTime = timeRange.substring(8, 10);

        b.pickerStart.setMinValue(0);
        // The range is set before setDisplayedValues because NumberPicker rejects a displayed
        // array shorter than max minus min plus one.
        b.pickerStart.setMaxValue(24);
        b.pickerStart.setDisplayedValues(hourArray);
        b.pickerStart.setValue(hourList.indexOf(startTime));
        b.pickerStart.setWrapSelectorWheel(false);
        // Each listener gets the whole binding plus a flag marking the start or end picker, so it
        // can reach both pickers.
        b.pickerStart.setOnValueChangedListener(new TimeRangePickerListener(b, true));

        b.pickerEnd.setMinValue(0);
        b.pickerEnd.setMaxValue(24);
        b.pickerEnd.setDisplayedValues(hourArray);
        b.pickerEnd.setValue(hourList.indexOf(endTime));
        b.pickerEnd.setWrapSelectorWheel(false);
        b.pickerEnd.setOnValueChangedListener(new TimeRangePickerListener(b, false));

        // OK passes the binding and index to DialogConfirmClickListener with code 1; cancel only
        // dismisses.
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setView(promptsView)
                .setCancelable(true)
                .setPositiveButton(StringIds.dialog_ok, new DialogConfirmClickListener(callback, b, index, 1))
                .setNegativeButton(StringIds.text_cancel, null)
                .create().show();
    }
    /**
     * Edits a timestamp pattern in edtInput. Spinners list the tokens for each unit, insert
     * buttons tagged with a TimestampUnit share one ActionClickListener, and OK passes the binding
     * and index to DialogConfirmClickListener with code 0.
     */
    public static void timestampDialog(MainActivity ctx, String input, int index, ConfirmCallback callback) {
        LayoutInflater li = ctx.getLayoutInflater();
        View promptsView = li.inflate(LayoutIds.dialog_timestamp, null);

        DialogTimestampBinding b = DialogTimestampBinding.bind(promptsView);

        final ArrayAdapter<String> adapterTimestampYear = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.YEAR());
        adapterTimestampYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerYear.setAdapter(adapterTimestampYear);

        final ArrayAdapter<String> adapterTimestampMonth = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.MONTH());
        adapterTimestampMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerMonth.setAdapter(adapterTimestampMonth);
        // The month and day spinners start at index 2; the others start at their first entry.
        b.spinnerMonth.setSelection(2);

        final ArrayAdapter<String> adapterTimestampDay = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.DAY());
        adapterTimestampDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerDay.setAdapter(adapterTimestampDay);
        b.spinnerDay.setSelection(2);

        final ArrayAdapter<String> adapterTimestampHour = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.HOUR());
        adapterTimestampHour.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerHour.setAdapter(adapterTimestampHour);

        final ArrayAdapter<String> adapterTimestampMinute = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.MINUTE());
        adapterTimestampMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerMinute.setAdapter(adapterTimestampMinute);

        final ArrayAdapter<String> adapterTimestampSecond = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.SECOND());
        adapterTimestampSecond.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerSecond.setAdapter(adapterTimestampSecond);

        // This adapter is fed by OTHER(), the tokens behind the Other spinner and insert button.
        final ArrayAdapter<String> adapterTimestampNanoSecond = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item,
                TimestampFormatter.OTHER());
        adapterTimestampNanoSecond.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        b.spinnerOther.setAdapter(adapterTimestampNanoSecond);

        // The watcher is added before setText below, so it also sees the initial input.
        ParsedTextWatcher watcher = new ParsedTextWatcher(b);
        b.edtInput.addTextChangedListener(watcher);

        // Joins every unit's token list, from year through other, into one list for the delete-key
        // listener.
        ArrayList<String> allTimestampUnit = new ArrayList<>();
        Collections.addAll(allTimestampUnit, TimestampFormatter.YEAR());
        Collections.addAll(allTimestampUnit, TimestampFormatter.MONTH());
        Collections.addAll(allTimestampUnit, TimestampFormatter.DAY());
        Collections.addAll(allTimestampUnit, TimestampFormatter.HOUR());
        Collections.addAll(allTimestampUnit, TimestampFormatter.MINUTE());
        Collections.addAll(allTimestampUnit, TimestampFormatter.SECOND());
        Collections.addAll(allTimestampUnit, TimestampFormatter.OTHER());
        b.edtInput.setOnKeyListener(new DeleteKeywordKeyListener(allTimestampUnit, b));

        // All seven buttons share one listener, and the TimestampUnit tag is the only per-button
        // value it is given.
        b.btnInsertYear.setTag(TimestampUnit.YEAR);
        b.btnInsertMonth.setTag(TimestampUnit.MONTH);
        b.btnInsertDay.setTag(TimestampUnit.DAY);
        b.btnInsertHour.setTag(TimestampUnit.HOUR);
        b.btnInsertMinute.setTag(TimestampUnit.MINUTE);
        b.btnInsertSecond.setTag(TimestampUnit.SECOND);
        b.btnInsertOther.setTag(TimestampUnit.OTHER);
        ActionClickListener clickListener = new ActionClickListener(7, b);
        b.btnInsertYear.setOnClickListener(clickListener);
        b.btnInsertMonth.setOnClickListener(clickListener);
        b.btnInsertDay.setOnClickListener(clickListener);
        b.btnInsertHour.setOnClickListener(clickListener);
        b.btnInsertMinute.setOnClickListener(clickListener);
        b.btnInsertSecond.setOnClickListener(clickListener);
        b.btnInsertOther.setOnClickListener(clickListener);

        b.edtInput.setText(input);

        // The dialog is not cancelable, so only the buttons close it, and cancel only dismisses.
        new AlertDialog.Builder(ctx)
                .setTitle(StringIds.text_timestamp)
                .setView(promptsView)
                .setCancelable(false)
                .setPositiveButton(StringIds.dialog_ok, new DialogConfirmClickListener(b, callback, index, 0))
                .setNegativeButton(StringIds.text_cancel, null)
                .show();
    }

}
