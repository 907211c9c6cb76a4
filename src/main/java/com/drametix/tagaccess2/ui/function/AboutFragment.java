/*
 * Shows the about screen: four views get click listeners tagged 0 to 3, and each resume writes a
 * version line and a build line derived from one fixed version string.
 */
package com.drametix.tagaccess2.ui.function;

import app.util2.AppUtils;

import app.resources2.StringIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;

import app.ui.binding.FragmentAboutBinding;

import app.inventory.listeners.AboutClickListener;

/**
 *
 * About Software Information
 *
 */
public class AboutFragment extends Fragment {

    public FragmentAboutBinding binding;
    public MainActivity mainActivity;

    public int selectedIndex = 0;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentAboutBinding.inflate(inflater, container, false);
        mainActivity = (MainActivity) requireActivity();

        binding.licenseAgreement.setOnClickListener(new AboutClickListener(this, 0));
        binding.privacyPolicy.setOnClickListener(new AboutClickListener(this, 1));
        binding.openLicense.setOnClickListener(new AboutClickListener(this, 2));

        // Each newly created view starts with the selection back at 0.
        selectedIndex = 0;

        binding.image.setOnClickListener(new AboutClickListener(this, 3));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(mainActivity, false);

        // The string needs at least three dot-separated parts, or the index 2 below throws.
        String version = "2.3.0.2";
        String[] versions = version.split("\\.");
        version = " " + versions[0] + "." + versions[1] + "." + versions[2] + "\n " + version;

        String[] details = version.split("\n");
        String versionText = AnalyticsHelper.newStringBuilder(getString(StringIds.version)).append(details[0]).toString();
        binding.textVersion.setText(versionText);

        String buildText = AnalyticsHelper.newStringBuilder(getString(StringIds.build)).append(details[1]).toString();
        binding.textBuild.setText(buildText);
    }
}
