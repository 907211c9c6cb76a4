/*
 * Opens a single-choice dialog for one of six indicator settings, picked by kind, with the
 * fragment as the final argument of the dialog call. Each branch takes the option strings from
 * source and, for an RP300 reader, drops some of them. It then stores the chosen title view and
 * the resulting array on the fragment, and opens the dialog from those two fields. The branches
 * differ only in which binding title view they use and whether indices 2–3 or 1–3 are dropped.
 */
package app.devicesetting;

import android.view.View;

import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;

import app.device.api.ReaderModel2;
import app.ui.binding.ScannerIndicatorBinding;
import app.util.RadioUtils;
import app.util2.DialogHelper;

import java.util.ArrayList;

/**
 * Consolidates anonymous click listeners from {@link DeviceSettingFragment}.
 *
 * <ul>
 *   <li>kind=0 – good-read indicator setting</li>
 *   <li>kind=1 – connect indicator setting</li>
 *   <li>kind=2 – setting indicator setting</li>
 *   <li>kind=3 – error indicator setting</li>
 *   <li>kind=4 – power-on indicator setting</li>
 *   <li>any other kind – power-off indicator setting</li>
 * </ul>
 *
 * Field mapping (per kind):
 * <ul>
 *   <li>first  ({@code target}):  {@link DeviceSettingFragment}</li>
 *   <li>second ({@code source}):  {@link ArrayList} of menu items</li>
 *   <li>third  ({@code value}):   {@link ScannerIndicatorBinding}</li>
 * </ul>
 */
public final class ChoiceClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 4 have their own branch, and every other value
     * falls to the power-off branch.
     */
    public final int kind;
    public final DeviceSettingFragment target;
    /**
     * Raw list of option strings read by position; for an RP300 reader it must hold at least four
     * entries, or get(3) throws IndexOutOfBoundsException.
     */
    public final ArrayList                  source;
    public final ScannerIndicatorBinding value;

    /**
     * Stores the references as given; the listener keeps the fragment, list and binding alive for
     * as long as it is attached to a view.
     */
    public ChoiceClickListener(DeviceSettingFragment target, ArrayList source, ScannerIndicatorBinding value, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.value  = value;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0:  // good-read indicator
            {
                // Starts as the shared source list; the local reference is replaced by
                // removeAllFrom's result only for RP300.
                ArrayList items         = source;
                // RP300 does not offer some of the items
                ArrayList<String> rp300RemoveList = new ArrayList<>();
                // The strings are fetched by index before the list is replaced, so indices refer
                // to the unfiltered source: for source [A,B,C,D,E] the remove list is [C,D].
                if(target.deviceType == ReaderModel2.RP300){
                    rp300RemoveList.add((String) items.get(2));
                    rp300RemoveList.add((String) items.get(3));
                    items = DeviceSettingFragment.removeAllFrom(items,rp300RemoveList);
                }
                // Shared fragment state overwritten by every click of any kind; the dialog's title
                // and subtitle on the next lines are read back from this field.
                target.mcuSettingView = value.titleTextGoodRead;
                // The dialog receives this possibly shortened array, so for RP300 its positions no
                // longer line up with those in source.
                target.mcuPendingItems = (String[]) items.toArray(new String[0]);
                // All six branches pass 43 and the fragment, so the branches differ in this call
                // only through mcuSettingView and mcuPendingItems set just above.
                DialogHelper.dialogSingleChoiceIndex(target.activity, RadioUtils.getTitleText(target.mcuSettingView),target.mcuPendingItems, RadioUtils.getSubtitleText(target.mcuSettingView), 43, target);
                break;
            }

            // Same steps as the good-read branch, using the connect title view.
            case 1:  // connect indicator
            {
                ArrayList items         = source;
                ArrayList<String> rp300RemoveList = new ArrayList<>();
                if(target.deviceType == ReaderModel2.RP300){
                    rp300RemoveList.add((String) items.get(2));
                    rp300RemoveList.add((String) items.get(3));
                    items = DeviceSettingFragment.removeAllFrom(items,rp300RemoveList);
                }
                target.mcuSettingView = value.titleTextConnect;
                target.mcuPendingItems = (String[]) items.toArray(new String[0]);
                DialogHelper.dialogSingleChoiceIndex(target.activity, RadioUtils.getTitleText(target.mcuSettingView),target.mcuPendingItems, RadioUtils.getSubtitleText(target.mcuSettingView), 43, target);
                break;
            }

            // Same steps again, using the setting title view.
            case 2:  // setting indicator
            {
                ArrayList items         = source;
                ArrayList<String> rp300RemoveList = new ArrayList<>();
                if(target.deviceType == ReaderModel2.RP300){
                    rp300RemoveList.add((String) items.get(2));
                    rp300RemoveList.add((String) items.get(3));
                    items = DeviceSettingFragment.removeAllFrom(items,rp300RemoveList);
                }
                target.mcuSettingView = value.titleTextSetting;
                target.mcuPendingItems = (String[]) items.toArray(new String[0]);
                DialogHelper.dialogSingleChoiceIndex(target.activity, RadioUtils.getTitleText(target.mcuSettingView),target.mcuPendingItems, RadioUtils.getSubtitleText(target.mcuSettingView), 43, target);
                break;
            }

            // Same steps again, using the error title view.
            case 3:  // error indicator
            {
                ArrayList items         = source;
                ArrayList<String> rp300RemoveList = new ArrayList<>();
                if(target.deviceType == ReaderModel2.RP300){
                    rp300RemoveList.add((String) items.get(2));
                    rp300RemoveList.add((String) items.get(3));
                    items = DeviceSettingFragment.removeAllFrom(items,rp300RemoveList);
                }
                target.mcuSettingView = value.titleTextError;
                target.mcuPendingItems = (String[]) items.toArray(new String[0]);
                DialogHelper.dialogSingleChoiceIndex(target.activity, RadioUtils.getTitleText(target.mcuSettingView),target.mcuPendingItems, RadioUtils.getSubtitleText(target.mcuSettingView), 43, target);
                break;
            }

            // Power-on and power-off drop three entries instead of two.
            case 4:  // power-on indicator
            {
                ArrayList items         = source;
                ArrayList<String> rp300RemoveList = new ArrayList<>();
                if(target.deviceType == ReaderModel2.RP300){
                    // Indices 1, 2 and 3 are collected: for source [A,B,C,D,E] the remove list is
                    // [B,C,D].
                    rp300RemoveList.add((String) items.get(1));
                    rp300RemoveList.add((String) items.get(2));
                    rp300RemoveList.add((String) items.get(3));
                    items = DeviceSettingFragment.removeAllFrom(items,rp300RemoveList);
                }
                target.mcuSettingView = value.titleTextPowerOn;
                target.mcuPendingItems = (String[]) items.toArray(new String[0]);
                DialogHelper.dialogSingleChoiceIndex(target.activity, RadioUtils.getTitleText(target.mcuSettingView),target.mcuPendingItems, RadioUtils.getSubtitleText(target.mcuSettingView), 43, target);
                break;
            }

            // Reached for any kind outside 0–4, including negative values.
            default:  // power-off indicator
            {
                ArrayList items         = source;
                ArrayList<String> rp300RemoveList = new ArrayList<>();
                if(target.deviceType == ReaderModel2.RP300){
                    rp300RemoveList.add((String) items.get(1));
                    rp300RemoveList.add((String) items.get(2));
                    rp300RemoveList.add((String) items.get(3));
                    items = DeviceSettingFragment.removeAllFrom(items,rp300RemoveList);
                }
                target.mcuSettingView = value.titleTextPowerOff;
                target.mcuPendingItems = (String[]) items.toArray(new String[0]);
                DialogHelper.dialogSingleChoiceIndex(target.activity, RadioUtils.getTitleText(target.mcuSettingView),target.mcuPendingItems, RadioUtils.getSubtitleText(target.mcuSettingView), 43, target);
                break;
            }
        }
    }
}
