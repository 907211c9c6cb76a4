package app.datawedge.advance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drametix.tagaccess2.ui.setting.datawedgeprofilesettings.dataeditingsettings.advance.AdvanceProfileFragment;

/**
 * Text fields of the advanced rule editor: when one loses focus the soft keyboard is hidden; for
 * the name field (0) the typed name is kept in the rule.
 */
public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final AdvanceProfileFragment fragment;
    public final int id;

    public ViewFocusListener(AdvanceProfileFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        if (id == 0) {
            fragment.rule.name = fragment.binding.editName.getText().toString();
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
