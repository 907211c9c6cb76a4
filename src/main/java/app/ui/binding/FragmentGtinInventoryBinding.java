/*
 * Inflates the GTIN inventory fragment layout and binds forty required child views, plus the
 * ConstraintLayout root, into public final fields. The two inflate overloads both call bind. Bind
 * checks each view id in a fixed order, keeps the most recent id in a local variable, and stops at
 * the first lookup that returns null. If all checks pass, bind hands the views to the constructor
 * by position. If any check fails, it throws with the resource name of the view it could not find.
 * Callers then read the fields directly, and getRoot returns the root view to place on screen.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

/**
 * Holds references only; it sets no listeners, text, adapters or state on any view. Whatever the
 * fragment does with these widgets happens outside this type.
 */
public final class FragmentGtinInventoryBinding implements ViewBinding {

    /**
     * Same as the three-argument form with a null parent and no attaching. The caller is then
     * responsible for adding getRoot() to a container.
     */
    public static FragmentGtinInventoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and returns the binding produced by bind.
     * Any missing child view surfaces from here as the exception thrown by bind.
     */
    public static FragmentGtinInventoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag of inflate is fixed at false. Because parent is still passed, layout
        // params for the root can be built from it; with a null parent, none are built.
        View root = inflater.inflate(LayoutRes.fragment_gtin_inventory, parent, false);
        // If attachToParent is true, parent must not be null, since addView is called on it
        // without a check. When it is true, the root is added as the parent's last child.
        if (attachToParent) parent.addView(root);
        // Binding happens after attaching, so if a view is missing, the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Looks up every required view under rootView. The checks run in alphabetical order of their
     * id names, from avg_read_rate to unknown_gtin. When several views are absent, the exception
     * names the earliest one in that order: if both header_gtin and unknown_gtin are missing, the
     * message names header_gtin.
     */
    public static FragmentGtinInventoryBinding bind(View rootView) {
        // id is reassigned before each lookup and never reset. After any failed check it still
        // holds the id that failed, which is what the code after the nested blocks relies on to
        // build its message.
        int id = IdRes.avg_read_rate;
        // findChildViewById is generic, so the returned view is cast to the type of the local it
        // is assigned to. A view of another type under this id fails with a ClassCastException
        // rather than returning null.
        TextView averageReadRate = ViewBindings.findChildViewById(rootView, id);
        // Every check has the same shape: on null, control falls through all the enclosing blocks
        // straight to the throw at the end of the method.
        if (averageReadRate != null) {
            id = IdRes.bottom_nav_gtin_inventory;
            // Typed as the Material BottomNavigationView, so the layout must use that widget
            // class, or a subclass, under this id.
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav != null) {
                id = IdRes.edit_gtin_filter_string;
                EditText filterEdit = ViewBindings.findChildViewById(rootView, id);
                if (filterEdit != null) {
                    id = IdRes.floating_button_attach;
                    // The attach control must be a Material FloatingActionButton under
                    // floating_button_attach.
                    FloatingActionButton attachButton = ViewBindings.findChildViewById(rootView, id);
                    if (attachButton != null) {
                        id = IdRes.gtin_inventory_action;
                        // The action control is looked up as an ImageView, while its companion
                        // gtin_inventory_action_time, checked next, is a TextView. Swapping the
                        // widget types in the layout breaks binding.
                        ImageView inventoryAction = ViewBindings.findChildViewById(rootView, id);
                        if (inventoryAction != null) {
                            id = IdRes.gtin_inventory_action_time;
                            TextView inventoryActionTime = ViewBindings.findChildViewById(rootView, id);
                            if (inventoryActionTime != null) {
                                id = IdRes.gtin_tagListView;
                                // The list is found but not configured here: no adapter or layout
                                // manager is set. Those have to be supplied by the code that uses
                                // the binding.
                                RecyclerView gtinList = ViewBindings.findChildViewById(rootView, id);
                                if (gtinList != null) {
                                    id = IdRes.gtin_total_count;
                                    TextView gtinTotalCount = ViewBindings.findChildViewById(rootView, id);
                                    if (gtinTotalCount != null) {
                                        // The five header_ ids follow in sequence, each required
                                        // to be a TextView.
                                        id = IdRes.header_epc_detail;
                                        TextView headerEpcDetail = ViewBindings.findChildViewById(rootView, id);
                                        if (headerEpcDetail != null) {
                                            id = IdRes.header_gtin;
                                            TextView headerGtin = ViewBindings.findChildViewById(rootView, id);
                                            if (headerGtin != null) {
                                                id = IdRes.header_gtin_detail;
                                                TextView headerGtinDetail = ViewBindings.findChildViewById(rootView, id);
                                                if (headerGtinDetail != null) {
                                                    id = IdRes.header_serial_count;
                                                    TextView headerSerialCount = ViewBindings.findChildViewById(rootView, id);
                                                    if (headerSerialCount != null) {
                                                        id = IdRes.header_serial_detail;
                                                        TextView headerSerialDetail = ViewBindings.findChildViewById(rootView, id);
                                                        if (headerSerialDetail != null) {
                                                            // The settings close control is bound as an
                                                            // ImageView, separate from the other ImageView bound
                                                            // from gtin_inventory_action.
                                                            id = IdRes.image_settings_close;
                                                            ImageView settingsCloseImage = ViewBindings.findChildViewById(rootView, id);
                                                            if (settingsCloseImage != null) {
                                                                // The following five ids are layout_ containers,
                                                                // each expected to be a LinearLayout and not any
                                                                // other ViewGroup.
                                                                id = IdRes.layout_grouping_header;
                                                                LinearLayout groupingHeaderLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (groupingHeaderLayout != null) {
                                                                    id = IdRes.layout_gtin_inventory_action;
                                                                    LinearLayout inventoryActionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (inventoryActionLayout != null) {
                                                                        id = IdRes.layout_list_header;
                                                                        LinearLayout listHeaderLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (listHeaderLayout != null) {
                                                                            id = IdRes.layout_matching_header;
                                                                            LinearLayout matchingHeaderLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (matchingHeaderLayout != null) {
                                                                                id = IdRes.layout_settings;
                                                                                LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (settingsLayout != null) {
                                                                                    // An id literally named linearLayout is checked like
                                                                                    // the others and stored under the same name. It
                                                                                    // sorts after the layout_ ids because the underscore
                                                                                    // follows the letters in that comparison.
                                                                                    id = IdRes.linearLayout;
                                                                                    LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (linearLayout != null) {
                                                                                        // The matched_gtin and missing_gtin counters are
                                                                                        // plain TextViews; no text is set on them here.
                                                                                        id = IdRes.matched_gtin;
                                                                                        TextView matchedGtin = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (matchedGtin != null) {
                                                                                            id = IdRes.missing_gtin;
                                                                                            TextView missingGtin = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (missingGtin != null) {
                                                                                                id = IdRes.serial_total_count;
                                                                                                TextView serialTotalCount = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (serialTotalCount != null) {
                                                                                                    id = IdRes.show_detail;
                                                                                                    TextView showDetail = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (showDetail != null) {
                                                                                                        // Seven switch_ ids follow, each bound as
                                                                                                        // android.widget.Switch. None has its checked state
                                                                                                        // read or changed during binding.
                                                                                                        id = IdRes.switch_enable_auto_clear;
                                                                                                        Switch autoClearSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (autoClearSwitch != null) {
                                                                                                            id = IdRes.switch_enable_filter;
                                                                                                            Switch filterSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (filterSwitch != null) {
                                                                                                                id = IdRes.switch_enable_popcorn;
                                                                                                                Switch popcornSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (popcornSwitch != null) {
                                                                                                                    id = IdRes.switch_friendly_name;
                                                                                                                    Switch friendlyNameSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (friendlyNameSwitch != null) {
                                                                                                                        id = IdRes.switch_group_save;
                                                                                                                        Switch groupSaveSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (groupSaveSwitch != null) {
                                                                                                                            id = IdRes.switch_list_save;
                                                                                                                            Switch listSaveSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (listSaveSwitch != null) {
                                                                                                                                id = IdRes.switch_matching_save;
                                                                                                                                Switch matchingSaveSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (matchingSaveSwitch != null) {
                                                                                                                                    // The text_ ids come next, then total_gtins, and
                                                                                                                                    // only then the txt_ ids. This matches the
                                                                                                                                    // alphabetical order, where "text" sorts before
                                                                                                                                    // "total", and "total" sorts before "txt".
                                                                                                                                    id = IdRes.text_filter;
                                                                                                                                    TextView filterText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (filterText != null) {
                                                                                                                                        id = IdRes.text_gtin_inventory_mode;
                                                                                                                                        TextView gtinInventoryModeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (gtinInventoryModeText != null) {
                                                                                                                                            id = IdRes.text_reset;
                                                                                                                                            TextView resetText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (resetText != null) {
                                                                                                                                                id = IdRes.text_rssi_strength;
                                                                                                                                                TextView rssiStrengthText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (rssiStrengthText != null) {
                                                                                                                                                    // total_gtins is a TextView, like every other
                                                                                                                                                    // counter in this layout.
                                                                                                                                                    id = IdRes.total_gtins;
                                                                                                                                                    TextView totalGtins = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (totalGtins != null) {
                                                                                                                                                        id = IdRes.txt_gtin_filter_type;
                                                                                                                                                        TextView gtinFilterTypeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (gtinFilterTypeText != null) {
                                                                                                                                                            // The two txt_ ids, txt_gtin_filter_type and
                                                                                                                                                            // txt_gtin_inventory_profile, are the only ones here
                                                                                                                                                            // with that prefix; the other text labels use text_.
                                                                                                                                                            id =
                                                                                                                                                                IdRes.txt_gtin_inventory_profile;
                                                                                                                                                            TextView gtinInventoryProfileText =
                                                                                                                                                                ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (gtinInventoryProfileText != null) {
                                                                                                                                                                id = IdRes.unique_gtins;
                                                                                                                                                                TextView uniqueGtins =
                                                                                                                                                                    ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                // unique_gtins and unknown_gtin are the last two
                                                                                                                                                                // checks. Passing unknown_gtin means all forty
                                                                                                                                                                // lookups have succeeded.
                                                                                                                                                                if (uniqueGtins != null) {
                                                                                                                                                                    id = IdRes.unknown_gtin;
                                                                                                                                                                    TextView unknownGtin =
                                                                                                                                                                        ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (unknownGtin != null) {
                                                                                                                                                                        // The root is cast to ConstraintLayout, so the
                                                                                                                                                                        // layout's top view must be that class. The
                                                                                                                                                                        // arguments are matched by position, not by name, in
                                                                                                                                                                        // the constructor's parameter order. This is why the
                                                                                                                                                                        // local inventoryActionLayout ends up in the field
                                                                                                                                                                        // gtinInventoryActionLayout. Reordering either this
                                                                                                                                                                        // list or the constructor's parameters without the
                                                                                                                                                                        // other silently swaps views of the same type.
                                                                                                                                                                        return new FragmentGtinInventoryBinding(
                                                                                                                                                                            (ConstraintLayout) rootView, averageReadRate,
                                                                                                                                                                            bottomNav, filterEdit, attachButton, inventoryAction,
                                                                                                                                                                            inventoryActionTime, gtinList, gtinTotalCount,
                                                                                                                                                                            headerEpcDetail, headerGtin,
                                                                                                                                                                            headerGtinDetail, headerSerialCount,
                                                                                                                                                                            headerSerialDetail, settingsCloseImage,
                                                                                                                                                                            groupingHeaderLayout, inventoryActionLayout,
                                                                                                                                                                            listHeaderLayout, matchingHeaderLayout,
                                                                                                                                                                            settingsLayout, linearLayout, matchedGtin,
                                                                                                                                                                            missingGtin, serialTotalCount, showDetail,
                                                                                                                                                                            autoClearSwitch, filterSwitch, popcornSwitch,
                                                                                                                                                                            friendlyNameSwitch, groupSaveSwitch,
                                                                                                                                                                            listSaveSwitch, matchingSaveSwitch,
                                                                                                                                                                            filterText, gtinInventoryModeText, resetText,
                                                                                                                                                                            rssiStrengthText, totalGtins,
                                                                                                                                                                            gtinFilterTypeText,
                                                                                                                                                                            gtinInventoryProfileText, uniqueGtins,
                                                                                                                                                                            unknownGtin);
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id holding that view's id.
        // getResourceName gives the full package:type/entry name, and it throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so callers that catch it see a missing view
        // reported in the same way as a null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The top view of the inflated layout, exposed both here and through getRoot.
     */
    public final ConstraintLayout root;
    /**
     * Each view field below is filled exactly once by the constructor and never reassigned. The
     * values come from bind in the same order as the field list.
     */
    public final TextView averageReadRate;
    public final BottomNavigationView bottomNav;
    public final EditText filterEdit;
    public final FloatingActionButton attachButton;
    public final ImageView inventoryAction;
    public final TextView inventoryActionTime;
    /**
     * The RecyclerView bound from gtin_tagListView.
     */
    public final RecyclerView gtinList;
    public final TextView gtinTotalCount;
    public final TextView headerEpcDetail;
    public final TextView headerGtin;
    public final TextView headerGtinDetail;
    public final TextView headerSerialCount;
    public final TextView headerSerialDetail;
    public final ImageView settingsCloseImage;
    public final LinearLayout groupingHeaderLayout;
    /**
     * Receives the view bound from layout_gtin_inventory_action.
     */
    public final LinearLayout gtinInventoryActionLayout;
    public final LinearLayout listHeaderLayout;
    public final LinearLayout matchingHeaderLayout;
    public final LinearLayout settingsLayout;
    /**
     * The LinearLayout bound from the id named linearLayout, kept separate from the five layout_
     * containers above.
     */
    public final LinearLayout linearLayout;
    public final TextView matchedGtin;
    public final TextView missingGtin;
    public final TextView serialTotalCount;
    public final TextView showDetail;
    /**
     * The switches from here to matchingSaveSwitch correspond, in order, to the switch_ ids
     * checked in bind.
     */
    public final Switch autoClearSwitch;
    public final Switch filterSwitch;
    public final Switch popcornSwitch;
    public final Switch friendlyNameSwitch;
    public final Switch groupSaveSwitch;
    public final Switch listSaveSwitch;
    public final Switch matchingSaveSwitch;
    public final TextView filterText;
    public final TextView gtinInventoryModeText;
    public final TextView resetText;
    public final TextView rssiStrengthText;
    public final TextView totalGtins;
    public final TextView gtinFilterTypeText;
    public final TextView gtinInventoryProfileText;
    public final TextView uniqueGtins;
    public final TextView unknownGtin;

    /**
     * Returns the narrower ConstraintLayout type instead of View, so callers get the concrete root
     * without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Public, and it performs no null checks of its own. A caller that builds a binding directly,
     * without bind, can store nulls that bind would have rejected.
     */
    public FragmentGtinInventoryBinding(ConstraintLayout root, TextView averageReadRate, BottomNavigationView bottomNav,
                                        EditText filterEdit, FloatingActionButton attachButton, ImageView inventoryAction,
                                        TextView inventoryActionTime, RecyclerView gtinList, TextView gtinTotalCount,
                                        TextView headerEpcDetail, TextView headerGtin, TextView headerGtinDetail,
                                        TextView headerSerialCount, TextView headerSerialDetail, ImageView settingsCloseImage,
                                        LinearLayout groupingHeaderLayout, LinearLayout gtinInventoryActionLayout, LinearLayout listHeaderLayout,
                                        LinearLayout matchingHeaderLayout, LinearLayout settingsLayout, LinearLayout linearLayout,
                                        TextView matchedGtin, TextView missingGtin, TextView serialTotalCount, TextView showDetail,
                                        Switch autoClearSwitch, Switch filterSwitch, Switch popcornSwitch, Switch friendlyNameSwitch,
                                        Switch groupSaveSwitch, Switch listSaveSwitch, Switch matchingSaveSwitch,
                                        TextView filterText, TextView gtinInventoryModeText, TextView resetText, TextView rssiStrengthText,
                                        TextView totalGtins, TextView gtinFilterTypeText, TextView gtinInventoryProfileText,
                                        TextView uniqueGtins, TextView unknownGtin) {
        // Plain field assignments in declaration order; no view is touched or changed.
        this.root = root;
        this.averageReadRate = averageReadRate;
        this.bottomNav = bottomNav;
        this.filterEdit = filterEdit;
        this.attachButton = attachButton;
        this.inventoryAction = inventoryAction;
        this.inventoryActionTime = inventoryActionTime;
        this.gtinList = gtinList;
        this.gtinTotalCount = gtinTotalCount;
        this.headerEpcDetail = headerEpcDetail;
        this.headerGtin = headerGtin;
        this.headerGtinDetail = headerGtinDetail;
        this.headerSerialCount = headerSerialCount;
        this.headerSerialDetail = headerSerialDetail;
        this.settingsCloseImage = settingsCloseImage;
        this.groupingHeaderLayout = groupingHeaderLayout;
        this.gtinInventoryActionLayout = gtinInventoryActionLayout;
        this.listHeaderLayout = listHeaderLayout;
        this.matchingHeaderLayout = matchingHeaderLayout;
        this.settingsLayout = settingsLayout;
        this.linearLayout = linearLayout;
        this.matchedGtin = matchedGtin;
        this.missingGtin = missingGtin;
        this.serialTotalCount = serialTotalCount;
        this.showDetail = showDetail;
        this.autoClearSwitch = autoClearSwitch;
        this.filterSwitch = filterSwitch;
        this.popcornSwitch = popcornSwitch;
        this.friendlyNameSwitch = friendlyNameSwitch;
        this.groupSaveSwitch = groupSaveSwitch;
        this.listSaveSwitch = listSaveSwitch;
        this.matchingSaveSwitch = matchingSaveSwitch;
        this.filterText = filterText;
        this.gtinInventoryModeText = gtinInventoryModeText;
        this.resetText = resetText;
        this.rssiStrengthText = rssiStrengthText;
        this.totalGtins = totalGtins;
        this.gtinFilterTypeText = gtinFilterTypeText;
        this.gtinInventoryProfileText = gtinInventoryProfileText;
        this.uniqueGtins = uniqueGtins;
        this.unknownGtin = unknownGtin;
    }

}
