/*
 * Switches a clicked TextView between two fixed strings on each click.
 */
package app.devicesetting;

import android.view.View;
import android.widget.TextView;

public final class ToggleTextClickListener implements View.OnClickListener {
    public final String textA;
    public final int kind;
    public final String textB;

    public ToggleTextClickListener(int kind, String textA, String textB) {
        this.kind = kind;
        this.textA = textA;
        this.textB = textB;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The listener must be attached to a TextView, or this cast throws
                // ClassCastException.
                TextView textView = (TextView) v;
                // Any text other than textA, including empty text or text set elsewhere, becomes
                // textA, so the first click on a label showing something else shows textA.
                if (textView.getText().toString().equals(textA)) {
                    textView.setText(this.textB);
                } else {
                    textView.setText(this.textA);
                }

                return;
            }
            default: {
                TextView textView = (TextView) v;
                if (textView.getText().toString().equals(textA)) {
                    textView.setText(this.textB);
                } else {
                    textView.setText(this.textA);
                }
            }

        }

    }
}
