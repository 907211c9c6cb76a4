/*
 * UI-thread step that finishes a settings read: it builds a new SettingsAdapter from the
 * fragment's device type, region code, engine model and its home and selected settings and
 * difference maps. It installs that adapter on the differences list and sets loadProgress to 17.
 * SettingReadTask posts it with action 0, 1 or 2 according to device type, but every action runs
 * the same steps.
 */
package app.devicesetting;

import app.talvitra.SettingsAdapter;
import com.drametix.tagaccess2.ui.setting.ShowDifferentSettingFragment;

public final class DifferentSettingAdapterUpdater implements Runnable {
    public final int action;
    public final ShowDifferentSettingFragment fragment;

    public DifferentSettingAdapterUpdater(ShowDifferentSettingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Each branch reads the maps the background read just filled, so it must run after those
        // puts; posting from SettingReadTask once its reads are done gives that order.
        switch (action) {
            case 0:

                // The new adapter is stored on the fragment before it is attached, so later
                // toggles from DiffSettingCheckListener reach the one now shown.
                this.fragment.settingsAdapter = new SettingsAdapter(
                        this.fragment.activity,
                        this.fragment.deviceType,
                        this.fragment.skuMapId,
                        this.fragment.engineModel,
                        this.fragment.homeSettings,
                        this.fragment.selectedSettings,
                        this.fragment.homeDifferences,
                        this.fragment.selectedDifferences
                );

                this.fragment.binding.listDifferent.setAdapter(this.fragment.settingsAdapter);

                // loadProgress was set to 0 when the read began; 17 is the value written once the
                // list has its adapter.
                this.fragment.loadProgress = 17;
                break;

            case 1:

                this.fragment.settingsAdapter = new SettingsAdapter(
                        this.fragment.activity,
                        this.fragment.deviceType,
                        this.fragment.skuMapId,
                        this.fragment.engineModel,
                        this.fragment.homeSettings,
                        this.fragment.selectedSettings,
                        this.fragment.homeDifferences,
                        this.fragment.selectedDifferences
                );

                this.fragment.binding.listDifferent.setAdapter(this.fragment.settingsAdapter);

                this.fragment.loadProgress = 17;
                break;

            default:

                this.fragment.settingsAdapter = new SettingsAdapter(
                        this.fragment.activity,
                        this.fragment.deviceType,
                        this.fragment.skuMapId,
                        this.fragment.engineModel,
                        this.fragment.homeSettings,
                        this.fragment.selectedSettings,
                        this.fragment.homeDifferences,
                        this.fragment.selectedDifferences
                );

                this.fragment.binding.listDifferent.setAdapter(this.fragment.settingsAdapter);

                this.fragment.loadProgress = 17;
                break;
        }
    }
}
