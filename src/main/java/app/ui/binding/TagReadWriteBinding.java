/*
 * Gives typed access to the fragment_tag_read_write layout under a ScrollView root. It holds one
 * password text view, eight MaterialButtons, six coding_ and six edit_ text views, an sgtin layout
 * with two sgtin text views, and a tag EPC text view. inflate builds the tree and passes it to
 * bind. bind looks up each required id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find, so a partly matching layout never yields a binding. The references
 * are final, so one binding serves one inflated tree.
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

public final class TagReadWriteBinding implements ViewBinding {
    /**
     * bind casts the supplied root to ScrollView, so a layout whose top view has another type
     * fails with ClassCastException.
     */
    @NonNull
    public final ScrollView root;

    /**
     * Looked up under the access_pwd_e id; the field name does not follow that id.
     */
    @NonNull
    public final TextView accessPassword;

    /**
     * Resolved from btn_action_option; the other button fields likewise drop the btn_ prefix of
     * their ids, as readAll comes from btn_read_all.
     */
    @NonNull
    public final MaterialButton actionOption;

    @NonNull
    public final MaterialButton readAll;

    @NonNull
    public final MaterialButton writeAccess;

    @NonNull
    public final MaterialButton writeAll;

    @NonNull
    public final MaterialButton writeEpc;

    @NonNull
    public final MaterialButton writeExtra;

    @NonNull
    public final MaterialButton writeKill;

    @NonNull
    public final MaterialButton writeUser;

    /**
     * The six coding_ fields are resolved from coding_access, coding_epc, coding_extra,
     * coding_kill, coding_tid and coding_user, and share those suffixes with the edit_ fields
     * below.
     */
    @NonNull
    public final TextView codingAccess;

    @NonNull
    public final TextView codingEpc;

    @NonNull
    public final TextView codingExtra;

    @NonNull
    public final TextView codingKill;

    @NonNull
    public final TextView codingTid;

    @NonNull
    public final TextView codingUser;

    /**
     * The edit_ fields are looked up as TextView, so the views under those ids may be any TextView
     * subclass, EditText included.
     */
    @NonNull
    public final TextView editAccess;

    @NonNull
    public final TextView editEpc;

    @NonNull
    public final TextView editExtra;

    @NonNull
    public final TextView editKill;

    @NonNull
    public final TextView editTid;

    @NonNull
    public final TextView editUser;

    /**
     * Resolved from layout_sgtin and typed LinearLayout, so the view under that id must be one.
     */
    @NonNull
    public final LinearLayout layoutSgtin;

    /**
     * Resolved from sgtin_a01; sgtinA21 below comes from sgtin_a21.
     */
    @NonNull
    public final TextView sgtinA01;

    @NonNull
    public final TextView sgtinA21;

    /**
     * Resolved from the tag_epc_e id.
     */
    @NonNull
    public final TextView tagEpcE;

    /**
     * Takes its twenty-five view arguments positionally in the order bind passes them; many share
     * a type, so swapping two same-typed arguments still compiles but wires the wrong view to a
     * field.
     */
    public TagReadWriteBinding(@NonNull final ScrollView root, @NonNull final TextView accessPassword,
            @NonNull final MaterialButton actionOption, @NonNull final MaterialButton readAll,
            @NonNull final MaterialButton writeAccess, @NonNull final MaterialButton writeAll,
            @NonNull final MaterialButton writeEpc, @NonNull final MaterialButton writeExtra,
            @NonNull final MaterialButton writeKill, @NonNull final MaterialButton writeUser,
            @NonNull final TextView codingAccess, @NonNull final TextView codingEpc,
            @NonNull final TextView codingExtra, @NonNull final TextView codingKill,
            @NonNull final TextView codingTid, @NonNull final TextView codingUser,
            @NonNull final TextView editAccess, @NonNull final TextView editEpc,
            @NonNull final TextView editExtra, @NonNull final TextView editKill,
            @NonNull final TextView editTid, @NonNull final TextView editUser,
            @NonNull final LinearLayout layoutSgtin, @NonNull final TextView sgtinA01,
            @NonNull final TextView sgtinA21, @NonNull final TextView tagEpcE) {
      // Stores each reference as passed; only bind checks beforehand that every view exists.
      this.root = root;
      this.accessPassword = accessPassword;
      this.actionOption = actionOption;
      this.readAll = readAll;
      this.writeAccess = writeAccess;
      this.writeAll = writeAll;
      this.writeEpc = writeEpc;
      this.writeExtra = writeExtra;
      this.writeKill = writeKill;
      this.writeUser = writeUser;
      this.codingAccess = codingAccess;
      this.codingEpc = codingEpc;
      this.codingExtra = codingExtra;
      this.codingKill = codingKill;
      this.codingTid = codingTid;
      this.codingUser = codingUser;
      this.editAccess = editAccess;
      this.editEpc = editEpc;
      this.editExtra = editExtra;
      this.editKill = editKill;
      this.editTid = editTid;
      this.editUser = editUser;
      this.layoutSgtin = layoutSgtin;
      this.sgtinA01 = sgtinA01;
      this.sgtinA21 = sgtinA21;
      this.tagEpcE = tagEpcE;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
      return root;
    }

    @NonNull
    public static TagReadWriteBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and leaves the root unattached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static TagReadWriteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater give the root layout params for that parent
      // without attaching it; addView attaches only when attachToParent is true, which then
      // requires a non-null parent.
      View root = inflater.inflate(AppResources.LayoutRes.fragment_tag_read_write, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static TagReadWriteBinding bind(@NonNull View rootView) {
      // Breaks out with the id of the first missing view.
      int id;
      // Every step sets id before its lookup, so a break leaves id at the first view not found and
      // skips all later lookups; for example, if every button resolves but coding_epc is absent,
      // the exception names coding_epc and no edit_ id is searched.
      missingId: {
        id = AppResources.IdRes.access_pwd_e;
        TextView accessPassword = ViewBindings.findChildViewById(rootView, id);
        if (accessPassword == null) {
          break missingId;
        }

        // The button lookups run in id order: btn_action_option, btn_read_all, then the six
        // btn_write_ ids.
        id = AppResources.IdRes.btn_action_option;
        MaterialButton actionOption = ViewBindings.findChildViewById(rootView, id);
        if (actionOption == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_read_all;
        MaterialButton readAll = ViewBindings.findChildViewById(rootView, id);
        if (readAll == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_write_access;
        MaterialButton writeAccess = ViewBindings.findChildViewById(rootView, id);
        if (writeAccess == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_write_all;
        MaterialButton writeAll = ViewBindings.findChildViewById(rootView, id);
        if (writeAll == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_write_epc;
        MaterialButton writeEpc = ViewBindings.findChildViewById(rootView, id);
        if (writeEpc == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_write_extra;
        MaterialButton writeExtra = ViewBindings.findChildViewById(rootView, id);
        if (writeExtra == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_write_kill;
        MaterialButton writeKill = ViewBindings.findChildViewById(rootView, id);
        if (writeKill == null) {
          break missingId;
        }

        id = AppResources.IdRes.btn_write_user;
        MaterialButton writeUser = ViewBindings.findChildViewById(rootView, id);
        if (writeUser == null) {
          break missingId;
        }

        // The coding_ lookups follow the buttons, in the order access, epc, extra, kill, tid,
        // user.
        id = AppResources.IdRes.coding_access;
        TextView codingAccess = ViewBindings.findChildViewById(rootView, id);
        if (codingAccess == null) {
          break missingId;
        }

        id = AppResources.IdRes.coding_epc;
        TextView codingEpc = ViewBindings.findChildViewById(rootView, id);
        if (codingEpc == null) {
          break missingId;
        }

        id = AppResources.IdRes.coding_extra;
        TextView codingExtra = ViewBindings.findChildViewById(rootView, id);
        if (codingExtra == null) {
          break missingId;
        }

        id = AppResources.IdRes.coding_kill;
        TextView codingKill = ViewBindings.findChildViewById(rootView, id);
        if (codingKill == null) {
          break missingId;
        }

        id = AppResources.IdRes.coding_tid;
        TextView codingTid = ViewBindings.findChildViewById(rootView, id);
        if (codingTid == null) {
          break missingId;
        }

        id = AppResources.IdRes.coding_user;
        TextView codingUser = ViewBindings.findChildViewById(rootView, id);
        if (codingUser == null) {
          break missingId;
        }

        // The edit_ lookups follow in that same suffix order.
        id = AppResources.IdRes.edit_access;
        TextView editAccess = ViewBindings.findChildViewById(rootView, id);
        if (editAccess == null) {
          break missingId;
        }

        id = AppResources.IdRes.edit_epc;
        TextView editEpc = ViewBindings.findChildViewById(rootView, id);
        if (editEpc == null) {
          break missingId;
        }

        id = AppResources.IdRes.edit_extra;
        TextView editExtra = ViewBindings.findChildViewById(rootView, id);
        if (editExtra == null) {
          break missingId;
        }

        id = AppResources.IdRes.edit_kill;
        TextView editKill = ViewBindings.findChildViewById(rootView, id);
        if (editKill == null) {
          break missingId;
        }

        id = AppResources.IdRes.edit_tid;
        TextView editTid = ViewBindings.findChildViewById(rootView, id);
        if (editTid == null) {
          break missingId;
        }

        id = AppResources.IdRes.edit_user;
        TextView editUser = ViewBindings.findChildViewById(rootView, id);
        if (editUser == null) {
          break missingId;
        }

        id = AppResources.IdRes.epc_title;
        TextView epcTitle = ViewBindings.findChildViewById(rootView, id);
        if (epcTitle == null) {
          break missingId;
        }

        // A missing layout_sgtin stops bind here even when every view before it resolved.
        id = AppResources.IdRes.layout_sgtin;
        LinearLayout layoutSgtin = ViewBindings.findChildViewById(rootView, id);
        if (layoutSgtin == null) {
          break missingId;
        }

        id = AppResources.IdRes.password_title;
        TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
        if (passwordTitle == null) {
          break missingId;
        }

        id = AppResources.IdRes.read_write_title;
        TextView readWriteTitle = ViewBindings.findChildViewById(rootView, id);
        if (readWriteTitle == null) {
          break missingId;
        }

        // The two sgtin text views are checked after layout_sgtin.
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

        // tag_epc_e is the last required lookup; passing it means every required id was found.
        id = AppResources.IdRes.tag_epc_e;
        TextView tagEpcE = ViewBindings.findChildViewById(rootView, id);
        if (tagEpcE == null) {
          break missingId;
        }

        // Reached only after all lookups succeeded; the arguments follow the constructor's
        // parameter order, not the order of the lookups above.
        return new TagReadWriteBinding((ScrollView) rootView, accessPassword, actionOption,
            readAll, writeAccess, writeAll, writeEpc, writeExtra, writeKill, writeUser,
            codingAccess, codingEpc, codingExtra, codingKill, codingTid, codingUser, editAccess,
            editEpc, editExtra, editKill, editTid, editUser, layoutSgtin, sgtinA01, sgtinA21,
            tagEpcE);
      }
      // Maps the numeric id to its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
