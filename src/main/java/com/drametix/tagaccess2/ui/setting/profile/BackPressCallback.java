package com.drametix.tagaccess2.ui.setting.profile;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/** Back press on a settings sub-page: returns to the page it was opened from. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Fragment fragment;

    public BackPressCallback(Fragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
