package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_data_editing_action, the page that edits one data-editing rule: its name,
 * regex, filter-only switch, the buttons that add actions and the list of actions.
 */
public final class TalviTraActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final RecyclerView actionRecyclerView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Switch filterOnlySwitch;

  @NonNull
  public final LinearLayout followingActionLayout;

  @NonNull
  public final Button inputActionButton;

  @NonNull
  public final LinearLayout leadingActionLayout;

  @NonNull
  public final Button regexActionButton;

  @NonNull
  public final Button replaceActionButton;

  @NonNull
  public final EditText ruleNameEdit;

  @NonNull
  public final EditText ruleRegexEdit;

  @NonNull
  public final Button switchActionButton;

  public TalviTraActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionButtonLayout, @NonNull RecyclerView actionRecyclerView, @NonNull TextView backButton, @NonNull Button confirmButton, @NonNull Switch filterOnlySwitch, @NonNull LinearLayout followingActionLayout, @NonNull Button inputActionButton, @NonNull LinearLayout leadingActionLayout, @NonNull Button regexActionButton, @NonNull Button replaceActionButton, @NonNull EditText ruleNameEdit, @NonNull EditText ruleRegexEdit, @NonNull Button switchActionButton) {
    this.rootView = rootView;
    this.actionButtonLayout = actionButtonLayout;
    this.actionRecyclerView = actionRecyclerView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.filterOnlySwitch = filterOnlySwitch;
    this.followingActionLayout = followingActionLayout;
    this.inputActionButton = inputActionButton;
    this.leadingActionLayout = leadingActionLayout;
    this.regexActionButton = regexActionButton;
    this.replaceActionButton = replaceActionButton;
    this.ruleNameEdit = ruleNameEdit;
    this.ruleRegexEdit = ruleRegexEdit;
    this.switchActionButton = switchActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalviTraActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalviTraActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_data_editing_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalviTraActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.layout_action_button;
      LinearLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = IdRes.recyclerView_action;
      RecyclerView actionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionRecyclerView == null) {
        break missingId;
      }

      id = IdRes.text_back_select_device;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = IdRes.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = IdRes.sw_filter_only;
      Switch filterOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterOnlySwitch == null) {
        break missingId;
      }

      id = IdRes.layout_following_action;
      LinearLayout followingActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingActionLayout == null) {
        break missingId;
      }

      id = IdRes.btn_input_action;
      Button inputActionButton = ViewBindings.findChildViewById(rootView, id);
      if (inputActionButton == null) {
        break missingId;
      }

      id = IdRes.layout_leading_action;
      LinearLayout leadingActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadingActionLayout == null) {
        break missingId;
      }

      id = IdRes.btn_regex_action;
      Button regexActionButton = ViewBindings.findChildViewById(rootView, id);
      if (regexActionButton == null) {
        break missingId;
      }

      id = IdRes.btn_replace_action;
      Button replaceActionButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceActionButton == null) {
        break missingId;
      }

      id = IdRes.edit_rule_name;
      EditText ruleNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ruleNameEdit == null) {
        break missingId;
      }

      id = IdRes.edit_rule_regex;
      EditText ruleRegexEdit = ViewBindings.findChildViewById(rootView, id);
      if (ruleRegexEdit == null) {
        break missingId;
      }

      id = IdRes.btn_switch_action;
      Button switchActionButton = ViewBindings.findChildViewById(rootView, id);
      if (switchActionButton == null) {
        break missingId;
      }

      return new TalviTraActionBinding((LinearLayout) rootView, actionButtonLayout, actionRecyclerView, backButton, confirmButton, filterOnlySwitch, followingActionLayout, inputActionButton, leadingActionLayout, regexActionButton, replaceActionButton, ruleNameEdit, ruleRegexEdit, switchActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
