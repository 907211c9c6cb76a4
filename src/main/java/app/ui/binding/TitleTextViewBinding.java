/*
 * Binds a two-line title component, a subtitle and a title TextView under a LinearLayout root.
 * Inflation goes through bind, which requires both views and throws with the missing id's resource
 * name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class TitleTextViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView subtitle;
    public final TextView title;

    public TitleTextViewBinding(LinearLayout root, TextView subtitle, TextView title) {
        this.root = root;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TitleTextViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. The root is added to it before bind
     * runs, so a binding failure leaves the view already attached.
     */
    public static TitleTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.component_title_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks txt_subtitle first and then txt_title. If both are absent, the message names
     * txt_subtitle, because id is not advanced past the first failed lookup.
     */
    public static TitleTextViewBinding bind(View root) {
        int id = IdRes.txt_subtitle;
        TextView subtitle = ViewBindings.findChildViewById(root, id);
        if (subtitle != null) {
            id = IdRes.txt_title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                return new TitleTextViewBinding((LinearLayout) root, subtitle, title);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
