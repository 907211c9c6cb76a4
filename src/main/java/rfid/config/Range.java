/*
 * Holds an integer min and max with plain getters and setters. No constructor or setter checks
 * that min is at most max.
 */
package rfid.config;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.Locale;

public class Range {

    private int max;
    private int min;

    public Range() {
        max = 0;
        min = 0;
    }

    /**
     * Arguments come as (min, max), the reverse of the field declaration order.
     */
    public Range(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @NonNull
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Example: new Range(1, 10) prints "1, 10", min first.
        return String.format(Locale.US,
                "%d, %d",
                this.getMin(),
                this.getMax()
        );
    }
}
