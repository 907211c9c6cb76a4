/*
 * Dispatches a click to one of several actions, chosen by an integer code fixed when the listener
 * is built. The owner field holds whatever that action needs, and it is cast on each click: a
 * SymbologyAdapter, AppAssociateAdapter, ProfileListAdapter, FreqListAdapter or EditableKeyAdapter
 * for codes 0 to 4, or a Bundle of navigation arguments otherwise. The position field is the row
 * index for codes 0 to 4. For any other code it is used as a navigation destination id.
 */
package app.talvitra;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.keyboard.listeners.ShortcutCheckedListener;
import app.menu.Placeholder;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.ui.binding.ShortcutKeyDialogBinding;
import app.util2.DialogConfirmClickListener;
import androidx.navigation.Navigation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 点击事件监听器，处理用户点击界面元素时的操作，如按键设置、关联应用移除、配置切换等。
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Codes 0 to 4 have their own branches; any other value, including the 5 set by the Bundle
     * constructor, takes the navigation branch.
     */
    public final int action;
    /**
     * If the owner's type does not match the branch that action selects, the cast in onClick
     * throws ClassCastException.
     */
    public final Object owner;
    public final int position;

    /**
     * Always sets action 5, so every click navigates to the id passed as position, with this
     * Bundle as the arguments.
     */
    public ActionClickListener2(int position, Bundle owner) {
        this.action = 5;
        this.position = position;
        this.owner = owner;
    }

    public ActionClickListener2(RecyclerView.Adapter owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ((SymbologyAdapter)owner).showAction(position);
                break;
            }
            case 1: {
                AppAssociateAdapter adapter = (AppAssociateAdapter)owner;
                // The list returned by getSelectedList is the adapter's own list, so removing from
                // it changes getItemCount; the full refresh rebinds every row so each delete
                // listener picks up its new position.
                adapter.getSelectedList().remove(position);
                adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                ProfileListAdapter adapter = (ProfileListAdapter)owner;
                Bundle bundle = new Bundle();
                // The setting fragment reads the profile's row index from the "index" key.
                bundle.putInt("index", position);
                adapter.activity.changeFragment(ViewIdentifiers.talviTraProfileSettingFragment, bundle);
                break;
            }
            case 3: {
                FreqListAdapter adapter = (FreqListAdapter)owner;
                adapter.freqList.remove(position);
                // The count label is set from the list after the removal; for example, 5 entries
                // minus one shows "4".
                adapter.countText.setText(String.valueOf(adapter.freqList.size()));
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                EditableKeyAdapter adapter = (EditableKeyAdapter)owner;
                Activity activity = adapter.activity;
                View dialogView = activity.getLayoutInflater().inflate(LayoutIds.dialog_shortcut_key, null);
                // Position is zero-based, so position 0 gives the title "Key 1 Setting".
                String title = "Key " + (position + 1) + " Setting";
                ShortcutKeyDialogBinding bind = ShortcutKeyDialogBinding.bind(dialogView);
                // The order of these four entries fixes the spinner indices 0 to 3 used by
                // setSelection below.
                ArrayList<String> data = new ArrayList<String>();
                data.add(Placeholder.NONE.toString());
                data.add(Placeholder.ENTER.toString());
                data.add(Placeholder.DEL.toString());
                data.add(Placeholder.SPACE.toString());
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, LayoutIds.view_spinner_item_left, data);
                spinnerAdapter.setDropDownViewResource(LayoutIds.view_spinner_item_left);
                bind.spinnerFunction.setAdapter(spinnerAdapter);
                String key = adapter.keyList.get(position);
                Placeholder textOf = Placeholder.textOf(key);
                // Any placeholder other than TIMESTAMP preselects the function radio and its
                // spinner entry; TIMESTAMP preselects the custom radio and fills the text box with
                // the stored key text.
                if (textOf != Placeholder.TIMESTAMP) {
                    bind.radioCustom.setChecked(false);
                    bind.radioFunction.setChecked(true);
                    bind.spinnerFunction.setSelection(data.indexOf(textOf.toString()));
                } else {
                    bind.radioCustom.setChecked(true);
                    bind.radioFunction.setChecked(false);
                    bind.customText.setText(adapter.keyList.get(position));
                }
                bind.radioCustom.setOnCheckedChangeListener(new ShortcutCheckedListener(bind, 2));
                bind.radioFunction.setOnCheckedChangeListener(new ShortcutCheckedListener(bind, 3));
                // The OK button passes the adapter, binding and position to
                // DialogConfirmClickListener with code 3; Cancel has a null listener, so it only
                // dismisses the dialog.
                new AlertDialog.Builder(activity).
                        setTitle(title).
                        setMessage(null).
                        setView(dialogView).
                        setCancelable(true).
                        setPositiveButton(StringIds.dialog_ok, new DialogConfirmClickListener(adapter, bind, position, 3)).
                        setNegativeButton(StringIds.text_cancel, null).
                        create().
                        show();
                break;
            }
            default: {
                // Throws if view is null, before the navigation controller is looked up from it.
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // findNavController searches the view's hierarchy for a NavController; position is
                // passed as the destination or action id.
                Navigation.findNavController(view).navigate(position, ((Bundle)owner));
                break;
            }

        }
    }
}
