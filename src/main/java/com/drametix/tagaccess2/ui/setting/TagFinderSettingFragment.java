/*
 * Shows the profile settings screen for the TagFinder profile type. It inflates the layout and
 * hands the embedded profile layout to a ProfileAction. It also collapses the device info panel on
 * each resume and calls exit on that ProfileAction on each pause.
 */
package com.drametix.tagaccess2.ui.setting;

import G4.NotificationHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.profile.ProfileAction;
import com.drametix.tagaccess2.ui.setting.profile.ProfileType;

import k4.TagFinderSettingBinding;

import rfid.reader.log.Logger;

public class TagFinderSettingFragment extends Fragment {

    private TagFinderSettingBinding binding;
    private MainActivity activity;
    private ProfileAction profileAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.error("------------新版沒用到---------------");

        binding = TagFinderSettingBinding.inflate(inflater, container, false);
        // The cast throws if the host activity is not a MainActivity; the reference is kept for
        // onResume.
        activity = (MainActivity) requireActivity();

        // region 設定檔案名稱
        profileAction = new ProfileAction(this, binding.profileLayout.getRoot(), ProfileType.TagFinder);
        // endregion 設定檔案名稱

        return binding.getRoot();
    }

    /**
     * 收合裝置資訊
     */
    @Override
    public void onResume() {
        super.onResume();
        NotificationHelper.expandDeviceInfo(activity, false);
    }

    /**
     * 停止監聽profile動作
     */
    @Override
    public void onPause() {
        super.onPause();
        // profileAction is only assigned in onCreateView, so this relies on the view having been
        // created before the first pause.
        profileAction.exit();
    }

}
