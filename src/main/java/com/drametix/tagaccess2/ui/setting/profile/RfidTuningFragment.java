/*
 * Shows the RFID tuning screen. It registers a back-press callback bound to the view's lifecycle,
 * so androidx removes the callback when the view is destroyed. On resume it collapses the
 * activity's device-info area.
 */
package com.drametix.tagaccess2.ui.setting.profile;

import app.util2.AppUtils;
import app.util2.PreferenceStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drametix.tagaccess2.MainActivity;

import app.ui.binding.RfidTuningBinding;

import com.drametix.tagaccess2.ui.setting.profile.BackPressCallback;

public class RfidTuningFragment extends Fragment {
  public RfidTuningBinding binding;
  public MainActivity activity;
  /**
   * Created once per fragment instance and added again each time a view is created.
   */
  public final BackPressCallback backPressCallback;

  public RfidTuningFragment() {
    super();
    backPressCallback = new BackPressCallback(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = RfidTuningBinding.inflate(inflater, container, false);
    activity = (MainActivity) requireActivity();
    new PreferenceStore(activity);

    // Binding to getViewLifecycleOwner rather than the fragment keeps one active registration per
    // view.
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

    AppUtils.expandDeviceInfo(activity, false);
  }
}
