/*
 * Switch listener for the options screen; action 0 handles the auto-start switch and any other
 * action the temperature unit switch. Each branch edits the fragment's in-memory config and then
 * calls saveConfig, so the change is persisted in the same click.
 */
package app.devicesetting;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import prefs.PreferenceKeys;
import app.region.TemperatureUnit;
import com.drametix.tagaccess2.ui.setting.TagAccessOptionsFragment;

public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final TagAccessOptionsFragment fragment;

    public OptionCheckListener(TagAccessOptionsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {
            case 0: {
                this.fragment.config.appSetting.autoStartService = isChecked;

                // The overlay permission prompt appears only when enabling; turning the switch off
                // saves without prompting.
                if (isChecked) {
                    this.fragment.showOverlayPermissionPrompt();
                }

                this.fragment.saveConfig();
                break;
            }

            default: {

                // The raw switch state is also stored as its own preference, with checked meaning
                // Celsius, alongside the config field set below.
                this.fragment.preferences.putBoolean(PreferenceKeys.TEMPERATURE_UNIT, isChecked);

                this.fragment.config.appSetting.temperatureUnit =
                        isChecked
                                ? TemperatureUnit.Celsius
                                : TemperatureUnit.Fahrenheit;

                this.fragment.saveConfig();

                // After saving, a local broadcast with the temperature action and a 0.0 extra is
                // sent within the app, so listeners react only once the config already holds the
                // new unit.
                Intent intent = new Intent();

                intent.setAction("drametix.service.temperature");
                intent.putExtra("temperature", 0.0);

                LocalBroadcastManager.getInstance(this.fragment.activity)
                        .sendBroadcast(intent);

                break;
            }
        }
    }
}
