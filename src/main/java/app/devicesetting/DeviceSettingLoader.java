/*
 * Loads the reader settings for the device settings screen and then shows them, in two passes over
 * the fragment's shared state. The loading pass (mode 0) branches on deviceType. When online, it
 * reads each setting from the connected reader into configStore. When offline, it takes the global
 * band from the stored config. For every model it replaces an Unknown band with a default taken
 * from skuMapId. It then hands a mode 1 instance to activity.runOnUiThread, and that pass reads
 * the same configStore entries back into subtitles and switches, builds the band choice list and
 * attaches listeners. A value only crosses between the passes if both use the same
 * getGeneralConfig key: isOnline, model, skuMapId and scanner model.
 */
package app.devicesetting;

import android.app.AlertDialog;
import android.view.View;

import app.compliance.ReaderConfigurator;
import app.device.api.CommunicationMode;
import app.device.api.MemoryBank;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.device.types.CondenseMode;
import app.device.types.OnOffState;
import app.device.types.ReadType;
import app.inventory.listeners.DialogClickListener;
import app.reader.error.ReaderException;
import app.region.RegionCode;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.ui.listener.ClickActionListener;
import barcode.DelayTime;
import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.lib.reader.params.DataRange;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.setting.DeviceSettingFragment;
import types.ConnectionState;

import java.util.Arrays;

import rfid.reader.log.ApiUtils;

/**
 * Runnable with two roles chosen by mode. Mode 0 runs loadSettings, which fills the per-model
 * device settings in configStore, either from the connected reader or from the stored config.
 * Any other mode copies those settings into the fragment's views and wires their listeners.
 * loadSettings ends by posting a mode 1 instance to the UI thread, so one pass always feeds the
 * next.
 */
public final class DeviceSettingLoader implements Runnable {
    /**
     * Picks the pass that run performs. The field is final, so each instance always does the same
     * job, and a second pass needs a new instance, which is what loadSettings builds at its end.
     */
    public final int mode;
    /**
     * Carries all state the two passes share: the view binding, configStore, deviceType, skuMapId,
     * engineModel, isOnline, readFailed and the label arrays. Both passes write through this
     * reference. Assignments such as globalBandItems therefore land on the fragment itself and
     * stay there for the dialogs and listeners that read them after run returns.
     */
    public final DeviceSettingFragment fragment;

    /**
     * Stores both arguments without checking them. A null fragment only fails when run first
     * touches one of its fields.
     */
    public DeviceSettingLoader(DeviceSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only the exact value 0 selects loading. Every other int, including negative values,
        // falls through to the display branch.
        switch (mode) {
            case 0:
                this.loadSettings();
                return;
            default: {
                var fragment = this.fragment;
                var modelRP902 = false;

                if (fragment.deviceType == ReaderModel2.RP902) {
                    modelRP902 = true;
                }
                // Visibility is set on every display pass, whatever the model. A device switch
                // away from RP902 therefore hides this group again instead of leaving it visible.
                fragment.binding.layoutRp902.setVisibility(modelRP902 ? View.VISIBLE : View.GONE);
                // Unknown is the scanner key for RP902, HT730 and RG768 lookups, while later
                // models pass fragment.engineModel. Each lookup here must use the same key
                // loadSettings wrote with, or it reads a different config entry.
                var scanModel = ScannerModel.Unknown;
                // The RP902 block fills every row of this model's group. Each row makes a fresh
                // getGeneralConfig call with the key declared above and reads a single field of
                // deviceSettings.
                if (modelRP902) {

                    // Offline band choices depend on the configured region
                    switch (fragment.skuMapId.ordinal()) {

                        // The cases match RegionCode by declaration position, not by name.
                        // Inserting or reordering constants in RegionCode moves which offline list
                        // each region gets. Each offline copy is guarded by !isOnline because the
                        // online block below builds the list from the reader instead.
                        case 1:
                            if (!fragment.isOnline) {
                                fragment.globalBandItems = new String[1];
                                // Offline list for this region is one entry, globalBandItemsRP902[6].
                                // globalBandItemsRP902 needs at least 7 elements or arraycopy throws
                                // IndexOutOfBoundsException.
                                System.arraycopy(fragment.globalBandItemsRP902, 6,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        case 2:
                            if (!fragment.isOnline) {
                                fragment.globalBandItems = new String[6];
                                // Offline list is the first six entries, globalBandItemsRP902[0..5].
                                System.arraycopy(fragment.globalBandItemsRP902, 0,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        case 3:
                            if (!fragment.isOnline) {
                                fragment.globalBandItems = new String[2];
                                // Offline list is two entries, globalBandItemsRP902[7] and
                                // globalBandItemsRP902[8], so globalBandItemsRP902 needs at least 9 elements.
                                System.arraycopy(fragment.globalBandItemsRP902, 7,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        // Ordinals without a case keep whatever globalBandItems the fragment
                        // already held before this pass.
                        default:
                            break;
                    }

                    // Online, the choice list always comes from the reader's supportedGlobalBand,
                    // and each band is shown through its toString. For example, a reader reporting
                    // three bands yields a three-element array filled at indexes 0, 1 and 2. The
                    // chain readerManager.getReader().getRfidUhf() assumes a reader is attached
                    // whenever isOnline is true.
                    if (fragment.isOnline) {
                        var bands = MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }
                    // The title image is hidden online and for EU SKUs. It is shown only for
                    // offline non-EU SKUs.
                    if (fragment.isOnline || fragment.skuMapId == RegionCode.EU) {
                        fragment.binding.globalBandRp902.TitleImage().setVisibility(View.GONE);
                    } else {
                        fragment.binding.globalBandRp902.TitleImage().setVisibility(View.VISIBLE);
                    }
                    // The listener is attached even while the image is GONE. A GONE view takes no
                    // touches, so its visibility alone decides whether action 3 can be reached.
                    fragment.binding.globalBandRp902.TitleImage()
                            .setOnClickListener(new SettingDialogListener(fragment, 3));
                    // Shows the band that loadSettings left in config. If loadSettings replaced
                    // Unknown with a region default, that default is the text that appears here.
                    fragment.binding.globalBandRp902.Subtitle().setText(fragment.configStore
                            .getGeneralConfig(fragment.isOnline, ReaderModel2.RP902, fragment.skuMapId, scanModel).deviceSettings.globalBand
                            .toString());

                    // Only the subtitle carries this listener, not the whole row. The integer
                    // selects the action inside SettingDialogListener, and giving a second row the
                    // same number would make both open the same dialog.
                    fragment.binding.globalBandRp902.Subtitle()
                            .setOnClickListener(new SettingDialogListener(fragment, 14));

                    var vibratorLevel = fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RP902, fragment.skuMapId,
                            scanModel
                    ).deviceSettings.beeper;
                    // The beeper code is used directly as an index into beeperLevelItems. Codes must
                    // run from 0 to beeperLevelItems.length - 1.
                    fragment.binding.beeperRp902.Subtitle().setText(fragment.beeperLevelItems[vibratorLevel.getCode()]);
                    // Here the whole beeper row takes clicks, unlike the band row above, where
                    // only the subtitle does.
                    fragment.binding.beeperRp902.setOnClickListener(new SettingDialogListener(fragment, 17));

                    // Online, this flag holds getVibrator() == On as written by loadSettings.
                    // Offline, it holds whatever the stored config has, because loadSettings reads
                    // nothing else for RP902 offline.
                    fragment.binding.vibratorRp902.setChecked(
                            fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RP902,
                                    fragment.skuMapId,
                                    scanModel
                            ).deviceSettings.vibrator);
                    // The check listener is attached after setChecked. Restoring the stored state
                    // therefore does not fire listener 1 and does not echo the value back as a
                    // user change.
                    fragment.binding.vibratorRp902.setOnCheckedChangeListener(new DeviceSettingCheckListener(
                            fragment, 1));

                    // loadSettings stores the screen-off time as total seconds. For example, 1
                    // minute 30 seconds is stored as "90". An empty or non-numeric string makes
                    // parseInt throw NumberFormatException, and then no later row in this pass is
                    // set up.
                    var autoScreenOffTime = Integer.parseInt(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.autoScreenOffTime);
                    // The parsed seconds must appear in screenOffTimeValueItems. indexOf returns -1
                    // for a missing value, and the array lookup then throws.
                    var index = fragment.screenOffTimeValueItems.indexOf(Integer.valueOf(autoScreenOffTime));
                    fragment.binding.autoScreenOffRp902.Subtitle().setText(fragment.autoScreenOffTimeItems[index]);
                    fragment.binding.autoScreenOffRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 18));

                    // autoPowerOffTime is also in seconds: loadSettings multiplies the reader's
                    // minutes by 60, so 5 min is stored as "300". It must be listed in
                    // offTimeValueItems for the same reason as the screen-off time.
                    var autoPowerOffTime = Integer.parseInt(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.autoPowerOffTime);
                    var powerOffIndex = fragment.offTimeValueItems.indexOf(Integer.valueOf(autoPowerOffTime));
                    fragment.binding.autoPowerOffRp902.Subtitle().setText(fragment.autoOffTimeItems[powerOffIndex]);
                    fragment.binding.autoPowerOffRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 19));

                    // The two sync-time controls have opposite visibility. The switch shows
                    // offline and the action row shows online, so exactly one of them is visible
                    // for a given isOnline.
                    fragment.binding.swSyncTimeRp902.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    fragment.binding.swSyncTimeRp902.setChecked(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.syncDeviceTime);
                    // As with the vibrator, the listener comes after setChecked, so showing the
                    // stored value does not trigger listener 2.
                    fragment.binding.swSyncTimeRp902.setOnCheckedChangeListener(
                            new DeviceSettingCheckListener(
                                    fragment, 2));

                    fragment.binding.syncTimeRp902.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    // Action 20 is wired only online. Offline the row is GONE and this pass
                    // attaches nothing to it.
                    if (fragment.isOnline) {
                        fragment.binding.syncTimeRp902.setOnClickListener(
                                new SettingDialogListener(fragment, 20));
                    }

                    // connectionMode is stored as the int from getConnectionMode().getCode() and
                    // turned back into a CommunicationMode here. The code written by loadSettings
                    // and the codes fromValue accepts must agree.
                    var mode = CommunicationMode.fromValue(
                            fragment.configStore.getGeneralConfig(fragment.isOnline, ReaderModel2.RP902,
                                            fragment.skuMapId, scanModel)
                                    .deviceSettings.connectionMode
                    );
                    fragment.binding.switchOperatingModeRp902.Subtitle().setText(mode.toString());
                    fragment.binding.switchOperatingModeRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 21));

                    // Connected, the HID group follows the reader's HID support. Offline it shows
                    // by default and only defers to HID support when isHomeDevice is set
                    // and a live RP902 is attached.
                    if (fragment.isOnline) {
                        fragment.binding.layoutHidOptionsRp902.setVisibility(
                                ReaderConfigurator.isRP902SupportHidMode() ? View.VISIBLE : View.GONE);
                    } else {
                        fragment.binding.layoutHidOptionsRp902.setVisibility(View.VISIBLE);

                        // The null and state checks run left to right and stop at the first false
                        // one. The support query therefore runs only against an attached,
                        // connected RP902. In every other case the offline default of VISIBLE set
                        // just above stays.
                        if (fragment.isHomeDevice && MainWorker.readerManager != null
                                && MainWorker.readerManager.getReader() != null
                                && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected
                                && MainWorker.readerManager.getReader().getDeviceType() == ReaderModel2.RP902) {
                            fragment.binding.layoutHidOptionsRp902.setVisibility(
                                    ReaderConfigurator.isRP902SupportHidMode() ? View.VISIBLE : View.GONE);
                        }
                    }

                    // readMode, format, terminator and tagInfo are only refreshed from the reader
                    // when isRP902SupportHidMode is true. Otherwise these rows show the previously
                    // stored values.
                    fragment.binding.readModeRp902.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.readMode.toString());
                    // As with the band row, only the subtitle takes clicks for the read mode.
                    fragment.binding.readModeRp902.Subtitle().setOnClickListener(
                            new SettingDialogListener(fragment, 22));

                    fragment.binding.formatRp902.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.format.toString());
                    fragment.binding.formatRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 4));

                    fragment.binding.terminatorRp902.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.terminator.toString());
                    fragment.binding.terminatorRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 6));

                    fragment.binding.tagInfoRp902.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.tagInfo.toString());
                    fragment.binding.tagInfoRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 7));

                    // userOffset and userLength are decimal strings that loadSettings writes from
                    // a single getDataRange call. For example, offset "0" and length "4" give
                    // DataRange(0, 4), whose toString becomes the range subtitle. A non-numeric
                    // string makes parseInt throw at this point.
                    var userOffset =
                            Integer.parseInt(fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.userOffset);
                    var userLength =
                            Integer.parseInt(fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.userLength);
                    var range = new DataRange(userOffset, userLength);
                    // The bank is read back from the tag-info subtitle set a few lines above, not
                    // from config. The toString of tagInfo must therefore be a name that
                    // MemoryBank.valueOfName accepts. Because equals is then called on the result,
                    // valueOfName must not return null here.
                    var bank = MemoryBank.valueOfName(fragment.binding.tagInfoRp902.Subtitle().getText().toString());

                    // The range row is shown only when tag info names the User bank. For any other
                    // bank it is GONE, but its text and listener are still set.
                    fragment.binding.userBankRangeRp902.setVisibility(
                            (bank.equals(MemoryBank.User)) ?
                                    View.VISIBLE : View.GONE);
                    fragment.binding.userBankRangeRp902.Subtitle().setText(range.toString());
                    fragment.binding.userBankRangeRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 8));

                    // This row and the feature rows after it change visibility only online,
                    // according to isRP902SupportApi. Offline they keep the visibility they
                    // already had, while their text and listeners are set in both states.
                    if (fragment.isOnline) {
                        fragment.binding.tagUniqueRp902.setVisibility(ReaderConfigurator.isRP902SupportApi(ReadType.class) ?
                                View.VISIBLE : View.GONE);
                    }
                    fragment.binding.tagUniqueRp902.Subtitle()
                            .setText(fragment.configStore
                                    .getGeneralConfig(fragment.isOnline,
                                            ReaderModel2.RP902,
                                            fragment.skuMapId, scanModel
                                    ).deviceSettings.tagUnique.toString());
                    fragment.binding.tagUniqueRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 9));

                    if (fragment.isOnline) {
                        fragment.binding.dataDisplayModeRp902.setVisibility(ReaderConfigurator.isRP902SupportApi(CondenseMode.class) ?
                                View.VISIBLE : View.GONE);
                    }
                    fragment.binding.dataDisplayModeRp902.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            ).deviceSettings.hidDataDisplayMode.toString());
                    fragment.binding.dataDisplayModeRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 10));

                    if (fragment.isOnline) {
                        fragment.binding.dataDisplayTimeRp902.setVisibility(ReaderConfigurator.isRP902SupportApi(Integer.class) ?
                                View.VISIBLE : View.GONE);
                    }
                    // Display times come from a resource array, and their text is picked by the
                    // position of the stored value in fragment.hidDisplayTimeValues. Both arrays
                    // must line up index for index.
                    var data_display_times = fragment.getResources()
                            .getStringArray(ScannerOptionIds.data_display_time_items);
                    // hidDataDisplayTime is the string form of getDataDisplayTime as written by
                    // loadSettings. It is looked up by its position in hidDisplayTimeValues, and
                    // that position then picks the label.
                    var data_display_time_values = fragment.configStore.getGeneralConfig(fragment.isOnline,
                            ReaderModel2.RP902,
                            fragment.skuMapId, scanModel
                    ).deviceSettings.hidDataDisplayTime;
                    var displayTimeIndex = DeviceSettingFragment.indexOfString(fragment.hidDisplayTimeValues,
                            data_display_time_values
                    );
                    // The index from indexOfString is used directly as an array index. The stored
                    // value must therefore be present in hidDisplayTimeValues for this line to
                    // succeed.
                    fragment.binding.dataDisplayTimeRp902.Subtitle().setText(data_display_times[displayTimeIndex]);
                    // Unlike its neighbours, this row uses ClickActionListener with action 6 and
                    // passes in the label array loaded above.
                    fragment.binding.dataDisplayTimeRp902.setOnClickListener(
                            new ClickActionListener(6, fragment, data_display_times));

                    if (fragment.isOnline) {
                        fragment.binding.hidInterCharacterDelayRp902.setVisibility(ReaderConfigurator.isRP902SupportApi(DelayTime.class) ?
                                View.VISIBLE : View.GONE);
                    }
                    // The delay labels are reloaded from resources on every display pass and
                    // assigned to the fragment rather than held in a local.
                    fragment.hidInterCharacterDelayItems =
                            fragment.getResources()
                                    .getStringArray(
                                            ScannerOptionIds.hid_inter_character_delay_items);
                    // hidInterCharacterDelay holds a DelayTime code. fromValue turns it back into
                    // a DelayTime, and getCode then indexes the labels, so codes must run from 0
                    // to the label count minus 1.
                    var dt = DelayTime.fromValue(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            ).deviceSettings.hidInterCharacterDelay
                    );
                    fragment.binding.hidInterCharacterDelayRp902.Subtitle()
                            .setText(fragment.hidInterCharacterDelayItems[dt.getCode()]);
                    fragment.binding.hidInterCharacterDelayRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 11));

                    if (fragment.isOnline) {
                        fragment.binding.userDataRp902.setVisibility(ReaderConfigurator.isRP902SupportApi(Arrays.class) ?
                                View.VISIBLE : View.GONE);
                    }
                    // loadSettings overwrites hidUserData only when the reader returns at least
                    // one byte. An empty read leaves the earlier stored text, and that text is
                    // what the subtitle shows.
                    var userData = fragment.configStore.getGeneralConfig(fragment.isOnline,
                            ReaderModel2.RP902, fragment.skuMapId,
                            scanModel
                    ).deviceSettings.hidUserData;
                    fragment.binding.userDataRp902.Subtitle().setText(userData);
                    fragment.binding.userDataRp902.setOnClickListener(
                            new SettingDialogListener(fragment, 12));

                    // The connected and offline buttons are mutually exclusive: exactly one is
                    // visible for a given isOnline.
                    fragment.binding.resetToFactoryRp902.setVisibility(
                            fragment.isOnline ? View.VISIBLE : View.GONE);
                    fragment.binding.resetToFactoryRp902
                            .setOnClickListener(new SettingDialogListener(fragment, 13));

                    // Action 16 resets to defaults and is the offline counterpart of the factory
                    // reset wired with action 13 above.
                    fragment.binding.resetToDefaultRp902.setVisibility(
                            fragment.isOnline ? View.GONE : View.VISIBLE);
                    fragment.binding.resetToDefaultRp902
                            .setOnClickListener(new SettingDialogListener(fragment, 16));
                }
                // Each model block sets its own group visibility and runs independently. Only the
                // group whose model matches fragment.deviceType becomes visible.
                var modelHT730 = false;
                if (fragment.deviceType == ReaderModel2.HT730) {
                    modelHT730 = true;
                }
                fragment.binding.layoutHt730.setVisibility(modelHT730 ? View.VISIBLE : View.GONE);
                if (modelHT730) {

                    // HT730 offline lists come from globalBandItemsRP300. The ordinal works as in the RP902
                    // switch, and only ordinals 1 and 4 are handled.
                    switch (fragment.skuMapId.ordinal()) {

                        case 1:
                            if (!fragment.isOnline) {
                                // Two entries, globalBandItemsRP300[3] and globalBandItemsRP300[4], so globalBandItemsRP300
                                // needs at least 5 elements.
                                fragment.globalBandItems = new String[2];
                                System.arraycopy(fragment.globalBandItemsRP300, 3,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        // Ordinal 4 copies three entries. Other ordinals, 2 and 3 among them, keep
                        // the list the fragment already held.
                        case 4:
                            if (!fragment.isOnline) {
                                // First three entries, globalBandItemsRP300[0..2].
                                fragment.globalBandItems = new String[3];
                                System.arraycopy(fragment.globalBandItemsRP300, 0,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        default:
                            break;
                    }
                    // Online, the reader's supported bands replace any offline list, exactly as in
                    // the RP902 block.
                    if (fragment.isOnline) {
                        var bands =
                                MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }

                    fragment.binding.globalBandHt730.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.HT730, fragment.skuMapId, scanModel
                            ).deviceSettings.globalBand
                                    .toString());
                    fragment.binding.globalBandHt730.setOnClickListener(
                            new SettingDialogListener(fragment, 23));

                    // HT730 shows its reset group only offline. No online reset row is wired for
                    // this model.
                    fragment.binding.layoutResetToFactoryHt730.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    // The listener is attached in both states. Offline the enclosing group is
                    // visible, and online it is GONE, so the listener can only fire offline.
                    fragment.binding.resetToDefaultHt730
                            .setOnClickListener(new SettingDialogListener(fragment, 24));

                }
                var modelRG768 = false;
                if (fragment.deviceType == ReaderModel2.RG768) {
                    modelRG768 = true;
                }
                fragment.binding.layoutRg768.setVisibility(modelRG768 ?
                        View.VISIBLE : View.GONE);
                if (modelRG768) {

                    // RG768 uses the same offsets into globalBandItemsRP300 as HT730.
                    switch (fragment.skuMapId.ordinal()) {

                        case 1:
                            if (!fragment.isOnline) {
                                fragment.globalBandItems = new String[2];
                                System.arraycopy(fragment.globalBandItemsRP300, 3,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        case 4:
                            if (!fragment.isOnline) {
                                fragment.globalBandItems = new String[3];
                                System.arraycopy(fragment.globalBandItemsRP300, 0,
                                        fragment.globalBandItems,
                                        0, fragment.globalBandItems.length);
                            }
                            break;
                        default:
                            break;
                    }
                    if (fragment.isOnline) {
                        var bands =
                                MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }

                    fragment.binding.globalBandRg768.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RG768, fragment.skuMapId, scanModel
                            ).deviceSettings.globalBand.toString());
                    // RG768 opens band action 5 where HT730 opens 23. The action numbers are per
                    // model, even when the rows look alike.
                    fragment.binding.globalBandRg768.setOnClickListener(
                            new SettingDialogListener(fragment, 5));

                    // As for HT730, the RG768 reset group is only visible offline, and action 15
                    // is wired regardless of state.
                    fragment.binding.layoutResetToFactoryRg768.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    fragment.binding.resetToDefaultRg768
                            .setOnClickListener(new SettingDialogListener(fragment, 15));

                }
                var modelPA768E = false;
                if (fragment.deviceType == ReaderModel2.PA768E) {
                    modelPA768E = true;
                }
                fragment.binding.layoutPa768e.setVisibility(modelPA768E ?
                        View.VISIBLE : View.GONE);
                if (modelPA768E) {

                    // For PA768E the offline lists are whole arrays rather than slices. The switch
                    // is not guarded by !isOnline, so it also runs online, where the reader-built
                    // list below then replaces its result.
                    switch (fragment.skuMapId.ordinal()) {

                        case 1:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEU.length);
                            break;
                        case 2:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEA530.length];
                            System.arraycopy(fragment.globalBandItemsEA530, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEA530.length);
                            break;
                        case 3:
                            fragment.globalBandItems = new String[fragment.globalBandItemsJP.length];
                            System.arraycopy(fragment.globalBandItemsJP, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsJP.length);
                            break;
                        // Ordinal 5 joins two lists. For example, an EA530 list of 4 entries and
                        // an EU list of 2 give a 6-entry array, with the EA530 bands at indexes 0
                        // to 3 and the EU bands at 4 to 5.
                        case 5:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEA530.length
                                    + fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsEA530, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEA530.length);
                            // The destination offset is the length of the first list, so the
                            // second copy starts exactly where the first ended and nothing is
                            // overwritten.
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    fragment.globalBandItemsEA530.length, fragment.globalBandItemsEU.length);
                            break;
                        // Ordinal 6 does the same with the JP list first and the EU list after it.
                        case 6:
                            fragment.globalBandItems = new String[fragment.globalBandItemsJP.length
                                    + fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsJP, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsJP.length);
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    fragment.globalBandItemsJP.length, fragment.globalBandItemsEU.length);
                            break;
                        default:
                            break;
                    }
                    if (fragment.isOnline) {
                        var bands =
                                MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }

                    // From here on the config key uses fragment.engineModel, matching what
                    // loadSettings wrote for this model.
                    fragment.binding.regionPa768e.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.PA768E,
                                    fragment.skuMapId, fragment.engineModel
                            ).deviceSettings.globalBand.toString());
                    fragment.binding.regionPa768e.setOnClickListener(
                            new SettingDialogListener(fragment, 26));

                    // cfgStorageMode is refreshed from the reader only online. Its code indexes
                    // cfgStorageModeItems directly, so every code must fall within that array.
                    var storage = fragment.configStore.getGeneralConfig(fragment.isOnline,
                            ReaderModel2.PA768E, fragment.skuMapId,
                            fragment.engineModel
                    ).deviceSettings.cfgStorageMode;
                    fragment.binding.cfgStorageModePa768e.Subtitle().setText(
                            fragment.cfgStorageModeItems[storage.getCode()]);
                    fragment.binding.cfgStorageModePa768e
                            .setOnClickListener(new SettingDialogListener(fragment, 27));

                    // This pass does not change the visibility of the fixed-frequency row; it only
                    // attaches listener 0. PA768E uses DeviceSettingClickListener2 codes 0 to 3,
                    // RG768P codes 4 to 9, HT730P codes 10 to 15 and EA530 codes 16 to 21.
                    fragment.binding.fixedFreqPa768e
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 0));

                    // Factory reset and firmware update show only online, and reset to default
                    // shows only offline. For PA768E, EA530, RG768P and HT730P, exactly one kind
                    // of reset is visible for a given isOnline.
                    fragment.binding.resetToFactoryPa768e.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.resetToFactoryPa768e
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 1));

                    fragment.binding.fwUpdatePa768e.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.fwUpdatePa768e
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 2));

                    fragment.binding.resetToDefaultPa768e.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    fragment.binding.resetToDefaultPa768e
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 3));

                }
                var modelEA530 = false;
                if (fragment.deviceType == ReaderModel2.EA530) {
                    modelEA530 = true;
                }
                fragment.binding.layoutEa530.setVisibility(modelEA530 ?
                        View.VISIBLE : View.GONE);
                if (modelEA530) {

                    switch (fragment.skuMapId.ordinal()) {

                        case 1:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEU.length);
                            break;
                        case 2:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEA530.length];
                            System.arraycopy(fragment.globalBandItemsEA530, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEA530.length);
                            break;
                        case 3:
                            fragment.globalBandItems = new String[fragment.globalBandItemsJP.length];
                            System.arraycopy(fragment.globalBandItemsJP, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsJP.length);
                            break;
                        case 5:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEA530.length
                                    + fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsEA530, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEA530.length);
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    fragment.globalBandItemsEA530.length, fragment.globalBandItemsEU.length);
                            break;
                        case 6:
                            fragment.globalBandItems = new String[fragment.globalBandItemsJP.length
                                    + fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsJP, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsJP.length);
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    fragment.globalBandItemsJP.length, fragment.globalBandItemsEU.length);
                            break;
                        default:
                            break;
                    }
                    if (fragment.isOnline) {
                        var bands =
                                MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }

                    fragment.binding.regionEa530.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.EA530, fragment.skuMapId, fragment.engineModel
                            ).deviceSettings.globalBand.toString());
                    // Unlike PA768E, EA530 sends its region and storage rows through
                    // DeviceSettingClickListener2, with codes 16 and 17, instead of
                    // SettingDialogListener.
                    fragment.binding.regionEa530.setOnClickListener(
                            new DeviceSettingClickListener2(fragment, 16));

                    var storage = fragment.configStore.getGeneralConfig(fragment.isOnline,
                            ReaderModel2.EA530, fragment.skuMapId,
                            fragment.engineModel
                    ).deviceSettings.cfgStorageMode;
                    fragment.binding.cfgStorageModeEa530.Subtitle().setText(
                            fragment.cfgStorageModeItems[storage.getCode()]);
                    fragment.binding.cfgStorageModeEa530
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 17));

                    fragment.binding.fixedFreqEa530
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 18));

                    fragment.binding.resetToFactoryEa530.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.resetToFactoryEa530
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 19));

                    fragment.binding.fwUpdateEa530.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.fwUpdateEa530
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 20));

                    fragment.binding.resetToDefaultEa530.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    fragment.binding.resetToDefaultEa530
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 21));

                }
                // Runs on every display pass with a flag that is true only for RP300. It sits
                // between the EA530 and RG768P blocks, in the same position that
                // syncReaderSettings holds in loadSettings.
                fragment.updateSettingsView(fragment.deviceType == ReaderModel2.RP300);
                var modelRG768P = false;
                if (fragment.deviceType == ReaderModel2.RG768P) {
                    modelRG768P = true;
                }
                fragment.binding.layoutRg768p.setVisibility(modelRG768P ?
                        View.VISIBLE : View.GONE);
                if (modelRG768P) {

                    // RG768P handles only ordinals 1 to 3. The joined lists built for ordinals 5
                    // and 6 in the PA768E and EA530 blocks are not built here.
                    switch (fragment.skuMapId.ordinal()) {

                        case 1:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEU.length);
                            break;
                        case 2:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEA530.length];
                            System.arraycopy(fragment.globalBandItemsEA530, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEA530.length);
                            break;
                        case 3:
                            fragment.globalBandItems = new String[fragment.globalBandItemsJP.length];
                            System.arraycopy(fragment.globalBandItemsJP, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsJP.length);
                            break;
                        default:
                            break;
                    }
                    if (fragment.isOnline) {
                        var bands =
                                MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }

                    fragment.binding.regionRg768p.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.RG768P,
                                    fragment.skuMapId, fragment.engineModel
                            ).deviceSettings.globalBand.toString());
                    fragment.binding.regionRg768p.setOnClickListener(
                            new DeviceSettingClickListener2(fragment, 4));

                    var storage = fragment.configStore.getGeneralConfig(fragment.isOnline,
                            ReaderModel2.RG768P, fragment.skuMapId,
                            fragment.engineModel
                    ).deviceSettings.cfgStorageMode;
                    fragment.binding.cfgStorageModeRg768p.Subtitle().setText(
                            fragment.cfgStorageModeItems[storage.getCode()]);
                    fragment.binding.cfgStorageModeRg768p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 5));

                    fragment.binding.fixedFreqRg768p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 6));

                    fragment.binding.resetToFactoryRg768p.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.resetToFactoryRg768p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 7));

                    fragment.binding.fwUpdateRg768p.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.fwUpdateRg768p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 8));

                    fragment.binding.resetToDefaultRg768p.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    fragment.binding.resetToDefaultRg768p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 9));

                }
                var modelHT730P = false;
                if (fragment.deviceType == ReaderModel2.HT730P) {
                    modelHT730P = true;
                }
                fragment.binding.layoutHt730p.setVisibility(modelHT730P ?
                        View.VISIBLE : View.GONE);
                if (modelHT730P) {

                    // HT730P picks offline lists the same way as RG768P, with the same three
                    // ordinals and no joined lists.
                    switch (fragment.skuMapId.ordinal()) {

                        case 1:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEU.length];
                            System.arraycopy(fragment.globalBandItemsEU, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEU.length);
                            break;
                        case 2:
                            fragment.globalBandItems = new String[fragment.globalBandItemsEA530.length];
                            System.arraycopy(fragment.globalBandItemsEA530, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsEA530.length);
                            break;
                        case 3:
                            fragment.globalBandItems = new String[fragment.globalBandItemsJP.length];
                            System.arraycopy(fragment.globalBandItemsJP, 0,
                                    fragment.globalBandItems,
                                    0, fragment.globalBandItemsJP.length);
                            break;
                        default:
                            break;
                    }
                    if (fragment.isOnline) {
                        var bands =
                                MainWorker.readerManager.getReader().getRfidUhf().supportedGlobalBand();
                        fragment.globalBandItems = new String[bands.length];
                        for (int i = 0; i < bands.length; i++) {
                            fragment.globalBandItems[i] = bands[i].toString();
                        }
                    }

                    // From this point the HT730P rows use engineModel as the scanner key, matching
                    // what loadSettings wrote for this model.
                    fragment.binding.regionHt730p.Subtitle().setText(
                            fragment.configStore.getGeneralConfig(fragment.isOnline,
                                    ReaderModel2.HT730P,
                                    fragment.skuMapId, fragment.engineModel
                            ).deviceSettings.globalBand.toString());
                    fragment.binding.regionHt730p.setOnClickListener(
                            new DeviceSettingClickListener2(fragment, 10));

                    var storage = fragment.configStore.getGeneralConfig(fragment.isOnline,
                            ReaderModel2.HT730P, fragment.skuMapId,
                            fragment.engineModel
                    ).deviceSettings.cfgStorageMode;
                    fragment.binding.cfgStorageModeHt730p.Subtitle().setText(
                            fragment.cfgStorageModeItems[storage.getCode()]);
                    fragment.binding.cfgStorageModeHt730p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 11));

                    fragment.binding.fixedFreqHt730p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 12));

                    fragment.binding.resetToFactoryHt730p.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.resetToFactoryHt730p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 13));

                    fragment.binding.fwUpdateHt730p.setVisibility(fragment.isOnline ?
                            View.VISIBLE : View.GONE);
                    fragment.binding.fwUpdateHt730p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 14));

                    fragment.binding.resetToDefaultHt730p.setVisibility(fragment.isOnline ?
                            View.GONE : View.VISIBLE);
                    fragment.binding.resetToDefaultHt730p
                            .setOnClickListener(new DeviceSettingClickListener2(fragment, 15));

                }
                // Runs after every model block, whatever deviceType is, so the progress dialog is
                // switched off even when no group became visible.
                fragment.showProgressDialog(false);
                return;
            }
        }
    }

    /**
     * Fills configStore for the current deviceType before the display pass reads it. Online, each
     * value comes from the reader, and each read sits in its own try, so a ReaderException is
     * logged, that one value keeps its earlier content and the remaining reads still run. Offline,
     * only the global band is read back from the stored config. Each model then writes its
     * resolved band, or a default based on skuMapId, under the key for the current isOnline.
     */
    private final void loadSettings() {

        var modelRP902 = fragment.deviceType == ReaderModel2.RP902;
        var scanModel = ScannerModel.Unknown;
        // Two RegionCode types meet here. The reader.settings values are band settings stored in
        // deviceSettings.globalBand, and the app.region values are SKU regions compared against
        // skuMapId. Each region gets one local of each kind.
        var JP = reader.settings.RegionCode.Japan;
        var JP2 = RegionCode.JP;
        var US2 = RegionCode.US;
        var EU = reader.settings.RegionCode.Europe;
        var EU2 = RegionCode.EU;
        var US = reader.settings.RegionCode.USA;
        var Unknown = reader.settings.RegionCode.Unknown;

        if (modelRP902) {
            // Starts as Unknown, so a failed online read falls through to the SKU default below.
            var globalBand = Unknown;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    // Written under the online key only after a successful read. On a
                    // ReaderException the online entry keeps its previous band, and globalBand
                    // stays Unknown.
                    fragment.configStore.
                            getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            ).deviceSettings.globalBand = globalBand;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 global band failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.RP902, fragment.skuMapId,
                        scanModel
                ).deviceSettings.globalBand;
            }

            // Unknown covers both a failed online read and an unset stored band. Only US, EU and
            // JP SKUs get a default, and any other SKU writes Unknown back. For example, offline
            // with skuMapId EU and a stored Unknown band, Europe is written to the offline entry
            // and later shown as the band subtitle.
            if (globalBand == Unknown) {
                if (fragment.skuMapId == US2) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                } else if (fragment.skuMapId == JP2) {
                    globalBand = JP;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.RP902,
                        fragment.skuMapId, scanModel
                ).deviceSettings.globalBand =
                        globalBand;
            }

            // Every other RP902 setting is read only online. Offline, the display pass shows
            // whatever the stored config already holds.
            if (fragment.isOnline) {
                try {
                    fragment.configStore.
                            getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            ).deviceSettings.beeper = MainWorker.readerManager.getReader()
                            .getBeeper();
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 beeper failed: ", e);
                }

                try {
                    var vibratorOnOff = MainWorker.readerManager.getReader()
                            .getVibrator();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902,
                                    fragment.skuMapId, scanModel
                            ).
                            deviceSettings.vibrator = (vibratorOnOff == OnOffState.On);

                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 vibrator failed: ", e);
                }

                try {
                    var screenOffTime = MainWorker.readerManager.getReader()
                            .getScreenOffTime();
                    // Converts the reading to total seconds. For example, 2 minutes 15 seconds
                    // becomes 120 + 15 = 135, stored as "135", which the display pass then looks
                    // up in screenOffTimeValueItems.
                    var minute = screenOffTime.getMinute() * 60;
                    var second = screenOffTime.getSecond();
                    fragment.configStore.getGeneralConfig(true,
                            ReaderModel2.RP902,
                            fragment.skuMapId, scanModel
                    ).deviceSettings.autoScreenOffTime = String.valueOf(
                            (minute + second));
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 autoScreenOff failed: ", e);
                }

                try {
                    // getAutoOffTime is in minutes and is stored as seconds to match
                    // offTimeValueItems.
                    var timeInMinute = MainWorker.readerManager.getReader()
                            .getAutoOffTime();
                    fragment.configStore.getGeneralConfig(true,
                            ReaderModel2.RP902, fragment.skuMapId,
                            scanModel
                    ).
                            deviceSettings.autoPowerOffTime = String.valueOf(
                            (timeInMinute * 60));
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 autoPowerOffTime failed: ", e);
                }

                try {
                    // Stores the mode's numeric code, which the display pass turns back with
                    // CommunicationMode.fromValue.
                    fragment.configStore.getGeneralConfig(true,
                            ReaderModel2.RP902, fragment.skuMapId,
                            scanModel
                    ).
                            deviceSettings.connectionMode =
                            MainWorker.readerManager.getReader().getConnectionMode()
                                    .getCode();
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 OperationMode failed: ", e);
                }

                // Each of the four HID-related reads that follow is guarded by the same support
                // check and has its own try. A failure in one leaves the others unaffected.
                if (ReaderConfigurator.isRP902SupportHidMode()) {
                    try {
                        fragment.configStore.getGeneralConfig(true,
                                        ReaderModel2.RP902, fragment.skuMapId,
                                        scanModel
                                ).
                                deviceSettings.readMode =
                                MainWorker.readerManager.getReader().getReadMode();
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP902 ReadMode failed: ", e);
                    }
                }

                if (ReaderConfigurator.isRP902SupportHidMode()) {
                    try {
                        fragment.configStore.getGeneralConfig(true,
                                        ReaderModel2.RP902, fragment.skuMapId,
                                        scanModel
                                ).
                                deviceSettings.format =
                                MainWorker.readerManager.getReader().getDataFormat();
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP902 DataFormat failed: ", e);
                    }
                }

                if (ReaderConfigurator.isRP902SupportHidMode()) {
                    try {
                        fragment.configStore.getGeneralConfig(true,
                                        ReaderModel2.RP902, fragment.skuMapId,
                                        scanModel
                                ).
                                deviceSettings.terminator =
                                MainWorker.readerManager.getReader().getDataTerminator();
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP902 DataTerminator failed: ", e);
                    }
                }

                if (ReaderConfigurator.isRP902SupportHidMode()) {
                    try {
                        fragment.configStore.getGeneralConfig(true,
                                        ReaderModel2.RP902, fragment.skuMapId,
                                        scanModel
                                ).
                                deviceSettings.tagInfo =
                                MainWorker.readerManager.getReader().getDataInfo();
                    } catch (ReaderException e) {
                        AnalyticsHelper.logError("get RP902 DataInfo failed: ", e);
                    }
                }

                try {
                    // Both fields come from one getDataRange call. If it throws, neither offset
                    // nor length changes, so the pair stays consistent.
                    var dataRange = MainWorker.readerManager.getReader().getDataRange();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId, scanModel
                            )
                            .deviceSettings.userOffset = String.valueOf(dataRange.offset);

                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            )
                            .deviceSettings.userLength = String.valueOf(dataRange.length);
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 DataRange failed: ", e);
                }

                try {
                    var uniqueType = MainWorker.readerManager.getReader().getTagUnique();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            )
                            .deviceSettings.tagUnique = uniqueType;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 TagUnique failed: ", e);
                }

                try {
                    var mode = MainWorker.readerManager.getReader().getDataDisplayMode();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            )
                            .deviceSettings.hidDataDisplayMode = mode;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 DataDisplayMode failed: ", e);
                }

                try {
                    // Stored as text so that the display pass can find it among
                    // hidDisplayTimeValues by string.
                    var delayTime = MainWorker.readerManager.getReader().getDataDisplayTime();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            ).deviceSettings.hidDataDisplayTime =
                            String.valueOf(delayTime);
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 DataDisplayTime failed: ", e);
                }

                try {
                    var delayBetweenCharacters = MainWorker.readerManager.getReader()
                            .getHidInterCharacterDelay();
                    // Stored as the DelayTime code, which the display pass turns back with
                    // DelayTime.fromValue and then uses as a label index.
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RP902, fragment.skuMapId,
                                    scanModel
                            ).deviceSettings.hidInterCharacterDelay =
                            delayBetweenCharacters.getCode();
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 HIDInterCharacterDelay failed: ", e);
                }

                try {
                    var customData = MainWorker.readerManager.getReader().getUserData();
                    // ApiUtils.toRawString turns the bytes into the text shown in the user-data
                    // subtitle. An empty array skips the write.
                    if (customData.length > 0) {
                        fragment.configStore.getGeneralConfig(true,
                                        ReaderModel2.RP902, fragment.skuMapId,
                                        scanModel
                                ).deviceSettings.hidUserData =
                                ApiUtils.toRawString(customData);
                    }
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RP902 UserData failed: ", e);
                }
            }
        }

        // HT730 and RG768 load only the global band. Their groups show no other reader values, so
        // nothing else is fetched for them.
        if (fragment.deviceType == ReaderModel2.HT730) {
            var globalBand = Unknown;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.HT730, fragment.skuMapId,
                                    scanModel
                            )
                            .deviceSettings.globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get HT730 GlobalBand failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.HT730,
                        fragment.skuMapId, scanModel
                ).deviceSettings.globalBand;
            }

            // For HT730 only the USJP SKU maps to US and EU maps to Europe. Any other SKU writes
            // Unknown back.
            if (globalBand == Unknown) {
                if (fragment.skuMapId == RegionCode.USJP) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.HT730,
                        fragment.skuMapId, scanModel
                ).deviceSettings.globalBand =
                        globalBand;
            }
        }

        if (fragment.deviceType == ReaderModel2.RG768) {
            var globalBand = Unknown;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RG768,
                                    fragment.skuMapId, scanModel
                            )
                            .deviceSettings.globalBand = globalBand;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RG768 GlobalBand failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.RG768,
                        fragment.skuMapId, scanModel
                ).deviceSettings.globalBand;
            }

            // RG768 uses the same two SKU defaults as HT730.
            if (globalBand == Unknown) {
                if (fragment.skuMapId == RegionCode.USJP) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.RG768,
                        fragment.skuMapId, scanModel
                ).deviceSettings.globalBand =
                        globalBand;
            }
        }

        // Starts as US, not Unknown, so a failed online read leaves US and skips the default block
        // below. Only an offline Unknown reaches that block. The config key for this model uses
        // engineModel.
        if (fragment.deviceType == ReaderModel2.PA768E) {
            var globalBand = US;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.PA768E,
                                    fragment.skuMapId, fragment.engineModel
                            )
                            .deviceSettings.globalBand =
                            globalBand;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get PA768e Region failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.PA768E,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand;
            }

            if (globalBand == Unknown) {
                // Combined SKUs take their first region as the default: USEU gives US and JPEU
                // gives JP.
                if (fragment.skuMapId == US2 || fragment.skuMapId == RegionCode.USEU) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                } else if (fragment.skuMapId == JP2 || fragment.skuMapId == RegionCode.JPEU) {
                    globalBand = JP;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.PA768E,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand =
                        globalBand;
            }

            // The storage mode is read only online. Offline, the display pass uses the stored
            // cfgStorageMode.
            if (fragment.isOnline) {
                try {
                    var momoryType = MainWorker.readerManager.getReader().getRfidUhf()
                            .getCfgStorageMode();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.PA768E, fragment.skuMapId,
                                    fragment.engineModel
                            )
                            .deviceSettings.cfgStorageMode = momoryType;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get PA768e CfgStorageMode failed: ", e);
                }
            }
        }

        if (fragment.deviceType == ReaderModel2.EA530) {
            // Like PA768E, EA530 starts from US, so only an offline Unknown band gets a SKU
            // default, with the same mapping for combined SKUs.
            var globalBand = US;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.EA530,
                                    fragment.skuMapId, fragment.engineModel
                            )
                            .deviceSettings.globalBand =
                            globalBand;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get EA530 Region failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.EA530,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand;
            }

            if (globalBand == Unknown) {
                if (fragment.skuMapId == US2 || fragment.skuMapId == RegionCode.USEU) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                } else if (fragment.skuMapId == JP2 || fragment.skuMapId == RegionCode.JPEU) {
                    globalBand = JP;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.EA530,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand =
                        globalBand;
            }

            if (fragment.isOnline) {
                try {
                    var momoryType = MainWorker.readerManager.getReader().getRfidUhf()
                            .getCfgStorageMode();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.EA530, fragment.skuMapId,
                                    fragment.engineModel
                            )
                            .deviceSettings.cfgStorageMode = momoryType;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get EA530 CfgStorageMode failed: ", e);
                }
            }
        }

        // Runs for every device type, with a flag that is true only for RP300. Because it sits
        // here, the RG768P and HT730P reads below happen after it.
        fragment.syncReaderSettings(fragment.deviceType == ReaderModel2.RP300);

        if (fragment.deviceType == ReaderModel2.RG768P) {
            // Sets the shared readFailed flag to true before this model's reads, as the HT730P
            // block also does. The flag is tested at the end of this method.
            fragment.readFailed = true;

            // Starts as US, like PA768E, so only an offline Unknown band reaches the default
            // block. RG768P maps just the US, EU and JP SKUs.
            var globalBand = US;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RG768P,
                                    fragment.skuMapId, fragment.engineModel
                            )
                            .deviceSettings.globalBand = globalBand;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RG768P global band failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.RG768P,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand;
            }

            if (globalBand == Unknown) {
                if (fragment.skuMapId == US2) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                } else if (fragment.skuMapId == JP2) {
                    globalBand = JP;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.RG768P,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand =
                        globalBand;
            }

            if (fragment.isOnline) {
                try {
                    var momoryType = MainWorker.readerManager.getReader().getRfidUhf()
                            .getCfgStorageMode();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.RG768P, fragment.skuMapId,
                                    fragment.engineModel
                            )
                            .deviceSettings.cfgStorageMode = momoryType;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get RG768P cfg Storage Mode failed: ", e);
                }
            }
        }

        if (fragment.deviceType == ReaderModel2.HT730P) {
            fragment.readFailed = true;

            // HT730P follows the RG768P steps: a US starting band, a default only for an offline
            // Unknown band, and the storage mode read only online.
            var globalBand = US;

            if (fragment.isOnline) {
                try {
                    globalBand = MainWorker.readerManager.getReader().getRfidUhf()
                            .getGlobalBand();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.HT730P,
                                    fragment.skuMapId, fragment.engineModel
                            )
                            .deviceSettings.globalBand = globalBand;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get HT730P global band failed: ", e);
                }
            } else {
                globalBand = fragment.configStore.getGeneralConfig(false,
                        ReaderModel2.HT730P,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand;
            }

            if (globalBand == Unknown) {
                if (fragment.skuMapId == US2) {
                    globalBand = US;
                } else if (fragment.skuMapId == EU2) {
                    globalBand = EU;
                } else if (fragment.skuMapId == JP2) {
                    globalBand = JP;
                }
                fragment.configStore.getGeneralConfig(
                        fragment.isOnline,
                        ReaderModel2.HT730P,
                        fragment.skuMapId, fragment.engineModel
                ).deviceSettings.globalBand =
                        globalBand;
            }

            if (fragment.isOnline) {
                try {
                    var momoryType = MainWorker.readerManager.getReader().getRfidUhf()
                            .getCfgStorageMode();
                    fragment.configStore.getGeneralConfig(true,
                                    ReaderModel2.HT730P, fragment.skuMapId,
                                    fragment.engineModel
                            )
                            .deviceSettings.cfgStorageMode = momoryType;
                } catch (ReaderException e) {
                    AnalyticsHelper.logError("get HT730P cfg Storage Mode failed: ", e);
                }
            }
        }
        // Handing off the display pass is the last configStore step for every model, so that pass
        // sees every value written above. runOnUiThread queues the instance, or runs it at once if
        // the caller is already on the UI thread.
        fragment.activity.runOnUiThread(
                new DeviceSettingLoader(fragment, 1
                ));

        if (!fragment.readFailed) {
            // Reached only when readFailed is false. It builds a non-cancelable warning whose OK
            // button uses DialogClickListener(0) and whose Cancel button has no listener.
            new AlertDialog.Builder(
                    fragment.activity
            ).setTitle(StringIds.text_warning).setMessage(StringIds.dialog_msg_load_setting_failed).setCancelable(false).
                    setPositiveButton(StringIds.dialog_ok, new DialogClickListener(0)).setNegativeButton(
                            StringIds.dialog_cancel, null
                    );
        }
    }
}
