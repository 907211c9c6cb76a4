/*
 * Runnable posted to run later whose action code decides how its untyped target is read. Actions 0
 * and 1 treat it as a radio-list dialog binding and scroll the root to the child at index; any
 * other action treats it as a font callback and passes index to onFontRetrievalFailed as the
 * reason code.
 */
package app.devicesetting;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.ui.binding.DialogRfidSelectBinding;

public final class DeferredActionRunnable implements Runnable {

    public final int action;
    /**
     * Must be of the type the action expects, or the cast in run throws ClassCastException.
     */
    public final Object target;
    public final int index;

    public DeferredActionRunnable(Object target, int index, int action) {
        this.action = action;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
            case 1:
                DialogRfidSelectBinding binding = (DialogRfidSelectBinding) target;

                View view = binding.radioItemGroup.getChildAt(index);
                // An index of -1 or past the last child yields no view, so nothing scrolls.
                if (view == null) {
                    break;
                }

                int top = view.getTop();

                // The child's top, measured within the radio group, is used directly as the root's
                // vertical scroll position.
                binding.getRoot().smoothScrollTo(0, top);
                break;

            default:
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) target;
                callback.onFontRetrievalFailed(index);
                break;
        }
    }
}
