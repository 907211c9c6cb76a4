/*
 * Pairs a pattern string with a length and prints them as "[pattern], length". The default
 * instance holds an empty pattern and length 0.
 */
package rfid.config;

import android.annotation.SuppressLint;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Locale;

public class PatternLength {

    private String pattern;
    private int length;

    public PatternLength() {
        pattern = "";
        length = 0;
    }

    public PatternLength(String pattern, int length) {
        this.pattern = pattern;
        this.length = length;
    }

    /**
     * Unboxes pair.second, so a Pair whose Integer is null throws NullPointerException, as does a
     * null pair.
     */
    public PatternLength(Pair<String, Integer> pair) {
        this.pattern = pair.first;
        this.length = pair.second;
    }

    public int getLength() {
        return length;
    }

    public String getPattern() {
        return pattern;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    @NonNull
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Example: pattern "3000" with length 16 prints "[3000], 16"; a null pattern prints
        // "[null]".
        return String.format(Locale.US,
                "[%s], %d",
                this.getPattern(),
                this.getLength()
        );
    }
}
