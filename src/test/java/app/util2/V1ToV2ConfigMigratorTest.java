package app.util2;

import static org.junit.Assert.assertEquals;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceKeys;
import reader.settings.SaveMode;
import settings.AppSettings;

/** Auto-configure copies a reader's custom device settings into its defaults; the two stay apart afterwards. */
@RunWith(RobolectricTestRunner.class)
public class V1ToV2ConfigMigratorTest {

    @After
    public void clearFlag() {
        V1ToV2ConfigMigrator.autoConfigPa768e = false;
    }

    @Test
    public void autoConfigureCopiesTheCustomDeviceSettingsIntoTheDefaults() {
        TagAccessConfig config = new TagAccessConfig();
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        V1ToV2ConfigMigrator.saveToV2config(store, PreferenceKeys.AUTO_CONFIGURE_PA768E.key(), true, config);
        V1ToV2ConfigMigrator.saveToV2config(store, PreferenceKeys.CUSTOM_CFG_STORAGE_MODE_PA768E.key(), 1, config);
        V1ToV2ConfigMigrator.handleAutoConfig(config);
        AppSettings custom = config.getGeneralConfig(false, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown);
        AppSettings defaults = config.getGeneralConfig(true, ReaderModel2.PA768E, RegionCode.US, ScannerModel.Unknown);
        assertEquals(SaveMode.SaveToRamOnly, defaults.deviceSettings.cfgStorageMode);

        // A later edit of the custom settings leaves the defaults as copied.
        custom.deviceSettings.cfgStorageMode = SaveMode.SaveToRamAndFlash;
        assertEquals(SaveMode.SaveToRamOnly, defaults.deviceSettings.cfgStorageMode);
    }
}
