/*
 * Shows one of three bundled HTML documents in a web view with a matching title, chosen by the
 * "type" fragment argument. onCreate reads the argument, onCreateView inflates the layout and
 * keeps the hosting activity, and onResume picks the page each time the fragment returns to the
 * foreground. Because the choice is made in onResume, the privacy page follows whatever device
 * locale is current at that moment.
 */
package com.drametix.tagaccess2.ui.function.about;

import rfid.reader.log.Logger;

import app.util2.AppUtils;

import app.resources2.StringIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import java.util.Locale;

import app.ui.binding.FragmentAboutInfoBinding;

/**
 *  The License Agreement, Privacy Policy and Open Source Licenses
 */
public class AboutInfoFragment extends Fragment {

    public FragmentAboutInfoBinding binding;
    public MainActivity activity;
    /**
     * Defaults to the license page when no arguments are supplied; any value other than the two
     * recognized strings falls through to the open source licenses page.
     */
    public String pageType = "licenseAgreement";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAboutInfoBinding.inflate(inflater, container, false);
        activity = (MainActivity) requireActivity();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static current-fragment reference held by MainActivity while this page is
        // shown.
        MainActivity.currentFragment = null;
        AppUtils.expandDeviceInfo(activity, false);

        Locale selectedLocale = requireContext().getResources().getConfiguration().getLocales().get(0);
        // Builds a lowercase language_country key from the first configured locale, e.g. Chinese
        // in Taiwan gives "zh_tw", which the switch below matches; locales without a listed key
        // fall back to the English privacy page.
        String language = selectedLocale.getLanguage().toLowerCase() + "_" + selectedLocale.getCountry().toLowerCase();
        Logger.info("language: " + language);

        if (pageType.equals("licenseAgreement")) {
            binding.title.setText(getString(StringIds.text_license_agreement));
            binding.webView.loadUrl("file:///android_asset/eula.html");
        } else if (pageType.equals("privacyPolicy")) {
            binding.title.setText(getString(StringIds.text_privacy_policy));
            String url;
            switch (language) {
                case "zh_cn": url = "file:///android_asset/Privacy_CN.htm"; break;
                case "zh_tw": url = "file:///android_asset/Privacy_TW.htm"; break;
                case "ja_jp": url = "file:///android_asset/Privacy_JP.htm"; break;
                default: url = "file:///android_asset/Privacy_EN.htm"; break;
            }
            binding.webView.loadUrl(url);
        } else {
            binding.title.setText(getString(StringIds.text_open_license));
            binding.webView.loadUrl("file:///android_asset/Open_Source_Licenses.htm");
        }
    }

}
