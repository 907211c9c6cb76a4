/*
 * Wraps the connection-status layout in a holder of typed references to hotkey buttons, status and
 * device images, linked and not-linked panels with expanded variants, device detail texts and
 * temperature texts. inflate builds the tree and passes its root to bind, which resolves
 * twenty-six child IDs in a fixed order. It throws a NullPointerException naming the first one
 * absent. The root LinearLayout fills two fields, root and layoutSn, so the constructor takes
 * twenty-eight views. Arguments are matched by position, and the field declaration order differs
 * from the constructor's parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are public and final, set once by the constructor and read directly by callers.
 */
public final class FragmentConnectionStatusBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    /**
     * Declared first among the child views but filled from the thirteenth constructor parameter;
     * only parameter order decides which view lands here.
     */
    @NonNull
    public final LinearLayout layoutLinked;


    /**
     * The six hotkey buttons come from IDs of the form hotkey_*, looked up in the order device,
     * device2, device3, disconnect, info, ping.
     */
    @NonNull
    public final ImageButton hotkeyDevice;

    @NonNull
    public final ImageButton hotkeyDevice2;

    @NonNull
    public final ImageButton hotkeyDevice3;

    @NonNull
    public final ImageButton hotkeyDisconnect;

    @NonNull
    public final ImageButton hotkeyInfo;

    @NonNull
    public final ImageButton hotkeyPing;

    /**
     * Bound from the imageView_status ID, whose name mixes case unlike the other IDs in this
     * layout.
     */
    @NonNull
    public final ImageView imageViewStatus;

    @NonNull
    public final ImageView imageViewStatus2;

    @NonNull
    public final ImageView imgDevice;

    @NonNull
    public final ImageView imgDeviceExpand;

    @NonNull
    public final ImageView imgDeviceType;

    /**
     * Both layoutLinked and layoutNoLink have an expanded counterpart, each bound from its own ID
     * with an _expand suffix.
     */
    @NonNull
    public final LinearLayout layoutLinkedExpand;

    @NonNull
    public final LinearLayout layoutNoLink;

    @NonNull
    public final LinearLayout layoutNoLinkExpand;

    @NonNull
    public final ImageView linkedBattery;

    @NonNull
    public final TextView linkedDeviceName;

    @NonNull
    public final TextView linkedDeviceNameExpand;

    @NonNull
    public final TextView linkedFw;

    @NonNull
    public final TextView linkedOutline;

    @NonNull
    public final TextView linkedSn;

    /**
     * Not looked up by ID: bind sets it to the same LinearLayout object as root, so any change
     * made through it applies to the whole layout.
     */
    @NonNull
    public final LinearLayout layoutSn;

    @NonNull
    public final TextView textSn;

    /**
     * Filled from the txt_space ID; textSpace2, textTemUnit and textTemperature likewise come from
     * txt_ prefixed IDs rather than text_.
     */
    @NonNull
    public final TextView textSpace;

    @NonNull
    public final TextView textSpace2;

    @NonNull
    public final TextView textTemUnit;

    @NonNull
    public final TextView textTemperature;


    /**
     * Fields are assigned strictly by parameter position. With many adjacent parameters of one
     * type, a reordered call compiles and silently swaps views.
     */
    public FragmentConnectionStatusBinding(@NonNull LinearLayout root, @NonNull ImageButton hotkeyDevice, @NonNull ImageButton hotkeyDevice2,
                                           @NonNull ImageButton hotkeyDevice3, @NonNull ImageButton hotkeyDisconnect, @NonNull ImageButton hotkeyInfo,
                                           @NonNull ImageButton hotkeyPing, @NonNull ImageView imageViewStatus, @NonNull ImageView imageViewStatus2,
                                           @NonNull ImageView imgDevice, @NonNull ImageView imgDeviceExpand, @NonNull ImageView imgDeviceType,
                                           @NonNull LinearLayout layoutLinked, @NonNull LinearLayout layoutLinkedExpand, @NonNull LinearLayout layoutNoLink,
                                           @NonNull LinearLayout layoutNoLinkExpand, @NonNull ImageView linkedBattery, @NonNull TextView linkedDeviceName,
                                           @NonNull TextView linkedDeviceNameExpand, @NonNull TextView linkedFw, @NonNull TextView linkedOutline,
                                           @NonNull TextView linkedSn, @NonNull LinearLayout layoutSn, @NonNull TextView textSn,
                                           @NonNull TextView textSpace, @NonNull TextView textSpace2, @NonNull TextView textTemUnit,
                                           @NonNull TextView textTemperature)
    {
        this.root = root;
        this.hotkeyDevice = hotkeyDevice;
        this.hotkeyDevice2 = hotkeyDevice2;
        this.hotkeyDevice3 = hotkeyDevice3;
        this.hotkeyDisconnect = hotkeyDisconnect;
        this.hotkeyInfo = hotkeyInfo;
        this.hotkeyPing = hotkeyPing;
        this.imageViewStatus = imageViewStatus;
        this.imageViewStatus2 = imageViewStatus2;
        this.imgDevice = imgDevice;
        this.imgDeviceExpand = imgDeviceExpand;
        this.imgDeviceType = imgDeviceType;
        this.layoutLinked = layoutLinked;
        this.layoutLinkedExpand = layoutLinkedExpand;
        this.layoutNoLink = layoutNoLink;
        this.layoutNoLinkExpand = layoutNoLinkExpand;
        this.linkedBattery = linkedBattery;
        this.linkedDeviceName = linkedDeviceName;
        this.linkedDeviceNameExpand = linkedDeviceNameExpand;
        this.linkedFw = linkedFw;
        this.linkedOutline = linkedOutline;
        this.linkedSn = linkedSn;
        this.layoutSn = layoutSn;
        this.textSn = textSn;
        this.textSpace = textSpace;
        this.textSpace2 = textSpace2;
        this.textTemUnit = textTemUnit;
        this.textTemperature = textTemperature;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static FragmentConnectionStatusBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // A null parent with no attaching gives a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectionStatusBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot is false so inflate returns the layout's own root, which bind casts to
        // LinearLayout; attaching, when asked for, happens next.
        final View root = inflater.inflate(AppResources.LayoutRes.fragment_connection_status, parent, false);
        if (attachToParent)
        {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectionStatusBinding bind(@NonNull final View rootView)
    {
        // id is reused for each lookup so every failure branch names the ID just checked.
        int id;
        // Locals are declared without values. Each is definitely assigned before the constructor
        // call because every null branch throws.
        ImageButton hotkeyDevice;
        ImageButton hotkeyDevice2;
        ImageButton hotkeyDevice3;
        ImageButton hotkeyDisconnect;
        ImageButton hotkeyInfo;
        ImageButton hotkeyPing;
        ImageView imageViewStatus;
        ImageView imageViewStatus2;
        ImageView imgDevice;
        ImageView imgDeviceExpand;
        ImageView imgDeviceType;
        LinearLayout layoutLinked;
        LinearLayout layoutLinkedExpand;
        LinearLayout layoutNoLink;
        LinearLayout layoutNoLinkExpand;
        ImageView linkedBattery;
        TextView linkedDeviceName;
        TextView linkedDeviceNameExpand;
        TextView linkedFw;
        TextView linkedOutline;
        TextView linkedSn;
        LinearLayout layoutSn;
        TextView textSn;
        TextView textSpace;
        TextView textSpace2;
        TextView textTemUnit;
        TextView textTemperature;

        // Bind: hotkeyDevice;
        id = AppResources.IdRes.hotkey_device;
        // findChildViewById searches below rootView and casts to the local's type. A view of
        // another type under this ID throws ClassCastException here rather than the
        // NullPointerException below.
        hotkeyDevice = ViewBindings.findChildViewById(rootView, id);
        if (hotkeyDevice == null)
        {
            // The message uses the ID's resource name, so an absent hotkey_device ends the message
            // with id/hotkey_device. An ID the resources do not know throws
            // Resources.NotFoundException from this call instead.
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: hotkeyDevice2;
        id = AppResources.IdRes.hotkey_device2;
        hotkeyDevice2 = ViewBindings.findChildViewById(rootView, id);
        if (hotkeyDevice2 == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: hotkeyDevice3;
        id = AppResources.IdRes.hotkey_device3;
        hotkeyDevice3 = ViewBindings.findChildViewById(rootView, id);
        if (hotkeyDevice3 == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: hotkeyDisconnect;
        id = AppResources.IdRes.hotkey_disconnect;
        hotkeyDisconnect = ViewBindings.findChildViewById(rootView, id);
        if (hotkeyDisconnect == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: hotkeyInfo;
        id = AppResources.IdRes.hotkey_info;
        hotkeyInfo = ViewBindings.findChildViewById(rootView, id);
        if (hotkeyInfo == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: hotkeyPing;
        id = AppResources.IdRes.hotkey_ping;
        hotkeyPing = ViewBindings.findChildViewById(rootView, id);
        if (hotkeyPing == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: imageViewStatus;
        id = AppResources.IdRes.imageView_status;
        // The resource ID here is imageView_status while the local and field drop the underscore.
        imageViewStatus = ViewBindings.findChildViewById(rootView, id);
        if (imageViewStatus == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: imageViewStatus2;
        id = AppResources.IdRes.imageView_status2;
        imageViewStatus2 = ViewBindings.findChildViewById(rootView, id);
        if (imageViewStatus2 == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: imgDevice;
        id = AppResources.IdRes.img_device;
        imgDevice = ViewBindings.findChildViewById(rootView, id);
        if (imgDevice == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: imgDeviceExpand;
        id = AppResources.IdRes.img_device_expand;
        imgDeviceExpand = ViewBindings.findChildViewById(rootView, id);
        if (imgDeviceExpand == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: imgDeviceType;
        id = AppResources.IdRes.img_device_type;
        imgDeviceType = ViewBindings.findChildViewById(rootView, id);
        if (imgDeviceType == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layoutLinked;
        id = AppResources.IdRes.layout_linked;
        // The panel layouts are resolved in linked, linked-expand, no-link, no-link-expand order,
        // matching their constructor slots.
        layoutLinked = ViewBindings.findChildViewById(rootView, id);
        if (layoutLinked == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layoutLinkedExpand;
        id = AppResources.IdRes.layout_linked_expand;
        layoutLinkedExpand = ViewBindings.findChildViewById(rootView, id);
        if (layoutLinkedExpand == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layoutNoLink;
        id = AppResources.IdRes.layout_no_link;
        layoutNoLink = ViewBindings.findChildViewById(rootView, id);
        if (layoutNoLink == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: layoutNoLinkExpand;
        id = AppResources.IdRes.layout_no_link_expand;
        layoutNoLinkExpand = ViewBindings.findChildViewById(rootView, id);
        if (layoutNoLinkExpand == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: linkedBattery;
        id = AppResources.IdRes.linked_battery;
        // linkedBattery is an ImageView although it sits among the linked text views.
        linkedBattery = ViewBindings.findChildViewById(rootView, id);
        if (linkedBattery == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: linkedDeviceName;
        id = AppResources.IdRes.linked_device_name;
        linkedDeviceName = ViewBindings.findChildViewById(rootView, id);
        if (linkedDeviceName == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: linkedDeviceNameExpand;
        id = AppResources.IdRes.linked_device_name_expand;
        linkedDeviceNameExpand = ViewBindings.findChildViewById(rootView, id);
        if (linkedDeviceNameExpand == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: linkedFw;
        id = AppResources.IdRes.linked_fw;
        linkedFw = ViewBindings.findChildViewById(rootView, id);
        if (linkedFw == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: linkedOutline;
        id = AppResources.IdRes.linked_outline;
        linkedOutline = ViewBindings.findChildViewById(rootView, id);
        if (linkedOutline == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: linkedSn;
        id = AppResources.IdRes.linked_sn;
        // Last lookup before the root cast below.
        linkedSn = ViewBindings.findChildViewById(rootView, id);
        if (linkedSn == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast before the last five lookups. A root that is not a LinearLayout fails
        // here with ClassCastException, and the text_sn through txt_temperature IDs are never
        // checked in that case.
        final LinearLayout root = (LinearLayout) rootView;

        // Bind: textSn;
        id = AppResources.IdRes.text_sn;
        // text_sn keeps the text_ prefix while the four IDs after it use txt_.
        textSn = ViewBindings.findChildViewById(rootView, id);
        if (textSn == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: textSpace;
        id = AppResources.IdRes.txt_space;
        textSpace = ViewBindings.findChildViewById(rootView, id);
        if (textSpace == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: textSpace2;
        id = AppResources.IdRes.txt_space2;
        textSpace2 = ViewBindings.findChildViewById(rootView, id);
        if (textSpace2 == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: textTemUnit;
        id = AppResources.IdRes.txt_tem_unit;
        textTemUnit = ViewBindings.findChildViewById(rootView, id);
        if (textTemUnit == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Bind: textTemperature;
        id = AppResources.IdRes.txt_temperature;
        // Last required child; once this check passes, bind has no further failure path.
        textTemperature = ViewBindings.findChildViewById(rootView, id);
        if (textTemperature == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root layout itself is bound a second time as layoutSn
        layoutSn = root;
        // root goes in both first and, as layoutSn, twenty-third. The other arguments follow the
        // lookup order, which matches the constructor's order except for where layoutSn sits among
        // the serial-number views.
        return new FragmentConnectionStatusBinding(root, hotkeyDevice, hotkeyDevice2, hotkeyDevice3,
                hotkeyDisconnect, hotkeyInfo, hotkeyPing, imageViewStatus, imageViewStatus2, imgDevice,
                imgDeviceExpand, imgDeviceType, layoutLinked, layoutLinkedExpand, layoutNoLink, layoutNoLinkExpand,
                linkedBattery, linkedDeviceName, linkedDeviceNameExpand, linkedFw, linkedOutline, linkedSn,
                layoutSn, textSn, textSpace, textSpace2, textTemUnit, textTemperature);
    }
}
