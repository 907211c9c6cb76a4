/*
 * Gives typed, direct access to the views of the inventory layout by finding each required child
 * id once and keeping the results in final fields. Callers either inflate the layout through one
 * of the two inflate methods, both of which end in bind, or pass an already inflated root to bind
 * directly. bind looks up every id in a fixed order, stops at the first one that is absent, and
 * throws with that id's resource name. Only when every lookup succeeds does it call the
 * constructor with all the views. The object shares its view instances with the hierarchy, so any
 * later change made to those views shows through its fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. Instances are
 * unchangeable holders: every field is final and is assigned exactly once in the constructor.
 */
public final class InventoryBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts its argument to ConstraintLayout, so a layout whose
     * top-level view is some other class fails at that cast with ClassCastException, not with the
     * missing-view message.
     */
    public final ConstraintLayout rootLayout;

    public final TextView actionTimeText;

    public final TextView avgReadRateText;

    public final BottomNavigationView bottomNavigation;

    public final LinearLayout mainLinearLayout;

    public final LinearLayout settingsLayout;

    public final LinearLayout mixReadLayout;

    public final LinearLayout inventoryActionLayout;

    public final LinearLayout bankSettingLayout;

    public final EditText searchEdit;

    public final FloatingActionButton attachButton;

    public final ImageView inventoryActionImage;

    public final ImageView settingsCloseImage;

    public final Switch autoClearSwitch;

    public final Switch filterSwitch;

    public final Switch popcornSwitch;

    public final Switch friendlyNameSwitch;

    public final Switch listSaveSwitch;

    public final Switch matchingSaveSwitch;

    public final TextView filterText;

    public final TextView headerCountText;

    public final TextView inventoryModeText;

    public final TextView lengthText;

    public final TextView mixReadText;

    public final TextView offsetText;

    public final TextView passwordText;

    public final TextView resetText;

    public final TextView rssiStrengthText;

    public final TextView totalTagsText;

    public final TextView inventoryProfileText;

    public final TextView uniqueTagsText;

    public final TextView unknownTagText;

    public final TextView matchedTagText;

    public final TextView missingTagText;

    /**
     * Stored exactly as found. This binding sets no adapter or layout manager on it.
     */
    public final RecyclerView tagList;

    public InventoryBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView actionTimeText,
            @NonNull TextView avgReadRateText,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull EditText searchEdit,
            @NonNull FloatingActionButton attachButton,
            @NonNull TextView headerCountText,
            @NonNull ImageView settingsCloseImage,
            @NonNull ImageView inventoryActionImage,
            @NonNull LinearLayout bankSettingLayout,
            @NonNull LinearLayout inventoryActionLayout,
            @NonNull LinearLayout mixReadLayout,
            @NonNull LinearLayout settingsLayout,
            @NonNull LinearLayout mainLinearLayout,
            @NonNull TextView matchedTagText,
            @NonNull TextView missingTagText,
            @NonNull Switch autoClearSwitch,
            @NonNull Switch filterSwitch,
            @NonNull Switch popcornSwitch,
            @NonNull Switch friendlyNameSwitch,
            @NonNull Switch listSaveSwitch,
            @NonNull Switch matchingSaveSwitch,
            @NonNull RecyclerView tagList,
            @NonNull TextView filterText,
            @NonNull TextView inventoryModeText,
            @NonNull TextView lengthText,
            @NonNull TextView mixReadText,
            @NonNull TextView offsetText,
            @NonNull TextView passwordText,
            @NonNull TextView resetText,
            @NonNull TextView rssiStrengthText,
            @NonNull TextView totalTagsText,
            @NonNull TextView inventoryProfileText,
            @NonNull TextView uniqueTagsText,
            @NonNull TextView unknownTagText) {
        this.rootLayout = rootLayout;
        this.actionTimeText = actionTimeText;
        this.avgReadRateText = avgReadRateText;
        this.bottomNavigation = bottomNavigation;
        this.searchEdit = searchEdit;
        this.attachButton = attachButton;
        this.headerCountText = headerCountText;
        this.settingsCloseImage = settingsCloseImage;
        this.inventoryActionImage = inventoryActionImage;
        this.bankSettingLayout = bankSettingLayout;
        this.inventoryActionLayout = inventoryActionLayout;
        this.mixReadLayout = mixReadLayout;
        this.settingsLayout = settingsLayout;
        this.mainLinearLayout = mainLinearLayout;
        this.matchedTagText = matchedTagText;
        this.missingTagText = missingTagText;
        this.autoClearSwitch = autoClearSwitch;
        this.filterSwitch = filterSwitch;
        this.popcornSwitch = popcornSwitch;
        this.friendlyNameSwitch = friendlyNameSwitch;
        this.listSaveSwitch = listSaveSwitch;
        this.matchingSaveSwitch = matchingSaveSwitch;
        this.tagList = tagList;
        this.filterText = filterText;
        this.inventoryModeText = inventoryModeText;
        this.lengthText = lengthText;
        this.mixReadText = mixReadText;
        this.offsetText = offsetText;
        this.passwordText = passwordText;
        this.resetText = resetText;
        this.rssiStrengthText = rssiStrengthText;
        this.totalTagsText = totalTagsText;
        this.inventoryProfileText = inventoryProfileText;
        this.uniqueTagsText = uniqueTagsText;
        this.unknownTagText = unknownTagText;
    }

    /**
     * For bind, this returns the view it was given. For inflate, it returns the freshly inflated
     * layout root, never the parent that was passed in.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Form with no parent. The inflater then has no parent to build layout params for the root,
     * and the root is attached nowhere, so the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static InventoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so it can build layout params for the root from the XML
     * attributes. The attach flag is forced to false, so the inflater returns the layout's own
     * root instead of parent.
     */
    @NonNull
    public static InventoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.fragment_inventory, parent, false);
        // Attaching by hand after inflation keeps root pointing at the new view. If the inflater's
        // attach flag were set, it would return parent, and bind would then search and cast the
        // wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        // By this point the view may already have been added to parent, so a failed lookup in bind
        // throws after that attachment has happened.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout with every required id among its
     * descendants. ViewBindings.findChildViewById searches those descendants and gives null when
     * an id is absent. Each result is assigned to a typed local, so an id that belongs to a view
     * of another class fails with ClassCastException at that assignment.
     */
    @NonNull
    public static InventoryBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Every successful path returns from inside this labeled block. The statements after it
        // can therefore only be reached through a break, which skips the remaining lookups and
        // leaves id set to the one that failed.
        missingId: {
            id = IdRes.action_time;
            // The lookups run in this fixed order and the first missing id wins. For example, if
            // both action_time and total_tags were absent, only action_time would be named in the
            // exception.
            TextView actionTimeText = ViewBindings.findChildViewById(rootView, id);
            if (actionTimeText == null) {
                break missingId;
            }
            id = IdRes.avg_read_rate;
            TextView avgReadRateText = ViewBindings.findChildViewById(rootView, id);
            if (avgReadRateText == null) {
                break missingId;
            }
            id = IdRes.bottom_nav_inventory;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = IdRes.edit_search;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }
            id = IdRes.floating_button_attach;
            FloatingActionButton attachButton = ViewBindings.findChildViewById(rootView, id);
            if (attachButton == null) {
                break missingId;
            }
            id = IdRes.header_count;
            TextView headerCountText = ViewBindings.findChildViewById(rootView, id);
            if (headerCountText == null) {
                break missingId;
            }
            id = IdRes.header_epc;
            TextView headerEpcText = ViewBindings.findChildViewById(rootView, id);
            if (headerEpcText == null) {
                break missingId;
            }
            id = IdRes.header_rssi;
            TextView headerRssiText = ViewBindings.findChildViewById(rootView, id);
            if (headerRssiText == null) {
                break missingId;
            }
            id = IdRes.image_settings_close;
            ImageView settingsCloseImage = ViewBindings.findChildViewById(rootView, id);
            if (settingsCloseImage == null) {
                break missingId;
            }
            id = IdRes.inventory_action;
            ImageView inventoryActionImage = ViewBindings.findChildViewById(rootView, id);
            if (inventoryActionImage == null) {
                break missingId;
            }
            id = IdRes.layout_bank_setting;
            LinearLayout bankSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (bankSettingLayout == null) {
                break missingId;
            }
            id = IdRes.layout_inventory_action;
            LinearLayout inventoryActionLayout = ViewBindings.findChildViewById(rootView, id);
            if (inventoryActionLayout == null) {
                break missingId;
            }
            id = IdRes.layout_mix_read;
            LinearLayout mixReadLayout = ViewBindings.findChildViewById(rootView, id);
            if (mixReadLayout == null) {
                break missingId;
            }
            id = IdRes.layout_settings;
            LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsLayout == null) {
                break missingId;
            }
            id = IdRes.linearLayout;
            LinearLayout mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLinearLayout == null) {
                break missingId;
            }
            id = IdRes.matched_tag;
            TextView matchedTagText = ViewBindings.findChildViewById(rootView, id);
            if (matchedTagText == null) {
                break missingId;
            }
            id = IdRes.missing_tag;
            TextView missingTagText = ViewBindings.findChildViewById(rootView, id);
            if (missingTagText == null) {
                break missingId;
            }
            id = IdRes.switch_enable_auto_clear;
            Switch autoClearSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoClearSwitch == null) {
                break missingId;
            }
            id = IdRes.switch_enable_filter;
            Switch filterSwitch = ViewBindings.findChildViewById(rootView, id);
            if (filterSwitch == null) {
                break missingId;
            }
            id = IdRes.switch_enable_popcorn;
            Switch popcornSwitch = ViewBindings.findChildViewById(rootView, id);
            if (popcornSwitch == null) {
                break missingId;
            }
            id = IdRes.switch_friendly_name;
            Switch friendlyNameSwitch = ViewBindings.findChildViewById(rootView, id);
            if (friendlyNameSwitch == null) {
                break missingId;
            }
            id = IdRes.switch_list_save;
            Switch listSaveSwitch = ViewBindings.findChildViewById(rootView, id);
            if (listSaveSwitch == null) {
                break missingId;
            }
            id = IdRes.switch_matching_save;
            Switch matchingSaveSwitch = ViewBindings.findChildViewById(rootView, id);
            if (matchingSaveSwitch == null) {
                break missingId;
            }
            id = IdRes.tagListView;
            RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }
            id = IdRes.text_filter;
            TextView filterText = ViewBindings.findChildViewById(rootView, id);
            if (filterText == null) {
                break missingId;
            }
            id = IdRes.text_inventory_mode;
            TextView inventoryModeText = ViewBindings.findChildViewById(rootView, id);
            if (inventoryModeText == null) {
                break missingId;
            }
            id = IdRes.text_length;
            TextView lengthText = ViewBindings.findChildViewById(rootView, id);
            if (lengthText == null) {
                break missingId;
            }
            id = IdRes.text_mix_read;
            TextView mixReadText = ViewBindings.findChildViewById(rootView, id);
            if (mixReadText == null) {
                break missingId;
            }
            id = IdRes.text_offset;
            TextView offsetText = ViewBindings.findChildViewById(rootView, id);
            if (offsetText == null) {
                break missingId;
            }
            id = IdRes.text_password;
            TextView passwordText = ViewBindings.findChildViewById(rootView, id);
            if (passwordText == null) {
                break missingId;
            }
            id = IdRes.text_reset;
            TextView resetText = ViewBindings.findChildViewById(rootView, id);
            if (resetText == null) {
                break missingId;
            }
            id = IdRes.text_rssi_strength;
            TextView rssiStrengthText = ViewBindings.findChildViewById(rootView, id);
            if (rssiStrengthText == null) {
                break missingId;
            }
            id = IdRes.total_tags;
            TextView totalTagsText = ViewBindings.findChildViewById(rootView, id);
            if (totalTagsText == null) {
                break missingId;
            }
            id = IdRes.txt_inventory_profile;
            TextView inventoryProfileText = ViewBindings.findChildViewById(rootView, id);
            if (inventoryProfileText == null) {
                break missingId;
            }
            id = IdRes.unique_tags;
            TextView uniqueTagsText = ViewBindings.findChildViewById(rootView, id);
            if (uniqueTagsText == null) {
                break missingId;
            }
            id = IdRes.unknown_tag;
            TextView unknownTagText = ViewBindings.findChildViewById(rootView, id);
            if (unknownTagText == null) {
                break missingId;
            }
            // The arguments follow the lookup order above, which is also the constructor's
            // parameter order. Keeping the two aligned makes a misplaced argument among the many
            // same-typed views easier to spot.
            return new InventoryBinding((ConstraintLayout) rootView, 
                    actionTimeText, avgReadRateText, bottomNavigation, searchEdit,
                    attachButton, headerCountText, settingsCloseImage, inventoryActionImage, bankSettingLayout, 
                    inventoryActionLayout, mixReadLayout, settingsLayout, mainLinearLayout, matchedTagText,
                    missingTagText, autoClearSwitch, filterSwitch, popcornSwitch, friendlyNameSwitch,
                    listSaveSwitch, matchingSaveSwitch, tagList, filterText, inventoryModeText,
                    lengthText, mixReadText, offsetText, passwordText, resetText,
                    rssiStrengthText, totalTagsText, inventoryProfileText, uniqueTagsText, unknownTagText);
        }
        // Reached only after a break. getResourceName turns the numeric id into a
        // package:type/entry name, so if edit_search were missing the message would end in
        // id/edit_search instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly filled
        // object, and the @NonNull return holds on the one path that does return.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
