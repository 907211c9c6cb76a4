package ime;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametix.tagaccess2.keyboard.SoftKeyboard;

import java.util.List;

/**
 * The row of suggestions above the keyboard; a tap picks the suggestion.
 */
public class CandidateView extends LinearLayout {
    public SoftKeyboard service;

    public CandidateView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setService(SoftKeyboard service) {
        this.service = service;
    }

    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        clear();
        if (suggestions == null) {
            return;
        }
        for (int i = 0; i < suggestions.size(); i++) {
            TextView text = new TextView(getContext());
            text.setText(suggestions.get(i));
            text.setGravity(Gravity.CENTER);
            text.setPadding(16, 8, 16, 8);
            final int index = i;
            text.setOnClickListener(v -> service.pickSuggestionManually(index));
            addView(text);
        }
    }

    public void clear() {
        removeAllViews();
    }
}
