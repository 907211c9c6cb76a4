package app.dialog;

import android.app.Activity;

/** Dialog target whose activity the generic dialog listeners finish (their last action). */
public class FinishActivityHandler {
    public final Activity activity;

    public FinishActivityHandler(Activity activity) {
        this.activity = activity;
    }
}
