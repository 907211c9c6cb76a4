package app.devicesetting;

import app.talvitra.SettingsAdapter;
import com.drametix.tagaccess2.ui.setting.ShowDifferentSettingFragment;

/**
 * Runnable posted to the UI thread after a settings read finishes; it rebuilds the adapter from
 * the fragment's collected maps.
 */
public final class DifferentSettingAdapterUpdater implements Runnable {
    public final int action;
    public final ShowDifferentSettingFragment fragment;

    public DifferentSettingAdapterUpdater(ShowDifferentSettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Every action value currently does the same thing; the value only records which device
        // branch posted it.
        switch (action) {
            case 0:
                ShowDifferentSettingFragment fragment = this.fragment;

                // A new adapter is built each time, so it holds only the maps as they stand when
                // this runs on the UI thread.
                fragment.settingsAdapter = new SettingsAdapter(
                        fragment.activity,
                        fragment.deviceType,
                        fragment.skuMapId,
                        fragment.engineModel,
                        fragment.homeSettings,
                        fragment.selectedSettings,
                        fragment.homeDifferences,
                        fragment.selectedDifferences
                );

                fragment.binding.listDifferent.setAdapter(fragment.settingsAdapter);

                // loadProgress is set to 17 once the adapter is attached; SettingReadTask resets
                // it to 0 before each read.
                fragment.loadProgress = 17;
                break;

            case 1:
                fragment = this.fragment;

                fragment.settingsAdapter = new SettingsAdapter(
                        fragment.activity,
                        fragment.deviceType,
                        fragment.skuMapId,
                        fragment.engineModel,
                        fragment.homeSettings,
                        fragment.selectedSettings,
                        fragment.homeDifferences,
                        fragment.selectedDifferences
                );

                fragment.binding.listDifferent.setAdapter(fragment.settingsAdapter);

                fragment.loadProgress = 17;
                break;

            default:
                fragment = this.fragment;

                fragment.settingsAdapter = new SettingsAdapter(
                        fragment.activity,
                        fragment.deviceType,
                        fragment.skuMapId,
                        fragment.engineModel,
                        fragment.homeSettings,
                        fragment.selectedSettings,
                        fragment.homeDifferences,
                        fragment.selectedDifferences
                );

                fragment.binding.listDifferent.setAdapter(fragment.settingsAdapter);

                fragment.loadProgress = 17;
                break;
        }
    }
}
