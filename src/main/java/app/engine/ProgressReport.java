/*
 * Fixed status and percentage of an update, set once in the constructor, with no range check on
 * the percentage.
 */
package app.engine;

import app.device.api.UpdateStatus;

public class ProgressReport {
    public final int percentage;
    public final UpdateStatus state;

    /**
     * The state comes first here, unlike the field order above.
     */
    public ProgressReport(UpdateStatus state, int percentage) {
        this.state = state;
        this.percentage = percentage;
    }

    public int getPercentage() {
        return this.percentage;
    }

    public UpdateStatus getState() {
        return this.state;
    }
}
