/*
 * Binds the tag-kill screen under a ScrollView root. It covers text views for the access password,
 * the EPC and two SGTIN values, the LinearLayout grouping the SGTIN values, and the kill button.
 * inflate creates the hierarchy, and bind resolves each view by id, either returning a full
 * binding or throwing with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class TagKillBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * 显示访问密码
     **/
    @NonNull
    public final TextView accessPassword;

    /**
     * 触发销毁
     **/
    @NonNull
    public final MaterialButton killButton;

    /**
     * 显示需要杀死sgtinA01，sgtin-a-21
     **/
    @NonNull
    public final LinearLayout layoutSgtin;

    /**
     * 显示sgtin的A01值
     **/
    @NonNull
    public final TextView sgtinA01;

    /**
     * 显示sgtin的A21值
     **/
    @NonNull
    public final TextView sgtinA21;

    /**
     * 显示需要杀死的标签epc
     **/
    @NonNull
    public final TextView tagEpc;

    /**
     * bind passes the views positionally. Since four parameters are TextViews, a reordering here
     * or in bind compiles but swaps what each field shows.
     */
    public TagKillBinding(@NonNull ScrollView rootView, @NonNull TextView accessPassword,
            @NonNull MaterialButton killButton, @NonNull LinearLayout layoutSgtin,
            @NonNull TextView sgtinA01, @NonNull TextView sgtinA21, @NonNull TextView tagEpc) {
        this.rootView = rootView;
        this.accessPassword = accessPassword;
        this.killButton = killButton;
        this.layoutSgtin = layoutSgtin;
        this.sgtinA01 = sgtinA01;
        this.sgtinA21 = sgtinA21;
        this.tagEpc = tagEpc;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TagKillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagKillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given only for layout parameters, with attach forced to false. Adding the view
        // to parent happens separately on request.
        View root = inflater.inflate(AppResources.LayoutRes.fragment_tag_kill, parent, false);
        // Requesting attachment requires a non-null parent, since addView is called on it without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagKillBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks to the throw below, with id still set to that
        // lookup's id. The lookups run in a fixed order, so only the first missing view is
        // reported.
        missingId: {
            id = AppResources.IdRes.access_pwd_k;
            TextView accessPassword = ViewBindings.findChildViewById(rootView, id);
            if (accessPassword == null) {
                break missingId;
            }

            id = AppResources.IdRes.btn_kill;
            MaterialButton killButton = ViewBindings.findChildViewById(rootView, id);
            if (killButton == null) {
                break missingId;
            }

            id = AppResources.IdRes.layout_sgtin;
            LinearLayout layoutSgtin = ViewBindings.findChildViewById(rootView, id);
            if (layoutSgtin == null) {
                break missingId;
            }

            id = AppResources.IdRes.sgtin_a01;
            TextView sgtinA01 = ViewBindings.findChildViewById(rootView, id);
            if (sgtinA01 == null) {
                break missingId;
            }

            id = AppResources.IdRes.sgtin_a21;
            TextView sgtinA21 = ViewBindings.findChildViewById(rootView, id);
            if (sgtinA21 == null) {
                break missingId;
            }

            id = AppResources.IdRes.tag_epc_k;
            TextView tagEpc = ViewBindings.findChildViewById(rootView, id);
            if (tagEpc == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ScrollView; any other root class throws
            // a ClassCastException here.
            return new TagKillBinding((ScrollView) rootView, accessPassword, killButton,
                    layoutSgtin, sgtinA01, sgtinA21, tagEpc);
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
