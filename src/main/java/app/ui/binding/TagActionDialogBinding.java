/*
 * Gives typed access to the dialog_tag_action layout: two text views for an EPC value and its
 * title, plus four LinearLayouts bound from the to_tag_find, to_tag_kill, to_tag_lock and
 * to_tag_read_write ids, under a LinearLayout root. inflate builds the view tree and passes it to
 * bind. bind resolves all six ids in a fixed order and throws a NullPointerException naming the
 * first one missing. The final references tie each binding to one inflated dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds {@code AppResources.LayoutRes.dialog_tag_action}.
 */
public final class TagActionDialogBinding implements ViewBinding {
    /**
     * bind casts the supplied root to LinearLayout, so another top view type fails with
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Resolved from action_tag_epc; actionTagEpcTitle below comes from action_tag_epc_title.
     */
    @NonNull
    public final TextView actionTagEpc;

    @NonNull
    public final TextView actionTagEpcTitle;

    /**
     * This and the next three fields are typed LinearLayout, so bind requires the views under
     * their ids to be LinearLayouts as well.
     */
    @NonNull
    public final LinearLayout toTagFind;

    @NonNull
    public final LinearLayout toTagKill;

    @NonNull
    public final LinearLayout toTagLock;

    @NonNull
    public final LinearLayout toTagReadWrite;

    /**
     * Stores the references as given; bind confirms each view exists before calling this.
     */
    public TagActionDialogBinding(@NonNull final LinearLayout root, @NonNull final TextView actionTagEpc,
            @NonNull final TextView actionTagEpcTitle, @NonNull final LinearLayout toTagFind,
            @NonNull final LinearLayout toTagKill, @NonNull final LinearLayout toTagLock,
            @NonNull final LinearLayout toTagReadWrite) {
      this.root = root;
      this.actionTagEpc = actionTagEpc;
      this.actionTagEpcTitle = actionTagEpcTitle;
      this.toTagFind = toTagFind;
      this.toTagKill = toTagKill;
      this.toTagLock = toTagLock;
      this.toTagReadWrite = toTagReadWrite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static TagActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent and without attaching.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static TagActionDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Handing parent to the inflater with false yields layout params for parent without
      // attaching; the addView below attaches only when asked, and then parent must not be null.
      View root = inflater.inflate(AppResources.LayoutRes.dialog_tag_action, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static TagActionDialogBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // Lookups run action_tag_epc, action_tag_epc_title, to_tag_find, to_tag_kill, to_tag_lock,
      // to_tag_read_write, each setting id first; if to_tag_kill is missing, the break leaves id
      // at to_tag_kill and the last two are never searched.
      missingId: {
        id = AppResources.IdRes.action_tag_epc;
        TextView actionTagEpc = ViewBindings.findChildViewById(rootView, id);
        if (actionTagEpc == null) {
          break missingId;
        }

        id = AppResources.IdRes.action_tag_epc_title;
        TextView actionTagEpcTitle = ViewBindings.findChildViewById(rootView, id);
        if (actionTagEpcTitle == null) {
          break missingId;
        }

        id = AppResources.IdRes.to_tag_find;
        LinearLayout toTagFind = ViewBindings.findChildViewById(rootView, id);
        if (toTagFind == null) {
          break missingId;
        }

        id = AppResources.IdRes.to_tag_kill;
        LinearLayout toTagKill = ViewBindings.findChildViewById(rootView, id);
        if (toTagKill == null) {
          break missingId;
        }

        id = AppResources.IdRes.to_tag_lock;
        LinearLayout toTagLock = ViewBindings.findChildViewById(rootView, id);
        if (toTagLock == null) {
          break missingId;
        }

        id = AppResources.IdRes.to_tag_read_write;
        LinearLayout toTagReadWrite = ViewBindings.findChildViewById(rootView, id);
        if (toTagReadWrite == null) {
          break missingId;
        }

        // Reached only after all six lookups returned a view.
        return new TagActionDialogBinding((LinearLayout) rootView, actionTagEpc, actionTagEpcTitle,
            toTagFind, toTagKill, toTagLock, toTagReadWrite);
      }
      // getResourceName gives the id's full resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
