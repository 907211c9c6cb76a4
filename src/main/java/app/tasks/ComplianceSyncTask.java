/*
 * Applies the region compliance settings for one reader model to a shared config object, stores
 * the config as JSON, and then dismisses the activity's progress dialog. run chooses the
 * ReaderConfigurator routine for the model and then calls the config's syncComplianceSetting with
 * the same model, region and engine. Every case pairs those two calls, so supporting a new model
 * means adding both. Models without a case skip both calls, but the config is still serialised and
 * stored. Only RP300 with the online compliance action queues a follow-up DispatchRunnable.
 */
package app.tasks;

import app.config.TagAccessConfig;
import app.compliance.ReaderConfigurator;
import prefs.PreferenceKeys;
import app.device.api.ReaderModel2;
import app.device.api.ScannerModel;
import app.region.RegionCode;
import app.reader.service.AppInfo;
import app.util2.GsonWrapper;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

public final class ComplianceSyncTask implements Runnable {

    public final SettingsReceiver owner;
    public final ReaderModel2 deviceType;
    public final TagAccessConfig config;
    public final RegionCode skuMap;
    public final ScannerModel engineModel;
    public final String action;

    public ComplianceSyncTask(SettingsReceiver owner, ReaderModel2 deviceType, TagAccessConfig config, RegionCode skuMap, ScannerModel engineModel, String action) {
        this.owner = owner;
        this.deviceType = deviceType;
        this.config = config;
        this.skuMap = skuMap;
        this.engineModel = engineModel;
        this.action = action;
    }

    @Override
    public final void run() {
        // A null deviceType throws from this switch before anything is stored.
        switch (deviceType) {
            case RP902:
                ReaderConfigurator.complianceRP902Settings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.RP902, skuMap, engineModel);
                break;
            case HT730:
                ReaderConfigurator.complianceHT730Settings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.HT730, skuMap, engineModel);
                break;
            case EA530:
                ReaderConfigurator.complianceEA530Settings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.EA530, skuMap, engineModel);
                break;
            case PA768E:
                ReaderConfigurator.compliancePA768eSettings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.PA768E, skuMap, engineModel);
                break;
            case RG768:
                ReaderConfigurator.complianceRG768Settings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.RG768, skuMap, engineModel);
                break;
            case RG768P:
                ReaderConfigurator.complianceRG768pSettings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.RG768P, skuMap, engineModel);
                break;
            case HT730P:
                ReaderConfigurator.complianceHT730pSettings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.HT730P, skuMap, engineModel);
                break;
            case RP300:
                ReaderConfigurator.complianceRP300Settings(config, skuMap, engineModel, false);
                config.syncComplianceSetting(ReaderModel2.RP300, skuMap, engineModel);
                break;
        }
        // The whole config is serialised only after the model-specific edits, so the stored JSON
        // includes them.
        final String configJson = new GsonWrapper().toJson(config);
        MainWorker mw = owner.worker;
        mw.settingsStore.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, configJson);
        // This pause blocks the worker thread for 1.5 s before the dialog is hidden.
        AppInfo.sleep(1500);
        MainActivity ma = mw.mainActivity;
        // mainActivity can be null when no activity is attached; in that case no dialog is
        // touched.
        if (ma != null) {
            ma.hideProgressDialog();
        }
        // action is only compared when the model is RP300, because && short-circuits. For other
        // models a null action is therefore never dereferenced.
        if (deviceType == ReaderModel2.RP300 && action.equals("com.drametix.tagAccess.online_compliance_settings")) {
            // Code 4 and the same owner and config go to a separate task on the shared executor.
            // That task then runs alongside the 500 ms pause below.
            MainWorker.workerExecutor.execute(new DispatchRunnable(4, owner, config));
            AppInfo.sleep(500);
        }
    }
}
