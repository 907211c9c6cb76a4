/*
 * Edits the app-wide options: auto-start service, the app to launch automatically, the temperature
 * unit and the settings password. The config is read from the JSON preference when the view is
 * created and written back whole by saveConfig. Each resume rebuilds the list of launcher apps,
 * attaches the listeners and fills the controls from the config. A local receiver listens for
 * import and reset replies while the view exists.
 */
package com.drametix.tagaccess2.ui.setting;

import rfid.reader.log.Logger;

import app.devicesetting.OptionCheckListener;
import app.devicesetting.TagAccessOptionsClickListener;
import app.devicesetting.TagAccessOptionsDialogClickListener;
import app.devicesetting.TagAccessOptionsReceiver;

import app.util2.AppUtils;
import app.util2.GsonWrapper;
import app.util2.PreferenceStore;

import app.resources2.StringIds;

import app.config.TagAccessConfig;

import app.region.TemperatureUnit;

import app.ui.binding.FragmentTagAccessOptionsBinding;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import prefs.PreferenceKeys;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class TagAccessOptionsFragment extends Fragment {
    public FragmentTagAccessOptionsBinding binding;
    public MainActivity activity;
    public PreferenceStore preferences;
    public TagAccessConfig config;
    public GsonWrapper gson;
    /**
     * These two lists stay in step: index i of the packages holds the app whose label is at index
     * i of the labels, with index 0 meaning no app.
     */
    public ArrayList<String> launcherPackages;
    public ArrayList<String> launcherLabels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentTagAccessOptionsBinding.inflate(inflater, container, false);
        this.activity = (MainActivity) requireActivity();
        this.preferences = new PreferenceStore(this.activity);
        this.gson = new GsonWrapper();
        this.config = this.gson.fromJson(this.preferences.getString(PreferenceKeys.TAGACCESS_V2_CONFIG), TagAccessConfig.class);

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering when the view is destroyed stops import or reset replies from reaching a
        // page whose layout is gone.
        this.registerImportResetReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // expand main activity connect status to gone
        AppUtils.expandDeviceInfo(this.activity, false);
        this.registerImportResetReceiver(false);
        // Unregistering first keeps a single registration of the same receiver across repeated
        // resumes.
        this.registerImportResetReceiver(true);

        // The listener is attached before setChecked runs further down, so it also receives the
        // programmatic change made when the page is filled.
        this.binding.autoStart.setOnCheckedChangeListener(new OptionCheckListener(this, 0));

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every activity that declares the main launcher entry point; an app with several
        // launcher activities appears once for each.
        List<ResolveInfo> pkgAppsList = MainActivity.getInstance().getPackageManager().queryIntentActivities(mainIntent, 0);
        launcherLabels = new ArrayList();
        launcherPackages = new ArrayList();
        // The "None" label paired with an empty package forms entry 0, which the lookup below uses
        // as its fallback.
        launcherLabels.add("None");
        launcherPackages.add("");
        for (ResolveInfo resolveInfo : pkgAppsList) {
            launcherPackages.add(resolveInfo.activityInfo.packageName);
            launcherLabels.add(resolveInfo.loadLabel(MainActivity.getInstance().getPackageManager()).toString());
        }

        this.binding.autoLaunch.setOnClickListener(new TagAccessOptionsClickListener(this, 0));
        this.binding.toggleTemperatureUnit.ToggleView().setOnCheckedChangeListener(new OptionCheckListener(this, 1));
        this.binding.settingPassword.setOnClickListener(new TagAccessOptionsClickListener(this, 1));

        if(this.config.appSetting.autoStartService) {
            // The overlay prompt runs on each resume while auto-start is enabled and the
            // permission is still missing.
            this.showOverlayPermissionPrompt();
        }

        this.binding.autoStart.setChecked(this.config.appSetting.autoStartService);
        this.binding.autoLaunch.Subtitle().setText(this.config.appSetting.autoLaunchApplication);
        // A package that is not in the list, such as an app that is no longer installed, gives -1
        // and so shows label 0, "None"; an empty stored value matches entry 0 directly.
        int autoLaunchApplicationPos = this.launcherPackages.indexOf(this.config.appSetting.autoLaunchApplication);
        // The label list is first copied to an array and then indexed.
        this.binding.autoLaunch.Subtitle().setText(this.launcherLabels.toArray(new String[this.launcherLabels.size()])[autoLaunchApplicationPos == -1 ? 0 : autoLaunchApplicationPos]);
        // The toggle is checked for Celsius; any other unit leaves it unchecked.
        this.binding.toggleTemperatureUnit.ToggleView().setChecked(this.config.appSetting.temperatureUnit == TemperatureUnit.Celsius);
    }

    public final void saveConfig() {
        // The whole config is serialized over the same key that it was read from.
        this.preferences.putString(PreferenceKeys.TAGACCESS_V2_CONFIG, this.gson.toJson(this.config));
    }

    public final void showOverlayPermissionPrompt() {
        // The dialog appears only when the overlay permission is missing and the device runs
        // Android 10 (API 29) or later; in every other case only a debug line is logged.
        if (!Settings.canDrawOverlays(MainActivity.getInstance()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.debug("Ask 'Display Over Other Apps' permission.");
            new AlertDialog.Builder(this.activity).setTitle(StringIds.dialog_auto_start_title)
                    .setCancelable(false)
                    .setMessage(StringIds.msg_auto_start)
                    .setPositiveButton(StringIds.btn_open_it, new TagAccessOptionsDialogClickListener(this, 1))
                    .setNegativeButton(StringIds.btn_later, new TagAccessOptionsDialogClickListener(this, 2))
                    .create()
                    .show();
        } else {
            Logger.debug("'Display Over Other Apps' permission enabled.");
        }
    }

    public final TagAccessOptionsReceiver importResetReceiver = new TagAccessOptionsReceiver(this);

    public final void registerImportResetReceiver(boolean register) {
        if (register) {
            var filter = new IntentFilter();
            filter.addAction("com.drametix.tagAccess.import_reply");
            filter.addAction("com.drametix.tagAccess.reset_reply");
            // Both actions go to one receiver, which has to tell them apart by the intent action.
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.importResetReceiver, filter);
        } else {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.importResetReceiver);
        }
    }
}
