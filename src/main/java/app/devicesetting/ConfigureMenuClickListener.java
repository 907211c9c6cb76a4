/*
 * One click handler serves every entry button on the configuration manager page, and the index
 * given at construction picks the action. Indexes 0 to 4 and 6 to 8 switch the activity to a
 * settings page, and 5 only shows a hint toast. Index 9 opens a device-type choice, and 10 opens a
 * SKU choice whose list depends on the device currently shown. Any other index opens an engine
 * choice, but only for one device model. Each dialog gets the fragment as its callback, with
 * request id 0, 1 or 2 for a device, SKU or engine choice.
 */
package app.devicesetting;

import android.view.View;
import android.widget.Toast;

import app.device.api.ReaderModel2;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.util2.DialogHelper;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.ConfigureManagerFragment;

/**
* 設定管理頁功能入口按鈕點擊監聽器，支援設備切換與相容性設定切換
*/
public final class ConfigureMenuClickListener implements View.OnClickListener {
    /**
     * Fixed for each button. Any value outside 0 to 10, negatives included, takes the default
     * branch.
     */
    public final int index;
    public final ConfigureManagerFragment fragment;

    public ConfigureMenuClickListener(ConfigureManagerFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                this.fragment.activity.changeFragment(ViewIdentifiers.deviceSettingFragment);
                return;
            }
            case 1: {
                this.fragment.activity.changeFragment(ViewIdentifiers.scannerEngineSettingFragment);
                return;
            }
            case 2: {
                this.fragment.activity.changeFragment(ViewIdentifiers.mainProfile);
                return;
            }
            case 3: {
                this.fragment.activity.changeFragment(ViewIdentifiers.dataWedgeSettingFragment);
                return;
            }
            case 4: {
                this.fragment.activity.changeFragment(ViewIdentifiers.inventorySettingFragment);
                return;
            }
            case 5: {
                // This entry does not navigate. It only shows the compliance hint as a short
                // toast.
                MainActivity.showToast(this.fragment.activity.getString(StringIds.text_compliance_settings_hint), Toast.LENGTH_SHORT);
                return;
            }
            case 6: {
                this.fragment.activity.changeFragment(ViewIdentifiers.tagOperationsSettingFragment);
                return;
            }
            case 7: {
                this.fragment.activity.changeFragment(ViewIdentifiers.gtinMatchSettingFragment);
                return;
            }
            case 8: {
                this.fragment.activity.changeFragment(ViewIdentifiers.offLineDataOutputSettingFragment);
                return;
            }
            case 9: {
                MainActivity activity = this.fragment.activity;
                String selectDeviceString = activity.getString(StringIds.text_select_device);
                String selectDevice = this.fragment.binding.textSelectDevice.getText().toString();
                // The device label now on the page is passed as the preselected item. Request id 0
                // marks the result the fragment gets back as a device choice.
                DialogHelper.dialogSingleChoice(activity, selectDeviceString, this.fragment.deviceTypeNames, selectDevice, 0, this.fragment);
                return;
            }
            case 10: {
                {
                    // The device is recovered from its displayed name, so the label must match a
                    // ReaderModel2 name. Switching on the ordinal ties these cases to the enum's
                    // declaration order.
                    ReaderModel2 valueOfName = ReaderModel2.valueOfName(this.fragment.binding.textSelectDevice.getText().toString());
                    // Ordinals 1, 6, 8 and 9 get allRegionNames, 2 and 3 get usJpRegionNames, and
                    // 4 and 7 get combinedRegionNames. Any other ordinal, such as 0 or 5, opens no
                    // dialog.
                    switch (valueOfName.ordinal()) {
                        case 1: {
                            MainActivity activity = this.fragment.activity;
                            String selectSkuString = activity.getString(StringIds.text_select_sku);
                            String skuMapName = this.fragment.binding.textSelectSku.getText().toString();
                            // Request id 1 marks the result as a SKU choice, and the SKU label now
                            // on the page is preselected.
                            DialogHelper.dialogSingleChoice(activity, selectSkuString, this.fragment.allRegionNames, skuMapName, 1, this.fragment);
                            break;
                        }
                        case 2:
                        case 3: {
                            MainActivity activity = this.fragment.activity;
                            String selectSkuString = activity.getString(StringIds.text_select_sku);
                            String skuMapName = this.fragment.binding.textSelectSku.getText().toString();
                            DialogHelper.dialogSingleChoice(activity, selectSkuString, this.fragment.usJpRegionNames, skuMapName, 1, this.fragment);
                            break;
                        }
                        case 4:
                        case 7: {
                            MainActivity activity = this.fragment.activity;
                            String selectSkuString = activity.getString(StringIds.text_select_sku);
                            String skuMapName = this.fragment.binding.textSelectSku.getText().toString();
                            DialogHelper.dialogSingleChoice(activity, selectSkuString, this.fragment.combinedRegionNames, skuMapName, 1, this.fragment);
                            break;
                        }
                        case 6:
                        case 8:
                        case 9: {
                            MainActivity activity = this.fragment.activity;
                            String selectSkuString = activity.getString(StringIds.text_select_sku);
                            String skuMapName = this.fragment.binding.textSelectSku.getText().toString();
                            DialogHelper.dialogSingleChoice(activity, selectSkuString, this.fragment.allRegionNames, skuMapName, 1, this.fragment);
                            break;
                        }
                    }
                    // Without this return, control would fall through into the default branch and
                    // could open the engine dialog as well.
                    return;
                }
            }
            default: {
                ReaderModel2 valueOfName = ReaderModel2.valueOfName(this.fragment.binding.textSelectDevice.getText().toString());
                // Only the device with ordinal 6 opens the engine dialog. For every other device
                // the click is ignored.
                if (valueOfName.ordinal() != 6) {
                    return;
                }
                MainActivity activity = this.fragment.activity;
                String selectEngineString = activity.getString(StringIds.text_select_engine);
                String engineName = this.fragment.binding.textSelectEngine.getText().toString();
                // Request id 2 marks the result as an engine choice, with the current engine label
                // preselected.
                DialogHelper.dialogSingleChoice(activity, selectEngineString, this.fragment.engineModelNames, engineName, 2, this.fragment);
                return;
            }
        }
    }
};
