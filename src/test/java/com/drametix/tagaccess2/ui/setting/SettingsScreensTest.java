package com.drametix.tagaccess2.ui.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.region.TemperatureUnit;
import app.menu.AppSettings;
import com.drametix.tagaccess2.ui.component.TitleTextView;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataoutputoptions.DataOutputOptionsFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.DataWedgeOptionsFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.datawedge.wedges.FileWedgeFragment;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryEpcSettingFragment;
import com.drametix.tagaccess2.ui.setting.inventorysettings.InventoryGtinSettingFragment;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.talvitra.DeviceSpinnerAdapter;
import app.talvitra.PopMenuAdapter;
import app.util2.GsonWrapper;
import app.util2.ProfileConfigLoader;
import app.util2.WorkManagerUtils;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.TalviTraProfileSettingFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.ScannerTalviTraFragment;
import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.SymbologyListFragment;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import start.StartApp;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import prefs.PreferenceKeys;
import stubs.reader.SimulatedReader;
import stubs.services.DeviceServices;
import types.ConnectionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs as the user reaches them: the toolbar menu opens the settings hub, the
 * configure manager or the configuration operations; a page keeps what is changed on it (in the
 * stored configuration, or on the simulated reader for device settings) and shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> screen;
    private MainActivity activity;

    private void launch(boolean handheld) {
        SimulatedReader.reset();
        // Each test starts as a new process would: what earlier tests left in static fields goes.
        ProfileConfigLoader.profileStore = null;
        AppSettings.selectDeviceType = ReaderModel2.RP902;
        AppSettings.selectSkuMapId = RegionCode.US;
        AppSettings.selectEngineModel = ScannerModel.Unknown;
        AppSettings.clearHomeFilter();
        AppSettings.onlineSetting = false;
        if (handheld) {
            // On an HT730 the worker connects the built-in (simulated) reader as home device.
            StartApp.playHandheld();
        }
        DeviceServices.register(app);
        // The SDK's service handlers live on from earlier tests of this JVM; when one unbinds a
        // connection that this test's application did not record, Robolectric reports this name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "UnrecordedService"), null);
        // WorkManager's instance is static: each test gets its own on this test's application.
        Configuration work = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, work, new WorkManagerTaskExecutor(work.getTaskExecutor())));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screen = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = screen.get();
        waitFor(() -> MainWorker.getInstance() != null && MainWorker.getInstance().mainActivity == activity);
        if (handheld) {
            waitFor(() -> MainWorker.readerManager != null && MainWorker.readerManager.getReader() != null
                    && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected
                    // The worker records the home device's type and region just after Connected; the settings page reads them.
                    && AppSettings.getHomeSkuMapId() != RegionCode.Unknown);
        }
    }

    @After
    public void stopWorker() {
        // Closing the app unregisters its pages' receivers, which would otherwise hear later tests.
        screen.pause().stop().destroy();
        WorkManagerUtils.stopWork(app, "TagAccess2_Worker");
        waitFor(() -> MainWorker.getInstance() == null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the toolbar menu and presses its entry. */
    private void menu(int label) {
        Toolbar toolbar = activity.findViewById(ViewIdentifiers.toolbar);
        find(toolbar, ImageButton.class, null).performClick();
        RecyclerView list = (RecyclerView) activity.menuPopup.getContentView();
        PopMenuAdapter adapter = (PopMenuAdapter) list.getAdapter();
        int position = 0;
        while (adapter.items.get(position).end != label) {
            position++;
        }
        click(row(list, position).itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(int destination) {
        Fragment fragment = activity.getFragment(destination);
        assertNotNull(String.valueOf(activity.navController.getCurrentDestination()), fragment);
        return (T) fragment;
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private static void click(View view) {
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    /** The row the list shows at position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The first view of the type under root (with the text, when one is given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(Dialog dialog, int which) {
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        click(button);
    }

    /** Types the text into the dialog's edit field and presses OK. */
    private static void enter(String text) {
        Dialog dialog = dialog();
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the item of the dialog's single-choice list (or its radio buttons) and presses OK. */
    private static void choose(String item) {
        Dialog dialog = dialog();
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        if (list != null) {
            int position = 0;
            while (!String.valueOf(list.getAdapter().getItem(position)).equals(item)) {
                position++;
            }
            list.setItemChecked(position, true);
        } else {
            find(dialog.getWindow().getDecorView(), RadioButton.class, item).performClick();
        }
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private TagAccessConfig stored() {
        return new GsonWrapper().fromJson(activity.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);
    }

    private void store(TagAccessConfig config) {
        activity.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, new GsonWrapper().toJson(config));
    }

    @Test
    public void tagAccessOptions_temperatureUnitAndPasswordAreKeptAndTheHubAsksForThePassword() {
        launch(false);
        menu(StringIds.menu_settings);
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.options);
        TagAccessOptionsFragment options = shown(ViewIdentifiers.tagAccessOptionsFragment);
        boolean celsius = options.binding.toggleTemperatureUnit.ToggleView().isChecked();
        options.binding.toggleTemperatureUnit.ToggleView().performClick();
        click(options.binding.settingPassword);
        enter("1234");
        assertEquals(celsius ? TemperatureUnit.Fahrenheit : TemperatureUnit.Celsius, stored().appSetting.temperatureUnit);
        assertEquals("1234", stored().appSetting.password);

        back();
        // The hub asks for the password now; a wrong one sends the user back to the main menu.
        enter("0000");
        assertNotNull(activity.getFragment(ViewIdentifiers.mainFragment));

        menu(StringIds.menu_settings);
        enter("1234");
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.options);
        options = shown(ViewIdentifiers.tagAccessOptionsFragment);
        assertEquals(!celsius, options.binding.toggleTemperatureUnit.ToggleView().isChecked());
    }

    @Test
    public void configurationImportAfterExportRestoresItAndResetClearsIt_behindThePassword() throws Exception {
        launch(false);
        TagAccessConfig config = stored();
        config.appSetting.password = "1234";
        store(config);

        menu(StringIds.menu_import_export_reset);
        enter("0000");
        assertNull(dialog().findViewById(ViewIdentifiers.action_export));
        menu(StringIds.menu_import_export_reset);
        enter("1234");
        // Robolectric hands an intent set to package "" to every receiver (Android to none), so the
        // API receiver's reply to the app's own export reply would come back to it without end; it
        // takes no part in this job.
        MainWorker.getInstance().setApiReceiverEnabled(false);
        // Export: the app asks for a document to write and writes the configuration there.
        click(dialog().findViewById(ViewIdentifiers.action_export));
        Uri file = Uri.parse("content://documents/TagAccess.conf");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(file, written);
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, file);
        assertTrue(written.size() > 0);

        config = stored();
        String exported = new GsonWrapper().toJson(config);
        config.appSetting.autoLaunchApplication = "com.example.changed";
        store(config);

        menu(StringIds.menu_import_export_reset);
        enter("1234");
        click(dialog().findViewById(ViewIdentifiers.action_import));
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(written.toByteArray()));
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, file);
        assertEquals(exported, new GsonWrapper().toJson(stored()));

        // Reset brings the defaults back, the empty password with them.
        menu(StringIds.menu_import_export_reset);
        enter("1234");
        click(dialog().findViewById(ViewIdentifiers.action_reset));
        assertEquals(new GsonWrapper().toJson(new TagAccessConfig().appSetting), new GsonWrapper().toJson(stored().appSetting));
    }

    @Test
    public void deviceSettingsAndCompliance_globalBandIsWrittenToTheReaderAndShownAgain() throws Exception {
        launch(true);
        menu(StringIds.menu_settings);
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.device);
        DeviceSettingFragment page = shown(ViewIdentifiers.deviceSettingFragment);
        // The page reads the reader's settings behind its loading dialog (the HT730 group is in the layout from the start).
        waitFor(() -> page.loadingDialog == null && page.binding.layoutHt730.getVisibility() == View.VISIBLE);
        String before = MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand().toString();
        String band = null;
        for (String item : page.globalBandItems) {
            if (!item.equals(before)) {
                band = item;
            }
        }
        click(page.binding.globalBandHt730);
        choose(band);
        assertEquals(band, MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand().toString());
        assertEquals(band, stored().getGeneralConfig(true, ReaderModel2.HT730, page.skuMapId, ScannerModel.Unknown).deviceSettings.globalBand.toString());

        back();
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.device);
        DeviceSettingFragment again = shown(ViewIdentifiers.deviceSettingFragment);
        waitFor(() -> again.loadingDialog == null && again.binding.layoutHt730.getVisibility() == View.VISIBLE);
        assertEquals(band, again.binding.globalBandHt730.Subtitle().getText().toString());

        // Compliance from the configure manager puts the HT730's offline settings on the reader.
        back();
        ConfigureManagerFragment manager = manager("HT730", null);
        click(manager.binding.settingLink);
        DeviceSettingFragment offline = shown(ViewIdentifiers.deviceSettingFragment);
        waitFor(() -> offline.loadingDialog == null && offline.binding.layoutHt730.getVisibility() == View.VISIBLE);
        click(offline.binding.globalBandHt730);
        choose("Japan");
        back();
        manager.binding.swComplianceSettings.performClick();
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The sync stores them as the online settings once they are on the reader.
        waitFor(() -> "Japan".equals(String.valueOf(selected(true).deviceSettings.globalBand)));
        assertEquals("Japan", MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand().toString());
    }

    /** Opens the configure manager from the menu and picks the device type and engine given. */
    private ConfigureManagerFragment manager(String device, String engine) {
        menu(StringIds.menu_device_config_manager);
        ConfigureManagerFragment manager = shown(ViewIdentifiers.configureManagerFragment);
        if (device != null) {
            click(manager.binding.layoutSelectDevice);
            choose(device);
        }
        if (engine != null) {
            click(manager.binding.layoutSelectEngine);
            choose(engine);
        }
        return manager;
    }

    /** The stored general configuration of the device type, region and engine now selected. */
    private settings.AppSettings selected(boolean online) {
        return stored().getGeneralConfig(online, AppSettings.getSelectDeviceType(), AppSettings.getSelectSkuMapId(), AppSettings.getSelectEngineModel());
    }

    @Test
    public void configureManager_rp300ComplianceAndOfflineDataOutputAreKept() {
        launch(false);
        // With no reader linked the hub leads to the configure manager.
        menu(StringIds.menu_settings);
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.noLinkDeviceLayout);
        ConfigureManagerFragment manager = shown(ViewIdentifiers.configureManagerFragment);
        click(manager.binding.layoutSelectDevice);
        choose("RP300");
        manager.binding.swComplianceSettings.performClick();
        idle();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        click(manager.binding.settingOfflineData);
        OffLineDataOutputSettingFragment output = shown(ViewIdentifiers.offLineDataOutputSettingFragment);
        String toGtinList = output.rfidOutputLabels[1];
        click(output.binding.titleTextRfid);
        choose(toGtinList);
        assertTrue(selected(false).complianceSetting);
        // Under compliance the online copy gets the same output path.
        assertEquals("GtinInventoryListing", selected(false).commonSettings.offlineDataOutputSetting.rfidDataOutputPath.name());
        assertEquals("GtinInventoryListing", selected(true).commonSettings.offlineDataOutputSetting.rfidDataOutputPath.name());

        back();
        back();
        manager = manager(null, null);
        assertEquals("RP300", manager.binding.textSelectDevice.getText().toString());
        assertTrue(manager.binding.swComplianceSettings.isChecked());
        click(manager.binding.settingOfflineData);
        output = shown(ViewIdentifiers.offLineDataOutputSettingFragment);
        assertEquals(toGtinList, output.binding.titleTextRfid.Subtitle().getText().toString());
    }

    @Test
    public void scannerEngine_backLeavesASymbologyForItsCategoryAndAParameterIsKeptAndShownAgain() {
        launch(false);
        click(manager("RP300", "SE4107").binding.settingEngine);
        // The engine page opens itself for a category, then for one of its symbologies; Back goes the same way back.
        String category = activity.getString(StringIds.text_one_dimensional);
        click(find(this.<ScannerEngineSettingFragment>shown(ViewIdentifiers.scannerEngineSettingFragment).binding.symbologyListLayout, TextView.class, category));
        click(find(this.<ScannerEngineSettingFragment>shown(ViewIdentifiers.scannerEngineSettingFragment).binding.symbologyListLayout, TextView.class, null));
        assertNotEquals(category, this.<ScannerEngineSettingFragment>shown(ViewIdentifiers.scannerEngineSettingFragment).binding.pageTitle.getText().toString());
        back();
        assertEquals(category, this.<ScannerEngineSettingFragment>shown(ViewIdentifiers.scannerEngineSettingFragment).binding.pageTitle.getText().toString());
        back();
        String engineParameters = activity.getString(StringIds.text_engine_parameter);
        click(find(this.<ScannerEngineSettingFragment>shown(ViewIdentifiers.scannerEngineSettingFragment).binding.symbologyListLayout, TextView.class, engineParameters));
        ScannerEngineSettingFragment page = shown(ViewIdentifiers.scannerEngineSettingFragment);
        TitleTextView row = find(page.binding.symbologyListLayout, TitleTextView.class, null);
        String before = row.Subtitle().getText().toString();
        java.util.Map<Integer, String> stored = new java.util.HashMap<>(selected(false).engineSettings);
        click(row);
        ListView list = ((android.app.AlertDialog) dialog()).getListView();
        String other = String.valueOf(list.getAdapter().getItem(0)).equals(before)
                ? String.valueOf(list.getAdapter().getItem(1)) : String.valueOf(list.getAdapter().getItem(0));
        choose(other);
        assertEquals(other, row.Subtitle().getText().toString());
        assertNotEquals(stored, selected(false).engineSettings);

        back();
        back();
        click(this.<ConfigureManagerFragment>shown(ViewIdentifiers.configureManagerFragment).binding.settingEngine);
        click(find(this.<ScannerEngineSettingFragment>shown(ViewIdentifiers.scannerEngineSettingFragment).binding.symbologyListLayout, TextView.class, engineParameters));
        page = shown(ViewIdentifiers.scannerEngineSettingFragment);
        assertEquals(other, find(page.binding.symbologyListLayout, TitleTextView.class, null).Subtitle().getText().toString());
    }

    @Test
    public void migrate_onAHandheldFailsWithoutTheV1AppAndOnlyPromptsWithIt() {
        ShadowBuild.setManufacturer("Drametix_Electronics");
        launch(false);
        menu(StringIds.menu_import_export_reset);
        click(dialog().findViewById(ViewIdentifiers.action_migrate));
        waitFor(() -> messages(StringIds.dialog_msg_v1_migrate_fail) == 1);
        // The app-management stand-in lists the installed packages, now with the V1 app.
        android.content.pm.PackageInfo v1 = new android.content.pm.PackageInfo();
        v1.packageName = "com.drametix.tagaccess";
        v1.applicationInfo = new android.content.pm.ApplicationInfo();
        v1.applicationInfo.packageName = v1.packageName;
        shadowOf(app.getPackageManager()).installPackage(v1);
        menu(StringIds.menu_import_export_reset);
        click(dialog().findViewById(ViewIdentifiers.action_migrate));
        waitFor(() -> messages(StringIds.dialog_msg_v1_migrate) == 1);
        assertEquals(1, messages(StringIds.dialog_msg_v1_migrate_fail));
    }

    /** How many of the dialogs shown so far gave the message. */
    private long messages(int message) {
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(android.R.id.message))
                .filter(text -> text != null && text.getText().toString().equals(app.getString(message))).count();
    }

    @Test
    public void tagOperationAndGtinMatch_keepTheChosenRfidProfile() {
        launch(false);
        click(manager(null, null).binding.settingTagOperation);
        click(this.<TagOperationsSettingFragment>shown(ViewIdentifiers.tagOperationsSettingFragment).binding.operationProfileLayout);
        choose("Rapid Read");
        back();
        click(this.<ConfigureManagerFragment>shown(ViewIdentifiers.configureManagerFragment).binding.settingGtinMatch);
        click(this.<GtinMatchSettingFragment>shown(ViewIdentifiers.gtinMatchSettingFragment).binding.layoutActiveProfile);
        choose("Long Range");
        back();
        assertEquals("Rapid Read", selected(false).commonSettings.tagOperation.activeProfile);
        assertEquals("Long Range", selected(false).commonSettings.gtinMatch.activeProfile);

        click(this.<ConfigureManagerFragment>shown(ViewIdentifiers.configureManagerFragment).binding.settingTagOperation);
        assertEquals("Rapid Read", this.<TagOperationsSettingFragment>shown(ViewIdentifiers.tagOperationsSettingFragment).binding.operationProfileSubtitle.getText().toString());
    }

    @Test
    public void rfidProfile_addedProfileIsKeptAndListedAgain() {
        launch(false);
        click(manager(null, null).binding.settingRfidProfile);
        ProfileFragment page = shown(ViewIdentifiers.mainProfile);
        int count = page.profiles.size();
        click(page.binding.btnAdd);
        enter("Dock");
        click(page.binding.saveProfileButton);
        assertEquals(count + 1, selected(false).commonSettings.rfidProfiles.size());
        assertEquals("Dock", selected(false).commonSettings.rfidProfiles.get(count).name);

        back();
        click(this.<ConfigureManagerFragment>shown(ViewIdentifiers.configureManagerFragment).binding.settingRfidProfile);
        page = shown(ViewIdentifiers.mainProfile);
        assertEquals("Dock", ((DeviceSpinnerAdapter) page.binding.spinnerProfile.getAdapter()).items.get(count).name);
    }

    /** Answers the document picker that the last press opened, which must be of the action, with the file. */
    private void answerPicker(String action, Uri file) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
    }

    /** Presses the button, answers the document picker it opens with the file and returns what the page holds. */
    private ProfileFragment pick(View button, Uri file, byte[] content) {
        click(button);
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(content));
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, file);
        return shown(ViewIdentifiers.mainProfile);
    }

    @Test
    public void rfidProfile_exportedProfileComesBackByImportAfterDeletion_aTextFileIsRefused() throws Exception {
        launch(true);
        menu(StringIds.menu_settings);
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.rfidProfile);
        ProfileFragment page = shown(ViewIdentifiers.mainProfile);
        click(page.binding.btnAdd);
        enter("Dock");
        click(page.binding.saveProfileButton);
        click(page.binding.idleTime);
        enter("300");
        int count = page.profiles.size();

        click(page.binding.exportProfileButton);
        Uri file = Uri.parse("content://documents/Dock.json");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(file, written);
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, file);
        app.model2.InventoryProfile exported = new GsonWrapper().fromJson(written.toString("UTF-8"), app.model2.InventoryProfile.class);
        assertEquals("Dock", exported.name);
        assertEquals("300", exported.idleTime);

        click(page.binding.btnRemove);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(count - 1, selected(page.isOnlineSetting).commonSettings.rfidProfiles.size());
        assertNotEquals("300", page.binding.idleTime.getText().toString());
        page = pick(page.binding.importProfileButton, file, written.toByteArray());
        assertEquals("300", page.binding.idleTime.getText().toString());
        back();
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.rfidProfile);
        page = shown(ViewIdentifiers.mainProfile);
        app.model2.InventoryProfile kept = page.profiles.get(count - 1);
        assertEquals("Dock", kept.name);
        assertEquals("300", kept.idleTime);

        page = pick(page.binding.importProfileButton, Uri.parse("content://documents/notes.txt"), "{\"name\": \"Notes\"}".getBytes("UTF-8"));
        assertEquals(app.getString(StringIds.msg_file_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(count, page.profiles.size());
        assertEquals(count, selected(page.isOnlineSetting).commonSettings.rfidProfiles.size());
    }

    @Test
    public void inventorySettings_epcAndGtinOptionsAreKeptAndShownAgain() {
        launch(false);
        click(manager(null, null).binding.settingInventory);
        click(this.<InventorySettingFragment>shown(ViewIdentifiers.inventorySettingFragment).binding.inventoryEpcSettingText);
        boolean beep = this.<InventoryEpcSettingFragment>shown(ViewIdentifiers.inventoryEpcSettingFragment).binding.beeperSwitch.isChecked();
        click(this.<InventoryEpcSettingFragment>shown(ViewIdentifiers.inventoryEpcSettingFragment).binding.beeperSwitch);
        back();
        click(this.<InventorySettingFragment>shown(ViewIdentifiers.inventorySettingFragment).binding.inventoryGtinSettingText);
        boolean clear = this.<InventoryGtinSettingFragment>shown(ViewIdentifiers.inventoryGtinSettingFragment).binding.autoClearSwitch.isChecked();
        click(this.<InventoryGtinSettingFragment>shown(ViewIdentifiers.inventoryGtinSettingFragment).binding.autoClearSwitch);
        back();
        assertEquals(!beep, selected(false).commonSettings.tagInventory.beepOnRead);
        assertEquals(!clear, selected(false).commonSettings.gtinInventory.autoClear);

        click(this.<InventorySettingFragment>shown(ViewIdentifiers.inventorySettingFragment).binding.inventoryEpcSettingText);
        assertEquals(!beep, this.<InventoryEpcSettingFragment>shown(ViewIdentifiers.inventoryEpcSettingFragment).binding.beeperSwitch.isChecked());
    }

    /** Opens the DataWedge profile at position from the configure manager, for the device and engine chosen there (null: as they are). */
    private TalviTraProfileSettingFragment dataWedgeProfile(String device, String engine, int position) {
        click(manager(device, engine).binding.settingDataWedgeProfile);
        DataWedgeSettingFragment list = shown(ViewIdentifiers.dataWedgeSettingFragment);
        click(((TalviTraViewHolder) row(list.binding.recyclerViewProfile, position)).itemLayout);
        return shown(ViewIdentifiers.talviTraProfileSettingFragment);
    }

    @Test
    public void dataWedgeProfile_duplicateRenameResetAndKeyboardKeysAreKept() {
        launch(false);
        TalviTraProfileSettingFragment profile = dataWedgeProfile(null, null, 0);
        click(profile.binding.dataOutputOptions);
        click(this.<DataOutputOptionsFragment>shown(ViewIdentifiers.dataOutputOptionsFragment).binding.titleRfidEncoding);
        choose("ASCII");
        back();
        click(this.<TalviTraProfileSettingFragment>shown(ViewIdentifiers.talviTraProfileSettingFragment).binding.duplicateProfile);
        enter("Dock");
        assertEquals("ASCII", selected(false).commonSettings.dataWedgeProfile.profiles.get(1).rfidDataWedgeOption.encoding.toString());
        back();
        // The copy (not the Default profile) can be renamed and reset, which brings back the default options.
        click(((TalviTraViewHolder) row(this.<DataWedgeSettingFragment>shown(ViewIdentifiers.dataWedgeSettingFragment).binding.recyclerViewProfile, 1)).itemLayout);
        profile = shown(ViewIdentifiers.talviTraProfileSettingFragment);
        // Duplicated, then renamed on the same page: the copy stays, and its name is taken.
        click(profile.binding.duplicateProfile);
        enter("Yard");
        click(profile.binding.renameProfile);
        enter("Yard");
        enter("Warehouse");
        click(profile.binding.resetProfile);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        click(profile.binding.tagaccessKeyboardSettings);
        click(this.<com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.KeyboardSettingsFragment>shown(ViewIdentifiers.keyboardSettingsFragment).binding.addKeysText);
        click(this.<com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.keyboardsettings.keyboardKeysFragment>shown(ViewIdentifiers.keyboardKeysFragment).binding.addButton);
        enter("F1");
        back();
        back();

        java.util.List<app.config2.Profile> profiles = selected(false).commonSettings.dataWedgeProfile.profiles;
        assertEquals("Warehouse", profiles.get(1).name);
        assertEquals("Yard", profiles.get(2).name);
        assertEquals(java.util.Arrays.asList("F1"), profiles.get(1).customKeyboardSetting.keySettings);
        assertEquals(new app.config2.Profile().rfidDataWedgeOption.encoding, profiles.get(1).rfidDataWedgeOption.encoding);
        assertEquals("ASCII", profiles.get(0).rfidDataWedgeOption.encoding.toString());
        back();
        DataWedgeSettingFragment list = shown(ViewIdentifiers.dataWedgeSettingFragment);
        assertEquals("Warehouse", ((TalviTraViewHolder) row(list.binding.recyclerViewProfile, 1)).titleText.getText().toString());
        // Scrolled, the list shows the Default profile's row again for another profile, whose switch works.
        TalviTraViewHolder recycled = (TalviTraViewHolder) row(list.binding.recyclerViewProfile, 0);
        list.profileAdapter.bindViewHolder(recycled, 1);
        assertTrue(recycled.enableSwitch.isEnabled());
    }

    @Test
    public void dataWedgeProfile_anAddedScannerSymbologyRuleCanBeSwitchedInARowRecycledFromDefault() {
        launch(false);
        click(dataWedgeProfile("RP300", "SE4107", 0).binding.scannerTalviTra);
        click(this.<ScannerTalviTraFragment>shown(ViewIdentifiers.scannerTalviTraFragment).binding.advancedEditing);
        SymbologyListFragment list = shown(ViewIdentifiers.symbologyListFragment);
        click(list.binding.btnAdd);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, list.adapter.getItemCount());
        TalviTraViewHolder recycled = (TalviTraViewHolder) row(list.binding.recyclerViewSymbology, 0);
        list.adapter.bindViewHolder(recycled, 1);
        assertTrue(recycled.enableSwitch.isEnabled());
    }

    @Test
    public void dataWedgeProfile_outputOptionAndFileWedgeAreKeptAndShownAgain() {
        launch(false);
        TalviTraProfileSettingFragment profile = dataWedgeProfile(null, null, 0);
        click(profile.binding.dataOutputOptions);
        boolean beep = this.<DataOutputOptionsFragment>shown(ViewIdentifiers.dataOutputOptionsFragment).binding.rfidBeepOnRead.isChecked();
        click(this.<DataOutputOptionsFragment>shown(ViewIdentifiers.dataOutputOptionsFragment).binding.rfidBeepOnRead);
        back();
        click(this.<TalviTraProfileSettingFragment>shown(ViewIdentifiers.talviTraProfileSettingFragment).binding.dataWedge);
        click(this.<DataWedgeOptionsFragment>shown(ViewIdentifiers.dataWedgeOptionsFragment).binding.settingFile);
        boolean file = this.<FileWedgeFragment>shown(ViewIdentifiers.fileWedgeFragment).binding.rfidSwitch.isChecked();
        click(this.<FileWedgeFragment>shown(ViewIdentifiers.fileWedgeFragment).binding.rfidSwitch);
        back();
        back();

        app.config2.Profile kept = selected(false).commonSettings.dataWedgeProfile.profiles.get(0);
        assertEquals(!beep, kept.rfidDataWedgeOption.beepOnRead);
        assertEquals(!file, kept.rfidFileWedge.enable);
        profile = shown(ViewIdentifiers.talviTraProfileSettingFragment);
        click(profile.binding.dataOutputOptions);
        assertEquals(!beep, this.<DataOutputOptionsFragment>shown(ViewIdentifiers.dataOutputOptionsFragment).binding.rfidBeepOnRead.isChecked());
        back();
        click(this.<TalviTraProfileSettingFragment>shown(ViewIdentifiers.talviTraProfileSettingFragment).binding.dataWedge);
        click(this.<DataWedgeOptionsFragment>shown(ViewIdentifiers.dataWedgeOptionsFragment).binding.settingFile);
        assertEquals(!file, this.<FileWedgeFragment>shown(ViewIdentifiers.fileWedgeFragment).binding.rfidSwitch.isChecked());
    }

    @Test
    public void showDifferences_theReadersDifferingGlobalBandIsListedAndSyncStoresIt() throws Exception {
        launch(true);
        menu(StringIds.menu_settings);
        // The stored global band differs from the reader's.
        reader.settings.RegionCode band = MainWorker.readerManager.getReader().getRfidUhf().getGlobalBand();
        reader.settings.RegionCode other = band == reader.settings.RegionCode.Europe ? reader.settings.RegionCode.USA : reader.settings.RegionCode.Europe;
        TagAccessConfig config = stored();
        config.getGeneralConfig(false, ReaderModel2.HT730, AppSettings.getSelectSkuMapId(), AppSettings.getSelectEngineModel()).deviceSettings.globalBand = other;
        store(config);

        ShowDifferentSettingFragment page;
        // The app goes to the background and back while the page loads (the reader answers after):
        // no progress dialog stays up.
        synchronized (MainWorker.readerManager.getReader().getRfidUhf().module) {
            click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.showDifferences);
            page = shown(ViewIdentifiers.showDifferentSettingFragment);
            screen.pause().stop().restart().resume();
        }
        waitFor(() -> page.loadProgress == 17 && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && find(d.getWindow().getDecorView(), android.widget.ProgressBar.class, null) != null));
        click(page.binding.swDifferent);
        assertEquals(band, page.settingsAdapter.hidDiff.get("RegionCode"));
        assertEquals(1, page.settingsAdapter.getItemCount());

        back();
        click(this.<SettingFragment>shown(ViewIdentifiers.settingFragment).binding.sync);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The sync ends with its toast; the stored band is the reader's by then.
        waitFor(() -> app.getString(StringIds.sync_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(band, stored().getGeneralConfig(false, ReaderModel2.HT730, AppSettings.getSelectSkuMapId(), AppSettings.getSelectEngineModel()).deviceSettings.globalBand);
    }

    @Test
    public void gtinInventorySettings_anEmptyRssiFilterValueKeepsTheOldOne() {
        launch(false);
        click(manager(null, null).binding.settingInventory);
        click(this.<InventorySettingFragment>shown(ViewIdentifiers.inventorySettingFragment).binding.inventoryGtinSettingText);
        InventoryGtinSettingFragment page = shown(ViewIdentifiers.inventoryGtinSettingFragment);
        String before = page.binding.filterVariableTitle.Subtitle().getText().toString();
        click(page.binding.filterVariableTitle);
        enter("");
        assertEquals(before, page.binding.filterVariableTitle.Subtitle().getText().toString());
        assertEquals(before, selected(false).commonSettings.gtinInventory.rssiVariable);
    }

    @Test
    public void rfidProfile_anEmptyIdleTimeIsRefusedAndItsDialogStaysOpen() {
        launch(false);
        click(manager(null, null).binding.settingRfidProfile);
        ProfileFragment page = shown(ViewIdentifiers.mainProfile);
        click(page.binding.btnAdd);
        enter("Dock");
        click(page.binding.saveProfileButton);
        click(page.binding.idleTime);
        enter("");
        assertTrue(dialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(StringIds.value_between)));
    }
}
