/*
 * Inflates a title component made of an ImageView and two TextViews inside a LinearLayout, and
 * keeps them in final fields. Both inflate overloads pass the inflated view to bind. Bind requires
 * all three children and throws with the name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.IdRes;
import app.ui.binding.LayoutRes;

public final class TitleTextImageViewBinding implements ViewBinding {

    public static TitleTextImageViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching happens only through addView after inflation, so parent may be null only when
     * attachToRoot is false.
     */
    public static TitleTextImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.component_title_text_image_view, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    /**
     * The checks run in the order image_title, text_subtitle, text_title. id keeps the current
     * one, so a failure reports that id's resource name.
     */
    public static TitleTextImageViewBinding bind(View rootView) {
        int id = IdRes.image_title;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = IdRes.text_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = IdRes.text_title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // The cast requires the component's root to be a LinearLayout. A view found
                    // under image_title must be an ImageView, or the assignment above throws
                    // ClassCastException.
                    return new TitleTextImageViewBinding((LinearLayout) rootView, image, subtitle, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    public final LinearLayout root;
    public final ImageView image;
    public final TextView subtitle;
    public final TextView title;

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public TitleTextImageViewBinding(LinearLayout root, ImageView image, TextView subtitle, TextView title) {
        this.root = root;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }
}
