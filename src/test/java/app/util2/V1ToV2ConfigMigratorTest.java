package app.util2;

import static org.junit.Assert.assertEquals;

import app.config.TagAccessConfig;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import editing.AdvanceProfile;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceKeys;
import reader.settings.SaveMode;
import settings.AppSettings;

/**
 * V1 settings moved into the V2 config: auto-configure copies a reader's custom device settings into its defaults (the
 * two stay apart afterwards), and the advanced editing rules of every V1 formatting entry are kept.
 */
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

    @Test
    public void advancedEditingKeepsTheRulesOfEveryFormattingEntry() {
        TagAccessConfig config = new TagAccessConfig();
        String v1 = "{\"formatting\":[{\"type\":256,\"rule\":[{\"name\":\"Prefix\",\"regex\":\"^30\"}]},"
                + "{\"type\":257,\"rule\":[{\"name\":\"Digits\",\"regex\":\"[0-9]+\"}]}]}";
        V1ToV2ConfigMigrator.saveToV2config(new PreferenceStore(RuntimeEnvironment.getApplication()), PreferenceKeys.DATA_EDITING.key(), v1, config);
        List<AdvanceProfile> rules = config.getGeneralConfig(false, ReaderModel2.HT730, RegionCode.EU, ScannerModel.Unknown)
                .commonSettings.dataWedgeProfile.getProfileByName("Default").rfidTalviTra.advancedSymbologyList.get(0).advancedRuleList;
        assertEquals(2, rules.size());
        assertEquals("Prefix", rules.get(0).name);
        assertEquals("Digits", rules.get(1).name);
    }
}
